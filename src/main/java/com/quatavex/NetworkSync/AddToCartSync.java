/*
 * Retrofit endpoint: the AddToCartObj body is converted and posted to the passed URL, replying
 * with AddToCartModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.AddToCart.AddToCartModel;
import com.quatavex.Models.AddToCart.AddToCartObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AddToCartSync {
    @POST
    Call<AddToCartModel> getAddToCart(@Url String url,@Body AddToCartObj addToCartObj);
}
