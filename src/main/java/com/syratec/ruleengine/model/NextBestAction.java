package com.syratec.ruleengine.model;

/**
 * An action that the rules suggest to the agent, under a display name.
 */
public class NextBestAction {

    private final String name;
    private final String action;

    public NextBestAction(String name, String action) {
        this.name = name;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NextBestAction [name=").append(name).append(", action=").append(action).append("]");
        return builder.toString();
    }
}
