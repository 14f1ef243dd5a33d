/*
 * Tests call join before launching app code, read the server's counters through reports, and wait
 * on asynchronous results with await. The address is cached in a static field, so every test in
 * the JVM shares one server and its counters.
 */
package com.jalterio.api.shiguai;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.jalterio.api.shiguai.service.GetSharePosterConfigService;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.GsonUtil;

import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in, started once per test JVM, and the joins the tests go through. */
public class TestBackend {
    private static String url;

    /**
     * Synchronized so that concurrent first calls start only one server; port 0 lets the system
     * choose a free port.
     */
    public static synchronized String url() throws Exception {
        if (url == null) {
            int port = BackendServer.start(0).getAddress().getPort();
            url = "http://127.0.0.1:" + port;
            // The weather url names a host that does not exist here: it reaches the stand-in as a proxy.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
        return url;
    }

    /** Saves a base config naming the stand-in and lets the app's own service point BASE_URL at it. */
    public static void join(Context context) throws Exception {
        TMSharedPUtil.saveTMBaseConfig(context, "{\"domain\":\"" + url() + "\",\"basicFunctionMode\":0}");
        // Any earlier value is replaced first. The service below then sets BASE_URL from the saved
        // domain, which GetSharePosterConfigServiceTest checks.
        TMServerConfig.BASE_URL = "http://203.0.113.1";
        Robolectric.buildService(GetSharePosterConfigService.class).create().startCommand(0, 1);
    }

    /**
     * Fetches the counters fresh on each call, so callers compare against a baseline taken
     * earlier.
     */
    public static JsonObject reports() throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(url() + "/reports").openStream(), StandardCharsets.UTF_8)) {
            return GsonUtil.gson.fromJson(in, JsonObject.class);
        }
    }

    /**
     * Up to 250 rounds of idling the main looper, testing the condition and sleeping 20 ms, about
     * 5 s of sleep in all. Idling lets callbacks posted from background threads run before each
     * check.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 5 s");
    }
}
