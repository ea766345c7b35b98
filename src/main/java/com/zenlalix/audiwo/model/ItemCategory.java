/*
 * Read-only category entry filled by Gson; CategoryAdapter shows its title and puts imageUrl into
 * the config's picture pattern.
 */
package com.zenlalix.audiwo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One category of the content server: its index in the online list URL, its title and its picture.
 */
public class ItemCategory {
    /**
     * Stays 0 when the JSON has no index key.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
