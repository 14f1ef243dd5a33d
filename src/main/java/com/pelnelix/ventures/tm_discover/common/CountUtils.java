/*
 * Sends the discovery count for this package through Api.getInstance(), so it goes to the current
 * base URL on an IO thread. Errors only reach the stack trace.
 */
package com.pelnelix.ventures.tm_discover.common;

import android.content.Context;

import com.pelnelix.ventures.tm_discover.network.Api;

import io.reactivex.schedulers.Schedulers;

public class CountUtils {

    /**
     * Reports one visit of the discovery screen; the result is ignored.
     */
    public static void upload(Context context) {
        Api.getInstance()
           .service
           .upload(context.getPackageName())
           .subscribeOn(Schedulers.io())
           .subscribe(ignored -> { }, Throwable::printStackTrace);
    }
}
