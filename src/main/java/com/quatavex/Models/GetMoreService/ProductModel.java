/*
 * Maps one product inside a GetMoreDataModel: ids, image, two names and its sub_products list. It
 * implements Serializable, so a product can be written by Java serialization together with its
 * SubProductModel list, which is also Serializable. An element type that was not Serializable
 * would make that write throw NotSerializableException.
 */
package com.quatavex.Models.GetMoreService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Kept as a String, like id, so ids must be compared with equals rather than ==.
     */
    @SerializedName("service_id")
    @Expose
    private String serviceId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_mm")
    @Expose
    private String nameMm;
    /**
     * Null until Gson sees a "sub_products" key. Gson builds a List field as an ArrayList, which
     * is serializable, so the parsed product stays serializable.
     */
    @SerializedName("sub_products")
    @Expose
    private List<SubProductModel> subProducts = null;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public List<SubProductModel> getSubProducts() {
        return subProducts;
    }

    public void setSubProducts(List<SubProductModel> subProducts) {
        this.subProducts = subProducts;
    }

}
