package com.pelnelix.ventures.tm_discover.viewbinder;

/**
 * A nine-grid cell: the service's name.
 */
public class NineImageBinder extends ServiceViewBinder {
}
