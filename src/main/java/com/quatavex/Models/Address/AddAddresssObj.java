/*
 * Request body for saving an address, written by Gson as seven string keys. EditAddressObj extends
 * it with address_id, so renaming a key here also changes the edit request. Fields left null are
 * dropped from the JSON under Gson's default settings rather than sent as null.
 */
package com.quatavex.Models.Address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAddresssObj {

    /**
     * This key has no counterpart in GetAddressDataModel, which returns flat_no, town, state,
     * phone and type but no address text.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("flat_no")
    @Expose
    private String flatNo;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("phone_userid")
    @Expose
    private String phoneUserid;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("town")
    @Expose
    private String town;
    @SerializedName("type")
    @Expose
    private String type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneUserid() {
        return phoneUserid;
    }

    public void setPhoneUserid(String phoneUserid) {
        this.phoneUserid = phoneUserid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
