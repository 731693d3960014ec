/*
 * A popup that lets the user pick an image source, starts the matching activity from the host
 * activity and then dismisses itself. The setters store options that onClick reads at tap time, so
 * they must be called before the user taps. photoWallMode switches the album entry from the system
 * picker to an in-app photo wall, voteResult picks which wall, and photoFile is needed for the
 * camera entry. Results reach the host activity under request code 4 for the system picker and 3
 * for either photo wall.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.space.activity.SpacePhotoWallActivity;
import com.rennorex.footapp.team.vote.activity.VotePhotoWallActivity;
import com.rennorex.footapp.util.common.ImageUtils;

import java.io.File;

public class PhotoSourcePopup extends BasePopupWindow implements View.OnClickListener {

    private TextView photoButton;
    private TextView photographButton;
    private TextView cancelButton;

    /**
     * Destination handed to the camera launcher; while it is null, the camera entry only
     * dismisses.
     */
    private File photoFile;

    private boolean photoWallMode = false;
    private boolean voteResult = false;
    private boolean needResult = false;

    /**
     * residueSum is sent only to the vote photo wall. fromFlag goes to both walls and to the
     * camera launcher.
     */
    private int residueSum = 0;
    private int fromFlag = 0;

    private Activity activity;

    public PhotoSourcePopup(Activity activity){
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_from_type_popup;
    }

    public void setFromFlag(int fromFlag) {
        this.fromFlag = fromFlag;
    }

    public void setPhotoFile(File photoFile){
        this.photoFile = photoFile;
    }

    public void setNeedResult(boolean needResult){
        this.needResult = needResult;
    }

    @Override
    protected void initViews() {

        photoButton = (TextView) contentView.findViewById(R.id.tv_from_photo);
        photographButton = (TextView) contentView.findViewById(R.id.tv_from_photograph);
        cancelButton = (TextView) contentView.findViewById(R.id.txt_team_space_cancel);

        // All three entries route to onClick, which tells them apart by view id.
        photoButton.setOnClickListener(this);
        photographButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setResidueSum(int residueSum) {
        this.residueSum = residueSum;
    }

    public void setPhotoWallMode(boolean photoWallMode) {
        this.photoWallMode = photoWallMode;
    }

    public void setVoteResult(boolean voteResult){
        this.voteResult = voteResult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_team_space_cancel:

                dismiss();
                break;
            case R.id.tv_from_photo:
                if (!photoWallMode) {
                    // 从相册选取
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    intent.putExtra("data",true);
                    // The Intent result comes back to the host activity, not to this popup, under
                    // code 4.
                    activity.startActivityForResult(intent, 4);
                } else {
                    Intent photoWallIntent;
                    // With voteResult true the vote wall opens and gets the remaining count.
                    // Otherwise the space wall opens and gets no residueSum.
                    if (voteResult) {
                        photoWallIntent = new Intent(activity, VotePhotoWallActivity.class);
                        photoWallIntent.putExtra("residueSum", residueSum);
                    } else {
                        photoWallIntent = new Intent(activity, SpacePhotoWallActivity.class);
                    }
                    photoWallIntent.putExtra("isVoteResult", voteResult);
                    photoWallIntent.putExtra("isNeedResult", needResult);
                    photoWallIntent.putExtra("fromflag", fromFlag);
                    activity.startActivityForResult(photoWallIntent, 3);
                }

                dismiss();
                break;
            case R.id.tv_from_photograph:
                //取相机
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if(photoFile != null) {
                        // The launch is posted to the current thread's looper, so it runs after
                        // this click handler returns, and therefore after the dismiss below.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.launchCameraWithRequest(true, activity, photoFile, fromFlag);
                            }
                        });
                    }
                } else {
                    Toast.makeText(activity, "没有找到储存卡!",
                            Toast.LENGTH_SHORT).show();
                }

                // Every branch reaches this dismiss, including a missing storage card or a null
                // photoFile.
                dismiss();
                break;
        }
    }
}
