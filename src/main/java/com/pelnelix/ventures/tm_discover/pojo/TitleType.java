package com.pelnelix.ventures.tm_discover.pojo;

/**
 * Row model for a title line in the discovery list: its text plus two layout flags.
 */
public class TitleType {
    public String title;
    public boolean isCenter;
    public boolean haveClear;
}
