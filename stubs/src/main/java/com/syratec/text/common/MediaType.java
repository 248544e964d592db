/*
 * Stand-in for the maker's media type list, which no registry serves; only email is used here.
 */
package com.syratec.text.common;

public enum MediaType {
    EMAIL(1);

    private final int id;

    MediaType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
