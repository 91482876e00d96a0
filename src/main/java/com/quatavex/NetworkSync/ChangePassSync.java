/*
 * Posts a ChangePassObj to the given URL; the returned Call sends nothing until it is executed or
 * enqueued.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.ChangePassword.ChangePassModel;
import com.quatavex.Models.ChangePassword.ChangePassObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ChangePassSync {
    @POST
    Call<ChangePassModel> getChangePass(@Url String url, @Body ChangePassObj changePassObj);
}
