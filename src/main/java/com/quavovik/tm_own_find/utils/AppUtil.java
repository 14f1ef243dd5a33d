/*
 * Routes a tapped discovery item to its destination and reports the tap. clickService first posts
 * a statistics event on the default EventBus, then chooses a route by form: 2 hands the params to
 * the WeChat mini-program helper, 0 opens the web container with an absolute URL (or the auto-full
 * activity when the query has isAutoFull=1), and 1 passes androidInfo as the url. The query
 * helpers read URL parameters by plain string splitting, and goApp launches an installed package
 * or falls back to a market link.
 */
package com.quavovik.tm_own_find.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.event.TMDataStatisticsEvent;
import com.pelnelix.ventures.tools.TMThirdAppUtils;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;
import com.quavovik.tm_own_find.view.FindThreeFragmentAutoFullActivity;
import com.quavovik.tm_own_find.view.discover_new.bean.DiscoverBannerItem;
import com.quavovik.tm_own_find.view.discover_new.bean.DiscoverModelItem;

import org.greenrobot.eventbus.EventBus;

public class AppUtil {
    /**
     * Builds a two-level payload: the inner event data is serialized to a JSON string, stored as
     * one property of the outer object, and the outer object is serialized again into the event.
     */
    public static void reportClickServiceEvent(String serviceId, String serviceName) {
        TMDataStatisticsEvent statisticsEvent = new TMDataStatisticsEvent();
        JsonObject object = new JsonObject();
        object.addProperty(TMDataStatisticsEvent.KEY_EVENT_ID, "30001");
        object.addProperty(TMDataStatisticsEvent.KEY_EVENT_TYPE, TMDataStatisticsEvent.EVENT_TYPE_NORMAL);

        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("EventCode", "30001");
        dataObject.addProperty("EventName", "点击服务");
        dataObject.addProperty("PageType", "服务");
        dataObject.addProperty("ServiceId", serviceId);
        dataObject.addProperty("ServiceName", serviceName);

        object.addProperty(TMDataStatisticsEvent.KEY_EVENT_DATA, new Gson().toJson(dataObject));
        statisticsEvent.setData(new Gson().toJson(object));
        EventBus.getDefault().post(statisticsEvent);
    }

    public static void reportPageDurationEvent(String serviceId, String serviceName, int state) {
        // Intentionally empty.
    }

    public static void goWxApp(Context context, JsonObject param) {
        TMThirdAppUtils.getInstance().goWxApp(context, param);
    }

    public static void clickService(Context context, DiscoverBannerItem bannerItem) {
        clickService(context, bannerItem.getForm(), String.valueOf(bannerItem.getId()), bannerItem.getXBannerTitle(), bannerItem.getUrl(), bannerItem.getAndroidInfo(), bannerItem.getParam());
    }

    public static void clickService(Context context, DiscoverModelItem modelItem) {
        clickService(context, modelItem.getForm(), String.valueOf(modelItem.getId()), modelItem.getModelName(), modelItem.getUrl(), modelItem.getAndroidInfo(), modelItem.getParam());
    }

    /**
     * Any form other than 0, 1 or 2 still starts the web container, but with only model_id and
     * model_name in its extras.
     */
    public static void clickService(Context context, int form, String key, String modelName, String url, String androidInfo, JsonObject param) {
        AppUtil.reportClickServiceEvent(key, modelName);
        AppUtil.reportPageDurationEvent(key, modelName, 1);

        if (2 == form) {  // 跳转微信小程序
            // Fills miniProgramName only when the caller's params lack it, and this changes the
            // passed JsonObject itself.
            if (!param.has("miniProgramName")) {
                param.addProperty("miniProgramName", modelName);
            }
            AppUtil.goWxApp(context, param);
        } else {
            Gson gson = new Gson();

            Intent intent = new Intent(context, TMWebContainerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("model_id", key);
            bundle.putString("model_name", modelName);

            if (form == 0) {
                bundle.putInt("type", 2);
                // Relative paths get the server base URL prefixed, e.g. "/a?isAutoFull=1" becomes
                // BASE_URL + "/a?isAutoFull=1".
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    bundle.putString("url", url);
                } else {
                    bundle.putString("url", TMServerConfig.BASE_URL + url);
                }

                // Checked on the final URL, so the flag works for relative and absolute links
                // alike.
                if (isAutoFull(bundle.getString("url"))) {
                    intent = new Intent(context, FindThreeFragmentAutoFullActivity.class);
                }

                bundle.putString("param", gson.toJson(param));
            } else if (1 == form) {
                bundle.putString("url", androidInfo);
                bundle.putString("param", gson.toJson(param));
                bundle.putInt("type", 1);
            }

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static boolean isAutoFull(String url) {
        return "1".equals(AppUtil.getValueByName(url, "isAutoFull"));
    }

    public static boolean isNewJS(String url) {
        // Matching is case-sensitive, so both spellings are looked up, and either one being "1"
        // counts.
        String newJs1 = AppUtil.getValueByName(url, "isNewJS");
        String newJs2 = AppUtil.getValueByName(url, "isnewjs");

        return "1".equals(newJs1) || "1".equals(newJs2);
    }

    /**
     * Returns the value of the first parameter starting with name=, or "" if there is none. For
     * example, "x?a=1&isAutoFull=1" with "isAutoFull" splits "a=1&isAutoFull=1" and returns "1".
     * Without a '?', indexOf gives -1, so the whole string is scanned as the query. No URL
     * decoding is done.
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String query = url.substring(index + 1);
        String[] keyValue = query.split("&");

        for (String s : keyValue) {
            if (s.startsWith(name + "=")) {
                result = s.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    /**
     * Reads the "package" field and launches that app when the package manager knows it and offers
     * a launch intent; otherwise it opens the app's store page.
     */
    public static void goApp(Context context, JsonObject param) {
        if (param != null && !param.isJsonNull()) {
            String packageName = param.get("package").getAsString();
            boolean isAppInstalled = isAppInstalled(context, packageName);
            if (isAppInstalled) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
            } else {
                AppUtil.goToMarket(context, packageName);
            }
        }
    }

    public static void goToMarket(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Any exception from the lookup, such as the package not being found, yields false.
     */
    public static boolean isAppInstalled(Context ctx, String packageName) {
        boolean result = false;
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
