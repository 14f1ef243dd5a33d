package com.pelnelix.ventures.tm_discover.pojo;

/**
 * Gson-mapped response holding a single plantId string.
 */
public class ServiceConfigResp {
    public String plantId;
}
