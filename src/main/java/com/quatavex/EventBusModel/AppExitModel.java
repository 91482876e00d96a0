/*
 * Mutable holder for one int exit value, reading 0 until set.
 */
package com.quatavex.EventBusModel;

public class AppExitModel {

    int exit;

    public int getExit() {
        return exit;
    }

    public void setExit(int exit) {
        this.exit = exit;
    }
}
