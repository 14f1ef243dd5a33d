/*
 * Keeps the application context for the devkit package, so an activity passed to init is not
 * retained.
 */
package com.pelnelix.ventures.devkit;

import android.content.Context;

public class TmDevkit {
    static Context context;

    public static void init(Context context) {
        TmDevkit.context = context.getApplicationContext();
    }
}
