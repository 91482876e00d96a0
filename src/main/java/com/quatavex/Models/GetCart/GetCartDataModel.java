/*
 * One cart line from the get-cart response, handed to DialogServiceDelete when a line is removed.
 * Unlike GetAllCartDataModel, its prices mrp and srp are Strings. They need parsing before any
 * arithmetic, e.g. Double.parseDouble("1500.00") gives 1500.0.
 */
package com.quatavex.Models.GetCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCartDataModel {

    /**
     * The line id that DialogServiceDelete posts as the event id; it is a separate key from
     * service_id.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("service_id")
    @Expose
    private String serviceId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_name_mm")
    @Expose
    private String productNameMm;
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("srp")
    @Expose
    private String srp;
    /**
     * DialogServiceDelete posts this value unchanged, so a caller sets the wanted new quantity
     * here before showing that dialog.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNameMm() {
        return productNameMm;
    }

    public void setProductNameMm(String productNameMm) {
        this.productNameMm = productNameMm;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSrp() {
        return srp;
    }

    public void setSrp(String srp) {
        this.srp = srp;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

}
