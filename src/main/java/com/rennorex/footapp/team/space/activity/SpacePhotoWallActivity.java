/*
 * Lets the user pick up to 50 photos from the device albums and pass their paths on. initData
 * reads the launch extras, attaches an empty PhotoWallAdapter and starts a PhotoAlbumScanner. The
 * scanner's callback flattens the images of every bucket into photoItems and then calls
 * bindPhotoList. bindPhotoList fills the grid and installs the selection listener, which keeps
 * selectedCount, selectedPaths and each item's isSelected flag in step. The upload button posts
 * the chosen paths on the BusHelper bus when the caller asked for a result, and the preview area
 * opens the preview screen with the same list; the bus registration lasts from onCreate to
 * onDestroy.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.team.match.matchdetail.adapter.PhotoWallAdapter;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.scanphotoalbum.PhotoAlbumScanner;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.List;

public class SpacePhotoWallActivity extends BaseTitleBarActivity {

    TextView previewButton;
    RelativeLayout previewButtonLayout;
    TextView uploadButton;
    private List<PhotoUpImageItem> photoItems = new ArrayList<PhotoUpImageItem>();
    private GridView photoGrid;
    PhotoWallAdapter adapter;
    /**
     * Count of picked photos, changed together with selectedPaths in the select listener so it
     * equals selectedPaths.size().
     */
    private int selectedCount;
    /**
     * Paths of picked photos in the order they were tapped; this list is sent under "selectImage"
     * or handed to the preview screen.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Upload posts an ActionIntentHolder only when this is true; otherwise upload just closes the
     * screen.
     */
    private boolean needResult = false;
    /**
     * Cap enforced in the select listener: a tap on an unselected photo while 50 are already
     * picked is refused with a toast.
     */
    private int maxSelectCount = 50;
    /**
     * Read from the launch intent and copied unchanged into every outgoing intent or preview
     * launch under "fromflag".
     */
    private int fromFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        // setupScreen must run before initData, because initData hands the adapter to photoGrid,
        // which is only looked up in setupScreen.
        setupScreen();
        initData();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.zone_photo_wall;
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightTitle(R.string.cancel);
        setCenterTitle(R.string.photo_str);

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
               finish();
            }
        });

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        photoGrid = (GridView) this.findViewById(R.id.photo_wall_grid);
        previewButton = (TextView) this.findViewById(R.id.preview_btn);
        previewButtonLayout = (RelativeLayout) this.findViewById(R.id.preview_btn_lay);
        uploadButton = (TextView) this.findViewById(R.id.upload_btn);

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked the tap is ignored and the screen stays open.
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectImage", selectedPaths);
                    intent.putExtra("fromflag", fromFlag);
                    // Without isNeedResult the built intent is dropped and the screen simply
                    // closes.
                    if (needResult)
                        BusHelper.instance.postEvent(new ActionIntentHolder(intent));
                    finish();
                }
            }
        });
    }

    public void initData() {
        selectedPaths.clear();
        needResult = getIntent().getBooleanExtra("isNeedResult", false);
        // The default is the field's current value, which is 0 for a new activity.
        fromFlag = getIntent().getIntExtra("fromflag", fromFlag);

        adapter = new PhotoWallAdapter(this);

        photoGrid.setAdapter(adapter);

        PhotoAlbumScanner scanner = PhotoAlbumScanner.getInstance();
        // The scanner is a shared instance, so it is initialised and given this screen's callback
        // before execute starts the scan.
        scanner.init(this);
        scanner.setCallback(new PhotoAlbumScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<PhotoUpImageBucket> mBucketListList) {
                // Items are appended without clearing photoItems, so a second scan result adds to
                // the grid's list rather than replacing it.
                for (PhotoUpImageBucket bucket : mBucketListList) {
                    for (PhotoUpImageItem item : bucket.imageList) {
                        photoItems.add(item);
                    }
                }
                bindPhotoList();
            }
        });

        scanner.execute(true);
    }

    /**
     * Runs from the scan callback once photoItems is filled; the preview and select listeners are
     * attached here, after the adapter has items.
     */
    public void bindPhotoList() {
        if (photoItems != null) {
            setCenterTitle("相册");
            adapter.setItems(photoItems);
            adapter.notifyDataSetChanged();
            photoGrid.smoothScrollToPosition(0);
        }

        previewButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPaths!=null&&selectedPaths.size() > 0) {
                    ActivityNavigator.getInstance().openSpacePreviewImage(SpacePhotoWallActivity.this, fromFlag,needResult, selectedPaths);
                }
                // finish runs whether or not a photo was picked, so with an empty selection this
                // tap just closes the wall.
                finish();
            }
        });

        adapter.setOnPhotoSelectListener(new PhotoWallAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(int position) {
                //最大可以选择几张图片
                if (selectedCount >= maxSelectCount && !photoItems.get(position).isSelected) {
                    ToastUtils.showToast("最多上传" + maxSelectCount + "张");
                    return;
                }
                if (photoItems.get(position).isSelected) {
                    selectedCount--;
                    photoItems.get(position).isSelected = false;
                    // Removal is by value, so the first entry equal to this path is taken out.
                    selectedPaths.remove(photoItems.get(position).imagePath);
                } else {
                    selectedCount++;
                    photoItems.get(position).isSelected = true;
                    selectedPaths.add(photoItems.get(position).imagePath);
                }
                // Any pick switches both buttons to their active colours; returning to zero
                // restores the grey look.
                if (selectedCount > 0) {
                    previewButton.setTextColor(getResources().getColor(R.color.c333333));
                    uploadButton.setBackgroundResource(R.drawable.green_3round);
                    uploadButton.setTextColor(getResources().getColor(R.color.cffffff));
                } else {
                    uploadButton.setBackgroundResource(R.drawable.gray_3round);
                    uploadButton.setTextColor(getResources().getColor(R.color.c999999));
                    previewButton.setTextColor(getResources().getColor(R.color.c666666));
                }
                // Padding is set again after the background change, since a new background
                // drawable can replace the view's padding.
                uploadButton.setPadding(DensityUtil.dp2px(20.0F),DensityUtil.dp2px(10.0F),DensityUtil.dp2px(20.0F),DensityUtil.dp2px(10.0F));
                // The upload_str_num format string receives the current count, so the label
                // follows every tap.
                uploadButton.setText(String.format(getString(R.string.upload_str_num), selectedCount));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the slide-in transition when an existing instance is brought back with a new
        // intent.
        overridePendingTransition(R.anim.in_from_right,R.anim.out_from_left);
    }
}
