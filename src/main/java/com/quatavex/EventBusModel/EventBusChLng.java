/*
 * Mutable holder for one int language value, reading 0 until set.
 */
package com.quatavex.EventBusModel;

public class EventBusChLng {

    int language;

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }
}
