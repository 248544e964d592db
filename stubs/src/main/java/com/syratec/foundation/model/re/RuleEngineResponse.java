/*
 * Stand-in for the maker's rule engine reply, which no registry serves. Status 0 is "not
 * processed", 1 "processed".
 */
package com.syratec.foundation.model.re;

public class RuleEngineResponse {

    private final Long domainId;
    private final String itemId;
    private int status;
    private int numberOfRulesFired;
    private int itemStatus;

    public RuleEngineResponse(Long domainId, String itemId, int status) {
        this.domainId = domainId;
        this.itemId = itemId;
        this.status = status;
    }

    public Long getDomainId() {
        return domainId;
    }

    public String getItemId() {
        return itemId;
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

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }
}
