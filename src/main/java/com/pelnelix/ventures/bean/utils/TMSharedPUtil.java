/*
 * Typed accessors over one private preferences file that holds every value as a string. Ints and
 * booleans are written through String.valueOf, and the agreement flag is parsed back with
 * Boolean.parseBoolean, so a missing key reads as false. getTMBaseConfig decodes the stored JSON
 * afresh on each call, so it always reflects the latest save.
 */
package com.pelnelix.ventures.bean.utils;

import android.content.Context;

import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;

public class TMSharedPUtil {
    private static final String FILE = "tm_config";

    public static void saveTMBaseConfig(Context context, String json) {
        TMSharedP.putString(context, FILE, "base_config", json);
    }

    public static String getTMBaseConfigString(Context context) {
        return TMSharedP.getString(context, FILE, "base_config");
    }

    public static TMBaseConfig getTMBaseConfig(Context context) {
        // Gson returns null for null input, so this gives null before any config has been saved.
        return GsonUtil.gson.fromJson(getTMBaseConfigString(context), TMBaseConfig.class);
    }

    public static void saveAppLogo(Context context, int logo) {
        // Stored as text, e.g. 42 becomes "42"; this class has no matching getter.
        TMSharedP.putString(context, FILE, "app_logo", String.valueOf(logo));
    }

    public static void saveTMThemeColor(Context context, String color) {
        TMSharedP.putString(context, FILE, "theme_color", color);
    }

    public static String getTMThemeColor(Context context) {
        return TMSharedP.getString(context, FILE, "theme_color");
    }

    public static void saveTMNightThemeColor(Context context, String color) {
        TMSharedP.putString(context, FILE, "night_theme_color", color);
    }

    public static void saveTMTitleTextColor(Context context, String color) {
        TMSharedP.putString(context, FILE, "title_text_color", color);
    }

    public static void saveTMAgreeAgreement(Context context, boolean agree) {
        TMSharedP.putString(context, FILE, "agree_agreement", String.valueOf(agree));
    }

    public static boolean getTMAgreeAgreement(Context context) {
        // Any stored text other than "true" (case ignored), including a missing key, gives false.
        return Boolean.parseBoolean(TMSharedP.getString(context, FILE, "agree_agreement"));
    }
}
