/*
 * Posts a ProfileImageObj as the request body to the given URL and converts the server reply into
 * ProfileImageModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.SaveImage.ProfileImageModel;
import com.quatavex.Models.SaveImage.ProfileImageObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ProfileImageSync {
    @POST
    Call<ProfileImageModel> getProfileImage(@Url String url, @Body ProfileImageObj profileImageObj);
}
