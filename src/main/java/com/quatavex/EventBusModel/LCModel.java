/*
 * Holder of two ints, position and number_count, both 0 until set; it has no other logic.
 */
package com.quatavex.EventBusModel;

public class LCModel {
    private int position;
    private int number_count;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumber_count() {
        return number_count;
    }

    public void setNumber_count(int number_count) {
        this.number_count = number_count;
    }
}
