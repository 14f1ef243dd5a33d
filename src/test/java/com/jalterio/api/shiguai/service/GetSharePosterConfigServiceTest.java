/*
 * Checks that GetSharePosterConfigService does nothing without a saved base config. Once a config
 * is saved, the service points BASE_URL at the saved domain and caches the poster config in shared
 * preferences.
 */
package com.jalterio.api.shiguai.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalterio.api.shiguai.R;
import com.jalterio.api.shiguai.TestBackend;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GetSharePosterConfigServiceTest {

    @Test
    public void fetchesAndCachesPosterConfigOnlyWithSavedConfig() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TMServerConfig.BASE_URL = "http://203.0.113.1";
        Robolectric.buildService(GetSharePosterConfigService.class).create().startCommand(0, 1);
        // Gives any background request time to finish, so the two negative checks below cannot
        // pass only because work is still running.
        Thread.sleep(300);
        assertEquals("http://203.0.113.1", TMServerConfig.BASE_URL);
        assertTrue(TextUtils.isEmpty(TMSharedP.getString(ctx, "tm_sp", "tm_share_config")));

        TestBackend.join(ctx);
        assertEquals(TestBackend.url(), TMServerConfig.BASE_URL);
        // The cache is written asynchronously, so the test polls instead of reading at once.
        TestBackend.await(() -> !TextUtils.isEmpty(TMSharedP.getString(ctx, "tm_sp", "tm_share_config")));
        JsonObject cached = GsonUtil.gson.fromJson(TMSharedP.getString(ctx, "tm_sp", "tm_share_config"), JsonObject.class);
        assertEquals(R.mipmap.ic_logo, cached.get("app_logo").getAsInt());
        // bg_img is cached as an absolute url under the saved domain.
        assertEquals(TestBackend.url() + "/static/poster_bg.png", cached.get("bg_img").getAsString());
    }
}
