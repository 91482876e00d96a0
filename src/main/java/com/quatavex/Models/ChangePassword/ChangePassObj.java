/*
 * Request body for changing a password. It identifies the user by phone and sends the current and
 * new passwords as plain strings under current_password and new_password.
 */
package com.quatavex.Models.ChangePassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePassObj {

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("current_password")
    @Expose
    private String currentPassword;
    /**
     * Nothing is enforced here: an empty new password is sent as is, and a null one is left out
     * under Gson's default settings.
     */
    @SerializedName("new_password")
    @Expose
    private String newPassword;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
