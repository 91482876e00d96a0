/*
 * Gson-mapped holder for three lists under the keys slider, popular and symn, plus a footer
 * string. Each list element type is mapped by its own model class.
 */
package com.quatavex.Models.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeDataModel {

    /**
     * Each list stays null, not empty, when its key is missing or null in the JSON, so callers
     * must guard before iterating or sizing it.
     */
    @SerializedName("slider")
    @Expose
    private List<SliderModel> slider = null;
    @SerializedName("popular")
    @Expose
    private List<PopularModel> popular = null;
    @SerializedName("footer")
    @Expose
    private String footer;
    @SerializedName("symn")
    @Expose
    private List<SymnModel> symn = null;

    public List<SliderModel> getSlider() {
        return slider;
    }

    public void setSlider(List<SliderModel> slider) {
        this.slider = slider;
    }

    public List<PopularModel> getPopular() {
        return popular;
    }

    public void setPopular(List<PopularModel> popular) {
        this.popular = popular;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<SymnModel> getSymn() {
        return symn;
    }

    public void setSymn(List<SymnModel> symn) {
        this.symn = symn;
    }

}
