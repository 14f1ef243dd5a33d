/*
 * Sends the app backend's share-poster request, carrying the type and platform fixed at
 * construction into every call. AppApi also declares the statistics POST used by the application
 * class. Each call builds its Retrofit proxy anew, so it targets whatever base URL is current at
 * call time.
 */
package com.jalterio.api.shiguai.server.impl;

import android.content.Context;

import com.pelnelix.ventures.networkV2.TMRetrofit;
import com.pelnelix.ventures.networkV2.model.TMBaseObjectModel;
import com.pelnelix.ventures.share.bean.TMSharePosterConfig;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class TMAppAjaxModelImpl {

    private final int type;
    private final int platform;

    private TMAppAjaxModelImpl(int type, int platform) {
        this.type = type;
        this.platform = platform;
    }

    /**
     * Returns a new instance on every call rather than a cached one; the context is not stored.
     */
    public static TMAppAjaxModelImpl getInstanceNew(Context context, int type, int platform) {
        return new TMAppAjaxModelImpl(type, platform);
    }

    public Observable<TMBaseObjectModel<TMSharePosterConfig>> getSharePosterConfig() {
        return TMRetrofit.create(AppApi.class).getSharePosterConfig(type, platform);
    }

    /** The app's own backend calls. */
    public interface AppApi {
        @GET("api/share/poster")
        Observable<TMBaseObjectModel<TMSharePosterConfig>> getSharePosterConfig(@Query("type") int type, @Query("platform") int platform);

        @POST("api/statistics")
        Observable<ResponseBody> statistics(@Query("data") String data);
    }
}
