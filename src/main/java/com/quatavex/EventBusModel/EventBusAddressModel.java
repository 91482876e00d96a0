/*
 * Mutable holder for one int address value, reading 0 until set.
 */
package com.quatavex.EventBusModel;

public class EventBusAddressModel {

    int address;

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }
}
