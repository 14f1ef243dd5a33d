package com.quavovik.tm_own_find.view.advanced;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalterio.api.shiguai.TestBackend;
import com.pelnelix.ventures.config.TMServerConfig;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.event.AddRecentUsedEvent;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverAdvancedMoreActivityTest {
    private static final String SECTION = "{\"title\":\"便民\",\"data\":[{\"text\":\"公交\",\"content_id\":\"11\",\"jump_type\":3,"
            + "\"jump_url\":\"bus.html\"},{\"text\":\"空\",\"jump_type\":0},{\"text\":\"更多\",\"component_id\":\"more\"}]}";
    private final List<Object> recent = new ArrayList<>();

    @Subscribe
    public void onRecent(AddRecentUsedEvent event) {
        recent.add(event.getItem());
    }

    @Test
    public void showsSectionAndRoutesClicks() throws Exception {
        TestBackend.join(RuntimeEnvironment.getApplication());
        DiscoverAdvancedMoreActivity activity = Robolectric.buildActivity(DiscoverAdvancedMoreActivity.class,
                new Intent().putExtra("data", SECTION)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rvDiscoverAdvanced)).getChildAt(0);
        String[] texts = {"便民", "公交", "空", "更多"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) row.getChildAt(i)).getText().toString());
        }
        EventBus.getDefault().register(this);
        row.getChildAt(3).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        row.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        row.getChildAt(2).performClick();
        EventBus.getDefault().unregister(this);

        assertEquals(DiscoverAdvancedMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(new Gson().toJson(new Gson().fromJson(SECTION, AdvancedStyleData.class)), more.getStringExtra("data"));
        assertEquals(TMWebContainerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TMServerConfig.BASE_URL + "bus.html", web.getStringExtra("url"));
        assertEquals(1, recent.size());
        assertEquals("公交", ((AdvancedStyleData.DataBean) recent.get(0)).getText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
