/*
 * Posts a ForgetPassChangeObj to the given URL; the reply uses ForgetPassModel, the same response
 * type ForgetPassSync returns.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.ForgetPassword.ForgetPassChangeObj;
import com.quatavex.Models.ForgetPassword.ForgetPassModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ForPassChangeSync {
    @POST
    Call<ForgetPassModel> getForgetPassChange(@Url String url, @Body ForgetPassChangeObj forgetPassChangeObj);
}
