/*
 * Static UI helpers: a click-interval check that keeps one timestamp shared by every caller, and a
 * routine that hides the soft keyboard when a touch lands outside a given EditText.
 */
package com.jalterio.api.shiguai.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UtilHelper {
    /**
     * Shared by all callers and all buttons; zero means no click has been recorded yet.
     */
    private static long lastClickTime=0;
    private final static int MIN_CLICK_DELAY_TIME=1000;

    /**
     * 检查两次点击的间隔
     * @return 距上次点击已达到最小间隔时为true，首次点击或间隔过短时为false
     */
    public static boolean isFastClick(){
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        // Example: calls at 5000 ms and 5400 ms both give false (first call, then a 400 ms gap); a
        // third call at 6500 ms gives true because 1100 >= 1000. The time is recorded even when
        // false is returned.
        if( (curTime - lastClickTime) >= MIN_CLICK_DELAY_TIME && lastClickTime > 0 ){
            flag = true;
        }
        lastClickTime = curTime;
        return flag;
    }

    /**
     * Does nothing unless view is an EditText. Any exception is printed and swallowed, so callers
     * get no failure signal.
     */
    public static void hideKeyboard(MotionEvent event,View view,Activity activity) {
        try{
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0], top = location[1], right = left
                        + view.getWidth(), bottom = top + view.getHeight();
                // Bounds are inclusive, so a touch exactly on an edge counts as inside and leaves
                // the keyboard open.
                if (event.getRawX() < left
                        || event.getRawX() > right
                        || event.getRawY() < top
                        || event.getRawY() > bottom) {
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
