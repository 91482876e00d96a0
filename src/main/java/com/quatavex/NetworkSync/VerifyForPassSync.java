/*
 * Posts a VerifyForgetOtpObj to the given URL and reads VerifyModel, the same response type
 * VerifySync uses.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.ForgetPassword.VerifyForgetOtpObj;
import com.quatavex.Models.Register.VerifyModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VerifyForPassSync {
    @POST
    Call<VerifyModel> getVerifyForgetPass(@Url String url, @Body VerifyForgetOtpObj verifyForgetOtpObj);
}
