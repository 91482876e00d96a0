/*
 * Mutable holder for one int check value, reading 0 until set.
 */
package com.quatavex.EventBusModel;

public class ConditionObj {
    private int check;

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
