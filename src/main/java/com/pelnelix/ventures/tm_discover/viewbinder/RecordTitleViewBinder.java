package com.pelnelix.ventures.tm_discover.viewbinder;

/**
 * Title of the recently used services.
 */
public class RecordTitleViewBinder extends TitleViewBinder {
}
