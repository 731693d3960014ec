/*
 * Runs the screen where the user gathers photos for a vote and uploads them. Paths arrive in the
 * intent, and more come from the camera result or from a bus event with a selection. Removals come
 * from a bus event that carries the names still kept. photoPaths holds the paths sent to the
 * upload and displayPaths holds the grid copies without the "origin" suffix. Both grow in the same
 * order, so an index in one points at the same photo in the other. On a fully successful upload,
 * the list of returned addresses is posted on the bus with fromFlag and the screen closes.
 */
package com.rennorex.footapp.team.vote.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ExtraIntentHolder;
import com.rennorex.footapp.event.GroupListEvent;
import com.rennorex.footapp.event.PagedTagListEvent;
import com.rennorex.footapp.net.ImageUploadQueue;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:上传图片
 */
public class VotePutPhotoActivity extends BaseTitleBarActivity {

    private GridImageView gridImageView;
    /**
     * Camera target file, newly created on each add tap. onActivityResult appends it only if the
     * camera wrote data into it.
     */
    private File photoFile;

    //待上传的图片集合
    private List<String> photoPaths = new ArrayList<>();
    //上传成功的地址集合
    private List<String> uploadedPaths = new ArrayList<>();
    //展示的地址集合
    private List<String> displayPaths = new ArrayList<>();
    /**
     * A single extra path from the intent, appended after the list paths to both lists.
     */
    private String photoPath;
    /**
     * Sent back with the upload result event. It stays -1 when the intent has no "fromflag" extra.
     */
    private int fromFlag = -1;
    /**
     * The most photos this screen may hold in total. remainingCount is derived from it each time
     * the photo lists change.
     */
    private int residueSum = 0;
    /**
     * How many more photos may be added. onAddClick refuses when it is 0 or below.
     */
    private int remainingCount = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_put_photo;
    }


    public void initData() {
        fromFlag = getIntent().getIntExtra("fromflag", -1);
        residueSum = getIntent().getIntExtra("residueSum", 0);
        // This local shadows the field of the same name, so the field is reached through this.
        List<String> photoPaths = getIntent().getStringArrayListExtra("photoPaths");
        photoPath = getIntent().getStringExtra("photoPath");
        if (photoPaths != null) {
            for (String path : photoPaths) {
                // Only the display copy has the trailing "origin" marker removed. photoPaths keeps the
                // path as received, and that is the path sent to the upload.
                if (path.endsWith("origin")) {
                    path = path.substring(0, path.length() - "origin".length());
                }
                displayPaths.add(path);
            }
        }
        if (photoPaths != null && photoPaths.size() > 0) {
            // The received paths go in unchanged, in the same order as the stripped copies added
            // above, which keeps the two lists index-aligned.
            this.photoPaths.addAll(photoPaths);
        }
        if (!TextUtils.isEmpty(photoPath)) {
            remainingCount -= 1;
            this.photoPaths.add(photoPath);
            displayPaths.add(photoPath);
        }
        if (this.photoPaths != null) {
            // Example: residueSum 9, two list paths and one single path gives 9 - 3 = 6 more
            // allowed.
            remainingCount = residueSum - this.photoPaths.size();
        }
        gridImageView.setImages(displayPaths, true);
    }

    public void initView() {
        setCenterTitle(R.string.upload_photos);
        setRightTitle(R.string.upload_str);
        setRightTitleColor(getResources().getColor(R.color.cffffff));
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                uploadPhotos();
            }
        });
        gridImageView = (GridImageView) findViewById(R.id.grid_imageview);
        gridImageView.setAddView(true, 1);
        gridImageView.setAddViewResource(R.drawable.add_pic_end);
        gridImageView.setAdapter(new PhotoGridAdapter());
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    /**
     * 上传图片
     */
    public void uploadPhotos() {
        if (photoPaths == null || photoPaths.size() <= 0) {
            ToastUtils.showToast(R.string.please_upload_photo);
            return;
        }
        // The queue gets a copy, so later grid edits do not change the list being uploaded.
        showLoading();
        // onMessage appends each result to uploadedPaths. On success, onDone posts that list with
        // fromFlag, shows the success toast and closes the screen.
        new ImageUploadQueue(new ArrayList<>(photoPaths), new ImageUploadQueue.UploadCallback() {
            @Override
            public void onMessage(String data) {
                uploadedPaths.add(data);
            }

            @Override
            public void onDone(boolean success) {
                hideLoading();
                if (!success) {
                    // Clearing drops any partial results, so a later retry does not post addresses
                    // from the failed run.
                    uploadedPaths.clear();
                    ToastUtils.showToast(R.string.upload_fail);
                    return;
                }
                BusHelper.bus.post(new PagedTagListEvent(uploadedPaths, fromFlag));
                ToastUtils.showToast(R.string.upload_success);
                finish();
            }
        });
    }

    public class PhotoGridAdapter extends GridImageAdapter<String> {
        @Override
        protected void loadImage(Context context, ImageView imageView, String url) {
            // Glide first shows a thumbnail at 10% of the full size, then the full image.
            Glide.with(context).load(url).thumbnail(0.1f).into(imageView);
        }

        @Override
        protected void onAddClick() {
            super.onAddClick();
            // Example: residueSum 9 with 9 photos gives 0, so the toast is shown and no popup
            // opens.
            if (remainingCount > 0) {
                PhotoSourcePopup p = new PhotoSourcePopup(VotePutPhotoActivity.this);
                p.setVoteResult(true);
                p.setPhotoWallMode(true);
                // The same value that onVotePhotoSelected requires before it accepts a selection.
                p.setFromFlag(122);//投票上传图片 标识
                p.setResidueSum(remainingCount);
                // A fresh file for each tap. onActivityResult checks it with request code 6.
                photoFile = CommonUtils.createLogoJpgFile();
                p.setPhotoFile(photoFile);
                p.show();
            } else {
                ToastUtils.showToast("不能添加更多图片");
            }
        }

        @Override
        protected void onItemClick(Context context, int groupPosition, List<String> data) {
            super.onItemClick(context, groupPosition, data);
            // Opens the preview with the adapter's list and the tapped position.
            ActivityNavigator.getInstance().openSpacePreUpload(VotePutPhotoActivity.this, data, groupPosition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 读取照相机返回的图片
        if (photoFile != null)
            Uri.fromFile(photoFile);
        // 调用相机
        if (resultCode == RESULT_OK && requestCode == 6 && photoFile != null && photoFile.length() > 0) {
            displayPaths.add(photoFile.getAbsolutePath());
            photoPaths.add(photoFile.getAbsolutePath());
            remainingCount -= 1;
            gridImageView.setImages(displayPaths, true);
        }
    }

    /**
     * 图片删除返回
     */
    @Subscribe
    public void onSpacePhotoDelete(GroupListEvent event) {
        // A null group list keeps the current photos, but the grid is still redrawn and the count
        // recomputed.
        // The upload entries that match the names left keep their "origin" marker.
        if (event.groups != null) {
            // Snapshots let each kept name be matched back to its upload entry at the same index.
            List<String> oldUpload = new ArrayList<>(photoPaths);
            List<String> oldDisplay = new ArrayList<>(displayPaths);
            photoPaths.clear();
            displayPaths.clear();
            for (String name : event.groups) {
                // The name is looked up among the display copies. Its index picks the matching
                // upload path, and that path may still carry "origin".
                int i = oldDisplay.indexOf(name);
                // A name not found in the old display list is used as the upload path as it is.
                photoPaths.add(i >= 0 ? oldUpload.get(i) : name);
                if (i >= 0)
                    oldDisplay.set(i, null);
            }
            displayPaths.addAll(event.groups);
        }
        gridImageView.setImages(displayPaths, true);
        // The count comes from the display size. Example: residueSum 9 with 4 kept gives 5.
        remainingCount = residueSum - displayPaths.size();
    }

    @Subscribe
    public void onVotePhotoSelected(ExtraIntentHolder event) {
        Intent data = event.getIntent();
        // This local shadows the field. It is 0 when the intent has no flag, so the event is then
        // ignored.
        int fromFlag = 0;
        if (data.hasExtra("fromflag")) {
            fromFlag = data.getIntExtra("fromflag", 0);
        }
        if (data.hasExtra("selectImage") && fromFlag == 122) {
            ArrayList<String> selectPhotoPaths = data.getStringArrayListExtra("selectImage");
            // Upload entries keep their marker, and only the display copies below are stripped, as
            // in initData.
            photoPaths.addAll(selectPhotoPaths);
            for (String path : selectPhotoPaths) {
                if (path.endsWith("origin")) {
                    path = path.substring(0, path.length() - "origin".length());
                }
                displayPaths.add(path);
            }
            // Example: residueSum 9 with 7 photos now gives 2 more allowed.
            remainingCount = residueSum - photoPaths.size();

            gridImageView.setImages(displayPaths, true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any bus event is delivered to the @Subscribe methods.
        // onDestroy unregisters it again.
        BusHelper.bus.register(this);
        // initView must run first, because initData draws into the gridImageView that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }
}
