/*
 * Tests the agreement dialog's fragment. Its two clickable links open UserAgreementActivity with
 * the right type and a title loaded from the backend. Agreeing reports one download, which a later
 * agreement does not repeat, and the buttons still work when the platform level is forced below
 * 23.
 */
package com.jalterio.api.shiguai.views.fragments;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalterio.api.shiguai.R;
import com.jalterio.api.shiguai.TestBackend;
import com.jalterio.api.shiguai.views.activities.TMUserProtocolActivity;
import com.jalterio.api.shiguai.views.activities.TMUserProtocolActivityTest;
import com.pelnelix.ventures.usercenter.view.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TMUserProtocolFragmentTest {

    @Test
    public void agreeReportsOneDownloadAndTitlesShowTheAgreements() throws Exception {
        TestBackend.join(RuntimeEnvironment.getApplication());
        // The server and its counters live for the whole JVM, so the count is compared against a
        // baseline.
        int before = downloads();
        TMUserProtocolActivity activity = Robolectric.buildActivity(TMUserProtocolActivity.class).setup().get();
        TextView tv = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("user_protocol")).getDialog().findViewById(R.id.user_protocol_tv);
        // The test expects at least two clickable spans, the first two being the agreement links.
        ClickableSpan[] links = ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class);
        String[] types = {"b", "1"}, titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(tv);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
            TextView title = Robolectric.buildActivity(UserAgreementActivity.class, started).setup().get().findViewById(R.id.user_agreement_title);
            String expected = titles[i];
            // The title arrives from the backend asynchronously, so it is polled; expected is a
            // final local so the lambda can capture it.
            TestBackend.await(() -> expected.equals(title.getText().toString()));
        }

        TMUserProtocolActivityTest.click(activity, "user_protocol", R.id.tv_agree);
        TestBackend.await(() -> downloads() == before + 1);
        // A fresh activity agrees again; the 500 ms pause gives any second report time to arrive
        // before the count is rechecked.
        TMUserProtocolActivityTest.click(Robolectric.buildActivity(TMUserProtocolActivity.class).setup().get(), "user_protocol", R.id.tv_agree);
        Thread.sleep(500);
        assertEquals(before + 1, downloads());
    }

    @Test
    public void belowApi23TheButtonsStillAnswer() throws Exception {
        TestBackend.join(RuntimeEnvironment.getApplication());
        // SDK_INT is a static final field, set through reflection so the activity runs as on API
        // level 22.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            TMUserProtocolActivity activity = Robolectric.buildActivity(TMUserProtocolActivity.class).setup().get();
            TMUserProtocolActivityTest.click(activity, "user_protocol", R.id.tv_agree);
            assertTrue(activity.isFinishing());
        } finally {
            // The finally block resets the field even on failure, since later tests in the JVM
            // read it.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    private static int downloads() throws Exception {
        JsonObject downloads = TestBackend.reports().getAsJsonObject("downloads");
        // A missing androids counter counts as 0.
        return downloads.has("androids") ? downloads.get("androids").getAsInt() : 0;
    }
}
