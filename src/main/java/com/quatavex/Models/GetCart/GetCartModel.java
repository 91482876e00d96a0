/*
 * Response body of GetCartSync, filled by Gson from the JSON keys named in each @SerializedName.
 * It carries cart totals as whole numbers, an error flag with a message, and the cart rows in
 * result. The setters are plain assignments, so nothing here keeps the totals consistent with each
 * other or with the rows; each value is exactly what the server sent.
 */
package com.quatavex.Models.GetCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCartModel {

    /**
     * All amounts are boxed Integer, so a key missing from the JSON leaves the field null, and
     * unboxing it in arithmetic throws NullPointerException. A JSON number with a fractional part,
     * such as 12.5, cannot be read into an Integer and makes Gson fail the whole parse.
     */
    @SerializedName("service_amount")
    @Expose
    private Integer serviceAmount;
    @SerializedName("additional_service_amount")
    @Expose
    private Integer additionalServiceAmount;
    @SerializedName("total_service_amount")
    @Expose
    private Integer totalServiceAmount;
    @SerializedName("advance_amount")
    @Expose
    private Integer advanceAmount;
    @SerializedName("balance_amount")
    @Expose
    private Integer balanceAmount;
    @SerializedName("total_cart_quantity")
    @Expose
    private Integer totalCartQuantity;
    @SerializedName("total_payable_amount")
    @Expose
    private Integer totalPayableAmount;
    @SerializedName("total_cart_amount")
    @Expose
    private Integer totalCartAmount;
    /**
     * Boolean, not boolean: an absent error key leaves this null, so callers must check for null
     * before unboxing it in a condition.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The explicit null matches the default; an absent or null result key leaves the list null
     * rather than empty, so check before iterating or calling size().
     */
    @SerializedName("result")
    @Expose
    private List<GetCartDataModel> result = null;

    public Integer getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(Integer serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public Integer getAdditionalServiceAmount() {
        return additionalServiceAmount;
    }

    public void setAdditionalServiceAmount(Integer additionalServiceAmount) {
        this.additionalServiceAmount = additionalServiceAmount;
    }

    public Integer getTotalServiceAmount() {
        return totalServiceAmount;
    }

    public void setTotalServiceAmount(Integer totalServiceAmount) {
        this.totalServiceAmount = totalServiceAmount;
    }

    public Integer getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(Integer advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public Integer getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Integer balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public Integer getTotalCartQuantity() {
        return totalCartQuantity;
    }

    public void setTotalCartQuantity(Integer totalCartQuantity) {
        this.totalCartQuantity = totalCartQuantity;
    }

    public Integer getTotalPayableAmount() {
        return totalPayableAmount;
    }

    public void setTotalPayableAmount(Integer totalPayableAmount) {
        this.totalPayableAmount = totalPayableAmount;
    }

    public Integer getTotalCartAmount() {
        return totalCartAmount;
    }

    public void setTotalCartAmount(Integer totalCartAmount) {
        this.totalCartAmount = totalCartAmount;
    }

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

    public List<GetCartDataModel> getResult() {
        return result;
    }

    public void setResult(List<GetCartDataModel> result) {
        this.result = result;
    }
}
