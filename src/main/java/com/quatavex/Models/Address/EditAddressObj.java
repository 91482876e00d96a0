package com.quatavex.Models.Address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The add-address request plus the id of the address to change. */
public class EditAddressObj extends AddAddresssObj {
    @SerializedName("address_id")
    @Expose
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
