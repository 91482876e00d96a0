/*
 * Holds one imageUrl string, with no Gson annotations and no JSON key of its own.
 */
package com.quatavex.Models.ProductStepTwo;

public class PriceImageModel {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
