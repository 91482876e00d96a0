/*
 * Holds an "images" JSON array of strings for Gson. getImages returns null, not an empty list,
 * when the key is absent.
 */
package com.quatavex.Models.UserGuide;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserGuideDataModel {

    @SerializedName("images")
    @Expose
    private List<String> images = null;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

}
