/*
 * Request body carrying phone, pid and product_id as strings. The pid and productId fields match
 * the pair held in PStepCarryObj, so a caller can copy them across.
 */
package com.quatavex.Models.ProductStepTwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PStepObj {

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("pid")
    @Expose
    private String pid;
    /**
     * The Java name productId is written under the key "product_id", while pid and phone keep
     * their names as keys.
     */
    @SerializedName("product_id")
    @Expose
    private String productId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
