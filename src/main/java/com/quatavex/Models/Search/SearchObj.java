/*
 * Holds one "search" string that Gson maps to a JSON key of the same name. It stays null until it
 * is set.
 */
package com.quatavex.Models.Search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchObj {

    @SerializedName("search")
    @Expose
    private String search;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

}
