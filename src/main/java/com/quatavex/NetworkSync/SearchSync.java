/*
 * Search is sent by POST: a SearchObj body goes to the given URL, returning SearchModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Search.SearchModel;
import com.quatavex.Models.Search.SearchObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SearchSync {
    @POST
    Call<SearchModel> getSearch(@Url String url, @Body SearchObj searchObj);
}
