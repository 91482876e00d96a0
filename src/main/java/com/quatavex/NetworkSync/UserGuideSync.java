/*
 * A GET to the given URL whose reply becomes UserGuideModel, with its error flag and result.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.UserGuide.UserGuideModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UserGuideSync {
    @GET
    Call<UserGuideModel> getUserGuide(@Url String url);
}
