/*
 * Plain holder pairing an id with a count, both kept as strings and null until set.
 */
package com.quatavex.EventBusModel;

public class CountModel {
    private String id;
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
