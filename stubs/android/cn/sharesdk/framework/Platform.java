// A small stand-in for the share SDK (cn.sharesdk.framework), which is not served.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_MINI_PROGRAM = 1;
    private static final String WECHAT = "com.tencent.mm";

    private final Context context;
    private PlatformActionListener listener;

    // name is the platform's name; only WeChat is served here.
    public Platform(Context context, String name) {
        this.context = context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    // Starts WeChat when it is installed, else reports an error.
    public void openMiniProgram(String userName, String path, int type) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
        if (intent == null) {
            listener.onError(this, ACTION_MINI_PROGRAM, new IllegalStateException("WeChat is not installed"));
            return;
        }
        intent.putExtra("userName", userName).putExtra("path", path).putExtra("type", type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        listener.onComplete(this, ACTION_MINI_PROGRAM, new HashMap<>());
    }
}
