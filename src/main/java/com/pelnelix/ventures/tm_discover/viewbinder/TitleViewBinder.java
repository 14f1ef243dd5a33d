/*
 * Bold, start-aligned title row showing the TitleType's title; RecordTitleViewBinder uses it
 * unchanged.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.Gravity;

import com.pelnelix.ventures.tm_discover.pojo.TitleType;

public class TitleViewBinder extends TextBinder<TitleType> {

    public TitleViewBinder() {
        super(true, Gravity.START);
    }

    @Override
    CharSequence textOf(TitleType item) {
        return item.title;
    }
}
