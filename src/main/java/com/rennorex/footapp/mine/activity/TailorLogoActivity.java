/*
 * Crop screen for a logo image. It decodes the file named by the "user_logo_path" extra into a
 * ClipLayout and lets the user crop it. On select it overwrites that same file with the cropped
 * bitmap as a quality-100 JPEG, then returns the path as "logoPath" with RESULT_OK. Cancel
 * finishes with no result set, and a missing or undecodable file closes the screen with a toast.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.widget.view.ClipLayout;

/**
 * 裁剪LOGO界面
 */

public class TailorLogoActivity extends BaseTitleBarActivity {

    public ClipLayout clipLayout;
    public TextView cancelText;
    public TextView selectText;
    public String logoPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tailor_logo;
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_select:
                saveLogo();
                break;
        }
    }


    public void setupScreen() {
        clipLayout = (ClipLayout) findViewById(R.id.clip_layout);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        selectText = (TextView) findViewById(R.id.tv_select);
        selectText.setOnClickListener(this);

    }

    /**
     * Called after setupScreen because loadImage needs clipLayout to exist.
     */
    public void readIntentData() {
        logoPath = getIntent().getStringExtra("user_logo_path");
        loadImage(logoPath);
    }


    /**
     * 加载图片并设置到裁剪图片布局中
     */
    private void loadImage(String logoPath) {
        if (!TextUtils.isEmpty(logoPath)) {
            Window window = getWindow();
            // Decodes at full size; a path that can't be read gives null and takes the same
            // toast-and-finish path as an empty path.
            Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
            if (bitmap != null) {
                clipLayout.setBitmap(bitmap, window);
            } else {
                ToastUtils.showToast("图片路径未找到");
                finish();
            }
        } else {
            ToastUtils.showToast("图片路径未找到");
            finish();
        }
    }


    /**
     * 保存logo
     */
    private void saveLogo() {
        // The cropped bitmap replaces the original file, so the caller reads the result from the
        // path it supplied.
        ImageUtils.saveJpegToPath(clipLayout.getBitmap(), logoPath, 100);
        Intent data = new Intent();
        data.putExtra("logoPath", logoPath);
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        setupScreen();
        readIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the crop layout can release what it holds.
        clipLayout.recycle();
    }
}
