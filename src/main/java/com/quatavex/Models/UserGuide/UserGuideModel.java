/*
 * Response body of UserGuideSync: a nullable error flag and a single result object, not a list.
 * Either field is null when its key is absent from the JSON.
 */
package com.quatavex.Models.UserGuide;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserGuideModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("result")
    @Expose
    private UserGuideDataModel result;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public UserGuideDataModel getResult() {
        return result;
    }

    public void setResult(UserGuideDataModel result) {
        this.result = result;
    }

}
