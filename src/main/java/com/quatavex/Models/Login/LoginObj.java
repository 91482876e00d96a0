/*
 * Request body for login, holding phone and password as strings written by Gson under the keys
 * "phone" and "password".
 */
package com.quatavex.Models.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginObj {

    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Held as a plain String and written as-is into the JSON body.
     */
    @SerializedName("password")
    @Expose
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
