package com.pelnelix.ventures.tm_discover.pojo;

/**
 * Row model that pairs a plate with the weather text fetched for it.
 */
public class WeatherPlate {
    public Plates.Plate plate;
    /** Null until the weather arrives. */
    public String weather;
}
