/*
 * Process-wide application object that forwards every TMDataStatisticsEvent posted on the default
 * EventBus to the statistics endpoint. It registers once in onCreate, and each event then builds a
 * fresh API proxy on the current base URL.
 */
package com.jalterio.api.shiguai;

import android.app.Application;
import android.util.Log;

import com.jalterio.api.shiguai.server.impl.TMAppAjaxModelImpl;
import com.pelnelix.ventures.event.TMDataStatisticsEvent;
import com.pelnelix.ventures.networkV2.TMRetrofit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.schedulers.Schedulers;

public class TMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // One subscriber per process: tests create many Application objects in one JVM.
        if (!EventBus.getDefault().hasSubscriberForEvent(TMDataStatisticsEvent.class)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Hands each statistics event on to the backend. */
    @Subscribe
    public void onDataStatisticsEvent(TMDataStatisticsEvent event) {
        // EventBus delivers on the posting thread by default, so the request is moved to the IO
        // scheduler. The body is closed to release the connection, and failures are only logged.
        TMRetrofit.create(TMAppAjaxModelImpl.AppApi.class).statistics(event.getData())
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), e -> Log.w("TMApplication", "statistics not sent", e));
    }
}
