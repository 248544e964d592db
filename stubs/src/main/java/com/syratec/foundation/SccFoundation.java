/*
 * Stand-in for the maker's shared foundation configuration, which no registry serves. It brings
 * the stand-in beans of com.syratec.foundation, .db and .repo into the context and, under the
 * "timing" profile, the MetricRegistry that TimerInstrumentation records into.
 */
package com.syratec.foundation;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Slf4jReporter;
import com.syratec.db.interfaces.IDBAccessService;

import java.util.concurrent.TimeUnit;

import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@ComponentScan({ "com.syratec.foundation", "com.syratec.db", "com.syratec.repo" })
public class SccFoundation {

    private static final long TIMER_REPORT_SECONDS = 10;

    @Bean
    public IDBAccessService dbAccessService() {
        return new IDBAccessService() {
        };
    }

    @Bean
    @Profile("timing")
    public MetricRegistry metricRegistry() {
        return new MetricRegistry();
    }

    /**
     * Writes every timer to the log at a fixed rate, and once more when the context closes.
     */
    @Bean(destroyMethod = "stop")
    @Profile("timing")
    public Slf4jReporter timerReporter(MetricRegistry metricRegistry) {
        Slf4jReporter reporter = Slf4jReporter.forRegistry(metricRegistry)
                .outputTo(LoggerFactory.getLogger("com.syratec.ruleengine.instrumentation"))
                .convertDurationsTo(TimeUnit.MILLISECONDS)
                .build();
        reporter.start(TIMER_REPORT_SECONDS, TimeUnit.SECONDS);
        return reporter;
    }
}
