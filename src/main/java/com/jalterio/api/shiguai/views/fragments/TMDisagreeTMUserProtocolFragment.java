/*
 * Dialog shown as a second chance after the user declines the protocol. It reuses
 * TMUserProtocolFragment's view setup and listener but swaps in its own layout, its own text and
 * its own button handlers. In that text the two bracketed document titles are theme-coloured
 * links, and each button dismisses the dialog before notifying the listener.
 */
package com.jalterio.api.shiguai.views.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalterio.api.shiguai.R;
import com.pelnelix.ventures.tools.TMColorUtil;

public class TMDisagreeTMUserProtocolFragment extends TMUserProtocolFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The platform requires window features to be requested before content is set, so this
        // comes before inflating; the dialog then has no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_disagree_user_protocol, null);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The text says that without agreement to the User Agreement and Privacy Policy the full
        // app cannot be offered, and the user may choose basic functions or exit. The span offsets
        // below index into this exact string and must change with it.
        SpannableString spannableString = new SpannableString("如果您不同意《用户协议》和《隐私政策》，我们将无法为您提供App完整功能，您可以选择使用基本功能或直接退出应用");
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The agreement link passes "b" to goToUserAgreementActivity; the privacy link
                // below passes "1".
                goToUserAgreementActivity("b");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are drawn in the current theme colour with the underline removed.
                ds.setColor(TMColorUtil.getInstance().getThemeColor());
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goToUserAgreementActivity("1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TMColorUtil.getInstance().getThemeColor());
                ds.setUnderlineText(false);
            }
        };
        // End offsets are exclusive: 6 to 12 covers 《用户协议》 (characters 6 to 11) and 13 to 19
        // covers 《隐私政策》 (13 to 18). The foreground spans below repeat the theme colour on the same
        // ranges.
        spannableString.setSpan(userAgreement, 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacyPolicy, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(TMColorUtil.getInstance().getThemeColor()), 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(TMColorUtil.getInstance().getThemeColor()), 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentTv.setText(spannableString);

        // 不同意
        tvDisagree.setOnClickListener(v -> {
            // These click listeners replace any that super.initView set on the same buttons. The
            // dialog is dismissed first, then the listener, if one is set, is told.
            dismissAllowingStateLoss();
            if (onUserProtocolListener != null) {
                onUserProtocolListener.disAgree();
            }
        });
        // 同意
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (onUserProtocolListener != null) {
                    onUserProtocolListener.agree();
                }
            }
        });
    }
}
