/*
 * Top-level reply of the home request: an error flag, a message and a single data object of type
 * HomeDataModel. The data is one object here, not a list as in the other reply models.
 */
package com.quatavex.Models.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply carries no "data" key, so a caller must check it before reading into it.
     */
    @SerializedName("data")
    @Expose
    private HomeDataModel data;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public HomeDataModel getData() {
        return data;
    }

    public void setData(HomeDataModel data) {
        this.data = data;
    }

}
