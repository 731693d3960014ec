/*
 * Two-button popup, save or cancel, built on BasePopupWindow, so showing it dims the Activity and
 * dismissing it restores the dim. Save reports index 0 to the listener when one is set and
 * dismisses either way; cancel only dismisses.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 保存图片的popwindow
 * 
 */
public class SavePicturePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private RelativeLayout cancelButton;
    private TextView saveButton;
    private Activity hostActivity;
    private OnItemClickListener listener;

    public SavePicturePopupWindow(Activity context) {
        super(context);
        // This is assigned after the base constructor has already run initViews(), so initViews()
        // must not use hostActivity.
        this.hostActivity = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_save_bitmap;
    }

    public interface OnItemClickListener {
        void onItemClick(int itemId);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        cancelButton = (RelativeLayout) contentView.findViewById(R.id.cancel_btn);
        saveButton = (TextView) contentView.findViewById(R.id.tv_save);

        // 设置按钮监听
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.tv_save:
                // With no listener set, Save just dismisses, exactly like Cancel.
                if (listener != null) {
                    listener.onItemClick(0);
                }
                dismiss();
                break;
        }
    }
}
