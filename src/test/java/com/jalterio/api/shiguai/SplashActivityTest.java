/*
 * Drives SplashActivity through three launches in one test: a refusal before any backend is
 * joined, a first agreement after TestBackend.join, and a relaunch with the agreement already
 * stored. Shared preferences carry the agreement flag from one launch to the next, so the three
 * steps must run in this order.
 */
package com.jalterio.api.shiguai;

import android.app.Activity;
import android.content.Intent;

import com.jalterio.api.shiguai.service.GetSharePosterConfigService;
import com.jalterio.api.shiguai.views.activities.TMUserProtocolActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_discover.ui.TMDiscoverMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void asksAgreementUntilGivenThenShowsDiscovery() throws Exception {
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Before join, the stored base config already reports this fixed domain.
        assertEquals("http://127.0.0.1:8080", TMSharedPUtil.getTMBaseConfig(refused).getDomain());
        assertEquals(GetSharePosterConfigService.class.getName(), shadowOf(refused).getNextStartedService().getComponent().getClassName());
        // Cancelling the agreement screen's result finishes the splash.
        shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());

        TestBackend.join(refused);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent ask = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(TMUserProtocolActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(first).receiveResult(ask, Activity.RESULT_OK, null);
        // Idling runs any main-thread work the result triggered, so the flag and the fragment can
        // be checked.
        ShadowLooper.idleMainLooper();
        assertTrue(TMSharedPUtil.getTMAgreeAgreement(first));
        assertTrue(discovery(first) instanceof TMDiscoverMainFragment);

        // Agreement saved: straight to the discovery screen.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivityForResult());
        assertTrue(discovery(second) instanceof TMDiscoverMainFragment);
    }

    /**
     * The fragment the activity placed in its content container, or null.
     */
    private static Object discovery(SplashActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
