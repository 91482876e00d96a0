/*
 * Request body for adding to cart, written by Gson under the product_id, quantity and phone keys.
 * @Expose matters only for a Gson built with excludeFieldsWithoutExposeAnnotation; the
 * @SerializedName keys apply either way.
 */
package com.quatavex.Models.AddToCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddToCartObj {

    /**
     * Boxed Integer: if it is left null, Gson's default settings drop the key instead of sending
     * 0.
     */
    @SerializedName("product_id")
    @Expose
    private Integer productId;
    /**
     * Kept as a String, so the caller formats the number, e.g. "3", before setting it.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("phone")
    @Expose
    private String phone;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
