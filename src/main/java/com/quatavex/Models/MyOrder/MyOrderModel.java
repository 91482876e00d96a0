/*
 * Response body of MyOrderSync: Gson fills result from the JSON result array and leaves it null if
 * that key is absent.
 */
package com.quatavex.Models.MyOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrderModel {

    @SerializedName("result")
    @Expose
    private List<MyOrderDataModel> result = null;

    public List<MyOrderDataModel> getResult() {
        return result;
    }

    public void setResult(List<MyOrderDataModel> result) {
        this.result = result;
    }

}
