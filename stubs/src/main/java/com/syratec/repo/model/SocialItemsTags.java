/*
 * Stand-in for the maker's item tags, which no registry serves.
 */
package com.syratec.repo.model;

public class SocialItemsTags {

    private final Double sentimentscore;
    private final int manualissue;
    private final Long autoissue;
    private final int detectedissue;

    public SocialItemsTags(Double sentimentscore, int manualissue, Long autoissue, int detectedissue) {
        this.sentimentscore = sentimentscore;
        this.manualissue = manualissue;
        this.autoissue = autoissue;
        this.detectedissue = detectedissue;
    }

    public Double getSentimentscore() {
        return sentimentscore;
    }

    public int getManualissue() {
        return manualissue;
    }

    public Long getAutoissue() {
        return autoissue;
    }

    public int getDetectedissue() {
        return detectedissue;
    }
}
