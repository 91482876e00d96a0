/*
 * Request body with one Integer under version; if it is left null, Gson's defaults omit the key
 * instead of sending 0.
 */
package com.quatavex.Models.ForceUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForceUpdateObj {

    @SerializedName("version")
    @Expose
    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
