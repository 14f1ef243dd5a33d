/*
 * Carries one string payload from whoever posts it to the application's subscriber, which sends
 * getData() unchanged as the statistics query. The key and type constants are there for building
 * that payload; this class never reads them.
 */
package com.pelnelix.ventures.event;

// Posted on EventBus; the app hands its data on to the backend.
public class TMDataStatisticsEvent {
    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_EVENT_TYPE = "eventType";
    public static final String KEY_EVENT_DATA = "eventData";
    public static final String EVENT_TYPE_NORMAL = "normal";

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
