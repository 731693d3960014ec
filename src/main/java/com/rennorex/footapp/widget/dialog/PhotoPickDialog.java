/*
 * Bottom-sheet dialog whose rows map a click to a code: 0 for default, 1 for camera, 2 for album,
 * none for cancel. Camera calls ImageUtils.launchCamera with the output file when external storage
 * is mounted. Album starts an ACTION_GET_CONTENT image picker with request code 4. The listener
 * then receives the code, and every click ends by dismissing the dialog.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.ImageUtils;

import java.io.File;

/**
 * 更换头像的来源对话框：0 恢复默认（交给监听者）、1 拍照（存入 outputFile，请求码 6）、
 * 2 从相册选择（系统图库，请求码 4）
 */
public class PhotoPickDialog extends Dialog implements View.OnClickListener {

    public interface OnPickListener {
        void onPick(int code);
    }

    private final Activity activity;
    private OnPickListener listener;
    private File outputFile;

    public PhotoPickDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_photo_pick, null);
        setContentView(view);
        view.findViewById(R.id.widget_pick_default).setOnClickListener(this);
        view.findViewById(R.id.widget_pick_camera).setOnClickListener(this);
        view.findViewById(R.id.widget_pick_album).setOnClickListener(this);
        view.findViewById(R.id.widget_pick_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // -1 marks cancel or any other id, so the listener is skipped.
        int code = -1;
        if (id == R.id.widget_pick_default) {
            code = 0;
        } else if (id == R.id.widget_pick_camera) {
            code = 1;
            // Code 1 reaches the listener whether or not the camera starts: unmounted storage only
            // shows a toast, and a null outputFile launches nothing.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                Toast.makeText(activity, R.string.widget_no_sdcard, Toast.LENGTH_SHORT).show();
            } else if (outputFile != null) {
                ImageUtils.launchCamera(true, activity, outputFile);
            }
        } else if (id == R.id.widget_pick_album) {
            code = 2;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // The picked image arrives in the activity's onActivityResult with request code 4, not
            // in this dialog.
            activity.startActivityForResult(intent, 4);
        }
        if (code >= 0 && listener != null) {
            listener.onPick(code);
        }
        dismiss();
    }
}
