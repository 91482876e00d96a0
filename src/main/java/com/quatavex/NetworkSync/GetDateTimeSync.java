/*
 * Sends a PhoneObj body by POST to the caller-given URL and converts the reply into
 * GetDateTimeModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.GetDateTime.GetDateTimeModel;
import com.quatavex.Models.PhoneObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GetDateTimeSync {
    @POST
    Call<GetDateTimeModel> getDateTime(@Url String url, @Body PhoneObj phoneObj);
}
