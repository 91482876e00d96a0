/*
 * Performs a GET on the given URL and returns HomeModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Home.HomeModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface HomeSync {
    @GET
    Call<HomeModel> getHome(@Url String url);
}
