/*
 * Alert text in two languages under text_eng and text_mm. The caller picks one, and either may be
 * null if its key is missing.
 */
package com.quatavex.Models.AlertMessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertMsgDataModel {

    @SerializedName("text_eng")
    @Expose
    private String textEng;
    @SerializedName("text_mm")
    @Expose
    private String textMm;

    public String getTextEng() {
        return textEng;
    }

    public void setTextEng(String textEng) {
        this.textEng = textEng;
    }

    public String getTextMm() {
        return textMm;
    }

    public void setTextMm(String textMm) {
        this.textMm = textMm;
    }

}
