/*
 * Base for activities that apply the configured theme colours right after the parent's onCreate;
 * subclasses may override initTheme to change that step.
 */
package com.quavovik.tm_own_find.base;

import android.os.Bundle;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.TMColorUtil;

public class FindBaseActivity extends TMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTheme();
    }

    protected void initTheme() {
        TMColorUtil.getInstance().initTMConfigColors(this);
    }
}
