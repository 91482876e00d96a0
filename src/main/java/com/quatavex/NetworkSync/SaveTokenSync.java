/*
 * Posts a SaveTokenObj to the supplied URL and converts the reply into SaveTokenModel through
 * Retrofit.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.SaveToken.SaveTokenModel;
import com.quatavex.Models.SaveToken.SaveTokenObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SaveTokenSync {
    @POST
    Call<SaveTokenModel> getSaveToken(@Url String url, @Body SaveTokenObj saveTokenObj);
}
