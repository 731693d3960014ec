/*
 * Collects photos for a match and uploads them in two stages. The grid starts from the intent's
 * paths, then grows with camera shots from onActivityResult and album picks delivered on the bus.
 * uploadPaths and displayPaths are kept the same length, and entry i of each names the same photo;
 * the display form lacks a trailing "origin" marker. Tapping the right title asks the server for a
 * record, and once its id comes back, the display list is posted and UploadPicService is started
 * with the upload list. cameraFile is saved across recreation so a camera result can still find
 * its file.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.NameListEvent;
import com.rennorex.footapp.event.PagedNameListEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.UploadPicService;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PutPhotoActivity extends BaseTitleBarActivity {

    private GridImageView gridImageView;
    /**
     * Paths as handed to the upload service; they may end in "origin".
     */
    private List<String> uploadPaths = new ArrayList<>();
    /**
     * Paths shown in the grid, index-aligned with uploadPaths.
     */
    private List<String> displayPaths = new ArrayList<>();
    /**
     * File the popup is told to write a camera shot into; a new one is created on each tap of the
     * add tile.
     */
    private File cameraFile;
    private String photoPath;
    private String matchId = "";
    /**
     * Stays -1 when the intent has no team id, and is sent to the server as text.
     */
    private long teamId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file, so a capture that returns after the activity was
        // recreated still has a file to read.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        BusHelper.instance.register(this);
        // Must run first: it finds gridImageView, which setupScreen fills.
        initTitleBar();
        setupScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    public void startUploadService(String dynamicId) {
        // Tells subscribers which photos are being uploaded, using the stripped display paths.
        BusHelper.instance.post(new NameListEvent(displayPaths));

        Intent service = new Intent(this, UploadPicService.class);
        service.putExtra("flag", 3);
        // The cast holds because the field is only ever the ArrayList it was created as, and
        // ArrayList is Serializable.
        service.putExtra("photolist", (Serializable) uploadPaths);
        service.putExtra("id", dynamicId);

        startService(service);
        finish();
    }

    public void setupScreen() {
        matchId = getIntent().getStringExtra("matchid");
        teamId = getIntent().getLongExtra("teamid", -1);

        List<String> paths = getIntent().getStringArrayListExtra("photoPaths");
        photoPath = getIntent().getStringExtra("photoPath");
        if (paths != null) {
            // shown paths drop the "origin" marker
            for (String path : paths) {
                // For example, "a.jpgorigin" is shown as "a.jpg", while uploadPaths keeps
                // "a.jpgorigin".
                if (path.endsWith("origin"))
                    path = path.substring(0, path.length() - "origin".length());
                displayPaths.add(path);
            }
        }

        if (paths != null && paths.size() > 0)
            uploadPaths.addAll(paths);
        // The single extra path is appended unchanged to both lists, after the intent's list,
        // keeping the indices aligned.
        if (!TextUtils.isEmpty(photoPath)) {
            uploadPaths.add(photoPath);
            displayPaths.add(photoPath);
        }

        // The grid always shows displayPaths, and every change to the two lists ends with this
        // call.
        gridImageView.setImages(displayPaths, true);
    }

    public void initTitleBar() {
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

    public void uploadPhotos() {
        // An empty list only shows a toast and sends no request.
        if (uploadPaths != null && uploadPaths.size() > 0) {
            showLoading();
            // This request sends only the team, match and photo count (three photos send "3"); the
            // file paths go to the service once the returned id is known.
            HttpDataManager.getHttpManager().uploadTeamZone(
                    String.valueOf(teamId), "", "match", matchId, uploadPaths.size() + "",
                    new HttpDataManager.DataCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            hideLoading();
                            try {
                                JSONObject food = new JSONObject(data.toString())
                                        .getJSONObject("data");
                                // Without an id in the data object, nothing is uploaded and the
                                // screen stays open. A missing data object or a malformed body
                                // throws, and the exception is only logged.
                                if (food.has("id")) {
                                    String dynamicId = food.getString("id");
                                    startUploadService(dynamicId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String msg, long code) {
                            hideLoading();
                            ToastUtils.showToast(msg);
                        }
                    });
        } else {
            ToastUtils.showToast(R.string.please_upload_photo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imagePath = cameraFile != null ? Uri.fromFile(cameraFile) : null;
        // photo written to the file handed to the popup
        if (resultCode == Activity.RESULT_OK && requestCode == 6
                && cameraFile != null && cameraFile.length() > 0) {
            displayPaths.add(cameraFile.getAbsolutePath());
            uploadPaths.add(cameraFile.getAbsolutePath());
            gridImageView.setImages(displayPaths, true);
        }
    }

    @com.squareup.otto.Subscribe
    public void onSpaceAlbumSelected(ActionIntentHolder holderHolder) {
        Intent data = holderHolder.getIntent();
        int fromFlag = 0;
        if (data.hasExtra("fromflag"))
            fromFlag = data.getIntExtra("fromflag", 0);

        // only selections started from this screen's popup
        if (data.hasExtra("selectImage") && fromFlag == 122) {
            ArrayList<String> tempList = data.getStringArrayListExtra("selectImage");
            // Raw paths go to uploadPaths and stripped ones to displayPaths in the same order,
            // which keeps the two lists index-aligned.
            uploadPaths.addAll(tempList);
            for (String path : tempList) {
                if (path.endsWith("origin"))
                    path = path.substring(0, path.length() - "origin".length());
                displayPaths.add(path);
            }
            gridImageView.setImages(displayPaths, true);
        }
    }

    @com.squareup.otto.Subscribe
    public void onVotePhotoDelete(PagedNameListEvent nameList) {
        // Replaces the display list with the names and keeps the upload entries that match them.
        // A null list leaves them as they are, but the grid is redrawn either way.
        if (nameList.names != null) {
            List<String> oldUpload = new ArrayList<>(uploadPaths);
            List<String> oldDisplay = new ArrayList<>(displayPaths);
            uploadPaths.clear();
            displayPaths.clear();
            // Example: display a, b, c with upload ao, b, c and names c, a gives upload c, ao. A
            // matched entry is set to null so a repeated name takes the next match, and a name
            // that is not found becomes its own upload path.
            for (String name : nameList.names) {
                int i = oldDisplay.indexOf(name);
                uploadPaths.add(i >= 0 ? oldUpload.get(i) : name);
                if (i >= 0)
                    oldDisplay.set(i, null);
            }
            displayPaths.addAll(nameList.names);
        }
        gridImageView.setImages(displayPaths, true);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * Grid adapter whose add tile opens the photo source popup and whose items open a preview
     * screen.
     */
    public class PhotoGridAdapter extends GridImageAdapter<String> {
        @Override
        protected void onAddClick() {
            super.onAddClick();
            PhotoSourcePopup popup = new PhotoSourcePopup(PutPhotoActivity.this);
            popup.setNeedResult(true);
            popup.setPhotoWallMode(true);
            // 122 is the value onSpaceAlbumSelected checks for, so album picks started from other
            // screens are ignored.
            popup.setFromFlag(122);
            // A new file for each tap, stored in the field so onActivityResult and
            // onSaveInstanceState use this same file.
            cameraFile = CommonUtils.createLogoJpgFile();
            popup.setPhotoFile(cameraFile);
            popup.showAtBottom();
        }

        @Override
        protected void onItemClick(Context context, int position, List<String> images) {
            super.onItemClick(context, position, images);
            // Opens the preview at the tapped position with the displayed list.
            ActivityNavigator.getInstance().openVotePreUpload(PutPhotoActivity.this, images,
                    position, -1);
        }

        @Override
        protected void loadImage(Context context, ImageView imageView, String image) {
            // A thumbnail at a tenth of the size is shown first while the full image loads.
            Glide.with(context).load(image)
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    }
}
