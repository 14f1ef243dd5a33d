/*
 * Tests TMUserProtocolActivity against base configs written by save, which always sets basic mode
 * and a Base64 local config. click is shared with the other agreement tests. One test agrees and
 * checks the result; the other refuses twice and checks the tourist page it opens.
 */
package com.jalterio.api.shiguai.views.activities;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.util.Base64;

import com.jalterio.api.shiguai.R;
import com.jalterio.api.shiguai.TestBackend;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TMUserProtocolActivityTest {

    @Test
    public void agreeGivesOkAndMalformedLocalConfigKeepsDefaultTheme() throws Exception {
        TestBackend.join(RuntimeEnvironment.getApplication());
        // A theme colour, then no "content": the parse fails after the colour was read.
        save("{\"config\":{\"themeColor\":\"00FF00\"}}");
        TMUserProtocolActivity activity = Robolectric.buildActivity(TMUserProtocolActivity.class).setup().get();
        // The colour read before the parse failed is not kept, so the stored theme colour is still
        // the asserted starting value.
        assertEquals("#FF290F", TMSharedPUtil.getTMThemeColor(activity));
        click(activity, "user_protocol", R.id.tv_agree);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void basicModeRefusalOpensTouristPage() throws Exception {
        save("{\"config\":{},\"content\":[{\"androidSrc\":\"a\"},{\"androidSrc\":\"x.tm_qing_news\"}]}");
        TMUserProtocolActivity activity = Robolectric.buildActivity(TMUserProtocolActivity.class).setup().get();
        // The first refusal opens a second dialog under its own tag; refusing there too leads to
        // the tourist page.
        click(activity, "user_protocol", R.id.tv_disagree);
        click(activity, "disagree_user_protocol", R.id.tv_disagree);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TMBasicFunctionWebActivity.class.getName(), started.getComponent().getClassName());
        // The url is built from the current BASE_URL and ends with a ts value, so only the prefix
        // is compared.
        assertTrue(started.getStringExtra("url").startsWith(TMServerConfig.BASE_URL + "/public/html/tourist/#/?isnewjs=1&type=fc&ts="));
        assertTrue(activity.isFinishing());
    }

    private static void save(String localConfig) throws Exception {
        // join saved basicFunctionMode 0; this overwrites it with 1. NO_WRAP keeps the Base64 text
        // free of line breaks, which would be invalid inside the JSON string it is placed in.
        TMSharedPUtil.saveTMBaseConfig(RuntimeEnvironment.getApplication(), "{\"domain\":\"" + TestBackend.url()
                + "\",\"basicFunctionMode\":1,\"local_config\":\"" + Base64.encodeToString(localConfig.getBytes("UTF-8"), Base64.NO_WRAP) + "\"}");
    }

    /** Clicks a button of the agreement dialog shown under tag. */
    public static void click(Activity activity, String tag, int id) {
        // Idling before the lookup lets a pending fragment transaction add the dialog; idling
        // after runs the work the click posted.
        ShadowLooper.idleMainLooper();
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
