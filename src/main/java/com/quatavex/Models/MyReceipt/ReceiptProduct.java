/*
 * One receipt product line read by Gson, with two names and integer price, quantity, discount and
 * amount values. It maps the same JSON keys as MyOrderProduct but is a separate type, so one
 * cannot be passed where the other is expected. Serializable lets an instance be written with Java
 * serialization, since its String and Integer fields are serializable too.
 */
package com.quatavex.Models.MyReceipt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReceiptProduct implements Serializable {

    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_name_mm")
    @Expose
    private String productNameMm;
    /**
     * srp, mrp, discount_diff and amount are kept as sent; no method computes one from the others,
     * and each is null when its key is missing.
     */
    @SerializedName("srp")
    @Expose
    private Integer srp;
    @SerializedName("mrp")
    @Expose
    private Integer mrp;
    /**
     * Boxed, so a missing quantity key leaves null rather than zero.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("discount_diff")
    @Expose
    private Integer discountDiff;
    @SerializedName("amount")
    @Expose
    private Integer amount;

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

    public Integer getSrp() {
        return srp;
    }

    public void setSrp(Integer srp) {
        this.srp = srp;
    }

    public Integer getMrp() {
        return mrp;
    }

    public void setMrp(Integer mrp) {
        this.mrp = mrp;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getDiscountDiff() {
        return discountDiff;
    }

    public void setDiscountDiff(Integer discountDiff) {
        this.discountDiff = discountDiff;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

}
