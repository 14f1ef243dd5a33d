/*
 * Fetches this app's remote config by package name through a freshly built Retrofit proxy.
 * TmDevkit.init must run first, because getAppConfig reads the package name from its static
 * context.
 */
package com.pelnelix.ventures.devkit;

import com.pelnelix.ventures.networkV2.TMRetrofit;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

// This app's config from the backend.
public class ServerConfig {

    interface Service {
        @GET("api/app/config")
        Observable<AppConfig> getAppConfig(@Query("package") String packageName);
    }

    public static Observable<AppConfig> getAppConfig() {
        return TMRetrofit.create(Service.class).getAppConfig(TmDevkit.context.getPackageName());
    }

    public static class AppConfig {
        public Config config;

        public static class Config {
            public String area;
        }
    }
}
