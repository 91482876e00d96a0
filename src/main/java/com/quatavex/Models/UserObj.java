/*
 * Holds a user's eight string fields for Gson; only first_name differs from its field name.
 * Utility.Save_UserProfile stores this object as JSON in shared preferences, and query_UserProfile
 * reads it back. Renaming a @SerializedName key therefore leaves that field null in profiles saved
 * under the old key, because Gson ignores unknown keys.
 */
package com.quatavex.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserObj {

    /**
     * The phone is the value the tests compare after log-in. Nothing in this class checks its
     * format.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("town")
    @Expose
    private String town;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * A single URL string. The tests set it from the "photos" value of an upload answer and save
     * it back through Utility.Save_UserProfile.
     */
    @SerializedName("photos")
    @Expose
    private String photos;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

}
