/*
 * Maps one notification with date, title and content strings. It is Serializable and every field
 * is a String, so an instance can be written by Java serialization without further conditions.
 */
package com.quatavex.Models.Noti;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotiDataModel implements Serializable {

    /**
     * Kept as the raw string from the server. Sorting by it sorts text, not time.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
