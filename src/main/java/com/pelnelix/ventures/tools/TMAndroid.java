/*
 * Reads the app's display label from its application info through the package manager.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;

public class TMAndroid {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
