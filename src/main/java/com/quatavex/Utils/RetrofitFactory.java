package com.quatavex.Utils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit used by NetworkServiceProvider. When the Java system property quatavex.api
 * is set (e.g. http://127.0.0.1:8080/), every request goes to that scheme, host and port with its
 * path and query kept; without it requests go where the caller's URL says.
 */
public class RetrofitFactory {

    public Retrofit connector() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        String api = System.getProperty("quatavex.api");
        final HttpUrl target = api == null || api.isEmpty() ? null : HttpUrl.parse(api);
        if (target != null) {
            client.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        return new Retrofit.Builder()
                .baseUrl(APIURL.DomainName)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
