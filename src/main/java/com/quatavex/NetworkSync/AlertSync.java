/*
 * Issues a GET to the caller-supplied URL and converts the reply into AlertMsgModel.
 */
package com.quatavex.NetworkSync;

import com.quatavex.Models.AlertMessage.AlertMsgModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AlertSync {
    @GET
    Call<AlertMsgModel> getAlert(@Url String url);
}
