/*
 * Posts a LoginObj to the given URL; the Call reads a LoginModel once executed or enqueued.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Login.LoginModel;
import com.quatavex.Models.Login.LoginObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LoginSync {
    @POST
    Call<LoginModel> getLogin(@Url String url,@Body LoginObj loginObj);
}
