/*
 * Stand-in for the maker's item data row, which no registry serves. For an email, the full data
 * is a JSON array whose first element holds "bodyType" and "textBodyPart".
 */
package com.syratec.repo.model;

public class SocialItemData {

    private final String fullData;

    public SocialItemData(String fullData) {
        this.fullData = fullData;
    }

    public String getFullData() {
        return fullData;
    }
}
