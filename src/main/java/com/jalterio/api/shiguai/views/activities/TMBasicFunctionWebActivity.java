/*
 * Web container activity for basic-function mode that hosts TMBasicFunctionWebFragment and ignores
 * the back key.
 */
package com.jalterio.api.shiguai.views.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalterio.api.shiguai.views.fragments.TMBasicFunctionWebFragment;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;

public class TMBasicFunctionWebActivity extends TMWebContainerActivity {
    @Override
    protected Fragment createWebContainerFragment(Bundle bundle) {
        return TMBasicFunctionWebFragment.newInstance(bundle);
    }

    /**
     * super is not called, so the back key never finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
