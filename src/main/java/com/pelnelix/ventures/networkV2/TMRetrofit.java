/*
 * Builds a new Retrofit proxy for the given interface on every call, sharing one Gson converter
 * and the RxJava2 call adapter.
 */
package com.pelnelix.ventures.networkV2;

import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.GsonUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// Every HTTP call goes through here, on the BASE_URL of the moment.
public class TMRetrofit {
    public static <T> T create(Class<T> api) {
        // The URL is read at call time, so proxies made before a BASE_URL change keep the old
        // host.
        String url = TMServerConfig.BASE_URL;
        return new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }
}
