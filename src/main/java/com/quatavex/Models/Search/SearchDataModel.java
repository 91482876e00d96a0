/*
 * Holds one JSON object's "id", "parent_id", "type", "name" and "name_mm" strings for Gson.
 * @SerializedName maps each snake_case key to its camelCase field.
 */
package com.quatavex.Models.Search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchDataModel {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Kept as a string like id. Gson reads a JSON number into a String field as its text, so
     * numeric ids still parse.
     */
    @SerializedName("parent_id")
    @Expose
    private String parentId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A second name string stored next to name. Nothing in this class chooses between the two.
     */
    @SerializedName("name_mm")
    @Expose
    private String nameMm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameMm() {
        return nameMm;
    }

    public void setNameMm(String nameMm) {
        this.nameMm = nameMm;
    }

}
