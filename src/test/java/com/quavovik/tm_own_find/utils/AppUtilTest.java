package com.quavovik.tm_own_find.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.jalterio.api.shiguai.TestBackend;
import com.pelnelix.ventures.widget.TMGoThirdAppDialog;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;
import com.quavovik.tm_own_find.view.FindThreeFragmentAutoFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void clickServiceRoutesByFormAndReports() throws Exception {
        TestBackend.join(activity);
        JsonObject param = new JsonObject();
        param.addProperty("username", "gh_bus");
        AppUtil.clickService(activity, 2, "1", "公交", "", "", param);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TMGoThirdAppDialog);

        String url = "http://h.example/m?isAutoFull=1";
        AppUtil.clickService(activity, 0, "2", "地铁", url, "", param);
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindThreeFragmentAutoFullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(url, full.getStringExtra("url"));

        AppUtil.clickService(activity, 1, "3", "医保", "", url, param);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TMWebContainerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        assertEquals(1, web.getIntExtra("type", 0));

        AppUtil.reportClickServiceEvent("svc-h4", "社保");
        TestBackend.await(() -> TestBackend.reports().getAsJsonArray("statistics").toString().contains("svc-h4"));
    }

    @Test
    public void goAppStartsInstalledAppOrMarket() {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.bus";
        pm.installPackage(info);
        ComponentName main = new ComponentName("com.example.bus", "com.example.bus.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);

        JsonObject param = new JsonObject();
        param.addProperty("package", "com.example.bus");
        AppUtil.goApp(activity, param);
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        param.addProperty("package", "com.example.none");
        AppUtil.goApp(activity, param);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.none", market.getDataString());
        // Installed, but with no launcher activity: nothing is started.
        info.packageName = "com.example.service";
        pm.installPackage(info);
        param.addProperty("package", "com.example.service");
        AppUtil.goApp(activity, param);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
