/*
 * POSTs a PhoneObj to the given URL and reads NotiModel, whose data list may be null.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Noti.NotiModel;
import com.quatavex.Models.PhoneObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NotiSync {
    @POST
    Call<NotiModel> getNoti(@Url String url, @Body PhoneObj phoneObj);
}
