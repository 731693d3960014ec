/*
 * Screen for composing a team-space photo post: a grid of chosen image paths followed by an "add"
 * cell, a notes field and a quality toggle. Paths come from the launching Intent, from the camera
 * (result code 6, using cameraFile) and from album picks delivered over the event bus as
 * ActionIntentHolder. Each source adds to selectedPaths and then calls setPhotoPaths again.
 * Uploading first asks the server to create a post with the notes and photo count, then passes the
 * returned id and the paths to ImageUploadQueue. On "OK" it posts UploadSuccessEvent and closes.
 */
package com.rennorex.footapp.team.space.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.core.event.UploadSuccessEvent;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.listener.ClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.ImageUploadQueue;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.popup.ImageSourceDialog;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.view.ToggleButton;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZonePutPhotoActivity extends BaseAppCompatActivity implements ToggleButton.OnToggleChangedListener {
    private NoScrollGridView photoGrid;
    private EditText notesInput;
    private ToggleButton switchButton;

    /**
     * Source list for the grid and the upload. Paths are appended in arrival order and duplicates
     * are kept.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private PhotoGridAdapter photoAdapter;
    private int imageQuality = 80;
    /**
     * Target file for the next camera shot. It is saved across recreation so a result arriving
     * after the activity is rebuilt can still find the file.
     */
    private File cameraFile;
    private long teamId = -1L;
    private ProgressDialog progressDialog;

    @Override
    public void onToggleChanged(boolean isOn) {
        // The toggle picks full quality (100) when on and 70 when off.
        imageQuality = isOn ? 100 : 70;
    }

    public class ImageViewHolder {
        public ImageView imageView;
    }

    public class PhotoGridAdapter extends BaseAdapter {
        /**
         * A private copy: changes to selectedPaths appear only after setPhotoPaths is called
         * again.
         */
        List<String> photoPaths = new ArrayList<String>();

        public void setPhotoPaths(List<String> paths) {
            photoPaths.clear();
            photoPaths.addAll(paths);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra cell for the "add" button. Example: 3 paths give 4 cells, and position 3
            // is the add cell.
            return photoPaths != null ? photoPaths.size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            return photoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageViewHolder imageHolder;

            if (convertView == null) {
                imageHolder = new ImageViewHolder();
                // Views are recycled through the tag holder, so each branch below sets both the
                // image and the click listener to replace any earlier binding.
                convertView = LayoutInflater.from(ZonePutPhotoActivity.this.getApplicationContext()).inflate(R.layout.albumgrid_item, null);
                imageHolder.imageView = (ImageView) convertView.findViewById(R.id.img_gridview);
                convertView.setTag(imageHolder);
            } else {
                imageHolder = (ImageViewHolder) convertView.getTag();
            }

            if (position == photoPaths.size()) {
                Glide.with(ZonePutPhotoActivity.this).load(R.drawable.add_photo)
                        .into(imageHolder.imageView);
                imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ImageSourceDialog dialog = new ImageSourceDialog(ZonePutPhotoActivity.this);
                        dialog.setCameraEnabled(true);
                        dialog.setAlbumEnabled(true);

                        // A new file is created for each dialog opening and kept in cameraFile,
                        // which onActivityResult reads when the camera returns.
                        cameraFile = CommonUtils.createLogoJpgFile();
                        dialog.setCameraFile(cameraFile);
                        dialog.showDialog();
                    }
                });
            } else if (position < photoPaths.size()) {
                String path = photoPaths.get(position);
                Glide.with(ZonePutPhotoActivity.this).load(new File(path))
                        .into(imageHolder.imageView);
                imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the image pager on the tapped position, using this adapter's copy
                        // of the paths.
                        ActivityNavigator.getInstance().openImagePager(ZonePutPhotoActivity.this, photoPaths, position);
                    }
                });
            }

            return convertView;
        }
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_photo;
    }

    public void initView() {
        setCenterTitleRes(R.string.photo_str);
        setRightTitle(R.string.upload_str);
        setRightTitleColor(getResources().getColor(R.color.cffffff));
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setRightClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the upload starts. Every failure path in uploadPhotos
                // and publishZoneDynamic dismisses it.
                progressDialog = new ProgressDialog(ZonePutPhotoActivity.this);
                progressDialog.setMessage("正在上传请稍候........");
                progressDialog.show();
                uploadPhotos();
            }
        });

        notesInput = (EditText) findViewById(R.id.et_notes);
        switchButton = (ToggleButton) findViewById(R.id.tb_switch);
        switchButton.setOnToggleChanged(this);
        // Starts with the switch on, so the high-quality setting is the initial choice.
        switchButton.toggleOn();
        photoGrid = (NoScrollGridView) findViewById(R.id.gv_photo);
    }

    public void initData() {
        Intent intent = getIntent();
        teamId = intent.getLongExtra("teamid", -1L);
        List<String> paths = intent.getStringArrayListExtra("photoPaths");
        String path = intent.getStringExtra("photoPath");
        // Both the list extra and the single-path extra are accepted; an empty or absent extra
        // adds nothing.
        if (paths != null && paths.size() > 0) {
            selectedPaths.addAll(paths);
        }
        if (path != null && !path.equals("")) {
            selectedPaths.add(path);
        }

        photoAdapter = new PhotoGridAdapter();
        photoAdapter.setPhotoPaths(selectedPaths);
        photoGrid.setAdapter(photoAdapter);
    }

    public void publishZoneDynamic(String dynamicId) {
        // Second upload step: sends the image files for the post created in uploadPhotos. Only the
        // exact result "OK" counts as success; any other result shows a retry message.
        new ImageUploadQueue(dynamicId, selectedPaths, new ImageUploadQueue.StatusCallback() {
            @Override
            public void onResult(String result) {
                if (result.equals("OK")) {
                    ToastUtils.showToast(R.string.upload_success);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Tells screens subscribed to UploadSuccessEvent that the upload finished
                    // before this screen closes.
                    ActivityRegistry.EventBusHelper.post(new UploadSuccessEvent());
                    finish();
                } else {
                    ToastUtils.showToast("上传失败，请重新上传");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    public void uploadPhotos() {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            // First step: creates the post on the server with the team id, notes text, the "zone"
            // type and the number of photos as a string.
            HttpDataManager.getHttpManager().uploadTeamSpace(String.valueOf(teamId),
                    notesInput.getText().toString(), "zone", selectedPaths.size()+"", new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    LogUtil.log("uploadTeamZone", "", "object:" + object.toString());
                    try {
                        // Expects a JSON body whose "data" object holds the new post's "id". A
                        // JSON error is only printed, and no upload queue starts.
                        JSONObject jsonObject = new JSONObject(object.toString());
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        if (jsonObject1.has("id")) {
                            String dynamicId = jsonObject1.getString("id");
                            publishZoneDynamic(dynamicId);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message, long code) {
                    ToastUtils.showToast(message);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            ToastUtils.showToast("请选择照片");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 6) {
            // 从相机中取照片
            if (cameraFile.length() > 0) {
                selectedPaths.add(cameraFile.getAbsolutePath());
                photoAdapter.setPhotoPaths(selectedPaths);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file so a camera result delivered after recreation can be
        // added.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        // Must be registered for onZoneAlbumSelected to receive album picks, and is unregistered
        // in onDestroy.
        ActivityRegistry.EventBusHelper.register(this);
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.EventBusHelper.unregister(this);
    }

    /**
     * Receives album picks from the event bus. Only Intents carrying "selectImage" are used, and
     * their paths are appended after the current ones.
     */
    @Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder albumSelectEvent) {
        Intent intent = albumSelectEvent.getIntent();
        if (intent.hasExtra("selectImage")) {
            List<String> photoPaths = intent.getStringArrayListExtra("selectImage");
            selectedPaths.addAll(photoPaths);
            photoAdapter.setPhotoPaths(selectedPaths);
        }
    }

}
