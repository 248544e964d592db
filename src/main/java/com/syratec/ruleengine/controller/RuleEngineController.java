/*
 * Exposes the rules engine over REST under /ruleengine, turning the domain id in each request path
 * into a number and handing it to the matching service, together with an item id or a key-value
 * request body. Three PUT endpoints run rules, next best actions, or both for one item; one POST
 * endpoint runs rules against caller-supplied values.
 */
package com.syratec.ruleengine.controller;

import com.syratec.foundation.model.re.RuleEngineKVSetRequest;
import com.syratec.foundation.model.re.RuleEngineKVSetResponse;
import com.syratec.foundation.model.re.RuleEngineResponse;
import com.syratec.ruleengine.service.NextBestActionService;
import com.syratec.ruleengine.service.RuleEngineService;
import com.syratec.ruleengine.service.RuleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ruleengine")
public class RuleEngineController {

    @Autowired
    RuleService ruleSrv;

    @Autowired
    NextBestActionService nbaSrv;

    @Autowired
    RuleEngineService ruleEngineSrv;

    /**
     * Long.valueOf throws NumberFormatException for a domain id such as "abc" before any service
     * is reached; the same holds for every endpoint here.
     */
    @RequestMapping(value = "/{domainid}/execute/{itemid}/rules", method = RequestMethod.PUT)
    public RuleEngineResponse executeRules(@PathVariable("domainid") String domainid,
            @PathVariable("itemid") String itemid) {
        return ruleSrv.executeRules(Long.valueOf(domainid), itemid);
    }

    @RequestMapping(value = "/{domainid}/execute/{itemid}/nba", method = RequestMethod.PUT)
    public RuleEngineResponse executeNba(@PathVariable("domainid") String domainid,
            @PathVariable("itemid") String itemid) {
        return nbaSrv.executeNextBestActions(Long.valueOf(domainid), itemid);
    }

    /**
     * Delegates to a separate service rather than calling the rules and next-best-action services
     * in turn from here.
     */
    @RequestMapping(value = "/{domainid}/execute/{itemid}/rules-nba", method = RequestMethod.PUT)
    public RuleEngineResponse executeRulesNba(@PathVariable("domainid") String domainid,
        @PathVariable("itemid") String itemid) {
        return ruleEngineSrv.executeRulesNba(Long.valueOf(domainid), itemid);
    }

    /**
     * Takes no item id; the values to evaluate arrive in the request body instead.
     */
    @RequestMapping(value = "/{domainid}/execute/rules", method = RequestMethod.POST)
    public RuleEngineKVSetResponse executeGenericRules(@PathVariable("domainid") String domainid,
                                                     @RequestBody RuleEngineKVSetRequest request) {
        return ruleSrv.executeGenericRules(Long.valueOf(domainid), request);
    }
}
