/*
 * First-run consent screen. onCreate derives the theme colour and a news type from the stored base
 * config, saves the colours, then shows the user-protocol dialog. Agreeing returns RESULT_OK.
 * Disagreeing returns RESULT_CANCELED unless basicFunctionMode is 1. In that case a second dialog
 * offers either reopening the protocol or entering basic-function mode, a web page built from
 * BASE_URL and the news type.
 */
package com.jalterio.api.shiguai.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.jalterio.api.shiguai.R;
import com.jalterio.api.shiguai.views.fragments.TMDisagreeTMUserProtocolFragment;
import com.jalterio.api.shiguai.views.fragments.TMUserProtocolFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMColorUtil;

import java.nio.charset.StandardCharsets;

public class TMUserProtocolActivity extends TMActivity {

    /**
     * Taken from the base config's basicFunctionMode; stays 0 when the key is missing or parsing
     * fails before it.
     */
    private int basicFunctionMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String themeColor = "#FF290F";
        String newsType = "tm";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        try {
            // A parse failure anywhere below lands in the empty catch and leaves the theme colour
            // at "#FF290F" and the news type at "tm".
            String tmBaseConfig = TMSharedPUtil.getTMBaseConfigString(this);
            JsonObject rstJsonObject = GsonUtil.gson.fromJson(tmBaseConfig, JsonObject.class);
            if (rstJsonObject.has("basicFunctionMode")) {
                basicFunctionMode = rstJsonObject.get("basicFunctionMode").getAsInt();
            }
            if (rstJsonObject.has("local_config")) {
                // local_config is Base64 text holding JSON with a "config" object and a "content"
                // array; if either is missing, the null access throws and the catch drops the rest
                // of the block.
                byte[] bytes = rstJsonObject.get("local_config").getAsString().getBytes(StandardCharsets.UTF_8);
                byte[] decode = Base64.decode(bytes, Base64.DEFAULT);
                String local_config = new String(decode);
                JsonObject jsonObject = GsonUtil.gson.fromJson(local_config, JsonObject.class);
                JsonObject config = jsonObject.getAsJsonObject("config");
                String localThemeColor = "#FF290F";
                if (config.has("themeColor")) {
                    localThemeColor = config.get("themeColor").getAsString();
                    // The stored value is used without a leading '#', so one is added; for example
                    // "1A2B3C" becomes "#1A2B3C".
                    localThemeColor = "#" + localThemeColor;
                    TMSharedPUtil.saveTMThemeColor(this, localThemeColor);
                }
                if (config.has("navBarTextColor")) {
                    TMSharedPUtil.saveTMTitleTextColor(this, config.get("navBarTextColor").getAsString());
                }
                JsonArray content = jsonObject.getAsJsonArray("content");
                // Stops at the first entry whose androidSrc contains "tm_qing_news" and switches
                // the news type to "fc"; entries without androidSrc are skipped.
                for (int i = 0; i < content.size(); i++) {
                    JsonObject asJsonObject = content.get(i).getAsJsonObject();
                    if (asJsonObject.has("androidSrc")) {
                        String androidSrc = asJsonObject.get("androidSrc").getAsString();
                        if (androidSrc.contains("tm_qing_news")) {
                            newsType = "fc";
                            break;
                        }
                    }
                }
                // 配置完整解析后才采用其中的主题色
                themeColor = localThemeColor;
            }
        } catch (Exception e) {

        }
        // This overwrites the colour saved inside the try, so if parsing failed after that save
        // the default "#FF290F" still wins. Day and night themes get the same value.
        TMSharedPUtil.saveTMThemeColor(this, themeColor);
        TMSharedPUtil.saveTMNightThemeColor(this, themeColor);
        // Called after both colours are saved and before the dialogs are created.
        TMColorUtil.getInstance().initTMConfigColors(this);
        TMDisagreeTMUserProtocolFragment disagreeTMUserProtocolFragment = new TMDisagreeTMUserProtocolFragment();
        TMUserProtocolFragment userProtocolFragment = new TMUserProtocolFragment();
        userProtocolFragment.setOnUserProtocolListener(new TMUserProtocolFragment.OnUserProtocolListener() {
            @Override
            public void agree() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void disAgree() {
                // Only mode 1 offers the basic-function fallback; any other value ends the screen
                // as cancelled.
                if (basicFunctionMode == 1) {
                    disagreeTMUserProtocolFragment.show(TMUserProtocolActivity.this.getFragmentManager(), "disagree_user_protocol");
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        });
        // Copied into an effectively final local because the anonymous listener below captures it.
        String finalNewsType = newsType;
        disagreeTMUserProtocolFragment.setOnUserProtocolListener(new TMUserProtocolFragment.OnUserProtocolListener() {
            @Override
            public void agree() {
                userProtocolFragment.show(TMUserProtocolActivity.this.getFragmentManager(), "user_protocol");
            }

            @Override
            public void disAgree() {
                Intent intent = new Intent(TMUserProtocolActivity.this.getApplication(), TMBasicFunctionWebActivity.class);
                Bundle bundle = new Bundle();
                // ts is the current time in milliseconds, so each launch builds a distinct URL;
                // type is "tm" or "fc" from the content scan above.
                bundle.putString("url", TMServerConfig.BASE_URL + "/public/html/tourist/#/?isnewjs=1&type=" + finalNewsType + "&ts=" + System.currentTimeMillis());
                bundle.putBoolean("is_force_new_js", true);
                bundle.putInt("tmHideNavgation", 1);
                intent.putExtras(bundle);
                TMUserProtocolActivity.this.startActivity(intent);
                // The activity finishes without setting a result, so a caller waiting for one
                // receives RESULT_CANCELED.
                TMUserProtocolActivity.this.finish();
            }
        });
        userProtocolFragment.show(getFragmentManager(), "user_protocol");
    }
}
