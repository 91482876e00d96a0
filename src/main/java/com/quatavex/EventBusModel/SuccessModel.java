/*
 * Event holding one int; DialogSuccess posts it with 1 when OK is tapped.
 */
package com.quatavex.EventBusModel;

public class SuccessModel {
    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
