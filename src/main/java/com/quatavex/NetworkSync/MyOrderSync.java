/*
 * POSTs a PhoneObj to the given URL; the response maps into MyOrderModel, whose result list may be
 * null.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.MyOrder.MyOrderModel;
import com.quatavex.Models.PhoneObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MyOrderSync {
    @POST
    Call<MyOrderModel> getMyOrder(@Url String url, @Body PhoneObj phoneObj);
}
