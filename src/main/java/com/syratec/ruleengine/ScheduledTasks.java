/*
 * Periodically asks the knowledge-base service to clean its knowledge bases, passing an age limit
 * read from configuration.
 */
package com.syratec.ruleengine;

import com.syratec.ruleengine.service.KnowledgeBaseService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ScheduledTasks {

    private static final Logger LOGGER = LoggerFactory.getLogger(ScheduledTasks.class);
    private final KnowledgeBaseService knowledgeBaseSrv;

    /**
     * Held as a string and parsed on every run, so a non-numeric value fails only when the cleanup
     * fires, not at startup.
     */
    @Value("${app.services.ruleengine.cleanup.age}")
    String cleanUpAge;

    @Autowired
    public ScheduledTasks(KnowledgeBaseService knowledgeBaseSrv) {
        this.knowledgeBaseSrv = knowledgeBaseSrv;
    }

    /**
     * The interval property is in milliseconds and, being a fixed rate, is measured from the start
     * of one run to the start of the next.
     */
    @Scheduled(fixedRateString = "${app.services.ruleengine.cleanup.interval}")
    public void cleanKnowledgeBase() {
        LOGGER.debug("Cleaning Rule Engine KB...");
        knowledgeBaseSrv.cleanKnowledgeBase(Integer.parseInt(cleanUpAge));
        LOGGER.debug("Done Cleaning Rule Engine KB");
    }
}
