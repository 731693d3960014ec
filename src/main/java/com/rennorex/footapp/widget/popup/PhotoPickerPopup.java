/*
 * Bottom popup offering three picture sources plus a cancel row. onClick maps the tapped row to
 * option 0, 1 or 2 and tells the listener first. It then launches the camera or the system picker
 * where needed, and it dismisses on every click. Cancel dismisses without sending any option. The
 * two launch helpers are static and package-private, so they are callable from the rest of this
 * package.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.ImageUtils;

import java.io.File;

/**
 * 更换头像/封面的来源：0 恢复默认（交给监听者）、1 拍照（存入 imageFile，请求码 6）、
 * 2 从相册选择（系统图库，请求码 4）。每一项都先通知监听者再关闭
 */
public class PhotoPickerPopup extends BasePopupWindow implements View.OnClickListener {

    public interface OnPickListener {
        void onPick(int option);
    }

    private OnPickListener listener;
    /**
     * Target for the camera photo. If it stays null, the camera row still notifies and dismisses
     * but opens nothing.
     */
    private File imageFile;

    public PhotoPickerPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_photo_pick;
    }

    @Override
    protected void initViews() {
        contentView.findViewById(R.id.widget_pick_default).setOnClickListener(this);
        contentView.findViewById(R.id.widget_pick_camera).setOnClickListener(this);
        contentView.findViewById(R.id.widget_pick_album).setOnClickListener(this);
        contentView.findViewById(R.id.widget_pick_cancel).setOnClickListener(this);
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.widget_pick_default) {
            pick(0);
        } else if (id == R.id.widget_pick_camera) {
            pick(1);
            // Order is listener first, then the camera launch, then dismiss; dismiss runs even
            // when the launch did nothing.
            launchCamera(activity, imageFile);
        } else if (id == R.id.widget_pick_album) {
            pick(2);
            launchAlbum(activity);
        }
        // Reached for every click, cancel included.
        dismiss();
    }

    private void pick(int option) {
        if (listener != null) {
            listener.onPick(option);
        }
    }

    static void launchCamera(Activity activity, File file) {
        // Without mounted external storage only a toast is shown. With storage but a null file,
        // nothing visible happens.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(activity, R.string.widget_no_sdcard, Toast.LENGTH_SHORT).show();
        } else if (file != null) {
            ImageUtils.launchCamera(true, activity, file);
        }
    }

    static void launchAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chosen image comes back through the activity's onActivityResult under request code
        // 4, so the activity has to handle it there.
        activity.startActivityForResult(intent, 4);
    }
}
