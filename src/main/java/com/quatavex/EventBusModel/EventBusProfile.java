/*
 * Mutable holder for one int profile value, reading 0 until set.
 */
package com.quatavex.EventBusModel;

public class EventBusProfile {

    int profile;

    public int getProfile() {
        return profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }
}
