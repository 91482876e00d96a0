/*
 * One saved address, as returned in GetAddressModel's result list. It implements Serializable so a
 * whole entry can travel in an Intent or Bundle extra. Every field is a String, and any field
 * added later must also be serializable, or writing the extra fails.
 */
package com.quatavex.Models.GetAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAddressDataModel implements Serializable {

    /**
     * The value to put in EditAddressObj's address_id when this address is changed; it is the only
     * key here that the add request lacks.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("flat_no")
    @Expose
    private String flatNo;
    @SerializedName("town")
    @Expose
    private String town;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("type")
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
