/*
 * Posts a PStepObj to the given URL and reads PStepModel, both from the ProductStepTwo model
 * package.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.ProductStepTwo.PStepModel;
import com.quatavex.Models.ProductStepTwo.PStepObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PStepSync {
    @POST
    Call<PStepModel> getProductStep(@Url String url, @Body PStepObj pStepObj);
}
