/*
 * Collects photos for a team-space post and uploads them in two steps. First a request carries the
 * note and the photo count, and its response supplies a zone id. Then ImageUploadQueue sends
 * selectedPaths under that id. selectedPaths grows from the intent extras, from a bus event with a
 * selectImage list, and from a file reported with request code 6; each change is pushed into the
 * grid adapter by setPaths. onCreate must run initUploadViews before setupScreen, because
 * setupScreen attaches the adapter to photoGrid.
 */
package com.rennorex.footapp.ground.activity;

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
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.ExitEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.ImageUploadQueue;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailImageActivity;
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

public class GroundPutPhotoActivity extends BaseTitleBarActivity implements ToggleButton.OnToggleChangedListener {

    public static final String TAG = GroundPutPhotoActivity.class.getSimpleName();
    private EditText noteEditText;
    private ToggleButton switchToggle;
    private NoScrollGridView photoGrid;
    /**
     * The single list of chosen files that is both shown in the grid and uploaded. Appends never
     * remove earlier entries, so a path picked twice appears twice.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private ImageGridAdapter adapter;
    private int quality = 80;
    private long teamId = -1;
    private String cameraPath;
    /**
     * The file handed to the photo popup. It is kept across recreation through
     * onSaveInstanceState, so the request-code-6 result can still read it.
     */
    private File cameraFile;
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_put_photo;
    }

    public void startPreview(int index, ArrayList<String> files) {
        Intent intent = new Intent(getApplicationContext(),
                MatchDetailImageActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        for (String file : files) {
            urls.add("file://" + file);
        }
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    /**
     * Second upload step, reached only after the first request returned a zone id. Only the exact
     * string "OK" counts as success, which closes the screen and posts ExitEvent. Any other string
     * leaves the screen open so the user can try again.
     */
    public void uploadPhotos(String zoneId) {
        new ImageUploadQueue(zoneId, selectedPaths, new ImageUploadQueue.StatusCallback() {
            @Override
            public void onResult(String str) {
                if (str.equals("OK")) {
                    ToastUtils.showToast("上传成功");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    BusHelper.instance.post(new ExitEvent());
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

    @Override
    public void onToggleChanged(boolean on) {
        quality = on ? 100 : 70;
    }

    /**
     * View holder cached in each grid cell's tag, so recycled cells skip findViewById.
     */
    public class ImageHolder {
        public ImageView imageView;
    }

    /**
     * Shows the selected images followed by one add cell. For example, three paths give four
     * cells, with the add button at position 3.
     */
    public class ImageGridAdapter extends BaseAdapter {

        List<String> paths = new ArrayList<>();

        /**
         * Copies the given items into its own list, so later changes to the caller's list appear
         * only after another setPaths call.
         */
        public void setPaths(List<String> paths) {
            this.paths.clear();
            this.paths.addAll(paths);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return paths != null ? paths.size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item, so only positions below paths.size() are valid here.
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            if (convertView == null) {
                holder = new ImageHolder();
                convertView = LayoutInflater.from(
                        getApplicationContext()).inflate(
                        R.layout.albumgrid_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img_gridview);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            // The last position is the add cell. It creates a fresh cameraFile before showing the
            // popup, so onActivityResult reads the file that this popup was given.
            if (position == paths.size()) {
                holder.imageView.setImageResource(R.drawable.add_photo);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoSourcePopup popup = new PhotoSourcePopup(GroundPutPhotoActivity.this);
                        popup.setNeedResult(true);
                        popup.setPhotoWallMode(true);
                        cameraFile = CommonUtils.createLogoJpgFile();
                        popup.setPhotoFile(cameraFile);
                        popup.showAtBottom();
                    }
                });
            } else if (position < paths.size()) {
                final String path = paths.get(position);
                // Thumbnails load from local files. Tapping one previews the whole list starting
                // at that position, and the cast holds because paths is created as an ArrayList.
                Glide.with(GroundPutPhotoActivity.this).load(new File(path)).into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPreview(position, (ArrayList<String>) paths);
                    }
                });
            }
            return convertView;
        }

    }

    /**
     * Reads the intent extras. It runs after initUploadViews, which assigns photoGrid. Without the
     * extra, teamId defaults to -1. The camera photo, if any, is placed after the gallery paths.
     */
    public void setupScreen() {
        Intent intent = getIntent();
        teamId = intent.getLongExtra("teamid", -1);
        List<String> list = intent.getStringArrayListExtra("photoPaths");
        cameraPath = intent.getStringExtra("photoPath");
        if (list != null && list.size() > 0) {
            selectedPaths.addAll(list);
        }
        // An empty photoPath string is treated the same as a missing one.
        if (cameraPath != null && !cameraPath.equals("")) {
            selectedPaths.add(cameraPath);
        }
        adapter = new ImageGridAdapter();
        adapter.setPaths(selectedPaths);
        photoGrid.setAdapter(adapter);
    }

    public void initUploadViews() {
        setCenterTitle(R.string.photo_str);
        setRightTitle(R.string.upload_str);
        setRightTitleColor(getResources().getColor(R.color.cffffff));
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // The dialog is shown before the request. The callbacks dismiss it through
        // progressDialog.
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // A new dialog is created on each click, and progressDialog then refers to the
                // latest one, which is the one every result path dismisses.
                progressDialog = new ProgressDialog(GroundPutPhotoActivity.this);
                progressDialog.setMessage("正在上传请稍候........");
                progressDialog.show();
                upload();
            }
        });
        noteEditText = (EditText) findViewById(R.id.et_notes);
        switchToggle = (ToggleButton) findViewById(R.id.tb_switch);
        switchToggle.setOnToggleChanged(this);
        switchToggle.refresh();
        photoGrid = (NoScrollGridView) findViewById(R.id.gv_photo);
    }

    /**
     * First step: sends the team id, the note text, a fixed "zone" type and the photo count as a
     * string, so three paths send "3". An empty selection skips the request, shows a toast and
     * closes the dialog.
     */
    public void upload() {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            HttpDataManager.getHttpManager().uploadTeamSpace(String.valueOf(teamId), noteEditText.getText().toString(), "zone", selectedPaths.size() + "", new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    LogUtil.log("uploadTeamZone", "", "object:" + object.toString());
                    JSONObject obj = null;
                    try {
                        // Expects a JSON body whose data object holds an id. A missing id or a
                        // JSONException falls through to the failure toast and dismissal below.
                        obj = new JSONObject(object.toString()).getJSONObject("data");
                        if (obj.has("id")) {
                            String zoneId = obj.getString("id");
                            uploadPhotos(zoneId);
                            // Returning skips the failure handling, so the dialog stays open until
                            // uploadPhotos reports.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showToast("上传失败，请重新上传");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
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

    /**
     * Otto subscriber registered in onCreate. Only intents carrying a selectImage extra are used,
     * and their paths are appended to the current selection.
     */
    @com.squareup.otto.Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder holder) {
        Intent intent = holder.getIntent();
        if (intent.hasExtra("selectImage")) {
            ArrayList<String> picPaths = intent.getStringArrayListExtra("selectImage");
            selectedPaths.addAll(picPaths);
            adapter.setPaths(selectedPaths);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 6, the file at cameraFile is added only if it has content, so a
        // zero-length file is skipped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    if (cameraFile.length() > 0) {
                        selectedPaths.add(cameraFile.getAbsolutePath());
                        adapter.setPaths(selectedPaths);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores cameraFile before anything else, so a result that arrives after recreation
        // still has the file to check.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        // Stays registered for bus events until onDestroy unregisters it.
        BusHelper.instance.register(this);
        initUploadViews();
        setupScreen();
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
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

}
