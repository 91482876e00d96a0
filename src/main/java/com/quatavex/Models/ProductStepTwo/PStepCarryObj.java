/*
 * Holds a pid and productId pair that can travel by Java serialization. It has no Gson
 * annotations, and PStepObj has fields with the same two names.
 */
package com.quatavex.Models.ProductStepTwo;

import java.io.Serializable;

public class PStepCarryObj implements Serializable {

    private String pid;
    private String productId;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
