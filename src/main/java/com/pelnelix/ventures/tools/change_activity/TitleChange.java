package com.pelnelix.ventures.tools.change_activity;

/**
 * Callback for showing or hiding a host's title bar.
 */
public interface TitleChange {
    void showTitle();

    void hideTitle();
}
