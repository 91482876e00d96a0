/*
 * Response body of NotiSync: Gson reads the data array into the list, which stays null when that
 * key is missing.
 */
package com.quatavex.Models.Noti;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotiModel {

    @SerializedName("data")
    @Expose
    private List<NotiDataModel> data = null;

    public List<NotiDataModel> getData() {
        return data;
    }

    public void setData(List<NotiDataModel> data) {
        this.data = data;
    }

}
