/*
 * Maps one receipt: id, complete_date, username, phone, address, cust_id, rec_no, three Double
 * amounts and the list of ReceiptProduct lines. It implements Serializable so a receipt can pass
 * through Java serialization. That works only if each ReceiptProduct in the list can be serialized
 * too, otherwise the write throws NotSerializableException.
 */
package com.quatavex.Models.MyReceipt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyReceiptDataModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("complete_date")
    @Expose
    private String completeDate;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("cust_id")
    @Expose
    private String custId;
    /**
     * Kept as a String from "rec_no", so leading zeros survive, as they would not with a numeric
     * type.
     */
    @SerializedName("rec_no")
    @Expose
    private String recNo;
    /**
     * sub_total, discount_total and total are parsed independently, so values such as 1000.0,
     * 100.0 and 900.0 are just three stored numbers. Nothing here checks that total equals
     * sub_total minus discount_total. Each is boxed and null when its key is missing.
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
     * Null when "product" is absent. The field name is singular although it holds the whole list
     * of lines.
     */
    @SerializedName("product")
    @Expose
    private List<ReceiptProduct> product = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getRecNo() {
        return recNo;
    }

    public void setRecNo(String recNo) {
        this.recNo = recNo;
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

    public List<ReceiptProduct> getProduct() {
        return product;
    }

    public void setProduct(List<ReceiptProduct> product) {
        this.product = product;
    }

}
