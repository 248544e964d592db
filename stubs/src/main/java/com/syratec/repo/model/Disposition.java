/*
 * Stand-in for the maker's disposition row, which no registry serves. isclose is 1 for a closing
 * disposition.
 */
package com.syratec.repo.model;

public class Disposition {

    private final long id;
    private final int isclose;

    public Disposition(long id, int isclose) {
        this.id = id;
        this.isclose = isclose;
    }

    public long getId() {
        return id;
    }

    public int getIsclose() {
        return isclose;
    }
}
