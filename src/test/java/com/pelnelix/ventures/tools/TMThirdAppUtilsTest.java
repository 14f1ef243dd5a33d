package com.pelnelix.ventures.tools;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TMThirdAppUtilsTest {

    @Test
    public void goWxAppAsksThenLaunchesThroughShareSdk() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        JsonObject args = new JsonObject();
        args.addProperty("miniProgramName", "公交");
        args.addProperty("username", "gh_bus");
        TMThirdAppUtils.getInstance().goWxApp(activity, args);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("即将离开" + TMAndroid.getAppName(activity) + "，打开微信小程序：公交",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("sharemm4").isEmpty());

        TMThirdAppUtils.getInstance().goWxApp(activity, args);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_third_app).performClick();
        assertEquals("拉起小程序失败", ShadowLog.getLogsForTag("sharemm4").get(0).msg);

        int shown = ShadowDialog.getShownDialogs().size();
        TMThirdAppUtils.getInstance().goWxApp(activity, null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
