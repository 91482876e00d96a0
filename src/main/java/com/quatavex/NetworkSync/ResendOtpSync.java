/*
 * Posts a PhoneObj to the given URL; the reply is ResendOtpModel from the Register model package.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.Register.ResendOtpModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ResendOtpSync {
    @POST
    Call<ResendOtpModel> getResendOtp(@Url String url, @Body PhoneObj phoneObj);
}
