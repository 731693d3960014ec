/*
 * Photo wall for picking local images to upload, with a drop-down list of albums. initData builds
 * an AlbumMediaLoader whose callback fills the album list and shows the first folder, and choosing
 * another folder swaps the grid through showMediaList. Tapping an image toggles it in
 * selectedMediaList against maxCount, which shrinks by the number of items passed in as
 * "selectedList", while tapping a video opens AlbumPlayerActivity. The preview button opens
 * AlbumPreviewActivity and listens on RxBus for its toggles, and the upload button returns the new
 * picks plus the earlier ones as "medialist" with RESULT_OK. A "select_video" event forwards the
 * video as "upload_video" and closes the screen.
 */
package com.rennorex.footapp.base.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.FileUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙，包含相册
 */
public class AlbumWallActivity extends BaseTitleBarActivity {
    /**
     * Size of selectedMediaList, kept in step with it by toggleSelection and shown on the upload
     * button.
     */
    private int selectedCount;

    private LinearLayout titleLeftLayout;
    private LinearLayout titleCenterLayout;
    private RelativeLayout titleRightLayout;
    private TextView titleText;
    /**
     * Media of the folder now on the grid; preview events are matched against it.
     */
    private List<LocalMedia> currentMedias;

    private AlbumWallAdapter photoWallAdapter;
    AlbumListAdapter albumAdapter;
    private RecyclerView photoWallList;
    private RecyclerView albumList;
    private FrameLayout coverLayout;

    private RelativeLayout previewButtonLayout;
    private TextView previewButton;
    private TextView uploadButton;

    List<LocalMedia> selectedMediaList = new ArrayList<LocalMedia>();
    /**
     * Items chosen before this screen opened; only read here to lower maxCount and to be appended
     * on upload.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Upper bound on new picks; e.g. with 3 items passed in, initData lowers it from 9 to 6.
     */
    private int maxCount = 9;


    private Animation showAnimation;
    private Animation hideAnimation;
    private AlbumMediaLoader mediaLoader;
    private int mediaType = 0;
    private boolean showCamera = true;
    private long bucketId = 0L;

    public void showMediaList(List<LocalMedia> medias, String albumName) {
        titleText.setText(albumName);
        if (medias != null) {
            currentMedias = medias;

            photoWallAdapter.setData(medias);
            photoWallList.smoothScrollToPosition(0);
        }
        // The listener is replaced on every call, so positions index into the folder just shown.
        photoWallAdapter.setListener(position -> {
            LocalMedia media = medias.get(position);
            // Videos are only played here, never added to the selection, and only while no image
            // is selected.
            if (MediaTypeUtil.isVideo(media.getPictureType())) {
                //已选图片时不能再选视频
                if (selectedMediaList.size() > 0) {
                    ToastUtils.showToast(R.string.picture_rule);
                } else {
                    List<LocalMedia> videos = new ArrayList<>();
                    //视频不能超过约100M
                    if (FileUtils.getFileSize(media.getPath()) > 104875600L) {
                        ToastUtils.showToast(R.string.video_rule);
                    } else {
                        videos.add(media);
                        Intent playerIntent = new Intent();
                        playerIntent.setClass(this, AlbumPlayerActivity.class);
                        // The player gets a one-item list starting at index 0.
                        playerIntent.putExtra("videolist", (Serializable) videos);
                        playerIntent.putExtra("videoindex", 0);
                        startActivity(playerIntent);
                    }
                }
            } else {
                toggleSelection(media);
            }
        });
    }

    public void toggleSelection(LocalMedia newMedia) {
        // Checked items can always be removed; a new pick is refused once selectedCount reaches
        // maxCount, e.g. a 10th pick with maxCount 9 only shows a toast.
        if (newMedia.isChecked()) {
            newMedia.setChecked(false);
            selectedMediaList.remove(newMedia);
            selectedCount--;
        } else if (selectedCount >= maxCount) {
            ToastUtils.showToast(getString(R.string.add_max_num, maxCount));
        } else {
            newMedia.setChecked(true);
            selectedMediaList.add(newMedia);
            selectedCount++;
        }
        // The whole grid is redrawn so check marks follow the flag just changed.
        photoWallAdapter.notifyDataSetChanged();
        updateUploadState();
    }

