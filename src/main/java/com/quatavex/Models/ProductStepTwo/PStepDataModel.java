/*
 * Maps one item of a PStepModel reply: id, two names, mrp and srp as strings, an Integer quantity,
 * two description fields and a description image. Besides the parsed keys it holds showDetail, a
 * boolean with no Gson annotations that code can toggle per item.
 */
package com.quatavex.Models.ProductStepTwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PStepDataModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_mm")
    @Expose
    private String nameMm;
    /**
     * mrp and srp are kept as the strings received, so parse them before comparing or adding. For
     * example, Double.parseDouble("1500") gives 1500.0, while a non-numeric string throws
     * NumberFormatException.
     */
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("srp")
    @Expose
    private String srp;
    /**
     * A boxed Integer, so a missing "quantity" gives null, and unboxing it into an int throws
     * NullPointerException. A fractional JSON value such as 2.5 makes Gson's parse fail.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("description_mm")
    @Expose
    private String descriptionMm;
    @SerializedName("desc_image")
    @Expose
    private String descImage;
    private boolean showDetail;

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

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionMm() {
        return descriptionMm;
    }

    public void setDescriptionMm(String descriptionMm) {
        this.descriptionMm = descriptionMm;
    }

    public String getDescImage() {
        return descImage;
    }

    public void setDescImage(String descImage) {
        this.descImage = descImage;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

}
