/*
 * POSTs a PhoneObj to the given URL and, through Retrofit, converts the reply into
 * GetAllCartModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.GetAllCart.GetAllCartModel;
import com.quatavex.Models.PhoneObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GetAllCartSync {
    @POST
    Call<GetAllCartModel> getAllCart(@Url String url, @Body PhoneObj phoneObj);
}
