/*
 * Shows a modal dialog with the agreement and privacy text, in which two bracketed titles are
 * tappable links that open UserAgreementActivity with a type extra. Setup runs from onCreateView
 * through onViewCreated into initView, which wires the text and both buttons, while onStart sizes
 * the window and blocks cancel, outside touch and the back key. Agreeing records first-open flags
 * in two SharedPreferences files, reports a download on the first agreement, notifies the optional
 * OnUserProtocolListener and dismisses. Disagreeing dismisses and then notifies.
 */
package com.jalterio.api.shiguai.views.fragments;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalterio.api.shiguai.R;
import com.coorchice.library.SuperTextView;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.view.UserAgreementActivity;

/**
 *  用户协议查看、同意
 */
public class TMUserProtocolFragment extends DialogFragment {


    /**
     * Views looked up in initView; they are null until onViewCreated has run, so they must not be
     * used earlier.
     */
    protected TextView contentTv;
    protected ScrollView contentScroll;
    protected TextView tvDisagree;
    protected SuperTextView tvAgree;

    /**
     * Optional callback; both click handlers check it for null, so leaving it unset just skips
     * notification.
     */
    protected OnUserProtocolListener onUserProtocolListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar; done here because the dialog's content view is not yet
        // set at this point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_user_protocol, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View frView){
        contentTv = frView.findViewById(R.id.user_protocol_tv);
        contentScroll = frView.findViewById(R.id.user_protocol_Scroll);
        tvDisagree = frView.findViewById(R.id.tv_disagree);
        tvAgree = frView.findViewById(R.id.tv_agree);
        // Tints the agree button with the current theme color so it matches the link spans below.
        tvAgree.setSolid(TMColorUtil.getInstance().getThemeColor());

