/*
 * Posts a ProfileUpdateObj body to the caller-supplied URL; Retrofit's configured converter turns
 * the response into ProfileUpdateModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.ProfileUpdate.ProfileUpdateModel;
import com.quatavex.Models.ProfileUpdate.ProfileUpdateObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ProfileUpdateSync {
    @POST
    Call<ProfileUpdateModel> getProfileUpdate(@Url String url,@Body ProfileUpdateObj profileUpdateObj);
}
