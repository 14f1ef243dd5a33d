/*
 * Gson-filled share-poster payload whose field names mirror the JSON keys; app_logo can be
 * overwritten after parsing.
 */
package com.pelnelix.ventures.share.bean;

public class TMSharePosterConfig {
    private String bg_img;
    private int app_logo;

    public String getBg_img() {
        return bg_img;
    }

    public int getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(int app_logo) {
        this.app_logo = app_logo;
    }
}
