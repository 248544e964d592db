/*
 * Builds Drools rule bases from DRL files under the configured shared location, caches them by
 * full path, and runs each request in a fresh session over the facts it is given. Every apply
 * method goes through getKnowledgeBaseInfo. On first use of a path that method builds the rule
 * base through addKnowledgeBaseInfo and readKnowledgeBase; later it rebuilds in place when the
 * file's modification time has moved past the stored one. The apply methods return the number of
 * rules fired, or -1 when no session ran to completion. cleanKnowledgeBase evicts entries not
 * accessed within a given age, so the next request for that path rebuilds from disk.
 */
package com.syratec.ruleengine.service;

import com.syratec.foundation.SccAppConfigService;
import com.syratec.foundation.logging.LoggingContext;
import com.syratec.ruleengine.model.DynamicAttributes;
import com.syratec.ruleengine.model.KnowledgeBaseInfo;
import com.syratec.ruleengine.model.Workitem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.kie.api.KieBase;
import org.kie.api.KieServices;
import org.kie.api.builder.KieBuilder;
import org.kie.api.builder.KieFileSystem;
import org.kie.api.builder.Message;
import org.kie.api.builder.ReleaseId;
import org.kie.api.builder.Results;
import org.kie.api.io.Resource;
import org.kie.api.io.ResourceType;
import org.kie.api.runtime.KieContainer;
import org.kie.api.runtime.KieSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KnowledgeBaseService {
    private static final Logger LOGGER = LoggerFactory.getLogger(KnowledgeBaseService.class);
    
    @Autowired SccAppConfigService appCfgSvc;

    /**
     * Keyed by the full file path (shared location + "/" + rules path), not by tenant. A
     * concurrent map lets lookups, inserts and cleanKnowledgeBase's removals run from different
     * request threads at once.
     */
    private Map<String, KnowledgeBaseInfo> mapOfKnowledgeBases = new ConcurrentHashMap<String, KnowledgeBaseInfo>();
    /**
     * Feeds the version part of each build's release id, so every build gets a distinct id.
     */
    private AtomicInteger count = new AtomicInteger();
    
    /**
     * Compiles one DRL file into a KieBase through a throwaway in-memory module. It writes a
     * generated pom and the rule file into a KieFileSystem, builds it, fails on any compile error,
     * then takes the base from a container for that release id.
     */
    private KieBase readKnowledgeBase(String droolsRuleBase) throws Exception {
        try {
	        KieServices kieServices = KieServices.Factory.get();
	        File rulesFile = new File(droolsRuleBase);
	        Resource rulesResource = kieServices.getResources().newFileSystemResource(rulesFile).setResourceType(ResourceType.DRL);  
	        // The artifact id is the file path and the version comes from the counter, so
	        // rebuilding the same file gives versions "0", "1" and so on, and no build reuses a
	        // module id still present in the repository.
	        ReleaseId releaseId = kieServices.newReleaseId("com.syratec.ruleengine.service", droolsRuleBase, String.valueOf(count.getAndIncrement()));
	       	KieFileSystem kieFileSystem = kieServices.newKieFileSystem().generateAndWritePomXML(releaseId);
	        kieFileSystem.write(rulesResource);
	        KieBuilder kieBuilder = kieServices.newKieBuilder(kieFileSystem).buildAll();
	        // report errors
	        Results results = kieBuilder.getResults();
	        // Any error-level message aborts the build; all messages are joined, each prefixed
	        // "ERROR:" and ended with CRLF, into a single exception text.
	        if( results.hasMessages( Message.Level.ERROR )){
	        	StringBuilder builder = new StringBuilder();
	        	for (Message message: results.getMessages( Message.Level.ERROR ) ) {
	        		builder.append("ERROR: " + message.toString().trim() + "\r\n");
	        	}
	            throw new Exception(builder.toString());
	        }
	       	KieContainer kieContainer = kieServices.newKieContainer(releaseId);
	        KieBase kieBase = kieContainer.getKieBase();
	        // The KieBase is built, so its module is no longer needed in the global repository.
	        kieServices.getRepository().removeKieModule(releaseId);
	        return kieBase;
	    }
	    catch (Throwable e) {
	    	String mesg = String.format("Error while reading knowledge base %s", droolsRuleBase);
	    	throw new Exception(mesg, e);
        }
    }
    
    /**
     * Returns null without caching when the file is missing or unreadable. If the build throws,
     * the exception is logged here and the info object is still returned, but setKbase was never
     * called and it is not put in the map, so the next request tries the build again.
     */
    private KnowledgeBaseInfo addKnowledgeBaseInfo(String filename, long tenantId) {
    	KnowledgeBaseInfo knowledgeBaseInfo = null;
        try {
	            File file = new File(filename);
	            if(!file.exists() || !file.canRead()) {
	            	LOGGER.error ("Cannot access or read the provided file: {}", filename);
		        	return null;
	            }
	        	// The modification time is captured before the build, so an edit made while
	        	// compiling leaves the file newer than the stored time and triggers a rebuild on
	        	// the next request.
	        	knowledgeBaseInfo = new KnowledgeBaseInfo(filename, 0L, tenantId, file.lastModified());
	        	KieBase kbase = readKnowledgeBase(knowledgeBaseInfo.getPath());
	        	if (kbase != null) {
	        		knowledgeBaseInfo.setKbase(kbase);
	        		mapOfKnowledgeBases.put(filename, knowledgeBaseInfo);
	        		LOGGER.info("rules_path[{}] added: {}", filename, knowledgeBaseInfo);
	        	}
        } catch (Exception e) {
            LOGGER.error("Failed to addKnowledgeBaseInfo()", e);
        }        
        return knowledgeBaseInfo;
    }
    
    /**
     * Cache lookup with reload on change. The tenantId is only recorded when an entry is first
     * created; later calls from other tenants for the same path share that entry.
     */
    private KnowledgeBaseInfo getKnowledgeBaseInfo(String rulesPath, long tenantId) {
    	KnowledgeBaseInfo knowledgeBaseInfo = null;
        try {
        	LOGGER.debug ("NasLocation[{}] - rules_path[{}] - tenantId[{}]", appCfgSvc.getAppSettings().getString("naslocation"), rulesPath, tenantId); 
        	if (rulesPath == null || rulesPath.length() == 0 ) {
	            LOGGER.error ("Wrong rules file path provided");
	        	return null;
        	}
        	// For example, a location of /mnt/rules and a rules path of t1/a.drl give the key
        	// /mnt/rules/t1/a.drl.
        	String filename = appCfgSvc.getAppSettings().getString("naslocation")+"/"+rulesPath;
        	knowledgeBaseInfo = mapOfKnowledgeBases.get(filename);
        	if (knowledgeBaseInfo == null) {
        		knowledgeBaseInfo = addKnowledgeBaseInfo(filename, tenantId);
        	} else {
        		  // File.lastModified returns 0 for a missing file, so deleting a cached file
        		  // keeps the old rule base in service instead of failing.
        		  File file = new File(knowledgeBaseInfo.getPath());
        		  if (file.lastModified() > knowledgeBaseInfo.getLastModifiedFile()) {
     	        	// If this rebuild throws, the outer catch returns the cached info with its old
     	        	// base and old timestamp. The next call therefore retries, and the access
     	        	// counters are not updated for this call.
     	        	KieBase kbase = readKnowledgeBase(knowledgeBaseInfo.getPath());
     		        if (kbase != null) {
     		        	knowledgeBaseInfo.setKbase(kbase);
     		        	knowledgeBaseInfo.setLastModifiedFile(file.lastModified());
     	        		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
     		        	LOGGER.debug("rules_path[{}] updated file - Last Modified Date: {}", filename, sdf.format(file.lastModified()));
     		        }
    		     }
        	}
        	// Access count and last-access time are what cleanKnowledgeBase uses to decide
        	// eviction.
        	if (knowledgeBaseInfo != null) {
        		knowledgeBaseInfo.incrementAccess();
        		knowledgeBaseInfo.setLastAccess();
        	}
        } catch (Exception e) {
            LOGGER.error("Failed to getKnowledgeBaseInfo()", e);
        }        
        return knowledgeBaseInfo;
    }
    
    /**
     * The age is subtracted from the current time in seconds. With age 3600 and now at 1,000,000,
     * every entry last accessed before 996,400 is removed.
     */
    public void cleanKnowledgeBase(long age) {
        try {
        	long now = System.currentTimeMillis()/1000;
            Iterator<Map.Entry<String, KnowledgeBaseInfo>> it = mapOfKnowledgeBases.entrySet().iterator();
            while (it.hasNext()) {
            	Map.Entry<String, KnowledgeBaseInfo> entry = it.next();
            	if (entry.getValue().getLastAccess() < now-age) {
            		// Sets the logging context from each evicted entry so the removal line is
            		// tagged with that entry's tenant.
            		LoggingContext.injectTenantContext(entry.getValue());
            		LOGGER.info("Removing rules_path[{}]", entry.getValue().getPath());
            		// ConcurrentHashMap iterators support remove and never throw
            		// ConcurrentModificationException. Sessions already holding the evicted
            		// KieBase keep using their own reference.
            		it.remove();
            	}
            }
        } catch (Exception e) {
            LOGGER.error("Failed to cleanKnowledgeBase", e);
        }        
    }

    /**
     * Fires the rule file for one Workitem and returns the fired count, or -1 on any failure. A
     * null interaction fails on the first log call and is caught, also giving -1.
     */
    public int applyRulesToItem (String rulesPath, Workitem interaction, String sessionLog) {
    	int numberOfRulesFired = -1;
        try {
        	LOGGER.info("rules_path[{}] - item[{}]", rulesPath, interaction.getId());
        	KnowledgeBaseInfo knowledgeBaseInfo = getKnowledgeBaseInfo(rulesPath, interaction.getTenantId());
        	if (knowledgeBaseInfo == null) {
	            LOGGER.error ("Failed to applyRulesToItem(), rules_path[{}] not found", rulesPath);
	        	return numberOfRulesFired;
        	}
        	KieBase kbase = knowledgeBaseInfo.getKbase();
        	if (kbase == null) {
	            LOGGER.error ("Failed to applyRulesToItem(), rules_path[{}] not built correctly", rulesPath);
	        	return numberOfRulesFired;
        	}
            LOGGER.debug ("rules_path[{}] - item[{}] Create Session", rulesPath, interaction.getId());
            // A new session per call keeps facts from one item out of another's evaluation. The
            // finally block disposes it even when fireAllRules throws.
            KieSession ksession = kbase.newKieSession();  
            if (ksession !=null) {
            	LOGGER.debug ("rules_path[{}] - item[{}] Session Created", rulesPath, interaction.getId());
            	try {
	                ksession.insert(interaction);
		            numberOfRulesFired = ksession.fireAllRules();
		            LOGGER.debug ("rules_path[{}] - item[{}] number Of Rules Fired [{}]", rulesPath, interaction.getId(), numberOfRulesFired);
            	} finally {
		            ksession.dispose();
            	}
            }
        } catch (Exception e) {
            LOGGER.error("Failed to applyRulesToItem()", e);
        }        
        return numberOfRulesFired;
    }

    /**
     * Same flow as applyRulesToItem, with a DynamicAttributes object as the only fact and the
     * tenant passed in explicitly rather than taken from a Workitem.
     */
    public int applyRulesToDynamicObject (Long tenantId, String rulesFile, DynamicAttributes element, String sessionLog) {
    	int numberOfRulesFired = -1;
        try {
        	LOGGER.info("rulesFile[{}]", rulesFile);
        	KnowledgeBaseInfo knowledgeBaseInfo = getKnowledgeBaseInfo(rulesFile, tenantId);
        	if (knowledgeBaseInfo == null) {
	            LOGGER.error ("Failed to applyRulesToDynamicObject(), rulesFile[{}] not found", rulesFile);
	        	return numberOfRulesFired;
        	}
        	KieBase kbase = knowledgeBaseInfo.getKbase();
        	if (kbase == null) {
	            LOGGER.error ("Failed to applyRulesToDynamicObject(), rulesFile[{}] not built correctly", rulesFile);
	        	return numberOfRulesFired;
        	}
            LOGGER.debug ("rulesFile[{}] Create Session", rulesFile);
            KieSession ksession = kbase.newKieSession();  
            if (ksession !=null) {
            	LOGGER.debug ("rulesFile[{}] Session Created", rulesFile);
            	try {
	                ksession.insert(element);
		            numberOfRulesFired = ksession.fireAllRules();
		            LOGGER.debug ("rulesFile[{}], number Of Rules Fired [{}]", rulesFile, numberOfRulesFired);
            	} finally {
		            ksession.dispose();
            	}
            }
        } catch (Exception e) {
            LOGGER.error("Failed to applyRulesToDynamicObject()", e);
        }        
        return numberOfRulesFired;
    }
    
    /**
     * Inserts both facts into one session so rules can match conditions across the attributes and
     * the item together. The interaction must be non-null, because its id is read for logging
     * before the session starts.
     */
    public int applyRulesToDynamicObjectAndItem (Long tenantId, String rulesFile, DynamicAttributes element, Workitem interaction, String sessionLog) {
    	int numberOfRulesFired = -1;
        try {
        	LOGGER.info("rulesFile[{}]", rulesFile);
        	KnowledgeBaseInfo knowledgeBaseInfo = getKnowledgeBaseInfo(rulesFile, tenantId);
        	if (knowledgeBaseInfo == null) {
	            LOGGER.error ("rulesFile[{}] not found", rulesFile);
	        	return numberOfRulesFired;
        	}
        	KieBase kbase = knowledgeBaseInfo.getKbase();
        	if (kbase == null) {
	            LOGGER.error ("rulesFile[{}] not built correctly", rulesFile);
	        	return numberOfRulesFired;
        	}
            LOGGER.debug ("rulesFile[{}] - item[{}] Create Session", rulesFile, interaction.getId());
            KieSession ksession = kbase.newKieSession();  
            if (ksession !=null) {
            	LOGGER.debug ("rulesFile[{}] - item[{}] Session Created", rulesFile, interaction.getId());
            	try {
	                ksession.insert(element);
	                ksession.insert(interaction);
		            numberOfRulesFired = ksession.fireAllRules();
		            LOGGER.debug ("rulesFile[{}] - item[{}] number Of Rules Fired [{}]", rulesFile, interaction.getId(), numberOfRulesFired);
            	} finally {
		            ksession.dispose();
            	}
            }
        } catch (Exception e) {
            LOGGER.error("Failed to applyRulesToDynamicObjectAndItem()", e);
        }        
        return numberOfRulesFired;
    }

}
