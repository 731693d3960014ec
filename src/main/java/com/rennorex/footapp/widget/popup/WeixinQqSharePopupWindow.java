/*
 * A bottom popup with two share targets, weixin and qq, which reports type 0 or 2 to the listener
 * and closes. The numbers match those SharePopupWindow uses for the same buttons, so one listener
 * can handle both popups. initViews runs before setupPopup, which measures the content for the
 * window height. showDimmed sets the activity window alpha to 0.4 until the dismiss listener
 * resets it to 1.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.footapp.R;

public class WeixinQqSharePopupWindow extends PopupWindow {

    public interface OnShareSelectListener {
        void onShareSelected(int type);
    }

    private Activity activity;
    private View contentView;

    private LinearLayout weixinButton;
    private LinearLayout qqButton;

    private TextView dismissText;

    /**
     * listener must be non-null, since both share handlers call it without a check.
     */
    public WeixinQqSharePopupWindow(Activity activity, OnShareSelectListener listener) {
        super(activity);
        this.activity = activity;
        initViews(listener);
        setupPopup();
    }

    // 设置窗口选项
    private void setupPopup() {
        // UNSPECIFIED specs give the content its natural height, which becomes the window height;
        // the width matches the parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (contentView != null) {
            contentView.measure(w, h);
        }

        this.setContentView(contentView);


        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(contentView.getMeasuredHeight());

        // Focusable lets the popup receive key events such as back, which closes it.
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x50000000));
    }

    // 取消弹出
    public void dismissPopup() {
        this.dismiss();
    }

    /**
     * 显示popupWindow
     */
    public void showDimmed(View parent) {
        // 使背景变暗
        WindowManager.LayoutParams layoutParams = activity.getWindow()
                .getAttributes();
        // Darkens the host window behind the popup; onDismiss restores alpha 1.
        layoutParams.alpha = 0.4f;
        activity.getWindow().setAttributes(layoutParams);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化界面控件
     */
    public void initViews(final OnShareSelectListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取自定义布局文件的视图
        contentView = inflater.inflate(R.layout.share_weixin_and_qq_popwindow, null, false);

        weixinButton = (LinearLayout) contentView.findViewById(R.id.weixin_share);
        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareSelected(0);
                dismissPopup();
            }
        });

        qqButton = (LinearLayout) contentView.findViewById(R.id.qq_share);
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qq keeps type 2, leaving 1 unused here, so it matches the qq number in
                // SharePopupWindow.
                listener.onShareSelected(2);
                dismissPopup();
            }
        });

        dismissText = (TextView) contentView
                .findViewById(R.id.dismiss_text_view);

        dismissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener.
                dismissPopup();
            }
        });

        // Fires on every way of closing, so the host window never stays dimmed after the popup is
        // gone.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                activity.getWindow().setAttributes(layoutParams);
            }
        });
    }
}
