/*
 * A popup for choosing a team logo: the system image picker, a recommended-logo screen or the
 * camera, plus cancel. Each choice starts an activity from the host activity and then dismisses
 * the popup. setFrom and setPhotoFile must be called before the user taps, because onClick reads
 * their values at that moment.
 */
package com.rennorex.footapp.widget.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.activity.TeamLogoActivity;
import com.rennorex.footapp.util.common.ImageUtils;

import java.io.File;

public class TeamLogoPopup extends BasePopupWindow implements View.OnClickListener {

    private RelativeLayout cancelButton;
    private TextView photoButton;
    private TextView recommendButton;
    private TextView takePictureButton;

    private File photoFile;

    /**
     * Sent as the "from" extra to the recommended screen; it stays -1 if setFrom is never called.
     */
    private int from = -1;
    private Activity activity;

    public TeamLogoPopup(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teamlogo_popwindow;
    }

    public void setFrom(int from){
        this.from = from;
    }

    public void setPhotoFile(File photoFile){
        this.photoFile = photoFile;
    }

    @Override
    protected void initViews() {
        cancelButton = (RelativeLayout) contentView.findViewById(R.id.cancel_btn);
        photoButton = (TextView) contentView.findViewById(R.id.photo_btn);
        recommendButton = (TextView) contentView.findViewById(R.id.recomment_btn);
        takePictureButton = (TextView) contentView.findViewById(R.id.takepicture_btn);

        cancelButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        recommendButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.photo_btn:
                //从相册选取
                Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoIntent.addCategory(Intent.CATEGORY_OPENABLE);
                photoIntent.setType("image/*");
                photoIntent.putExtra("data",true);

                // The result reaches the host activity under request code 4.
                activity.startActivityForResult(photoIntent, 4);
                dismiss();
                break;
            case R.id.recomment_btn:
                //从推荐选取
                intent = new Intent(activity, TeamLogoActivity.class);
                intent.putExtra("from", from);
                // Started with startActivity, so this screen sends no onActivityResult back to the
                // host.
                activity.startActivity(intent);
                dismiss();
                break;
            case R.id.takepicture_btn:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // A null photoFile skips the camera silently.
                    if(photoFile != null) {
                        // When camera permission is missing, this branch only asks for it with
                        // request code 0 and the popup still dismisses. The user must tap the
                        // camera entry again after granting.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                            // Request missing camera permission.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
                        }else{
                            ImageUtils.launchCamera(
                                    true, activity, photoFile);
                        }
                    }
                } else {
                    Toast.makeText(activity, "没有找到储存卡!",
                            Toast.LENGTH_SHORT).show();
                }
                // Every branch of the camera entry ends here, including the permission request and
                // a missing storage card.
                dismiss();
                break;
        }
    }
}
