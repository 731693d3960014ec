/*
 * Builds the content in code rather than from a layout. It is a centered vertical column, with a
 * ProgressBar above a white loading label, on a translucent rounded background.
 */
package com.rennorex.footapp.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 加载中对话框：半透明圆角底上一个转圈进度条和“加载中”文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // All sizes are dp multiplied by the screen density. For example, the 16 dp padding is 32
        // px at density 2.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        // A ProgressBar with no style set shows the indeterminate spinning circle.
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.widget_loading);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (8 * density), 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
