/*
 * Carries a service string; CartFragment posts one over EventBus with value "1".
 */
package com.quatavex.EventBusModel;

public class EventBusCall {

    String service;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
