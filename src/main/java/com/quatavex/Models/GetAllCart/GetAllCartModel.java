/*
 * Gson response for the full cart: the error flag, the message, three totals and the list of
 * priced lines. The totals are read from the JSON as given; nothing here sums result to check
 * them.
 */
package com.quatavex.Models.GetAllCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllCartModel {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Doubles: a missing total is null, and unboxing it into a double throws
     * NullPointerException.
     */
    @SerializedName("sub_total")
    @Expose
    private Double subTotal;
    @SerializedName("discount_total")
    @Expose
    private Double discountTotal;
    @SerializedName("total")
    @Expose
    private Double total;
    /**
     * Null if the key is absent, while an empty JSON array gives an empty list; check both before
     * reading lines.
     */
    @SerializedName("result")
    @Expose
    private List<GetAllCartDataModel> result = null;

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

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Double getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(Double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public List<GetAllCartDataModel> getResult() {
        return result;
    }

    public void setResult(List<GetAllCartDataModel> result) {
        this.result = result;
    }

}
