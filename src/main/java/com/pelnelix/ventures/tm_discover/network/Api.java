/*
 * Caches one discovery ApiService. Both fields are set when the instance is built, and TMRetrofit
 * reads the same URL, so baseUrl records the host the service was built for.
 */
package com.pelnelix.ventures.tm_discover.network;

import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.networkV2.TMRetrofit;

public class Api {

    private static Api instance;

    private final String baseUrl = TMServerConfig.BASE_URL;
    public final ApiService service = TMRetrofit.create(ApiService.class);

    /**
     * Rebuilt when BASE_URL changed since the cached one was made.
     */
    public static synchronized Api getInstance() {
        // If BASE_URL changes after the first call, the next call sees the mismatch and replaces
        // the cached instance. Callers still holding the old service keep the old host.
        if (instance == null || !instance.baseUrl.equals(TMServerConfig.BASE_URL)) {
            instance = new Api();
        }
        return instance;
    }
}
