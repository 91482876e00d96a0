/*
 * Maps one slider entry: id, product_id, slider_image, slider_click and the pname and pname_mm
 * values. The field names drop the underscores of the JSON keys, so the @SerializedName values,
 * not the Java names, decide which key each field reads.
 */
package com.quatavex.Models.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("slider_image")
    @Expose
    private String sliderImage;
    /**
     * Kept as the raw string from "slider_click". Nothing here parses or checks it, so any meaning
     * is left to the code that reads it.
     */
    @SerializedName("slider_click")
    @Expose
    private String sliderClick;
    /**
     * The JSON key "pname" matches the Java name, while its partner below reads "pname_mm".
     */
    @SerializedName("pname")
    @Expose
    private String pname;
    @SerializedName("pname_mm")
    @Expose
    private String pnameMm;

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

    public String getSliderImage() {
        return sliderImage;
    }

    public void setSliderImage(String sliderImage) {
        this.sliderImage = sliderImage;
    }

    public String getSliderClick() {
        return sliderClick;
    }

    public void setSliderClick(String sliderClick) {
        this.sliderClick = sliderClick;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPnameMm() {
        return pnameMm;
    }

    public void setPnameMm(String pnameMm) {
        this.pnameMm = pnameMm;
    }

}
