/*
 * Request body for placing an order. It holds address_id and address_text, date, time, three
 * amounts, lat and lng, order_address, order_source, payment_type, phone_userid and
 * product_detail. Every field is a String, so amounts, coordinates and product data must be turned
 * into text before they are set. Gson then writes them as JSON strings, for example
 * "total_amount":"5000" rather than a number.
 */
package com.quatavex.Models.Order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderObj {

    /**
     * addressId, addressText and orderAddress below are three separate keys. Nothing here keeps
     * them consistent, so the caller sets each one.
     */
    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("address_text")
    @Expose
    private String addressText;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * discount, total_amount and payable_amount are independent strings with no arithmetic linking
     * them here. Whatever the caller computes is sent unchanged.
     */
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("payable_amount")
    @Expose
    private String payableAmount;
    /**
     * lat and lng are strings, so the caller chooses their formatting. For example,
     * String.valueOf(16.8) gives "16.8".
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    @SerializedName("order_address")
    @Expose
    private String orderAddress;
    @SerializedName("order_source")
    @Expose
    private String orderSource;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    @SerializedName("phone_userid")
    @Expose
    private String phoneUserid;
    /**
     * A single string for all product details, so any list must be encoded into this one value
     * before it is set.
     */
    @SerializedName("product_detail")
    @Expose
    private String productDetail;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPhoneUserid() {
        return phoneUserid;
    }

    public void setPhoneUserid(String phoneUserid) {
        this.phoneUserid = phoneUserid;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

}
