/*
 * Posts a ForceUpdateObj body to the caller's URL; Retrofit's converter reads the response into
 * ForeUpdateModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.ForceUpdate.ForceUpdateObj;
import com.quatavex.Models.ForceUpdate.ForeUpdateModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ForceUpdateSync {
    @POST
    Call<ForeUpdateModel> getForceUpdate(@Url String url, @Body ForceUpdateObj forceUpdateObj);
}
