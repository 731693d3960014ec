/*
 * Lets the user gather local photos and a note, then uploads them to a team space in two stages.
 * First a record request carries the team id, the note text and the photo count. Once the server
 * returns that record's id, an ImageUploadQueue sends each path in photoPaths. photoPaths is the
 * one list fed by the launch extras, by camera or picker results in onActivityResult and by album
 * picks delivered over the event bus; the grid adapter gets a fresh copy after each change. A full
 * success posts ExitEvent and closes the screen, while any failure only closes the progress dialog
 * so the user can try again.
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

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.TitleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.ExitEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.ImageUploadQueue;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;
import com.rennorex.footapp.widget.view.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpacePutPhotoActivity extends BaseTitleBarActivity implements
        ToggleButton.OnToggleChangedListener {

    private EditText noteEdit;
    private ToggleButton switchButton;
    private NoScrollGridView photoGrid;
    private PhotoGridAdapter photoAdapter;
    private String photoPath;
    private ProgressDialog progressDialog3;
    /**
     * Ordered local file paths to upload. This class only appends to it, and each append is
     * followed by photoAdapter.setPaths because the adapter displays its own copy.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Target file that PhotoSourcePopup is given for a new photo. It is replaced each time the add
     * tile is tapped and survives activity recreation through onSaveInstanceState.
     */
    private File fromFile;
    /**
     * Holds 80 until the toggle reports, then 100 when on and 70 when off.
     */
    private int quality = 80;

    /**
     * Stays -1 when the intent carries no "teamid" extra.
     */
    private long teamId = -1L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_photo;
    }

    /**
     * Second stage, run with the id the server returned for the new record; the queue reports one
     * result string through the callback.
     */
    public void uploadPhotos(String zoneId) {
        new ImageUploadQueue(zoneId,
                photoPaths, new ImageUploadQueue.StatusCallback() {
            @Override
            public void onResult(String result) {
                // Only the exact string "OK" counts as success. Any other result leaves the screen
                // open with photoPaths unchanged, so tapping upload again starts over from the
                // first stage.
                if (result.equals("OK")) {
                    ToastUtils.showToast(R.string.upload_success);
                    if (progressDialog3 != null) {
                        progressDialog3.dismiss();
                    }
                    // Subscribers to ExitEvent are notified before this screen finishes.
                    BusHelper.instance.postEvent(new ExitEvent());
                    finish();
                } else {
                    ToastUtils.showToast("上传失败，请重新上传");
                    if (progressDialog3 != null) {
                        progressDialog3.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onToggleChanged(boolean isOpen) {
        quality = isOpen ? 100 : 70;
    }

    /**
     * Reads the launch extras and builds the grid, so it must run after initTitleBar, where photoGrid
     * is assigned. The "photoPaths" list goes first and the single "photoPath" is appended after
     * it. A missing or empty list and a missing or empty path are skipped.
     */
    public void setupScreen() {
        Intent intent = getIntent();
        teamId = intent.getLongExtra("teamid", -1);
        ArrayList<String> photos = intent.getStringArrayListExtra("photoPaths");
        photoPath = intent.getStringExtra("photoPath");
        if (photos != null && photos.size() > 0) {
            photoPaths.addAll(photos);
        }
        if (photoPath != null && !photoPath.equals("")) {
            photoPaths.add(photoPath);
        }
        photoAdapter = new PhotoGridAdapter();
        photoAdapter.setPaths(photoPaths);
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * Sets up the title bar and looks up the note field, quality toggle and grid; onCreate calls
     * it before setupScreen.
     */
    public void initTitleBar() {
        setCenterTitle(R.string.photo_str);
        setRightTitle(R.string.upload_str);
        setRightTitleColor(getResources().getColor(R.color.cffffff));
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new TitleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new TitleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //点击之后弹出进度条
                progressDialog3 = new ProgressDialog(SpacePutPhotoActivity.this);
                progressDialog3.setMessage("正在上传请稍候........");
                // A new dialog is created on every tap and stored in progressDialog3, which each
                // result path dismisses.
                progressDialog3.show();
                //进行上传操作
                upload();
            }
        });
        noteEdit = (EditText) findViewById(R.id.et_notes);
        switchButton = (ToggleButton) findViewById(R.id.tb_switch);
        switchButton.setOnToggleChanged(this);
        switchButton.initToggle();
        photoGrid = (NoScrollGridView) findViewById(R.id.gv_photo);
    }

    /**
     * Nothing is sent when the list is empty; the dialog is closed.
     */
    public void upload() {
        // The first stage sends the team id as text, the note, the fixed type "zone" and the count
        // as a decimal string, so three paths send "3".
        if (photoPaths != null && photoPaths.size() > 0) {
            //提交图片
            HttpDataManager.getHttpManager().uploadTeamSpace(
                    String.valueOf(teamId), noteEdit.getText().toString(),
                    "zone", photoPaths.size() + "",
                    new HttpDataManager.DataCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            LogUtil.log("uploadTeamZone", "", "object:" + object.toString());
                            try {
                                // The reply is parsed as JSON and its "data" object read; only an
                                // "id" there leads on to uploadPhotos, and a JSONException is
                                // printed.
                                JSONObject jsonObject = new JSONObject(object.toString()).getJSONObject("data");
                                if (jsonObject.has("id")) {
                                    String id = jsonObject.getString("id");
                                    uploadPhotos(id);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String message, long errorCode) {
                            ToastUtils.showToast(message);
                            if (progressDialog3 != null) {
                                progressDialog3.dismiss();
                            }
                        }
                    });
        } else {
            ToastUtils.showToast("请选择照片");
            if (progressDialog3 != null) {
                progressDialog3.dismiss();
            }
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 6 whose file at fromFile has a length above
        // zero is added; an empty or unwritten file is ignored.
        if (resultCode == RESULT_OK && requestCode == 6 && fromFile.length() > 0) {
            photoPaths.add(fromFile.getAbsolutePath());
            photoAdapter.setPaths(photoPaths);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the target file after the activity was recreated while the popup was open, so
        // the later onActivityResult still finds it.
        if (savedInstanceState != null && savedInstanceState.getString("fromFile") != null) {
            fromFile = new File(savedInstanceState.getString("fromFile"));
        }
        // Registration lets onZoneAlbumSelected receive picks; onDestroy unregisters.
        BusHelper.instance.register(this);
        initTitleBar();
        setupScreen();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fromFile != null) {
            outState.putString("fromFile", fromFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }

    @Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder event) {
        Intent intent = event.getIntent();
        if (intent.hasExtra("selectImage")) {
            ArrayList<String> path = intent.getStringArrayListExtra("selectImage");
            photoPaths.addAll(path);
            photoAdapter.setPaths(photoPaths);
        }
    }

    /**
     * Shows one cell per photo and then one trailing add tile.
     */
    public class PhotoGridAdapter extends BaseAdapter {
        List<String> paths = new ArrayList<>();

        /**
         * Copies the list instead of keeping it, so later changes to photoPaths show only after
         * another setPaths call.
         */
        public void setPaths(List<String> paths) {
            this.paths.clear();
            this.paths.addAll(paths);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra cell is the add tile: with 3 paths the count is 4, positions 0 to 2 are
            // photos and 3 is the tile; an empty list gives just the tile.
            return paths != null ? paths.size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PhotoViewHolder holder;
            if (convertView == null) {
                holder = new PhotoViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.albumgrid_item, null);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.img_gridview);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }
            // The cell at index paths.size() is the add tile. Recycled views keep their old
            // listener, so each branch sets its own.
            if (position == paths.size()) {
                Glide.with(SpacePutPhotoActivity.this)
                        .load(R.drawable.add_photo).into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        PhotoSourcePopup pp = new PhotoSourcePopup(SpacePutPhotoActivity.this);
                        pp.setNeedResult(true);
                        pp.setPhotoWallMode(true);

                        // A fresh file each time the popup opens, so onActivityResult checks the
                        // latest target.
                        fromFile = CommonUtils.createLogoJpgFile();
                        pp.setPhotoFile(fromFile);
                        pp.showAtBottom();
                    }
                });
            } else if (position < paths.size()) {
                final String s = paths.get(position);
                Glide.with(SpacePutPhotoActivity.this).load(new File(s))
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the viewer on the adapter's copy at the tapped index.
                        ActivityNavigator.getInstance().openImageViewPager(SpacePutPhotoActivity.this, paths, position);
                    }
                });
            }
            return convertView;
        }
    }

    public class PhotoViewHolder {
        public ImageView imageView;
    }
}
