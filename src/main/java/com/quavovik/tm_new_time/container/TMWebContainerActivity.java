/*
 * Hosts one web-container fragment that fills the content view, built from the launching intent's
 * extras, and gives it back presses first. Subclasses can return another fragment from
 * createWebContainerFragment, but onBackPressed casts it to TMWebContainerFragment, so it must be
 * one or a subclass.
 */
package com.quavovik.tm_new_time.container;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.base.TMActivity;

/**
 * Hosts the web container fragment made from the intent's extras.
 */
public class TMWebContainerActivity extends TMActivity {

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = createWebContainerFragment(getIntent().getExtras());
        // This runs on every create, including recreation, and replace swaps in a fresh fragment
        // each time.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    protected Fragment createWebContainerFragment(Bundle bundle) {
        Fragment fragment = new TMWebContainerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only when the page cannot go back does the default
        // handling run.
        if (!((TMWebContainerFragment) fragment).onBackPress()) {
            super.onBackPressed();
        }
    }
}
