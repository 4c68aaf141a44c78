/*
 * Holds one entry of the gift list as nullable strings. GiftListLoader.parseItems fills it in,
 * GiftAdapter reads it for display and LoadGiftApp reads it for the store link. It is
 * Serializable.
 */
package com.zalvovio;

import java.io.Serializable;

public class GiftItem implements Serializable {
    private Boolean status = false;
    private String name = null;
    private String url = null;
    private String description = null;
    private String imageUrl = null;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
     * LoadGiftApp appends this value as the package id in both of its store links.
     */
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
