/*
 * Retrofit endpoints of the discovery screen. All are relative to the current base URL except
 * getWeather.
 */
package com.pelnelix.ventures.tm_discover.network;

import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.WeatherResp;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET("api/discover/index")
    Observable<Plates> getIndex(@Query("plateId") int plateId);

    @GET
    Observable<WeatherResp> getWeather(@Url String url, @Query("area") String area);

    @POST("api/discover/count")
    Observable<ResponseBody> upload(@Query("package") String packageName);
}
