/*
 * Dialog that builds its content in code: a centered vertical layout holding a fixed message and
 * one button that closes the dialog. The theme given to the constructor controls the window
 * styling.
 */
package com.rennorex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 还没有登录时的提示框
 */
public class HintDialog extends Dialog {

    public HintDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp converted to pixels and truncated, then used as the same padding on all four
        // sides.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(getContext());
        message.setText("请先登录");
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        Button ok = new Button(getContext());
        ok.setText("知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(ok);
        // Because this runs in onCreate, the layout is built the first time the dialog is shown,
        // not when it is constructed.
        setContentView(layout);
    }
}
