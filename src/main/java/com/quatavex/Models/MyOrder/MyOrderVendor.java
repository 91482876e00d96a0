/*
 * Maps one vendor of an order from the keys service_name, vphone1, vname and vcode. Each value is
 * kept as a string exactly as received.
 */
package com.quatavex.Models.MyOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Serializable so DialogVendorCall can keep the vendors in its arguments. */
public class MyOrderVendor implements Serializable {

    @SerializedName("service_name")
    @Expose
    private String serviceName;
    /**
     * The Java name and JSON key match here and for vname and vcode. Only serviceName differs from
     * its key.
     */
    @SerializedName("vphone1")
    @Expose
    private String vphone1;
    @SerializedName("vname")
    @Expose
    private String vname;
    @SerializedName("vcode")
    @Expose
    private String vcode;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getVphone1() {
        return vphone1;
    }

    public void setVphone1(String vphone1) {
        this.vphone1 = vphone1;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

}
