/*
 * Opens a mini program through TMShareUtil after asking the user to confirm in a dialog. One
 * overload reads miniProgramName, username, path and type from a JSON object, defaulting to empty
 * strings and 0, and passes them to the other. That one builds the prompt from the app name and
 * optional program name, shows TMGoThirdAppDialog, and launches only when the dialog's go listener
 * fires. The launch result is only logged.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.widget.TMGoThirdAppDialog;

import java.util.HashMap;

public class TMThirdAppUtils {
    private static TMThirdAppUtils instance;

    private TMThirdAppUtils(){}

    /**
     * Created on the first call; later calls return that same instance.
     */
    public static TMThirdAppUtils getInstance() {
        if(instance==null){
            instance = new TMThirdAppUtils();
        }
        return instance;
    }

    public void goWxApp(Context context, JsonObject argsJson) {
        // A null or JSON-null argument does nothing, so no dialog appears.
        if (argsJson != null && !argsJson.isJsonNull()) {
            String programName = "";
            if(argsJson.has("miniProgramName")){
                programName = argsJson.get("miniProgramName").getAsString();
            }
            String userName = "";
            if(argsJson.has("username")){
                userName = argsJson.get("username").getAsString();
            }
            String path = "";
            if(argsJson.has("path")){
                path = argsJson.get("path").getAsString();
            }
            // Zero is used when the JSON has no "type" field.
            int type = 0;
            if(argsJson.has("type")){
                type = argsJson.get("type").getAsInt();
            }
            goWxApp(context,programName,userName,path,type);
        }
    }

    public void goWxApp(Context context, String programName, String userName, String path, int type) {
        // The ": name" suffix is left off when programName is empty.
        String content = "即将离开"+ TMAndroid.getAppName(context) +"，打开微信小程序"+(TextUtils.isEmpty(programName) ? "" : "："+programName);
        TMGoThirdAppDialog dialog = new TMGoThirdAppDialog(context, content);
        // Runs only when the user confirms in the dialog; dismissing it launches nothing.
        dialog.setOnGoThirdAppListener(() -> {
            TMShareUtil.getInstance(context).goWXApp(userName, path, type, new PlatformActionListener() {
                // All three outcomes are logged under the same tag and not reported to the caller.
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.i("sharemm4", "拉起小程序完成");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.i("sharemm4", "拉起小程序失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.i("sharemm4", "拉起小程序取消");
                }
            });
        });
        dialog.show();
    }

}
