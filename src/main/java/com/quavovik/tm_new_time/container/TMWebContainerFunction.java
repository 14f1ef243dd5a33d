/*
 * Turns page messages into extendMethod calls: postMessage parses the JSON on the caller's thread
 * and posts the call to the main thread, where subclasses handle it.
 */
package com.quavovik.tm_new_time.container;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tools.GsonUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * The page's bridge: postMessage({"fcName":..,"fcData":{..}}) runs extendMethod on the main thread.
 */
public class TMWebContainerFunction {

    protected Context mContext;
    WebView webView;

    public TMWebContainerFunction(Context context, boolean showSystemBar) {
        mContext = context;
    }

    @JavascriptInterface
    public void postMessage(String json) {
        JsonObject message = GsonUtil.gson.fromJson(json, JsonObject.class);
        // fcName must be present, or the posted task throws; a missing fcData reaches extendMethod
        // as null, and webView is read only when the task runs.
        new Handler(Looper.getMainLooper()).post(() -> extendMethod(webView, message.get("fcName").getAsString(), message.getAsJsonObject("fcData")));
    }

    /** Handles one command of the page; this base knows none. */
    public void extendMethod(WebView webView, String fcName, JsonObject fcData) {
    }
}
