/*
 * Has getters but no setters, so the fields are filled from outside; either one stays 0 when it is
 * never set.
 */
package com.brinedor.wallpaper.model;

/**
 * Paging data of one list page: total is the number of items in this page, mixid is sent back
 * with the request for the next page.
 */
public class ResponseMate {
    private int mixid;
    private int total;

    public int getMixid() {
        return mixid;
    }

    public int getTotal() {
        return total;
    }
}
