package com.pelnelix.ventures.tools;

import android.content.Context;
import android.graphics.Color;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

/**
 * Lazily created holder of the theme colour. It starts from a fixed default and takes the saved
 * colour once initTMConfigColors runs. Nothing reloads it after a new colour is saved, so callers
 * must run init again to see it.
 */
public class TMColorUtil {
    private static TMColorUtil instance;
    private int themeColor = Color.parseColor("#FF290F");

    public static TMColorUtil getInstance() {
        if (instance == null) {
            instance = new TMColorUtil();
        }
        return instance;
    }

    // A missing or unparseable saved colour keeps the current one.
    public void initTMConfigColors(Context context) {
        try {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; null or any other text
            // throws, and the catch below keeps the old value.
            themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context));
        } catch (Exception e) {
        }
    }

    public int getThemeColor() {
        return themeColor;
    }
}
