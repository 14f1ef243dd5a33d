/*
 * Hosts TMDiscoverMainFragment in a bare FragmentActivity against the joined backend, and compares
 * what its list shows, rendered as text by items, with expected strings. The location client is
 * replaced by a shadow whose location result arrives on the main looper a second after
 * startLocation, so tests advance the looper by a second to receive it. start must run before
 * shown or items, and each start replaces activity and list with a new screen.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonElement;
import com.jalterio.api.shiguai.TestBackend;
import com.pelnelix.ventures.tm_discover.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TMDiscoverMainFragmentTest.ShadowLocationClient.class)
public class TMDiscoverMainFragmentTest {

    /**
     * Expected rendering of the default plate list: one line per item giving binder class, span
     * size and text, as items produces it.
     */
    private static final String PLATE_2 = "WeatherViewBinder 12 天气\nCenterTitleBinder 12 推荐\n"
            + "PagerGridViewBinder 12 公交查询,地铁线路,违章查询,社保查询/公积金查询\nNineImageBinder 4 水费缴纳\n"
            + "NineImageBinder 4 电费缴纳\nNineImageBinder 4 燃气缴费\nTitleViewBinder 12 常用\n"
            + "RecordViewBinder 3 附近停车\nServiceViewBinder 3 医院挂号\n";

    /** The fix arrives a second after startLocation, as a real one comes later. */
    @Implements(AMapLocationClient.class)
    public static class ShadowLocationClient {
        /**
         * Must be set before startLocation, whose posted callback calls it unguarded.
         */
        private AMapLocationListener listener;

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            final AMapLocation location = new AMapLocation("");
            location.setCity("A");
            location.setDistrict("B");
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onLocationChanged(location), 1000);
        }
    }

    private FragmentActivity activity;
    private RecyclerView list;

    private void start(String json) throws Exception {
        // join saves the base config pointing at the local server before the fragment makes its
        // first request.
        TestBackend.join(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final TMDiscoverMainFragment fragment = new TMDiscoverMainFragment();
        final Bundle arguments = new Bundle();
        // json may be null; the refresh test shows that null and a non-numeric plantId give the
        // same list.
        arguments.putString("json_parameter", json);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow attaches the view; idling then runs what the fragment posted during creation.
        ShadowLooper.idleMainLooper();
        list = fragment.requireView().findViewById(R.id.recycler_view);
    }

    private String shown() throws Exception {
        // The list fills asynchronously; waiting for a first item avoids rendering an empty
        // adapter.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        return items();
    }

    /** Each item as "binder span text", bound as the list would bind it. */
    private String items() {
        final MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        final StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int type = adapter.getItemViewType(i);
            // A fresh holder is made and bound for each position instead of reading laid-out
            // views, so items outside the visible area are rendered too.
            final RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, i);
            s.append(adapter.getTypePool().getItemViewBinder(type).getClass().getSimpleName()).append(' ')
             .append(((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(i)).append(' ')
             .append(text(holder.itemView)).append('\n');
        }
        return s.toString();
    }

    /**
     * Flattens a view tree to text. A TextView gives its text, and a LinearLayout joins its
     * children with / when vertical and with , when horizontal; any other view throws a
     * ClassCastException. For example, a vertical layout holding a row of four texts a to d and a
     * row with e prints a,b,c,d/e, the shape of the third PLATE_2 line.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        final ViewGroup group = (ViewGroup) view;
        final String separator = ((LinearLayout) group).getOrientation() == LinearLayout.VERTICAL ? "/" : ",";
        final StringBuilder s = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            s.append(i > 0 ? separator : "").append(text(group.getChildAt(i)));
        }
        return s.toString();
    }

    @Test
    public void refreshShowsThePlatesOfThePlateId() throws Exception {
        // Visits are counted per app on the shared server, so only the increase is checked.
        final int visits = visits();
        start(null);
        assertEquals(PLATE_2, shown());
        start("{\"plantId\":\"5\"}");
        assertEquals("TitleViewBinder 12 生活\nServiceViewBinder 3 快递查询\nServiceViewBinder 3 话费充值\n", shown());
        // A non-numeric plantId gives the same list as no argument.
        start("{\"plantId\":\"x\"}");
        assertEquals(PLATE_2, shown());
        TestBackend.await(() -> visits() == visits + 3); // CountUtils, once per screen
    }

    private static int visits() throws Exception {
        final JsonElement count = TestBackend.reports().getAsJsonObject("visits").get("com.jalterio.api.shiguai");
        return count == null ? 0 : count.getAsInt();
    }

    @Test
    public void weatherOfTheLocationOrOfTheConfiguredArea() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        start(null);
        shown();
        // Advancing the clock a second delivers the shadow's location result, after which the
        // weather plate shows the located area's weather.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestBackend.await(() -> items().startsWith("WeatherViewBinder 12 晴 18℃\n"));
        // A pull to refresh builds a new weather plate, which keeps the weather.
        final Object plate = ((MultiTypeAdapter) list.getAdapter()).getItems().get(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((RefreshLayout) list.getParent()).autoRefresh();
        TestBackend.await(() -> ((MultiTypeAdapter) list.getAdapter()).getItems().get(0) != plate);
        assertTrue(items().startsWith("WeatherViewBinder 12 晴 18℃\n"));

        // From here no location result comes. Both answers to the dialog the fragment shows must
        // end on the configured area's weather and the failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            ShadowToast.reset();
            start(null);
            shown();
            final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button).performClick();
            ShadowLooper.idleMainLooper();
            if (button == DialogInterface.BUTTON_POSITIVE) { // the system denies both
                // The positive button makes the fragment request the permissions; the test answers
                // with both denied, as the system would.
                final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            }
            TestBackend.await(() -> items().startsWith("WeatherViewBinder 12 多云 22℃\n"));
            assertEquals("获取定位权限失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void unknownPlateEndsTheRefreshAndKeepsTheList() throws Exception {
        // The 404 only shows as a logged HttpException, so standard error is captured in order to
        // wait for it.
        final PrintStream err = System.err;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            start("{\"plantId\":\"99\"}");
            TestBackend.await(() -> log.toString().contains("HttpException: HTTP 404"));
        } finally {
            // Restored in finally, so later tests print to the real stream even when the wait
            // fails.
            System.setErr(err);
        }
        // The failed load leaves the list empty rather than showing partial plates.
        assertEquals("", items());
        // After a further second, the refresh indicator must have stopped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(((RefreshLayout) list.getParent()).isRefreshing());
    }
}
