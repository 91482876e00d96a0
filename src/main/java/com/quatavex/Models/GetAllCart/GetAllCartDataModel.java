/*
 * One priced cart line from the all-cart response, with the product name in two languages. The
 * money values are Double, while quantity stays a String, so arithmetic on it needs parsing first,
 * e.g. Integer.parseInt("2") gives 2.
 */
package com.quatavex.Models.GetAllCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllCartDataModel {

    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * Null when missing, like every field here; the caller picks which name to show by language.
     */
    @SerializedName("product_name_mm")
    @Expose
    private String productNameMm;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("mrp")
    @Expose
    private Double mrp;
    /**
     * This class derives none of mrp, discount_diff and amount from the others; each is taken
     * exactly as the JSON gives it.
     */
    @SerializedName("discount_diff")
    @Expose
    private Double discountDiff;
    @SerializedName("amount")
    @Expose
    private Double amount;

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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public Double getMrp() {
        return mrp;
    }

    public void setMrp(Double mrp) {
        this.mrp = mrp;
    }

    public Double getDiscountDiff() {
        return discountDiff;
    }

    public void setDiscountDiff(Double discountDiff) {
        this.discountDiff = discountDiff;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

}
