/*
 * Maps one sub-product of a ProductModel: its id, the product_id key, two names and the
 * desc_image1 image. It is Serializable because ProductModel serializes its list of these along
 * with itself.
 */
package com.quatavex.Models.GetMoreService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubProductModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * String read from "product_id". Nothing here checks it against the ProductModel whose list
     * holds this item.
     */
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_mm")
    @Expose
    private String nameMm;
    @SerializedName("desc_image1")
    @Expose
    private String descImage1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameMm() {
        return nameMm;
    }

    public void setNameMm(String nameMm) {
        this.nameMm = nameMm;
    }

    public String getDescImage1() {
        return descImage1;
    }

    public void setDescImage1(String descImage1) {
        this.descImage1 = descImage1;
    }

}
