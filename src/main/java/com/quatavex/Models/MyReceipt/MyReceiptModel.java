/*
 * Response body of MyReceiptSync: Gson fills result from the JSON result array and leaves it null
 * if that key is absent.
 */
package com.quatavex.Models.MyReceipt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyReceiptModel {

    @SerializedName("result")
    @Expose
    private List<MyReceiptDataModel> result = null;

    public List<MyReceiptDataModel> getResult() {
        return result;
    }

    public void setResult(List<MyReceiptDataModel> result) {
        this.result = result;
    }

}
