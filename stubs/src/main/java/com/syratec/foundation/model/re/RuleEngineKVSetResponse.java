/*
 * Stand-in for the maker's key-value rule reply, which no registry serves. Status 0 is "not
 * processed", 1 "processed", -1 an unknown domain.
 */
package com.syratec.foundation.model.re;

import java.util.Map;

public class RuleEngineKVSetResponse {

    private int status;
    private int numberOfRulesFired;
    private Map<String, Object> attributes;

    public RuleEngineKVSetResponse(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNumberOfRulesFired() {
        return numberOfRulesFired;
    }

    public void setNumberOfRulesFired(int numberOfRulesFired) {
        this.numberOfRulesFired = numberOfRulesFired;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }
}
