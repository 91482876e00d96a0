/*
 * Gson response wrapping the alert text. Besides the usual error flag and message, result holds a
 * single AlertMsgDataModel object, not a list.
 */
package com.quatavex.Models.AlertMessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertMsgModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the JSON has no result key or it is null; check it before calling getTextEng or
     * getTextMm.
     */
    @SerializedName("result")
    @Expose
    private AlertMsgDataModel result;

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

    public AlertMsgDataModel getResult() {
        return result;
    }

    public void setResult(AlertMsgDataModel result) {
        this.result = result;
    }

}
