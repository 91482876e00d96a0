/*
 * Holds a "phone" and an "otp" string that Gson maps to JSON keys of the same names. Unset fields
 * stay null, and Gson's default settings leave null fields out of the JSON it writes.
 */
package com.quatavex.Models.Register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyObj {

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("otp")
    @Expose
    private String otp;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

}
