package com.pelnelix.ventures.config;

/**
 * Mutable base URL that TMRetrofit reads on every create call; changing it redirects only requests
 * built afterwards.
 */
public class TMServerConfig {
    public static String BASE_URL = "http://203.0.113.1";
}
