/*
 * Maps one entry of the data array in a GetMoreModel reply: an id, two names, an image, and a
 * nested list of ProductModel items that Gson fills from the products key. Each getter returns the
 * field as parsed, with no conversion.
 */
package com.quatavex.Models.GetMoreService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMoreDataModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Filled from the "name_mm" key and kept as a field separate from name, so each can be null on
     * its own.
     */
    @SerializedName("name_mm")
    @Expose
    private String nameMm;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Stays null when the reply has no "products" key, because Gson only assigns a list when the
     * key is present. Check it for null before iterating.
     */
    @SerializedName("products")
    @Expose
    private List<ProductModel> products = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
    }

}
