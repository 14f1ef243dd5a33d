/*
 * Event carrying one untyped item, written and read through its accessors.
 */
package com.quavovik.tm_own_find.event;

public class AddRecentUsedEvent {
    private Object item;

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }
}
