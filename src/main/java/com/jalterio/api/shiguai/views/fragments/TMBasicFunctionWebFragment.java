/*
 * Web-container fragment for basic-function mode. It takes the given bundle as its arguments,
 * plugs in TMBasicFunctionWebFunction without the system bar and uses its own layout. It also
 * hides icWebContainer after the base title bar is set up.
 */
package com.jalterio.api.shiguai.views.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalterio.api.shiguai.R;
import com.jalterio.api.shiguai.views.activities.TMBasicFunctionWebFunction;
import com.quavovik.tm_new_time.container.TMWebContainerFragment;
import com.quavovik.tm_new_time.container.TMWebContainerFunction;

public class TMBasicFunctionWebFragment extends TMWebContainerFragment {

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new TMBasicFunctionWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TMWebContainerFunction createWebContainerFunction() {
        return new TMBasicFunctionWebFunction(getContext(), false);
    }

    @Override
    protected void initTitleBar(View rootView) {
        super.initTitleBar(rootView);
        // Runs after super.initTitleBar, so it acts on the title bar the base class has just
        // built.
        icWebContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPress() {
        // Always returns false, whatever the page state.
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_basic_function_web;
    }
}
