/*
 * Top-level reply of the get-more request. Like the other reply models it has an error flag and a
 * message, plus a data array that Gson turns into GetMoreDataModel entries, each carrying its own
 * products.
 */
package com.quatavex.Models.GetMoreService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMoreModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the "data" key is missing or JSON null. An empty JSON array gives an empty list
     * instead, so the two cases differ.
     */
    @SerializedName("data")
    @Expose
    private List<GetMoreDataModel> data = null;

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

    public List<GetMoreDataModel> getData() {
        return data;
    }

    public void setData(List<GetMoreDataModel> data) {
        this.data = data;
    }

}
