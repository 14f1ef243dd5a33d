/*
 * Reuses the parent web container unchanged except for one flag placed in the fragment arguments.
 */
package com.quavovik.tm_own_find.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavovik.tm_new_time.container.TMWebContainerActivity;

/**
 * The web container without its title bar, for urls with isAutoFull=1.
 */
public class FindThreeFragmentAutoFullActivity extends TMWebContainerActivity {

    @Override
    protected Fragment createWebContainerFragment(Bundle bundle) {
        // The caller's bundle is changed in place before the parent builds the fragment from it.
        bundle.putInt("tmHideNavgation", 1);
        return super.createWebContainerFragment(bundle);
    }
}
