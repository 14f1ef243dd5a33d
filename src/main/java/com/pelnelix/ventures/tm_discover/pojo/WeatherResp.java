package com.pelnelix.ventures.tm_discover.pojo;

/**
 * Gson shape of the weather response; the text sits in dataBean.weather.
 */
public class WeatherResp {

    public DataBean dataBean;

    public static class DataBean {
        public String weather;
    }
}
