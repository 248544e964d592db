package com.syratec.ruleengine.model;

/**
 * A tag that the rules put on an item, with its priority ("1" high, "2" medium, "3" low).
 */
public class AutomatedResult {

    private final String postTag;
    private final String priority;

    public AutomatedResult(String postTag, String priority) {
        this.postTag = postTag;
        this.priority = priority;
    }

    public String getPostTag() {
        return postTag;
    }

    public String getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AutomatedResult [postTag=").append(postTag).append(", priority=").append(priority).append("]");
        return builder.toString();
    }
}
