/*
 * Mutable holder for one text value, read through getter and setter.
 */
package com.quatavex.EventBusModel;

public class AlertModel {


    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
