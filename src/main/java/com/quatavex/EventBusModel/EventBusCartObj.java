/*
 * Event carrying a cart line id and quantity as strings; DialogServiceDelete fills both from its
 * GetCartDataModel.
 */
package com.quatavex.EventBusModel;

public class EventBusCartObj {
    private String id;
    private String quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
