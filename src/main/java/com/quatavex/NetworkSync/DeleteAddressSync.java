/*
 * Posts a DeleteAddressObj to the given URL; the reply is read as AddressModel, the type
 * EditAddressSync also returns.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Address.AddressModel;
import com.quatavex.Models.Address.DeleteAddressObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface DeleteAddressSync {
    @POST
    Call<AddressModel> getDeleteAddress(@Url String url, @Body DeleteAddressObj deleteAddressObj);
}
