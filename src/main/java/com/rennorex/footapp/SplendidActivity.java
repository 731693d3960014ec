/*
 * Shows a detail screen with a QR code image and a back button. A long press on the image opens a
 * popup at the bottom with copy-ID, save-image and cancel actions. The popup is built once in
 * onCreate from longclick_pop and reused. The activity's onClick handles the back button and all
 * three popup actions.
 */
package com.rennorex.footapp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ShowToastUtil;

/**
 * 描述： 精彩界面的详情界面
 */
public class SplendidActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_splendid_back;
    private ImageView iv_splendid_two_code;
    private PopupWindow popupWindow;
    private View contentView;

    private TextView tv_copy_id;
    private TextView tv_save_two_code;
    private TextView tv_cancel;
    private ClipboardManager clipboard;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splendid_content);
        btn_splendid_back = (Button) findViewById(R.id.btn_splendid_back);
        btn_splendid_back.setOnClickListener(this);
        iv_splendid_two_code = (ImageView) findViewById(R.id.iv_splendid_two_code);
        // The popup view is inflated before initpopupWindow, because the window and its three
        // actions are taken from it.
        contentView = View.inflate(this, R.layout.longclick_pop, null);

        initpopupWindow();
        iv_splendid_two_code.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (v == iv_splendid_two_code) {
                    popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    //初始化popupWindow
    @SuppressWarnings("deprecation")
    private void initpopupWindow() {
        // The null check means repeated calls keep the one existing window and its listeners.
        if (popupWindow == null) {
            // The window fills the screen width, wraps its content height and is focusable so it
            // takes input. A transparent ColorDrawable(0) background lets touches outside the
            // window and the back key dismiss it.
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(this);

            tv_copy_id = (TextView) contentView.findViewById(R.id.tv_copy_id);
            tv_copy_id.setOnClickListener(this);
            tv_save_two_code = (TextView) contentView.findViewById(R.id.tv_save_two_code);
            tv_save_two_code.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.btn_splendid_back:
                finish();
                break;
            case R.id.tv_copy_id:
                clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                // Puts a fixed plain-text value under the label "id" on the clipboard.
                ClipData textCd = ClipData.newPlainText("id", "ikicker");

                clipboard.setPrimaryClip(textCd);

                ShowToastUtil.ShowMsg(getApplicationContext(), "已复制ID到剪贴板");

                popupWindow.dismiss();
                break;
            case R.id.tv_save_two_code:
                //获取二维码中的bitmap
                iv_splendid_two_code.setDrawingCacheEnabled(true);
                Bitmap bMap = Bitmap.createBitmap(iv_splendid_two_code
                        .getDrawingCache());
                iv_splendid_two_code.setDrawingCacheEnabled(false);
                // insertImage returns the new image's URI as a string, or null when the save
                // fails, which picks the toast shown below.
                String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bMap, "title", "description");
                if (savedUri != null) {
                    // Asks the media scanner to index the new image so gallery apps list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse(savedUri)));
                    ShowToastUtil.ShowMsg(getApplicationContext(), "已保存到相册");
                } else {
                    ShowToastUtil.ShowMsg(getApplicationContext(), "保存失败");
                }
                // The popup closes after the save whether or not it succeeded.
                popupWindow.dismiss();
                break;
        }
    }
}
