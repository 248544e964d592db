/*
 * Stand-in for the maker's item cluster, which no registry serves.
 */
package com.syratec.repo.model;

public class Cluster {

    private final String name;
    private final String tag;
    private final String classification;

    public Cluster(String name, String tag, String classification) {
        this.name = name;
        this.tag = tag;
        this.classification = classification;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getClassification() {
        return classification;
    }
}
