/*
 * Stand-in for the maker's attribute row, which no registry serves, with its values by name.
 */
package com.syratec.repo.model;

import java.util.Map;

public class Attribute {

    private final String id;
    private final Map<String, AttributeValue> values;

    public Attribute(String id, Map<String, AttributeValue> values) {
        this.id = id;
        this.values = values;
    }

    public String getId() {
        return id;
    }

    /**
     * Null where the attribute has no value of that name.
     */
    public AttributeValue getValue(String valueName) {
        return values.get(valueName);
    }
}
