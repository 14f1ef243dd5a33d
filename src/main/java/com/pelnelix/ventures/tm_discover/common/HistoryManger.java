/*
 * Lazily created process singleton whose getInstance and destroy share the class lock, so creation
 * and release never interleave. After destroy, the next getInstance builds a fresh instance.
 */
package com.pelnelix.ventures.tm_discover.common;

/**
 * Holder of the discovery screen's usage history; released with the screen.
 */
public class HistoryManger {

    private static HistoryManger instance;

    public static synchronized HistoryManger getInstance() {
        if (instance == null) {
            instance = new HistoryManger();
        }
        return instance;
    }

    public void destroy() {
        synchronized (HistoryManger.class) {
            instance = null;
        }
    }
}
