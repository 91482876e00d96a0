/*
 * A bodiless GET to the supplied URL, with the reply converted into GetMoreModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.GetMoreService.GetMoreModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GetMoreSync {
    @GET
    Call<GetMoreModel> getMore(@Url String url);
}
