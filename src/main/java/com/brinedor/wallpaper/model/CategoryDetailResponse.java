/*
 * Wraps a response as a ResponseMate in mate and a list of Wallpaper items in data; both stay null
 * until their setters run.
 */
package com.brinedor.wallpaper.model;

import java.util.ArrayList;

public class CategoryDetailResponse {
    private ResponseMate mate;
    private ArrayList<Wallpaper> data;

    public ArrayList<Wallpaper> getData() {
        return data;
    }

    public void setData(ArrayList<Wallpaper> data) {
        this.data = data;
    }

    public ResponseMate getMate() {
        return mate;
    }

    public void setMate(ResponseMate mate) {
        this.mate = mate;
    }
}
