/*
 * Stand-in for the maker's item author contact, which no registry serves.
 */
package com.syratec.repo.model;

public class Contact {

    private final String name;
    private final double influenceScore;
    private final int enterpriseScore;
    private final String timezone;
    private final String locale;
    private final String locationName;

    public Contact(String name, double influenceScore, int enterpriseScore, String timezone, String locale,
            String locationName) {
        this.name = name;
        this.influenceScore = influenceScore;
        this.enterpriseScore = enterpriseScore;
        this.timezone = timezone;
        this.locale = locale;
        this.locationName = locationName;
    }

    public String getName() {
        return name;
    }

    public double getInfluenceScore() {
        return influenceScore;
    }

    public int getEnterpriseScore() {
        return enterpriseScore;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLocale() {
        return locale;
    }

    public String getLocationName() {
        return locationName;
    }
}
