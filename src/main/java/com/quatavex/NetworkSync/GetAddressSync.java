/*
 * Fetches addresses with a POST, not a GET, sending a PhoneObj body to the passed URL.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.GetAddress.GetAddressModel;
import com.quatavex.Models.PhoneObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GetAddressSync {
    @POST
    Call<GetAddressModel> getAddress(@Url String url, @Body PhoneObj phoneObj);
}
