/*
 * Exercises two static helpers of UtilHelper: the timing rule of isFastClick, and the touch test
 * of hideKeyboard in a bare activity holding one 100-pixel-high field.
 */
package com.jalterio.api.shiguai.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilHelperTest {

    @Test
    public void isFastClickTrueOnlyAfterTheDelay() throws Exception {
        // Back-to-back calls return false; only after a 1050 ms pause does a call return true.
        assertFalse(UtilHelper.isFastClick());
        assertFalse(UtilHelper.isFastClick());
        Thread.sleep(1050);
        assertTrue(UtilHelper.isFastClick());
    }

    @Test
    public void hideKeyboardOnlyForTouchOutsideTheField() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        EditText field = new EditText(activity);
        root.addView(field, LinearLayout.LayoutParams.MATCH_PARENT, 100);
        activity.setContentView(root);
        // Lets layout finish so getLocationInWindow returns the field's real position.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        field.getLocationInWindow(at);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);

        // A touch 10 px right and 50 px down from the field's corner lies inside its 100 px
        // height, so the keyboard stays; 150 px down lies outside and hides it.
        UtilHelper.hideKeyboard(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 50, 0), field, activity);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        UtilHelper.hideKeyboard(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 150, 0), field, activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
