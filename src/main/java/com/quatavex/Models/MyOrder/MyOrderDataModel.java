/*
 * Maps one order in the order list: id, date and time strings, a numeric total, a status string,
 * and two nested lists, product and vendor_data. MyOrderVendor is Serializable but this class is
 * not. So a whole order cannot go through Java serialization, while its vendorData list can be
 * handed on separately.
 */
package com.quatavex.Models.MyOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrderDataModel {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Date and time stay as separate strings from the server. Nothing here parses them into a date
     * type.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * A boxed Double parsed from a JSON number, and Gson also accepts a numeric string such as
     * "12.5". A missing "total" gives null, and unboxing that for arithmetic throws
     * NullPointerException.
     */
    @SerializedName("total")
    @Expose
    private Double total;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("product")
    @Expose
    private List<MyOrderProduct> product = null;
    /**
     * Filled from "vendor_data", and null when that key is absent.
     */
    @SerializedName("vendor_data")
    @Expose
    private List<MyOrderVendor> vendorData = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MyOrderProduct> getProduct() {
        return product;
    }

    public void setProduct(List<MyOrderProduct> product) {
        this.product = product;
    }

    public List<MyOrderVendor> getVendorData() {
        return vendorData;
    }

    public void setVendorData(List<MyOrderVendor> vendorData) {
        this.vendorData = vendorData;
    }

}
