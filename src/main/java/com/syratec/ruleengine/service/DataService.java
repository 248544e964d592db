/*
 * Wraps the repository services the rule engine needs behind tenant-scoped calls that log their
 * inputs. Apart from getInteractionFullData and getMaxBodySize, every method catches any exception
 * and logs it, so lookups return null on failure and writes give the caller no failure signal.
 * getInteraction is the main read path: it loads the item and wraps it in a Workitem. For email
 * items it also reads the stored full data through getInteractionFullData and getBodyInfo, and
 * hands the first parsed body entry and the size cap from getMaxBodySize to the Workitem. The
 * remaining methods pass disposition, spam score, attribute, automated rule, next-action and
 * profile calls straight to the matching repository service.
 */
package com.syratec.ruleengine.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syratec.db.interfaces.IDBAccessService;
import com.syratec.foundation.SccAppConfigService;
import com.syratec.repo.model.Attribute;
import com.syratec.repo.model.Disposition;
import com.syratec.repo.model.Profile;
import com.syratec.repo.model.SocialItem;
import com.syratec.repo.model.SocialItemData;
import com.syratec.repo.service.AgentNextActionService;
import com.syratec.repo.service.AttributeService;
import com.syratec.repo.service.AutomatedRuleService;
import com.syratec.repo.service.DispositionService;
import com.syratec.repo.service.ItemsDispositionService;
import com.syratec.repo.service.ProfileService;
import com.syratec.repo.service.SocialItemService;
import com.syratec.repo.service.SocialItemsDataService;
import com.syratec.ruleengine.model.Workitem;
import com.syratec.text.common.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataService.class);
    /**
     * Fallback body size cap, used whenever the configured maxbodysize setting is not a positive
     * number.
     */
    private static final int MAX_DEFAULT_BODY_SIZE = 20480;
    /**
     * One static mapper shared by all calls; Jackson's ObjectMapper can be shared for reading once
     * it is configured, and it is never reconfigured here.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();
    
    @Autowired DispositionService dispositionSrv;
    @Autowired SocialItemService socialItemSrv;
    @Autowired AttributeService attributeSrv;
    @Autowired ItemsDispositionService itemsDispositionSrv;
    @Autowired AutomatedRuleService automatedRuleSrv;
    @Autowired AgentNextActionService agentNextActionSrv;
    @Autowired ProfileService profileSrv;
    @Autowired SocialItemsDataService socialItemsDataSrv;
    @Autowired SccAppConfigService appCfgSvc;
    @Autowired IDBAccessService dbAccessSvc;
    
    /**
     * Returns an empty string when no data record exists for the item, but returns whatever
     * getFullData holds, possibly null, when a record exists, so callers must treat both null and
     * empty as "no data", as getBodyInfo does.
     */
    public String getInteractionFullData(Long tenantId, String itemId) {
    	LOGGER.debug("tenantId: {} - id: {}", tenantId, itemId);
    	SocialItemData socialItemData = socialItemsDataSrv.getSocialItemsDataBySocialItemId(tenantId, itemId);
    	if (socialItemData != null) {
    		return socialItemData.getFullData();
    	}
    	return "";
    }
    
    /**
     * Reads the cap on each call, so a changed setting takes effect without a restart.
     */
    public int getMaxBodySize() {
    	int maxbodysize = appCfgSvc.getAppSettings().getInt("maxbodysize");
    	// Zero or negative falls back to the default: a setting of 0 or -5 gives 20480, while 5000
    	// stays 5000.
    	maxbodysize = maxbodysize > 0 ? maxbodysize : MAX_DEFAULT_BODY_SIZE;
    	LOGGER.debug ("maxbodysize: {}", maxbodysize);
		return maxbodysize;
	}

    /**
     * Expects the full data to be a JSON array whose first element is an object carrying a
     * "bodyType" field, and returns that element. For example, [{"bodyType":"html"}] returns the
     * inner object, while a top-level object, an empty array, or a first element without bodyType
     * all give null. Malformed JSON throws inside readTree and is logged, also giving null.
     */
    private JsonNode getBodyInfo(Long tenantId, String itemId) {
    	try {
	    	String fullData = getInteractionFullData(tenantId, itemId);
	    	if (fullData == null || fullData.isEmpty()) return null;
	    	JsonNode rootNode = objectMapper.readTree(fullData);
	    	if (!rootNode.isArray()) {
	    		return null;
	    	}
	    	// On an empty array, get(0) returns null rather than throwing, which the next check
	    	// handles.
	    	JsonNode node = rootNode.get(0);
	        if (node==null || !node.has("bodyType")) return null;
	        return node;
    	} catch (Exception e) {
    		LOGGER.error("Failed to getBodyInfo()", e);
    	}
        return null;
    }
    
    /**
     * Returns null when the item does not exist or any step throws, so callers receive null rather
     * than an exception.
     */
    public Workitem getInteraction(Long tenantId, String itemId) {
        Workitem interaction = null;
        try {
            LOGGER.debug ("tenantId[{}] - itemId[{}]", tenantId, itemId);
            SocialItem item = socialItemSrv.getSocialItemById(tenantId, itemId);
            if (item != null) {
	            interaction = new Workitem(item);
	            // Only email items get their body parsed; for any other media type the stored JSON
	            // is never read. The body node passed on may be null when getBodyInfo finds
	            // nothing usable.
	            if (interaction.getMediatype() == MediaType.EMAIL.getId()) {
	            	interaction.setBodyText(getBodyInfo(tenantId, itemId), getMaxBodySize());
	            }
	            LOGGER.debug ("item[{}], interaction[{}]", item, interaction);
            }
        } catch (Exception e) {
            LOGGER.error("Failed to getInteraction()", e);
        }        
        return interaction;
    }
    
    /**
     * The vccDisposition flag selects which of the two repository lookups is used for the same
     * name.
     */
    public Disposition getDispositionByName(Long tenantId, String dispositionName, boolean vccDisposition) {
        Disposition disposition = null;
        try {
            LOGGER.debug ("TenantId[{}] - DispositionName[{}]", tenantId, dispositionName);
            disposition = vccDisposition ? dispositionSrv.getVCCDispositionByName(tenantId, dispositionName) : dispositionSrv.getDispositionByName(tenantId, dispositionName);
            LOGGER.debug ("disposition[{}]", disposition);
        } catch (Exception e) {
            LOGGER.error("Failed to getDispositionByName()", e);
        }        
        return disposition;
    }

    /**
     * Errors are logged and dropped, so a caller cannot tell whether the history row was written.
     */
    public void addDispositionHistory(String itemid, long dispositionid, Long tenantId, long userid, long now) {
        try {
            LOGGER.debug ("tenantId[{}] - itemid[{}] - dispositionid[{}]", tenantId, itemid, dispositionid);
            itemsDispositionSrv.addDispositionHistory(tenantId, itemid, dispositionid, userid, now);
        } catch (Exception e) {
            LOGGER.error("Failed to addDispositionHistory()", e);
        }        
    }

    /**
     * The unified-disposition flag is passed through as an int, not interpreted here.
     */
    public void setDisposition(Long tenantId, String itemid, long dispositionid, long now, boolean isclosed, int isUnifiedDisposition) {
        try {
            LOGGER.debug ("itemid[{}] - dispositionid[{}]", itemid, dispositionid);
            socialItemSrv.setDisposition(tenantId, itemid, dispositionid, now, isclosed, isUnifiedDisposition);
        } catch (Exception e) {
            LOGGER.error("Failed to setDisposition()", e);
        }        
    }
    
    public void setTagsSpamScore(Long tenantId, String itemid, int spam) {
        try {
            LOGGER.debug ("itemid[{}] - spam[{}]", itemid, spam);
            socialItemSrv.setTagsSpamScore(tenantId, itemid, spam);
        } catch (Exception e) {
            LOGGER.error("Failed to setTagsSpamScore()", e);
        }        
    }
    
    public Attribute getAttributeByName(Long tenantId, String attributeName) {
        Attribute attribute = null;
        try {
            LOGGER.debug ("tenantId[{}] - attributeName[{}]", tenantId, attributeName);
            attribute = attributeSrv.getAttributeByName(tenantId, attributeName);
            LOGGER.debug ("attribute[{}]", attribute);
        } catch (Exception e) {
            LOGGER.error("Failed to getAttributeByName()", e);
        }        
        return attribute;
    }

    public void deleteItemAttribute(Long tenantId, String itemid, String attributeid) {
        try {
            LOGGER.debug ("itemid[{}] - attributeid[{}]", itemid, attributeid);
            attributeSrv.deleteItemAttribute(tenantId, itemid, attributeid);
        } catch (Exception e) {
            LOGGER.error("Failed to deleteItemAttribute()", e);
        }        
    }

    public void insertItemAttribute(Long tenantId, String itemid, String attributeid, String valueid) {
        try {
            LOGGER.debug ("itemid[{}] - attributeid[{}] - valueid[{}]", itemid, attributeid, valueid);
            attributeSrv.insertItemAttribute(tenantId, itemid, attributeid, valueid);
        } catch (Exception e) {
            LOGGER.error("Failed to insertItemAttribute()", e);
        }        
    }

    /**
     * The timestamp and profile id are forwarded unchanged; nothing here checks that the profile
     * belongs to the tenant.
     */
    public void addAutomatedRule(Long tenantId, String itemid, String priority, String posttag, long ctime, String profileid) {
        try {
            LOGGER.debug ("itemid[{}] - priority[{}] - posttag[{}]", itemid, priority, posttag);
            automatedRuleSrv.addAutomatedRule(tenantId, itemid, priority, posttag, ctime, profileid);
        } catch (Exception e) {
            LOGGER.error("Failed to addAutomatedRule()", e);
        }        
    }

    public void addAgentNextAction(Long tenantId, String itemid, String name, String action, long ctime, String profileid) {
        try {
            LOGGER.debug ("itemid[{}] - name[{}] - action[{}]", itemid, name, action);
            agentNextActionSrv.addAgentNextAction(tenantId, itemid, name, action, ctime, profileid);
        } catch (Exception e) {
            LOGGER.error("Failed to addAgentNextAction()", e);
        }        
    }
    
    /**
     * Returns null both when no profile matches the given numeric id and when the lookup throws.
     */
    public Profile getProfileByFive9ProfileId(Long tenantId, Long five9ProfileId) {
    	Profile profile = null;
        try {
            LOGGER.debug("tenantId[{}] - five9ProfileId[{}]", tenantId, five9ProfileId);
            profile = profileSrv.getProfileByFive9ProfileId(tenantId, five9ProfileId);
            LOGGER.debug ("profile[{}]", profile);
        } catch (Exception e) {
            LOGGER.error("Failed to getProfileByFive9ProfileId()", e);
        }        
        return profile;
    }
    


}
