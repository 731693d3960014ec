/*
 * Builds a centred white popup in code, showing the ground name, a fixed entry-code label and the
 * code in large green text. show dims the activity window to 0.4 alpha before displaying it. The
 * dismiss listener sets alpha back to 1, so a tap on the content or a touch outside both undo the
 * dim. The text setters only change the two TextViews and can be called before or after show.
 */
package com.rennorex.footapp.team.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 订场入场码窗口：居中显示场地名和入场码，点击任意处关闭
 */
public class QrCodeDialog extends PopupWindow {

    private final Activity activity;
    private final TextView groundNameView;
    private final TextView codeView;

    public QrCodeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Pixel sizes below are dp values times this density. For example, at density 3 the
        // padding is 60 px, the label's top padding 30 px and the width 840 px.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int pad = (int) (20 * density);
        layout.setPadding(pad, pad, pad, pad);
        groundNameView = new TextView(activity);
        groundNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(groundNameView);
        TextView tip = new TextView(activity);
        tip.setText(R.string.widget_entry_code);
        // The label gets half the outer padding above it, separating it from the ground name.
        tip.setPadding(0, pad / 2, 0, 0);
        layout.addView(tip);
        codeView = new TextView(activity);
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        // The code text is 36sp, more than twice the 16sp ground name, so the code stands out.
        codeView.setTextColor(Color.parseColor("#009F5C"));
        layout.addView(codeView);
        // The click listener is on the whole layout, so a tap anywhere on the popup's content
        // dismisses it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        // The width is fixed at 280dp, while the height wraps to the three text lines plus
        // padding.
        setWidth((int) (280 * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with focusable, this lets touches outside the popup close it.
        setOutsideTouchable(true);
        // The popup gets a non-null, transparent background, so only the white layout shows. On
        // older platform versions a background is needed for outside touches to dismiss a
        // PopupWindow.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This reads the window attributes fresh, so it restores alpha on the same
                // activity window that show dimmed.
                WindowManager.LayoutParams lp = QrCodeDialog.this.activity.getWindow().getAttributes();
                lp.alpha = 1f;
                QrCodeDialog.this.activity.getWindow().setAttributes(lp);
            }
        });
    }

    public void setQrCode(String code) {
        codeView.setText(code);
    }

    public void setGroundName(String groundName) {
        groundNameView.setText(groundName);
    }

    public void show(View parent) {
        // The dim is applied before showAtLocation. If the popup fails to show, the window stays
        // dimmed until a dismiss happens.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
