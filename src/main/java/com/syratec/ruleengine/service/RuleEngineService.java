/*
 * Runs the full rule pass for one item: its rules file, the resulting rule actions, then its
 * next-best-action file and the resulting actions, all against the same Workitem. The response
 * carries the combined fired count and the item status.
 */
package com.syratec.ruleengine.service;

import com.syratec.db.model.Five9TenantInfo;
import com.syratec.db.scc.SccTenantInfoManager;
import com.syratec.foundation.model.re.RuleEngineResponse;
import com.syratec.ruleengine.model.Workitem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RuleEngineService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RuleEngineService.class);
    
    @Autowired DataService dataSrv;
    @Autowired KnowledgeBaseService knowledgeBaseSrv;
    @Autowired RuleService ruleSrv;
    @Autowired NextBestActionService nbaSrv;
    
    public RuleEngineResponse executeRulesNba(Long domainId, String itemId) {
       	// Status stays 0 unless every step completes, for example when the domain or item cannot
       	// be resolved.
       	RuleEngineResponse response = new RuleEngineResponse(domainId, itemId, 0);
        try {
        	Five9TenantInfo tenant = SccTenantInfoManager.getInstance().getTenantInfoByDomainId(domainId);
            LOGGER.info("DomainId[{}] TenantId[{}] for itemId[{}]", domainId, tenant.getTenantId(), itemId);
            Workitem interaction = dataSrv.getInteraction(tenant.getTenantId(), itemId);
            // The same Workitem object goes through both rule files, so anything the first file or
            // processRulesActions changes on it is visible to the next-best-action rules.
            int numberOfRulesFired = knowledgeBaseSrv.applyRulesToItem(interaction.getRulesFilename(), interaction, "rulesLog");
            ruleSrv.processRulesActions(interaction, tenant.isVccDispositionOnly());
            int numberOfNbaFired = knowledgeBaseSrv.applyRulesToItem(interaction.getNbaFilename(), interaction, "nbaLog");
            nbaSrv.processNextBestActions(interaction);
	        response.setStatus(1);
	        // The counts are simply added, so a failed file contributes -1: 3 rules fired plus a
	        // missing NBA file reports 2.
	        response.setNumberOfRulesFired(numberOfRulesFired+numberOfNbaFired);
	        response.setItemStatus(interaction.getItemStatus());
        } catch (Exception e) {
            LOGGER.error("Failed to executeRulesNba()", e);
        }        
        return response;
    }
}
