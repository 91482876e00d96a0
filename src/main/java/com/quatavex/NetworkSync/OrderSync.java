/*
 * Posts an OrderObj body to the URL supplied by the caller and converts the reply into OrderModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Order.OrderModel;
import com.quatavex.Models.Order.OrderObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface OrderSync {
    @POST
    Call<OrderModel> getOrder(@Url String url, @Body OrderObj orderObj);
}
