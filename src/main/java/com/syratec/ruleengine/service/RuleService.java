/*
 * Runs rule files against a stored work item, or against a request's key/value attributes, and
 * then saves the actions the rules set on the item. executeRules finds the tenant by domain and
 * loads the item. The knowledge base then fires the item's rules on it, and processRulesActions
 * writes the disposition, spam score, attribute, automated classifications and next best actions
 * through the data service. executeGenericRules picks a rules file, runs it over a dynamic
 * attribute set (plus the item when one is found) and returns the resulting attributes. Each
 * private step catches and logs its own exceptions, so one failed action does not block the later
 * ones.
 */
package com.syratec.ruleengine.service;

import com.syratec.db.model.Five9TenantInfo;
import com.syratec.db.scc.SccTenantInfoManager;
import com.syratec.foundation.model.re.RuleEngineKVSetRequest;
import com.syratec.foundation.model.re.RuleEngineKVSetResponse;
import com.syratec.foundation.model.re.RuleEngineResponse;
import com.syratec.repo.model.Attribute;
import com.syratec.repo.model.Disposition;
import com.syratec.repo.model.Profile;
import com.syratec.ruleengine.model.AutomatedResult;
import com.syratec.ruleengine.model.DynamicAttributes;
import com.syratec.ruleengine.model.Workitem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RuleService {
	private static final Logger LOGGER = LoggerFactory.getLogger(RuleService.class);
	/**
	 * Passed as the log name on every knowledge base call in this class.
	 */
	private static final String RULES_LOG = "rulesLog";
	
	@Autowired
	DataService dataSrv;
	
	@Autowired
	NextBestActionService nbaSrv;
	
	@Autowired
	KnowledgeBaseService knowledgeBaseSrv;
	
	/**
	 * Looks up the disposition by name and records it in history before setting it on the item.
	 * The item status becomes 1 when the disposition closes the item (isclose == 1) and 2
	 * otherwise.
	 */
	private void processItemDisposition(Workitem interaction, boolean isTenantVccDispositionOnly) {
		try {
			LOGGER.debug("Disposition[{}] for interactionId[{}]", interaction.getDispositionName(), interaction.getId());
			// Either the tenant flag or the item flag forces the VCC-only lookup. The value is
			// kept as an int because setDisposition takes 1/0, while the lookup takes a boolean.
			int isVccId = isTenantVccDispositionOnly || interaction.isVccDispositionOnly() ? 1 : 0;
			Disposition disposition = dataSrv.getDispositionByName(interaction.getTenantId(), interaction.getDispositionName(), isVccId == 1);
			// With an unknown name nothing is written and the item status keeps its previous
			// value.
			if (disposition == null) {
				LOGGER.error("Invalid dispositionName [{}]", interaction.getDispositionName());
				return;
			}
			// Epoch seconds, shared by the history row and the disposition so that both carry the
			// same time.
			long now = System.currentTimeMillis()/1000;
			dataSrv.addDispositionHistory(interaction.getId(), disposition.getId(), interaction.getTenantId(), -1000, now);
			dataSrv.setDisposition(interaction.getTenantId(), interaction.getId(), disposition.getId(),
									now, disposition.getIsclose() == 1, isVccId);
			interaction.setItemStatus((disposition.getIsclose() == 1) ? 1 : 2);
		}
		catch(Exception e) {
			LOGGER.error("Failed to processItemDisposition()", e);
		}
	}
	
	/**
	 * Only reached when the rules set a score other than -1; the score is stored as given.
	 */
	private void processItemSPAM(Workitem interaction) {
		try {
			LOGGER.debug("SetSPAM[{}] for item[{}]", interaction.getSetSPAM(), interaction.getId());
			dataSrv.setTagsSpamScore(interaction.getTenantId(), interaction.getId(), interaction.getSetSPAM());
		}
		catch(Exception e) {
			LOGGER.error("Failed to processItemSPAM()", e);
		}
	}
	
	private void processItemAttribute(Workitem interaction) {
		try {
			LOGGER.debug("Attribute [{}={}] for item[{}]", interaction.getAttributeName(), interaction.getAtttributeValueName(), interaction.getId());
			Attribute attribute = dataSrv.getAttributeByName(interaction.getTenantId(), interaction.getAttributeName());
			if (attribute == null) {
				LOGGER.error("Invalid attributeName [{}]", interaction.getAttributeName());
				return;
			}
			// The value id is resolved before the delete, so a failing lookup throws before the
			// item's existing value is removed.
			String valueId = attribute.getValue(interaction.getAtttributeValueName()).getValueid();
			// Delete then insert replaces any earlier value of this attribute on the item rather
			// than adding a second one.
			dataSrv.deleteItemAttribute(interaction.getTenantId(), interaction.getId(), attribute.getId());
			dataSrv.insertItemAttribute(interaction.getTenantId(), interaction.getId(), attribute.getId(), valueId);
		}
		catch(Exception e) {
			LOGGER.error("Failed to processItemAttribute()", e);
		}
	}
	
	private void processItemAutomatedRulesClassification(Workitem interaction) {
		try {
			LOGGER.debug("Number of AutomatedRulesClassification[{}] for item[{}]", interaction.getAutomatedRulesClassification().size(), interaction.getId());
			// One timestamp is used for every classification row written in this call.
			long now = System.currentTimeMillis()/1000;
			for (AutomatedResult rule : interaction.getAutomatedRulesClassification()) {
				dataSrv.addAutomatedRule(interaction.getTenantId(), interaction.getId(), rule.getPriority(), rule.getPostTag(), now, interaction.getProfileId());
			}
		}
		catch(Exception e) {
			LOGGER.error("Failed to processItemAutomatedRulesClassification()", e);
		}
	}
	
	/**
	 * Each action runs only when the rules set its trigger: a non-null disposition name, a spam
	 * score other than -1, a non-null attribute name, or a non-empty list. Disposition runs first,
	 * and it is the only step that changes the item status reported back.
	 */
	public void processRulesActions(Workitem interaction, boolean isVccDispositionOnly) {
		try {
			if (interaction.getDispositionName() != null) {
				processItemDisposition(interaction, isVccDispositionOnly);
			}
			if (interaction.getSetSPAM() != -1) {
				processItemSPAM(interaction);
			}
			if (interaction.getAttributeName() != null) {
				processItemAttribute(interaction);
			}
			if (interaction.getAutomatedRulesClassification().isEmpty() == false) {
				processItemAutomatedRulesClassification(interaction);
			}
			if (interaction.getNextBestActions().isEmpty() == false) {
				nbaSrv.processItemNextBestActions(interaction);
			}
		}
		catch(Exception e) {
			LOGGER.error("Failed to processRulesActions()", e);
		}
	}
	
	/**
	 * The status stays 0 when the item is not found or when anything throws. It becomes 1 only
	 * after the rules and their actions have run.
	 */
	public RuleEngineResponse executeRules(Long domainId, String itemId) {
		
		RuleEngineResponse response = new RuleEngineResponse(domainId, itemId, 0); // status 0 - not processed
		
		try {
			Five9TenantInfo tenant = SccTenantInfoManager.getInstance().getTenantInfoByDomainId(domainId);
			LOGGER.info("DomainId[{}] TenantId[{}] for itemId[{}]", domainId, tenant.getTenantId(), itemId);
		
			Workitem interaction = dataSrv.getInteraction(tenant.getTenantId(), itemId);
			if (interaction == null) {
				LOGGER.info("DomainId[{}] TenantId[{}] for itemId[{}] not found", domainId, tenant.getTenantId(), itemId);
				return response;
			}
			
			// The rules file comes from the item itself. The rules change fields on interaction,
			// which processRulesActions then reads.
			int numberOfRulesFired = knowledgeBaseSrv.applyRulesToItem(interaction.getRulesFilename(), interaction, RULES_LOG);
			processRulesActions(interaction, tenant.isVccDispositionOnly());
			
			response.setStatus(1); // status 1 - processed
			response.setNumberOfRulesFired(numberOfRulesFired);
			response.setItemStatus(interaction.getItemStatus());
		}
		catch(Exception e) {
			LOGGER.error("Failed to executeRules()", e);
		}
		
		return response;
	}
	
	/**
	 * Same as processRulesActions without the disposition and spam steps; the generic request path
	 * uses this one.
	 */
	public void processInteractionActions(Workitem interaction) {
		try {
			if (interaction.getAttributeName() != null) {
				processItemAttribute(interaction);
			}
			if (interaction.getAutomatedRulesClassification().isEmpty() == false) {
				processItemAutomatedRulesClassification(interaction);
			}
			if (interaction.getNextBestActions().isEmpty() == false) {
				nbaSrv.processItemNextBestActions(interaction);
			}
		}
		catch(Exception e) {
			LOGGER.error("Failed to processInteractionActions()", e);
		}
	}
	
	/**
	 * Status -1 means the domain has no tenant and 0 means an exception occurred. Otherwise the
	 * status is 1, even when no rules file was found and no rules ran.
	 */
	public RuleEngineKVSetResponse executeGenericRules(Long domainId, RuleEngineKVSetRequest request) {
		
		RuleEngineKVSetResponse response = new RuleEngineKVSetResponse(0); // 0 - not processed
		
		try {
			Five9TenantInfo tenant = SccTenantInfoManager.getInstance().getTenantInfoByDomainId(domainId);
			if (tenant == null) {
				LOGGER.info("DomainId[{}] Cannot load tenant information for request[{}]", domainId, request.toString());
				response.setStatus(-1); // invalid domainid
				return response;
			}

			LOGGER.info("DomainId[{}] TenantId[{}] for request[{}]", domainId, tenant.getTenantId(), request);
		
			String rulesFilename = null;
			// The campaign's profile supplies the rules file first. A campaign id of 0 or less, or
			// a campaign with no profile, leaves it null.
			if (request.getCampaignId() != null) {
				Long campaignId = Long.valueOf(request.getCampaignId());
				if (campaignId > 0) {
					Profile profile = dataSrv.getProfileByFive9ProfileId(tenant.getTenantId(), campaignId);
					if (profile != null) {
						rulesFilename = profile.getRulesfilename();
					}
				}
			}
			
			Workitem interaction = null;
			
			if (request.getInteractionId() != null) {
				interaction = dataSrv.getInteraction(tenant.getTenantId(), request.getInteractionId());
				// The item's own rules file is only a fallback when the campaign gave none.
				if ((interaction != null) && (rulesFilename == null)) {
					rulesFilename = interaction.getRulesFilename();
				}
			}
			
			DynamicAttributes element = new DynamicAttributes(request.getAttributes());
			
			// Without a rules file no rules run, but the attributes are still returned with status
			// 1.
			if (rulesFilename != null) {
				if (interaction != null) {
					int numberOfRulesFired = knowledgeBaseSrv.applyRulesToDynamicObjectAndItem(tenant.getTenantId(), rulesFilename, element, interaction, RULES_LOG);
					// Adds to the count already in the response rather than overwriting it.
					response.setNumberOfRulesFired(response.getNumberOfRulesFired()+numberOfRulesFired);
					
					// Saves only the attribute, classification and next best action results for
					// the item.
					processInteractionActions(interaction);
				} else {
					int numberOfRulesFired = knowledgeBaseSrv.applyRulesToDynamicObject(tenant.getTenantId(), rulesFilename, element, RULES_LOG);
					response.setNumberOfRulesFired(response.getNumberOfRulesFired()+numberOfRulesFired);
				}
			}
			
			// Taken from element so that any changes the rules made to the attributes reach the
			// caller.
			response.setAttributes(element.getAttributes());
			response.setStatus(1); // status 1 - processed
		}
		catch(Exception e) {
			LOGGER.error("Failed to executeGenericRules()", e);
		}
		
		return response;
	}
	
}
