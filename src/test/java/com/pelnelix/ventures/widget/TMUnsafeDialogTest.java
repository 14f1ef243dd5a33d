package com.pelnelix.ventures.widget;

import android.app.Activity;
import android.widget.TextView;

import com.pelnelix.ventures.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TMUnsafeDialogTest {

    @Test
    public void showsMessageAndCannotBeCancelled() {
        TMUnsafeDialog dialog = new TMUnsafeDialog(Robolectric.setupActivity(Activity.class), "检测到模拟器");
        dialog.show();
        assertEquals("检测到模拟器，为保证您的数据安全，App即将关闭！",
                ((TextView) dialog.findViewById(R.id.tv_unsafe_message)).getText().toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
