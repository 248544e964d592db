/*
 * Starts the rules engine as a Spring Boot application, importing the SccFoundation configuration
 * and enabling scheduling so that methods marked @Scheduled, such as the knowledge-base cleanup,
 * run periodically.
 */
package com.syratec.ruleengine;

import com.syratec.foundation.SccFoundation;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;
import org.springframework.scheduling.annotation.EnableScheduling;

@Import(SccFoundation.class)
@SpringBootApplication
@EnableScheduling
public class RealTimeRulesEngineApplication {

    public static void main(String[] args) {
        SpringApplication.run(RealTimeRulesEngineApplication.class, args);
    }
}
