/*
 * A bottom popup offering five share targets; a tap reports a fixed type number to the listener
 * given at construction and closes the popup. The constructor builds the views before configuring
 * the window, because setupPopup measures the inflated content to size the window. showDimmed dims
 * the host activity window to alpha 0.4 before showing. The dismiss listener set in initViews
 * restores alpha 1 whenever the popup closes, by a button or any other way.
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

public class SharePopupWindow extends PopupWindow {

    /**
     * Type numbers passed: 0 for weixin_share, 1 for circle_frend_share, 2 for qq_share, 3 for
     * qqqzone_share and 4 for weibo_share.
     */
    public interface OnShareSelectListener {
        void onShareSelected(int type);
    }

    private Activity activity;
    private View contentView;

    private LinearLayout weixinButton;
    private LinearLayout circleButton;
    private LinearLayout qqButton;
    private LinearLayout qzoneButton;
    private LinearLayout weiboButton;

    private TextView dismissText;

    /**
     * listener must be non-null, since the click handlers call it without a check.
     */
    public SharePopupWindow(Activity activity, OnShareSelectListener listener) {
        super(activity);
        this.activity = activity;
        initViews(listener);
        setupPopup();
    }

    // 设置窗口选项
    private void setupPopup() {
        // UNSPECIFIED specs let the content report its natural size. Only the measured height is
        // used; the width is set to match the parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (contentView != null) {
            contentView.measure(w, h);
        }

        // contentView comes from initViews, which the constructor runs first; getMeasuredHeight
        // below needs it set and measured.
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
        // Alpha 0.4 on the activity window darkens everything behind the popup until the dismiss
        // listener sets it back to 1.
        layoutParams.alpha = 0.4f;
        activity.getWindow().setAttributes(layoutParams);
        // Anchored to the bottom of the parent's window with no offset.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化界面控件
     */
    public void initViews(final OnShareSelectListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取自定义布局文件的视图
        contentView = inflater.inflate(R.layout.share_popwindow, null, false);

        weixinButton = (LinearLayout) contentView.findViewById(R.id.weixin_share);

        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareSelected(0);
                dismissPopup();
            }
        });

        circleButton = (LinearLayout) contentView.findViewById(R.id.circle_frend_share);
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareSelected(1);
                dismissPopup();
            }
        });

        qqButton = (LinearLayout) contentView.findViewById(R.id.qq_share);
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareSelected(2);
                dismissPopup();
            }
        });

        qzoneButton = (LinearLayout) contentView.findViewById(R.id.qqqzone_share);
        qzoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareSelected(3);
                dismissPopup();
            }
        });

        weiboButton = (LinearLayout) contentView.findViewById(R.id.weibo_share);
        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareSelected(4);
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

        // Fires on every way of closing, so the dim is undone even when no button was pressed.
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
