/*
 * Posts a RegisterObj to the given URL and converts the response into RegisterModel from the same
 * package.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Register.RegisterModel;
import com.quatavex.Models.Register.RegisterObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RegisterSync {
    @POST
    Call<RegisterModel> getRegister(@Url String url, @Body RegisterObj registerObj);
}
