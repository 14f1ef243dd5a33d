/*
 * Plain, start-aligned row for a weather plate. It shows the fetched weather text, or the plate's
 * name while that text is still null.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.Gravity;

import com.pelnelix.ventures.tm_discover.pojo.WeatherPlate;

public class WeatherViewBinder extends TextBinder<WeatherPlate> {

    public WeatherViewBinder() {
        super(false, Gravity.START);
    }

    @Override
    CharSequence textOf(WeatherPlate item) {
        return item.weather != null ? item.weather : item.plate.plateName;
    }
}
