/*
 * Posts a PhoneObj to the given URL and reads a ForgetPassModel; several interfaces here share
 * PhoneObj as body.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.ForgetPassword.ForgetPassModel;
import com.quatavex.Models.PhoneObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ForgetPassSync {
    @POST
    Call<ForgetPassModel> getForgetPass(@Url String url, @Body PhoneObj phoneObj);
}
