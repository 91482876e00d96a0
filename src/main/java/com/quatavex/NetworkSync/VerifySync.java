/*
 * Posts a VerifyObj to the given URL; the reply is read as VerifyModel, shared with
 * VerifyForPassSync.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Register.VerifyModel;
import com.quatavex.Models.Register.VerifyObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VerifySync {
    @POST
    Call<VerifyModel> getVerify(@Url String url, @Body VerifyObj verifyObj);
}
