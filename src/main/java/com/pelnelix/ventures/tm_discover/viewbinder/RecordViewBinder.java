package com.pelnelix.ventures.tm_discover.viewbinder;

/**
 * A recently used service: its name.
 */
public class RecordViewBinder extends ServiceViewBinder {
}
