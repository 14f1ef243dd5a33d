/*
 * Shows one group of advanced-style services, decoded from the "data" JSON extra, in a
 * RecyclerView, and routes item taps. A tap on a "more" entry reopens this same screen with the
 * tapped group. Other taps may record the item as recently used through an EventBus event and
 * collect its key-value params into a JsonObject. The tap then does nothing, opens a WeChat mini
 * program, or goes to AppUtil.clickService, depending on its jump type. initView must run before
 * initData, because initData fills the list and adapter that initView creates.
 */
package com.quavovik.tm_own_find.view.advanced;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tools.change_activity.TitleChange;
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedAdapter;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.base.FindBaseActivity;
import com.quavovik.tm_own_find.event.AddRecentUsedEvent;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.AppUtil;
import com.quavovik.tm_own_find.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务中的更多页面
 */
public class DiscoverAdvancedMoreActivity extends FindBaseActivity implements View.OnClickListener, TitleChange {

    private static final String TAG = "DiscoverAdvancedMoreActivity";

    /**
     * Shared with the adapter by reference, so clearing and refilling it and then calling
     * notifyDataSetChanged refreshes the shown list.
     */
    private List<AdvancedStyleData> advancedStyleDataList;
    private DiscoverAdvancedAdapter discoverAdvancedAdapter;
    private final Gson gson = new Gson();

    private String clickServiceId = "";
    private String clickServiceName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.BlueTheme);
        setContentView(R.layout.activity_discover_advanced_more);

        initView();
        initData();

        StatusBarUtil.translucentStatusBar(this, true);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the starting intent must carry extras; a
        // missing "data" string leaves the list empty.
        if (bundle.getString("data") != null) {
            AdvancedStyleData advancedStyleData = gson.fromJson(bundle.getString("data"), AdvancedStyleData.class);

            advancedStyleDataList.clear();
            advancedStyleDataList.add(advancedStyleData);

            discoverAdvancedAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.rvDiscoverAdvanced);
        advancedStyleDataList = new ArrayList<>();
        // The cast holds because the list is created as an ArrayList on the line above.
        discoverAdvancedAdapter = new DiscoverAdvancedAdapter(this, (ArrayList<AdvancedStyleData>) advancedStyleDataList, true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(discoverAdvancedAdapter);
        discoverAdvancedAdapter.setOnDiscoverAdvancedItemClickListener(new OnDiscoverAdvancedItemClickListener() {
            @Override
            public void onItemClick(Object clickParam, int parentPosition) {
                discoverAdvancedItemClick(clickParam, parentPosition);
            }
        });
    }

    @Override
    protected void initTheme() {
        super.initTheme();
    }

    @Override
    public void showTitle() {
        findViewById(R.id.header_ic).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTitle() {
        findViewById(R.id.header_ic).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void discoverAdvancedItemClick(Object clickParam, int parentPosition) {
        if (clickParam == null) return;
        if (clickParam instanceof AdvancedStyleData.DataBean) {
            AdvancedStyleData.DataBean dataBean = (AdvancedStyleData.DataBean) clickParam;
            String componentId = dataBean.getComponent_id();

            // A "more" entry opens another instance of this screen with the group at
            // parentPosition serialized back to JSON, and it skips both recording and routing.
            if (TextUtils.isEmpty(componentId) == false && componentId.equals("more")) {
                Intent intent = new Intent(this, DiscoverAdvancedMoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("data", new Gson().toJson(advancedStyleDataList.get(parentPosition)));
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }

            // 记录点击的服务
            if (!TextUtils.isEmpty(dataBean.getContent_id())) {
                AddRecentUsedEvent event = new AddRecentUsedEvent();
                event.setItem(dataBean);
                EventBus.getDefault().post(event);
            }

            JsonObject param = new JsonObject();

            // Each param becomes a string property; a repeated key keeps its last value, because
            // addProperty replaces the earlier one.
            if (dataBean.getParams() != null) {
                for (AdvancedStyleData.DataBean.ParamsBean paramsBean : dataBean.getParams()) {
                    param.addProperty(paramsBean.getKey(), paramsBean.getValue());
                }
            }

            if (dataBean.getJump_type() == 0) {
                // Jump type 0 triggers no action.
            } else if (dataBean.getJump_type() == 1) {
                // Same fill-in rule as AppUtil.clickService, using the item text as the
                // mini-program name.
                if (!param.has("miniProgramName")) {
                    param.addProperty("miniProgramName", dataBean.getText());
                }
                AppUtil.goWxApp(this, param);
            } else {
                clickServiceId = dataBean.getContent_id();
                clickServiceName = dataBean.getText();

                // Maps jump types to AppUtil forms: type 2 becomes form 1, which passes
                // android_url as the url. Every other type, e.g. 3, becomes form 0, which opens
                // jump_url as a web page.
                AppUtil.clickService(this, dataBean.getJump_type() ==
                                2 ? 1 : 0,
                        dataBean.getContent_id(), dataBean.getText(),
                        dataBean.getJump_url(), dataBean.getAndroid_url(), param);
            }
        }
    }
}
