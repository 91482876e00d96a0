/*
 * Request body for DeleteAddressSync: Gson writes its two string fields under the JSON keys
 * phone_userid and address_id.
 */
package com.quatavex.Models.Address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteAddressObj {

    /**
     * With Gson's default settings a null field is left out of the written JSON rather than sent
     * as null, so an unset id simply does not appear in the request.
     */
    @SerializedName("phone_userid")
    @Expose
    private String phoneUserid;
    @SerializedName("address_id")
    @Expose
    private String addressId;

    public String getPhoneUserid() {
        return phoneUserid;
    }

    public void setPhoneUserid(String phoneUserid) {
        this.phoneUserid = phoneUserid;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

}
