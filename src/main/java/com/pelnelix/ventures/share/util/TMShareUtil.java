/*
 * Lazily created singleton that holds the application context for ShareSDK calls. goWXApp builds a
 * fresh platform object on each call, attaches the listener and asks it to open the given user
 * name and path.
 */
package com.pelnelix.ventures.share.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class TMShareUtil {
    private static TMShareUtil instance;
    private final Context context;

    private TMShareUtil(Context context) {
        // The application context keeps the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public static TMShareUtil getInstance(Context context) {
        // The first caller's context is kept; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new TMShareUtil(context);
        }
        return instance;
    }

    public void goWXApp(String userName, String path, int type, PlatformActionListener listener) {
        Platform platform = new Platform(context, "Wechat");
        platform.setPlatformActionListener(listener);
        platform.openMiniProgram(userName, path, type);
    }
}
