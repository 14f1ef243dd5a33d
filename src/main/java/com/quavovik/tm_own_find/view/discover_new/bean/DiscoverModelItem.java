/*
 * Read-only record of one model entry, shaped like the banner item but named by modelName. Only
 * reflection-based parsing fills its fields; param stays a raw JSON object, and absent numbers
 * read 0.
 */
package com.quavovik.tm_own_find.view.discover_new.bean;

import com.google.gson.JsonObject;

public class DiscoverModelItem {
    private int form;
    private int id;
    private String modelName;
    private String url;
    private String androidInfo;
    private JsonObject param;

    public int getForm() {
        return form;
    }

    public int getId() {
        return id;
    }

    public String getModelName() {
        return modelName;
    }

    public String getUrl() {
        return url;
    }

    public String getAndroidInfo() {
        return androidInfo;
    }

    public JsonObject getParam() {
        return param;
    }
}