    public void setupScreen() {
        titleLeftLayout = (LinearLayout) findViewById(R.id.left_title_layout);
        titleCenterLayout = (LinearLayout) findViewById(R.id.center_layout);
        titleText = (TextView) findViewById(R.id.center_title_text);
        titleRightLayout = (RelativeLayout) findViewById(R.id.right_title_layout);
        photoWallList = (RecyclerView) findViewById(R.id.photo_wall_list);
        albumList = (RecyclerView) findViewById(R.id.album_list);
        coverLayout = (FrameLayout) findViewById(R.id.cover_lay);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        photoWallList.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        photoWallList.setLayoutManager(mLayoutManager);
        photoWallAdapter = new AlbumWallAdapter(this);
        photoWallList.setAdapter(photoWallAdapter);
        previewButton = (TextView) findViewById(R.id.preview_btn);
        previewButtonLayout = (RelativeLayout) findViewById(R.id.preview_btn_lay);

        uploadButton = (TextView) findViewById(R.id.upload_btn);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.push_top_in2);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.push_top_out2);

        //相册列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        albumList.setLayoutManager(layoutManager);
        setClickListeners(uploadButton, previewButtonLayout, titleLeftLayout, titleCenterLayout, titleRightLayout, coverLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_wall;
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_layout:
                finish();
                break;
            case R.id.center_layout:
                // The title centre toggles the album list; the cover behind it is dimmed to alpha
                // 120 of 255 and closes the list when tapped.
                if (albumList.getVisibility() == View.VISIBLE) {
                    hideAlbumList();
                } else {
                    albumList.setVisibility(View.VISIBLE);
                    albumList.startAnimation(showAnimation);
                    coverLayout.setVisibility(View.VISIBLE);
                    coverLayout.getBackground().setAlpha(120);
                }
                break;
            case R.id.right_title_layout:
                finish();
                break;
            case R.id.cover_lay:
                hideAlbumList();
                break;
            case R.id.preview_btn_lay:
                // Preview opens only with something selected; subscribing just before lets toggles
                // made in the preview come back through toggleSelection.
                if (selectedMediaList.size() > 0) {
                    registerPreviewEvent();
                    Intent previewIntent = new Intent();
                    previewIntent.setClass(this, AlbumPreviewActivity.class);
                    previewIntent.putExtra("medialist", (Serializable) selectedMediaList);
                    startActivity(previewIntent);
                }

                break;
            case R.id.upload_btn:
                if (selectedMediaList.size() > 0) {
                    Intent resultIntent = new Intent();
                    // Earlier picks are appended after the new ones, so the returned list holds
                    // both.
                    if (selectedMedia != null) {
                        selectedMediaList.addAll(selectedMedia);
                    }
                    resultIntent.putExtra("medialist", (Serializable) selectedMediaList);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
                break;
        }
    }

    public void initData() {
        albumAdapter = new AlbumListAdapter(this);
        albumList.setAdapter(albumAdapter);
        //已经选择的
        selectedMedia = (List<LocalMedia>) getIntent().getSerializableExtra("selectedList");
        if (null != selectedMedia) {
            maxCount = maxCount - selectedMedia.size();
        }
        selectedMediaList.clear();

        mediaLoader = new AlbumMediaLoader(this, mediaType, showCamera, bucketId);
        // albumAdapter must exist before this call, since the load callback fills it.
        loadFolders();
        registerVideoSelectEvent();
        updateUploadState();
    }

    protected void loadFolders() {
        mediaLoader.loadAllMedia(folders -> {
            LogUtil.log("loadComplete", "", "folsers:" + folders.size());
            // With no folders nothing is shown and the grid stays empty.
            if (folders.size() > 0) {
                albumAdapter.setFolders(folders);
                albumAdapter.setListener(position -> {
                    hideAlbumList();
                    showMediaList(folders.get(position).getImages(), folders.get(position).getName());
                });
                showMediaList(folders.get(0).getImages(), folders.get(0).getName());
            }
        });
    }

    public void updateUploadState() {
        // Green with white text once anything is selected, grey otherwise; the label formats
        // selectedCount and maxCount.
        if (selectedCount > 0) {
            previewButton.setTextColor(getResources().getColor(R.color.c333333));
            uploadButton.setBackgroundResource(R.drawable.green_3round);
            uploadButton.setTextColor(getResources().getColor(R.color.cffffff));
        } else {
            uploadButton.setBackgroundResource(R.drawable.gray_3round);
            uploadButton.setTextColor(getResources().getColor(R.color.c999999));
            previewButton.setTextColor(getResources().getColor(R.color.c666666));
        }
        // Padding is set again after the background change, which can replace a view's padding;
        // 20dp at the sides and 10dp top and bottom, converted to pixels.
        uploadButton.setPadding(DensityUtil.dip2px(20.0F), DensityUtil.dip2px(10.0F), DensityUtil.dip2px(20.0F), DensityUtil.dip2px(10.0F));
        uploadButton.setText(getString(R.string.upload_str_num_per, selectedCount, maxCount));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);

        // setupScreen finds the views that initData and the loader callback use, so it must run
        // first.
        setupScreen();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both subscriptions are dropped by key when the screen goes away.
        RxBus.getInstance().unregister("select_video");
        RxBus.getInstance().unregister("preview_media_event");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    /**
     * 隐藏Album相册列表
     */
    public void hideAlbumList() {
        albumList.setVisibility(View.GONE);
        albumList.startAnimation(hideAnimation);
        coverLayout.setVisibility(View.GONE);
        coverLayout.getBackground().setAlpha(120);
    }

    public void registerVideoSelectEvent() {
        RxBus.getInstance().subscribe("select_video", new EventCallback<LocalMedia>() {
            @Override
            public Class<LocalMedia> getEventType() {
                return LocalMedia.class;
            }

            @Override
            public void onEvent(LocalMedia video) {
                // Forwards the chosen video under another key and closes the wall.
                RxBus.getInstance().post("upload_video", video);
                AlbumWallActivity.this.finish();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }

    public void registerPreviewEvent() {
        RxBus.getInstance().subscribe("preview_media_event", new EventCallback<LocalMedia>() {
            @Override
            public Class<LocalMedia> getEventType() {
                return LocalMedia.class;
            }

            @Override
            public void onEvent(LocalMedia previewMedia) {
                // Matched by path rather than by reference, so every item in the shown folder with
                // that path is toggled.
                for (LocalMedia images : currentMedias) {
                    if (images.getPath().equals(previewMedia.getPath())) {
                        toggleSelection(images);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }
}
