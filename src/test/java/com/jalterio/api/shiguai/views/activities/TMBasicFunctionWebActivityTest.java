/*
 * Opens the basic-mode web activity on the tourist page with the backend joined, then sends
 * commands through the page bridge the way page script would. It checks that back does not close
 * the screen, that an unknown command shows nothing, and that the exit command leads through the
 * agreement dialog to a restart.
 */
package com.jalterio.api.shiguai.views.activities;

import android.content.Intent;
import android.view.ViewGroup;

import com.jalterio.api.shiguai.R;
import com.jalterio.api.shiguai.TestBackend;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.quavovik.tm_new_time.container.TMWebContainerFunction;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TMBasicFunctionWebActivityTest {

    @Test
    public void exitCommandAsksAgreementThenRestarts() throws Exception {
        TestBackend.join(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TMBasicFunctionWebActivity.class)
                .putExtra("url", TestBackend.url() + "/public/html/tourist/#/?isnewjs=1&type=tm").putExtra("tmHideNavgation", 1);
        TMBasicFunctionWebActivity activity = Robolectric.buildActivity(TMBasicFunctionWebActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The page calls the bridge that the X5 WebView handed to the system WebView it wraps.
        WebView x5 = (WebView) ((ViewGroup) activity.findViewById(R.id.web_container_frame)).getChildAt(0);
        // Robolectric's WebView shadow returns the object registered under this name, here the
        // bridge instance itself.
        TMWebContainerFunction bridge = (TMWebContainerFunction) shadowOf((android.webkit.WebView) x5.getView()).getJavascriptInterface("TMJSBridge");
        bridge.postMessage("{\"fcName\":\"tmOther\",\"fcData\":{}}");
        // The command runs from a posted task, so nothing happens until the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertNull(activity.getFragmentManager().findFragmentByTag("userProtocolFragment"));

        bridge.postMessage("{\"fcName\":\"tmExitBasicFunctionMode\",\"fcData\":{}}");
        // click idles first, which runs the posted exit command that shows the dialog it then
        // clicks.
        TMUserProtocolActivityTest.click(activity, "userProtocolFragment", R.id.tv_agree);
        assertTrue(TMSharedPUtil.getTMAgreeAgreement(activity));
        assertEquals("com.jalterio.api.shiguai.splash", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
