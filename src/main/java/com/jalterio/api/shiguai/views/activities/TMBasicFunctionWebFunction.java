/*
 * Web-container function handler for basic-function mode that adds one call,
 * tmExitBasicFunctionMode, on top of the base handling. That call opens the user-protocol dialog.
 * Agreeing records consent, starts the splash screen by action and closes the current activity,
 * while disagreeing only closes the dialog. mContext must be an Activity, because it is cast for
 * finish() and for the fragment manager.
 */
package com.jalterio.api.shiguai.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalterio.api.shiguai.views.fragments.TMUserProtocolFragment;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.quavovik.tm_new_time.container.TMWebContainerFunction;

public class TMBasicFunctionWebFunction extends TMWebContainerFunction {

    public TMBasicFunctionWebFunction(Context context, boolean showSystemBar) {
        super(context, showSystemBar);
    }

    @Override
    public void extendMethod(WebView webView, String fcName, JsonObject fcData) {
        // The base handler runs first for every call; only the exit name gets extra handling here.
        super.extendMethod(webView, fcName, fcData);
        if (fcName.equals("tmExitBasicFunctionMode")) {
            showAgreementDialog();
        }
    }

    private void showAgreementDialog() {
        TMUserProtocolFragment protocolFragment = new TMUserProtocolFragment();
        protocolFragment.setOnUserProtocolListener(new TMUserProtocolFragment.OnUserProtocolListener() {
            @Override
            public void agree() {
                TMSharedPUtil.saveTMAgreeAgreement(mContext, true);
                // Implicit intent whose action is the package name plus ".splash", so it resolves
                // only if some activity declares that action.
                Intent i = new Intent(mContext.getPackageName() + ".splash");
                mContext.startActivity(i);
                ((Activity) mContext).finish();
            }

            @Override
            public void disAgree() {
                protocolFragment.dismissAllowingStateLoss();
            }
        });
        protocolFragment.show(((Activity) mContext).getFragmentManager(), "userProtocolFragment");
    }
}
