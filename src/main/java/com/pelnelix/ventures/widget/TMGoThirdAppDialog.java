/*
 * Shows a confirmation dialog with a caller-supplied message, a confirm button tinted with the
 * theme color and a cancel button. Both buttons close the dialog, and only the confirm button then
 * calls the listener registered through setOnGoThirdAppListener.
 */
package com.pelnelix.ventures.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.widget.textview.TMTextView;

/**
 * 跳转第三方的 Dialog
 */
public class TMGoThirdAppDialog extends Dialog {

    private String message;

    /**
     * Optional, and it may be set at any time before the confirm tap, because it is read only
     * inside the click handler.
     */
    private OnGoThirdAppListener onGoThirdAppListener;

    public TMGoThirdAppDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_go_third_app, null);

        TMTextView tvMessage = mView.findViewById(R.id.tv_message);
        TMTextView tvGoThirdApp = mView.findViewById(R.id.tv_go_third_app);
        TMTextView tvCancel = mView.findViewById(R.id.tv_cancel);

        tvGoThirdApp.setTextColor(TMColorUtil.getInstance().getThemeColor());

        tvMessage.setText(message);

        setContentView(mView);

        // Dismisses first and then notifies; with no listener set, confirm behaves exactly like
        // cancel.
        tvGoThirdApp.setOnClickListener(v -> {
            dismiss();
            if (onGoThirdAppListener != null) {
                onGoThirdAppListener.onGoThirdApp();
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setOnGoThirdAppListener(OnGoThirdAppListener onGoThirdAppListener) {
        this.onGoThirdAppListener = onGoThirdAppListener;
    }

    public interface OnGoThirdAppListener {
        void onGoThirdApp();
    }

}
