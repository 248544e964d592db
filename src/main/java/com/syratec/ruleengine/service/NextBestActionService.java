/*
 * Runs an item's next-best-action rule file and stores whatever actions the rules left on the
 * Workitem. executeNextBestActions resolves the tenant from the domain, loads the item through
 * DataService, and fires the file named by the item through KnowledgeBaseService.
 * processNextBestActions then writes each collected action as an agent next action.
 */
package com.syratec.ruleengine.service;

import com.syratec.db.model.Five9TenantInfo;
import com.syratec.db.scc.SccTenantInfoManager;
import com.syratec.foundation.model.re.RuleEngineResponse;
import com.syratec.ruleengine.model.NextBestAction;
import com.syratec.ruleengine.model.Workitem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NextBestActionService {
    private static final Logger LOGGER = LoggerFactory.getLogger(NextBestActionService.class);
    
    @Autowired DataService dataSrv;
    @Autowired KnowledgeBaseService knowledgeBaseSrv;
    
    public void processItemNextBestActions(Workitem interaction) {
        try {
            LOGGER.debug ("Number of NextBestActions[{}] for item[{}]", interaction.getNextBestActions().size(), interaction.getId());
            // One timestamp in epoch seconds is taken before the loop, so every action stored for
            // this item carries the same time.
            long now = System.currentTimeMillis() / 1000;
            for (NextBestAction action : interaction.getNextBestActions()) {
            	// DataService swallows write errors, so one failed action neither stops the loop
            	// nor reaches the catch below.
            	dataSrv.addAgentNextAction(interaction.getTenantId(), interaction.getId(), action.getName(), action.getAction(), now, interaction.getProfileId());
            }
        } catch (Exception e) {
            LOGGER.error("Failed to processItemNextBestActions()", e);
        }        
    }

    public void processNextBestActions(Workitem interaction) {
        try {
        	// Skips all writes when the rules produced no actions.
        	if (!interaction.getNextBestActions().isEmpty()) {
        		processItemNextBestActions(interaction);
            }
        } catch (Exception e) {
            LOGGER.error("Failed to processNextBestActions()", e);
        }        
    }

    public RuleEngineResponse executeNextBestActions(Long domainId, String itemId) {
       	// Status starts at 0 and is set to 1 only after every step completes. An unknown domain or
       	// item ends in the catch and leaves status 0.
       	RuleEngineResponse response = new RuleEngineResponse(domainId, itemId, 0);
        try {
        	Five9TenantInfo tenant = SccTenantInfoManager.getInstance().getTenantInfoByDomainId(domainId);
            LOGGER.info("DomainId[{}] TenantId[{}] for itemId[{}]", domainId, tenant.getTenantId(), itemId);
            Workitem interaction = dataSrv.getInteraction(tenant.getTenantId(), itemId);
            // A missing or unbuildable rule file yields -1 here, which is still reported with
            // status 1.
            int numberOfRulesFired = knowledgeBaseSrv.applyRulesToItem(interaction.getNbaFilename(), interaction, "nbaLog");
            processNextBestActions(interaction);
	        response.setStatus(1);
	        response.setNumberOfRulesFired(numberOfRulesFired);
	        response.setItemStatus(interaction.getItemStatus());
        } catch (Exception e) {
            LOGGER.error("Failed to executeNextBestActions()", e);
        }        
        return response;
    }
}
