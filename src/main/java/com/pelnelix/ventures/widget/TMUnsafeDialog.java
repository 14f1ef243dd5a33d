/*
 * Shows a blocking notice that appends a fixed app-closing warning to the caller's message, with
 * one button that ends the app's own process.
 */
package com.pelnelix.ventures.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.R;

public class TMUnsafeDialog extends Dialog {

    private final String message;

    public TMUnsafeDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_unsafe, null);

        View tvExitApp = mView.findViewById(R.id.tv_exit_app);
        TextView tvUnsafeMessage = mView.findViewById(R.id.tv_unsafe_message);

        tvUnsafeMessage.setText(message + "，" + "为保证您的数据安全，App即将关闭！");

        setContentView(mView);

        // Back press and outside taps are both disabled, so the exit button is the only way to
        // leave the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tvExitApp.setOnClickListener(v -> {
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }
}
