/*
 * Generic response envelope filled by Gson: a status code and message, with the payload in data.
 */
package com.pelnelix.ventures.networkV2.model;

public class TMBaseObjectModel<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
