/*
 * Stand-in for the maker's attribute value row, which no registry serves.
 */
package com.syratec.repo.model;

public class AttributeValue {

    private final String valueid;

    public AttributeValue(String valueid) {
        this.valueid = valueid;
    }

    public String getValueid() {
        return valueid;
    }
}
