/*
 * Lets the user write a new ground comment or edit an existing one, with text, a star rating and
 * up to nine photos. Photos arrive from the camera (request code 6) or from picker and preview
 * screens over BusHelper events. selectedPaths backs the grid, and newPaths tracks the photos
 * picked in this session. On publish, submit checks the input and uploads local files through
 * ImageUploadQueue, collecting their URLs in uploadedUrls. It then calls addComment or
 * editComment, which send the comma-joined image list, post a PositionEvent on success and finish.
 * Edit mode (flag not 0) prefills from the "comment" extra and uploads only newly picked photos.
 */
package com.rennorex.footapp.ground.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActivityIntentHolder;
import com.rennorex.footapp.event.MemberListEvent;
import com.rennorex.footapp.event.PositionEvent;
import com.rennorex.footapp.ground.bean.GroundComment;
import com.rennorex.footapp.ground.widget.ImageSourcePopup;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.ImageUploadQueue;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.FileUtils;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑评论
 */
public class GroundCommentActivity extends BaseTitleBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_comment;
    }

    /**
     * Read from the "groundId" extra with a default of 0. addComment sends nothing while this is
     * still 0.
     */
    private long groundId;

    /**
     * Remote URLs returned by the upload queue. In edit mode, the kept existing photos are
     * sent after these.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    private RatingBar ratingBar;

    private NoScrollGridView photoGrid;

    private EditText commentEdit;

    private GroundImageAdapter photoAdapter;

    /**
     * Passed unchanged as the type argument of addGroundComment. No shown code reassigns it.
     */
    private int type = 1;

    /**
     * Only onActivityResult checks this cap. submit and onGroundPicSelected compare against a
     * literal 9 instead.
     */
    private final int maxPhotos = 9;

    /**
     * 已经选中的图片路径
     */
    private List<String> selectedPaths = new ArrayList<>();

    /**
     * 用户新选择的图片路径
     */
    private List<String> newPaths = new ArrayList<>();

    /**
     * 0:新增 1: 编辑
     */
    private int flag;

    /**
     * Deserialized from the "comment" extra. In edit mode it supplies the prefilled text, rating
     * and photos, and comment.id names the record that editComment updates.
     */
    private GroundComment comment;

    /**
     * Output file for camera captures. It is saved in onSaveInstanceState and restored in
     * onCreate, so onActivityResult can still find the file if the activity was recreated while
     * the camera was open.
     */
    public File photoFile;

    /**
     * Kept as a field so onRequestPermissionsResult can dismiss the popup when camera permission
     * is denied.
     */
    private ImageSourcePopup photoPicker;

    /**
     * Joins uploadedUrls with commas, e.g. ["u1","u2"] becomes "u1,u2", and sends "" when no
     * photos were uploaded. On success it posts PositionEvent(-1) and finishes. On failure the
     * screen stays open so the user can publish again.
     */
    public void addComment(final String content, final int point) {

        if (groundId == 0) {
            return;
        }

        String images = "";

        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            for (int i = 0; i < uploadedUrls.size(); i++) {
                if (i == uploadedUrls.size() - 1) {
                    images += uploadedUrls.get(i);
                } else
                    images += uploadedUrls.get(i) + ",";
            }
        }

        showLoading();

        HttpDataManager.getHttpManager().addGroundComment(String.valueOf(groundId), content, type, point, images, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object successObj) {
                hideLoading();

                ToastUtils.showToast(R.string.comment_success);

                BusHelper.instance.postEvent(new PositionEvent(-1));

                finish();
            }

            @Override
            public void onFailure(String errorString, long errorCode) {
                hideLoading();

                ToastUtils.showToast(errorString);
            }
        });
    }

    /**
     * Index of the edited comment in the caller's list, from the "position" extra with a default
     * of -1. It is echoed back in the PositionEvent after a successful edit.
     */
    private int position;

    /**
     * Builds the image list with newly uploaded URLs first, then the entries left in
     * selectedPaths, which in the upload path are the kept existing URLs. Example: uploaded [u1]
     * and kept [e1,e2] give "u1,e1,e2" and a count of 3. It shows no loading indicator of its own.
     */
    public void editComment(final int commentId, String content, int point) {

        List<String> urls = new ArrayList<>(uploadedUrls);
        urls.addAll(selectedPaths);

        String images = "";

        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                if (i == urls.size() - 1) {
                    images += urls.get(i);
                } else
                    images += urls.get(i) + ",";
            }
        }

        HttpDataManager.getHttpManager().editGroundComment(commentId, content, point, images, urls.size(), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object successObj) {
                hideLoading();

                ToastUtils.showToast(R.string.comment_success);

                PositionEvent event = new PositionEvent(position);

                // span carries uploadMode, so the receiver can tell whether new photos were
                // uploaded in this edit.
                event.span = uploadMode;

                BusHelper.instance.postEvent(event);

                finish();
            }

            @Override
            public void onFailure(String errorString, long errorCode) {
                hideLoading();

                ToastUtils.showToast(errorString);
            }
        });
    }

    /**
     * Existing URLs go into selectedPaths but not newPaths, so submit never uploads them again.
     * The adapter is handed the selectedPaths list itself, so later changes to that list appear
     * after the next notify.
     */
    public void fillComment(final GroundComment comment) {

        if (!TextUtils.isEmpty(comment.desc)) {
            commentEdit.setText(comment.desc);
        }

        ratingBar.setRating(comment.point);

        // With no existing photos, the adapter's items stay null and the grid shows only the add
        // tile.
        if (comment.urls != null && comment.urls.size() > 0) {
            selectedPaths.addAll(comment.urls);
            photoAdapter.setItems(selectedPaths);
        }
    }

    public void initView() {
        commentEdit = (EditText) findViewById(R.id.edit_comment);
        ratingBar = (RatingBar) findViewById(R.id.ground_ratingbar);
        photoGrid = (NoScrollGridView) findViewById(R.id.pic_list);
    }

    /**
     * Must run after initView, because it sets the adapter and click listener on photoGrid.
     */
    public void initData() {
        groundId = getIntent().getLongExtra("groundId", 0);

        flag = getIntent().getIntExtra("flag", 0);

        comment = (GroundComment) getIntent().getSerializableExtra("comment");

        position = getIntent().getIntExtra("position", -1);

        photoAdapter = new GroundImageAdapter();

        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is always the add tile, because getCount adds one. The popup is
                // told the current photo count so it can limit further picks, and its result comes
                // back through onActivityResult or a bus event.
                if (position == photoAdapter.getCount() - 1) {
                    KeyboardUtil.hideKeyboard(GroundCommentActivity.this);
                    photoFile = CommonUtils.createLogoJpgFile();
                    photoPicker = new ImageSourcePopup(GroundCommentActivity.this);
                    photoPicker.setSelectCount(selectedPaths.size());
                    photoPicker.setCommentMode(true);
                    photoPicker.setNeedResult(true);
                    photoFile = CommonUtils.createLogoJpgFile();
                    photoPicker.setPhotoFile(photoFile);
                    photoPicker.show();
                } else {
                    // Only new comments open the preview of the tapped photo. In edit mode,
                    // tapping a photo cell does nothing here.
                    if (flag == 0) {
                        ActivityNavigator.getInstance().openGroundPreUpload(GroundCommentActivity.this, selectedPaths, position);
                    }
                }
            }
        });

        if (flag == 0) {
            setCenterTitle(R.string.edit_comment);
        } else {
            if (comment != null) {
                fillComment(comment);
            }

            setCenterTitle(R.string.edit_comment_str);
        }

        setLeftTitle(R.string.cancel);

        setRightTitle(R.string.publish);

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks the text first, then the rating. The rating is truncated to an int, so 2.5 stars
     * becomes 2 and 0.5 becomes 0, which is rejected as no score.
     */
    public void submit() {

        final String content = commentEdit.getText().toString();

        if (TextUtils.isEmpty(content)) {

            ToastUtils.showToast(getString(R.string.input_comment));
            return;
        }

        final int point = (int) ratingBar.getRating();

        if (point == 0) {
            ToastUtils.showToast(R.string.input_comment_socre);
            return;
        }

        if (flag == 0) {

            // Add mode has no prefilled URLs, so every entry is a local file to upload. With no
            // photos, or more than 9, the comment is sent without images.
            if (selectedPaths != null && selectedPaths.size() > 0 && selectedPaths.size() <= 9) {

                showLoading();

                // Cleared so that URLs from an earlier failed attempt are not sent twice.
                uploadedUrls.clear();

                new ImageUploadQueue(selectedPaths, new ImageUploadQueue.UploadCallback() {
                    @Override
                    public void onMessage(String url) {
                        LogUtil.log("url", "url", "url:" + url);

                        uploadedUrls.add(url);
                    }

                    @Override
                    public void onDone(boolean success) {

                        hideLoading();

                        if (success) {
                            ToastUtils.showToast(R.string.upload_success);

                            // flag is always 0 in this branch, so addComment is the call that
                            // runs.
                            if (flag == 0) {
                                addComment(content, point);
                            } else {
                                editComment(comment.id, content, point);
                            }
                        } else {
                            ToastUtils.showToast(R.string.upload_fail);
                        }
                    }
                });
            } else {
                addComment(content, point);
            }
        } else {
            // Edit mode uploads only the photos picked during this session, never the existing
            // remote ones.
            if (newPaths != null && newPaths.size() > 0 && newPaths.size() <= 9) {

                uploadMode = 1;

                showLoading();

                // Removes the local paths so that selectedPaths holds just the kept remote URLs,
                // which editComment appends after the new uploads.
                selectedPaths.removeAll(newPaths);

                uploadedUrls.clear();

                new ImageUploadQueue(newPaths, new ImageUploadQueue.UploadCallback() {
                    @Override
                    public void onMessage(String url) {
                        uploadedUrls.add(url);
                    }

                    @Override
                    public void onDone(boolean success) {

                        hideLoading();

                        if (success) {
                            ToastUtils.showToast(R.string.upload_success);

                            if (flag == 0) {
                                addComment(content, point);
                            } else {
                                editComment(comment.id, content, point);
                            }
                        } else {
                            ToastUtils.showToast(R.string.upload_fail);

                            // Puts the local paths back at the end of the list so the user can
                            // retry. This can change their order relative to the kept photos.
                            selectedPaths.addAll(newPaths);
                            photoAdapter.setItems(selectedPaths);
                        }
                    }
                });
            } else {

                // No new photos: the request is sent with mode 0 and only the kept photos.
                uploadMode = 0;

                editComment(comment.id, content, point);
            }
        }
    }

    /**
     * 1 when newly picked photos were uploaded before editing, else 0
     */
    private int uploadMode;

    /**
     * Request 6 is the camera capture into photoFile. resultCode is not consulted: a file of 100
     * bytes or less is treated as no capture and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 6:

                // At maxPhotos (9), the capture is not added and the limit toast is shown instead.
                if (selectedPaths != null && selectedPaths.size() < maxPhotos) {
                    final long size = FileUtils.getFileSize(photoFile.getAbsolutePath());
                    if (size > 100) {
                        selectedPaths.add(photoFile.getAbsolutePath());
                        newPaths.add(photoFile.getAbsolutePath());
                        photoAdapter.setItems(selectedPaths);
                    }
                } else {
                    ToastUtils.showToast(R.string.upload_max);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }

        BusHelper.instance.register(this);

        initView();

        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * Matches the register call in onCreate, so a finished activity no longer receives bus events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * Holds the views of one grid cell, cached in the cell's tag so recycled cells skip
     * findViewById.
     */
    public static class ViewHolder {
        public ImageView image;

        public TextView deleteText;
    }

    /**
     * For request 0 (camera permission), a grant launches the camera writing to photoFile. A
     * denial closes the source popup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageUtils.launchCamera(true, this, photoFile);
                } else {
                    if (photoPicker != null && photoPicker.isShowing()) {
                        photoPicker.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Shows the paths plus a trailing add tile. It keeps the list passed to setItems
     * (selectedPaths), so deleting through items also removes the entry from selectedPaths.
     */
    public class GroundImageAdapter extends BaseAdapter {

        private List<String> items;

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Example: 3 paths give 4 cells. A null or empty list gives 1 cell, the add tile
            // alone.
            return items != null && items.size() > 0 ? items.size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(GroundCommentActivity.this).inflate(R.layout.item_ground_grid_image, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.grid_item);
                holder.deleteText = (TextView) convertView.findViewById(R.id.delete_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (items != null && items.size() > 0) {
                if (position == getCount() - 1) {
                    Glide.with(GroundCommentActivity.this).load(R.drawable.new_upload_icon).into(holder.image);
                } else {
                    String path = items.get(position);

                    // The trailing "origin" marker is removed from the path before it is loaded.
                    if (path.endsWith("origin")) {
                        path = path.substring(0, path.length() - "origin".length());
                    }

                    Glide.with(GroundCommentActivity.this).load(path).transform(new RoundedCornersTransformation(GroundCommentActivity.this, 10)).into(holder.image);
                }
            } else {
                Glide.with(GroundCommentActivity.this).load(R.drawable.new_upload_icon).into(holder.image);
            }

            // The delete label appears only in edit mode, and never on the add tile.
            if (flag == 0) {
                holder.deleteText.setVisibility(View.GONE);
            } else {
                if (position != getCount() - 1) {
                    holder.deleteText.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteText.setVisibility(View.GONE);
                }
            }

            // Deleting also drops the path from newPaths when it was picked this session, so
            // submit will not upload it. position is the one captured at bind time, and
            // notifyDataSetChanged rebinds every cell.
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newPaths.contains(items.get(position))) {
                        newPaths.remove(items.get(position));
                    }
                    items.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Receives the "selectImage" list that the photo picker posts when it was opened for a result.
     * The batch is all or nothing: 7 selected plus 3 new gives 10, so all 3 are rejected with the
     * limit toast.
     */
    @Subscribe
    public void onGroundPicSelected(ActivityIntentHolder holder) {
        Intent intent = holder.getIntent();

        final ArrayList<String> images = intent.getStringArrayListExtra("selectImage");

        if (images != null && images.size() > 0) {
            if (selectedPaths != null && selectedPaths.size() + images.size() <= 9) {
                selectedPaths.addAll(images);
                newPaths.addAll(images);
                photoAdapter.setItems(selectedPaths);
            } else {
                ToastUtils.showToast(R.string.upload_max);
            }
        }
    }

    /**
     * Replaces selectedPaths with the list returned from the preview screen. The grid is refreshed
     * even when that list is null.
     */
    @Subscribe
    public void onGroundPhotoPreUploadDelete(MemberListEvent event) {
        if(event.members!=null) {
            selectedPaths.clear();
            selectedPaths.addAll(event.members);
        }

        photoAdapter.setItems(selectedPaths);
    }
}
