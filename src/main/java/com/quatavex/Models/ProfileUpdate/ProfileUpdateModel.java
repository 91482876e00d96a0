/*
 * Gson reply of a profile update: an error flag, a message, and the user as a UserObj under
 * "result". LoginModel has the same shape.
 */
package com.quatavex.Models.ProfileUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quatavex.Models.UserObj;

public class ProfileUpdateModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null whenever the reply has no "result" key, so check it before use even when error is
     * false.
     */
    @SerializedName("result")
    @Expose
    private UserObj result;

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

    public UserObj getResult() {
        return result;
    }

    public void setResult(UserObj result) {
        this.result = result;
    }

}
