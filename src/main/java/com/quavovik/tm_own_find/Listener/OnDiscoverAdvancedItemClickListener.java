/*
 * Callback for a tapped entry, given the entry and its section index.
 */
package com.quavovik.tm_own_find.Listener;

public interface OnDiscoverAdvancedItemClickListener {
    void onItemClick(Object clickParam, int parentPosition);
}
