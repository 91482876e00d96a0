/*
 * Mutable holder for one int login value, reading 0 until set.
 */
package com.quatavex.EventBusModel;

public class LoginDetailModel {
    private int login;

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

}
