/*
 * Posts an EditAddressObj to the supplied URL and converts the response into AddressModel, as
 * DeleteAddressSync does.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.Address.AddressModel;
import com.quatavex.Models.Address.EditAddressObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EditAddressSync {
    @POST
    Call<AddressModel> getEditAddress(@Url String url, @Body EditAddressObj editAddressObj);
}
