/*
 * Stand-in for the maker's key-value rule request, which no registry serves.
 */
package com.syratec.foundation.model.re;

import java.util.HashMap;
import java.util.Map;

public class RuleEngineKVSetRequest {

    private String campaignId;
    private String interactionId;
    private Map<String, Object> attributes = new HashMap<>();

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getInteractionId() {
        return interactionId;
    }

    public void setInteractionId(String interactionId) {
        this.interactionId = interactionId;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RuleEngineKVSetRequest [campaignId=").append(campaignId)
                .append(", interactionId=").append(interactionId)
                .append(", attributes=").append(attributes).append("]");
        return builder.toString();
    }
}
