/*
 * POSTs a GetCartObj to the given URL; the reply is converted into GetCartModel, with its totals
 * and result rows.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.GetCart.GetCartModel;
import com.quatavex.Models.GetCart.GetCartObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GetCartSync {
    @POST
    Call<GetCartModel> getGetCart(@Url String url, @Body GetCartObj getCartObj);
}