        SpannableString content = new SpannableString("请充分阅读并理解《用户协议》和《隐私政策》，点击同意按钮代表您已知悉并同意前述协议及以下约定：\n" +
                "1、我们会申请收集设备信息、日志信息用于信息推送和安全风控，并申请缓存权限用于下\n载及缓存。\n" +
                "2、为了帮助您在发布的信息中展示位置或丰富信息推荐维度，我们可能会申请位置权限。\n" +
                "3、GPS、摄像头、麦克风、相册等敏感权限均不会默认开启，只有经过明示授权才会实现功能，你均可以拒绝且不影响继续使用本应用。\n" +
                "4、为实现信息分享、第三方登录、参加相关活动、综合统计分析等目的所必需，我们可能会调用剪切板并使用与功能相关的最小必要信息（口令、链接、统计参数等）。\n" +
                "\n" +
                "隐私权限说明：\n" +
                "\n" +
                "（1）存储权限：\n" +
                "\t\tAPP需要您的同意，才能保存APP所必需的配置文件（主题配置、分享LOGO、用户头像、动态图片），如禁止相应功能无法正常使用\n" +
                "\n" +
                "（2）相机权限：\n" +
                "\t\tAPP需要您的同意，才能访问相机进行拍摄用户头像、动态图片，如禁止将无法拍照拍摄及更新用户头像，发布动态图片\n" +
                "\n" +
                "（3）相册权限：\n" +
                "\t\tAPP需要您的同意，才能访问相册进行选择照片上传/发布信息（用户头像、动态图片）\n" +
                "如禁止将无法上传选择照片上传/发布信息\n" +
                "\n" +
                "（4）定位权限:\n" +
                "\t\tAPP需要您的同意，才能在发布动态时展示定位信息以及为您推荐内容及服务，如禁止将无法展示定位信息，同时也无法为您推荐更好的内容及服务\n" +
                "\n" +
                "（5）麦克风权限：\n" +
                "\t\tApp需要您的同意，才能发布动态信息拍摄视频时使用访问麦克风录制声音，如禁止将无法识别录制声音");
        // Indices 8 to 14 cover the first bracketed title, 《用户协议》 with its brackets; tapping it
        // opens the agreement screen with type "b". updateDrawState drops the default underline
        // and uses the theme color.
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                goToUserAgreementActivity("b");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TMColorUtil.getInstance().getThemeColor());
                ds.setUnderlineText(false);
            }
        }, 8, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Same handling for indices 15 to 21, the second bracketed title 《隐私政策》, opening with type
        // "1". The offsets are hard-coded, so changing the text's opening words means recounting
        // them.
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                goToUserAgreementActivity("1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TMColorUtil.getInstance().getThemeColor());
                ds.setUnderlineText(false);
            }
        }, 15 , 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        content.setSpan(new ForegroundColorSpan(TMColorUtil.getInstance().getThemeColor()), 8, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        content.setSpan(new ForegroundColorSpan(TMColorUtil.getInstance().getThemeColor()), 15, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentTv.setText(content);
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps on them would not
        // reach onClick.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Posted so it runs after layout, when contentTv has a measured height; called directly,
        // getHeight would still return 0.
        contentTv.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentScroll.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Caps the scroll area at 300dp: at a density of 3, text 1500px tall gets a 900px
                // scroll box, while text 600px tall keeps its own height.
                if (contentTv.getHeight() > TMDensity.dipToPx(getActivity(), 300)){
                    layoutParams.height = TMDensity.dipToPx(getActivity(), 300);
                }else{
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                contentScroll.setLayoutParams(layoutParams);
            }
        });
        tvAgree.setOnClickListener(v -> {
            // Sets "open_times" to 1 only while it is still at its default of 0, so repeated
            // agreements leave an existing value untouched.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("open_times", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (sharedPreferences.getInt("open_times", 0) == 0) {
                editor.putInt("open_times", 1);
                editor.apply();
            }
            //当第一次打开时，统计下载次数
            executeDownloadNum();

            // The listener runs before the dismiss, while the dialog is still showing.
            if (onUserProtocolListener != null){
                onUserProtocolListener.agree();
            }
            dismissAllowingStateLoss();
        });

        tvDisagree.setOnClickListener(v -> {
            // Here the order is reversed: the dialog is dismissed first and only then is the
            // listener told.
            dismissAllowingStateLoss();
            if (onUserProtocolListener != null){
                onUserProtocolListener.disAgree();
            }
        });
    }

    /**
     * Puts the given string in the "type" extra; needs the fragment attached, since getActivity
     * supplies the context.
     */
    public void goToUserAgreementActivity(String type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(getActivity(), UserAgreementActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent background lets the layout's own shape show, and the window is centered
        // and set to the full screen width in pixels.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
        // With cancel and outside touch disabled and the back key consumed below, the two buttons
        // are the only way to close the dialog.
        getDialog().setCancelable(false);

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //设置点击退出按钮不销毁当前页面
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    //当第一次打开时，统计下载次数
    private void executeDownloadNum(){

        // "isFirstOpen" defaults to true, so the download report is sent only on the first
        // agreement after the preferences are created; the reply is ignored and failures are only
        // logged.
        SharedPreferences pref = this.getContext().getSharedPreferences("isFirstOpen", Context.MODE_PRIVATE);
        if (pref.getBoolean("isFirstOpen", true)) {
            TMUserAjaxModelImpl.getInstance(getContext()).addDownload("androids", new RxStringCallback() {
                @Override
                public void onError(Object cancel, Throwable error) {
                    Log.i(TAG, String.valueOf(error.getMessage()));
                }

                @Override
                public void onCancel(Object cancel, Throwable error) {
                    Log.i(TAG, String.valueOf(error.getMessage()));
                }

                @Override
                public void onNext(Object tag, String response) {

                }
            });
        }
        // The flag is cleared right after the request starts, without waiting for its result, so a
        // failed report is not sent again.
        SharedPreferences.Editor editor = pref.edit();
        if (pref.getBoolean("isFirstOpen", true)) {
            editor.putBoolean("isFirstOpen", false);
            editor.apply();
        }
    }


    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setOnUserProtocolListener(OnUserProtocolListener onUserProtocolListener) {
        this.onUserProtocolListener = onUserProtocolListener;
    }

    /**
     * agree is called after the first-open bookkeeping; disAgree is called after the dialog has
     * been dismissed.
     */
    public interface OnUserProtocolListener{
        void agree();
        void disAgree();
    }
}
