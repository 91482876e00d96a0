package com.quatavex.NetworkSync;

import com.quatavex.Models.GetDateTime.GetDateTimeModel;
import com.quatavex.Models.PhoneObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GetDateTimeSync {
    /**
     * The method name getGetTime differs from the interface name; callers use this name.
     */
    @POST
    Call<GetDateTimeModel> getGetTime(@Url String url, @Body PhoneObj phoneObj);
}
