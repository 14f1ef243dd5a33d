/*
 * Gson-mapped shape of the saved base config JSON; field names must match its keys.
 */
package com.pelnelix.ventures.bean;

public class TMBaseConfig {
    public String domain;
    public int basicFunctionMode;
    public String local_config;

    public String getDomain() {
        return domain;
    }
}
