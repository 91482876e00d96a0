/*
 * Gson reply with an error flag, a message and a data array parsed into PStepDataModel items.
 */
package com.quatavex.Models.ProductStepTwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PStepModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when "data" is missing, while an empty JSON array gives an empty list. Both cases need
     * handling before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<PStepDataModel> data = null;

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

    public List<PStepDataModel> getData() {
        return data;
    }

    public void setData(List<PStepDataModel> data) {
        this.data = data;
    }

}
