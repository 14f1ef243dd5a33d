/*
 * Bold, centred title row: TextBinder set up with title styling and Gravity.CENTER, showing the
 * TitleType's title.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.Gravity;

import com.pelnelix.ventures.tm_discover.pojo.TitleType;

public class CenterTitleBinder extends TextBinder<TitleType> {

    public CenterTitleBinder() {
        super(true, Gravity.CENTER);
    }

    @Override
    CharSequence textOf(TitleType item) {
        return item.title;
    }
}
