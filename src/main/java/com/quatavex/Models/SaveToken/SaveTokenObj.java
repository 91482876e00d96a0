/*
 * Holds a "phone" and a "token" string that Gson maps to JSON keys of the same names. Unset fields
 * stay null, and default Gson omits them when writing.
 */
package com.quatavex.Models.SaveToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveTokenObj {

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("token")
    @Expose
    private String token;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
