/*
 * Plain, centred row showing a service's name; NineImageBinder and RecordViewBinder inherit it
 * unchanged.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.Gravity;

import com.pelnelix.ventures.tm_discover.pojo.Plates;

public class ServiceViewBinder extends TextBinder<Plates.Service> {

    public ServiceViewBinder() {
        super(false, Gravity.CENTER);
    }

    @Override
    CharSequence textOf(Plates.Service item) {
        return item.serviceName;
    }
}
