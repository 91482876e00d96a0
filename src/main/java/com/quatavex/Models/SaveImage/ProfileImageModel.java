/*
 * Holds a JSON object's "error" flag, "message" text and "photos" string for Gson. Each field
 * starts as null and stays null when its key is missing from the answer.
 */
package com.quatavex.Models.SaveImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImageModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single string, not a list, so a JSON array under "photos" would fail to parse.
     */
    @SerializedName("photos")
    @Expose
    private String photos;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

}
