/*
 * Retrofit posts an AddAddresssObj as the body to the caller-given URL and parses the reply as
 * AddAddressModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Address.AddAddressModel;
import com.quatavex.Models.Address.AddAddresssObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AddAddressSync {
    @POST
    Call<AddAddressModel> getAddAddress(@Url String url,@Body AddAddresssObj addAddresssObj);
}
