/*
 * Stand-in for the maker's profile row, which no registry serves. Rules and NBA file names are
 * relative to the NAS folder (app.settings.naslocation).
 */
package com.syratec.repo.model;

public class Profile {

    private final String name;
    private final String rulesfilename;
    private final String nbafilename;
    private final boolean vccDispositionOnly;

    public Profile(String name, String rulesfilename, String nbafilename, boolean vccDispositionOnly) {
        this.name = name;
        this.rulesfilename = rulesfilename;
        this.nbafilename = nbafilename;
        this.vccDispositionOnly = vccDispositionOnly;
    }

    public String getName() {
        return name;
    }

    public String getRulesfilename() {
        return rulesfilename;
    }

    public String getNbafilename() {
        return nbafilename;
    }

    public boolean isVccDispositionOnly() {
        return vccDispositionOnly;
    }
}
