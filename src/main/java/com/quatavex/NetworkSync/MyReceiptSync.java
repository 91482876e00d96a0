/*
 * POSTs a PhoneObj to the given URL; the response maps into MyReceiptModel with its nullable
 * result list.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.MyReceipt.MyReceiptModel;
import com.quatavex.Models.PhoneObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MyReceiptSync {
    @POST
    Call<MyReceiptModel> getMyReceipt(@Url String url, @Body PhoneObj phoneObj);
}
