/*
 * Lazily created singleton for user-centre requests. addDownload posts the platform, reads the
 * body as a string and reports it to the callback on the main thread, passing the platform back as
 * the tag. onCancel is never called here.
 */
package com.pelnelix.ventures.usercenter.server.impl;

import android.content.Context;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.networkV2.TMRetrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class TMUserAjaxModelImpl {
    private static TMUserAjaxModelImpl instance;

    interface Service {
        @POST("api/user/download")
        Observable<ResponseBody> addDownload(@Query("platform") String platform);
    }

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static TMUserAjaxModelImpl getInstance(Context context) {
        if (instance == null) {
            instance = new TMUserAjaxModelImpl();
        }
        return instance;
    }

    public void addDownload(String platform, RxStringCallback callback) {
        TMRetrofit.create(Service.class).addDownload(platform)
                .map(ResponseBody::string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> callback.onNext(platform, body), e -> callback.onError(platform, e));
    }
}
