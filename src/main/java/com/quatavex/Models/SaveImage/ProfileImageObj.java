/*
 * Holds a "phone" and an "image" string that Gson maps to JSON keys of the same names.
 */
package com.quatavex.Models.SaveImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImageObj {

    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * A plain string field, so any binary content has to be text-encoded before it is set.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
