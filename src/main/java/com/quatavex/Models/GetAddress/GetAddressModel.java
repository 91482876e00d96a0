/*
 * Gson response listing saved addresses: the error flag, the message and a result array of
 * GetAddressDataModel.
 */
package com.quatavex.Models.GetAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAddressModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The null initializer changes nothing: result stays null when the key is missing and becomes
     * an empty list for []. Callers check both cases before indexing it.
     */
    @SerializedName("result")
    @Expose
    private List<GetAddressDataModel> result = null;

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

    public List<GetAddressDataModel> getResult() {
        return result;
    }

    public void setResult(List<GetAddressDataModel> result) {
        this.result = result;
    }

}
