/*
 * Request body for setting a new password after a forgotten one: the phone, the otp_forgot code
 * and the new password. It repeats VerifyForgetOtpObj's two keys, so the code is sent again
 * together with the new password.
 */
package com.quatavex.Models.ForgetPassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPassChangeObj {

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("otp_forgot")
    @Expose
    private String otpForgot;
    @SerializedName("new_password")
    @Expose
    private String newPassword;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOtpForgot() {
        return otpForgot;
    }

    public void setOtpForgot(String otpForgot) {
        this.otpForgot = otpForgot;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
