/*
 * Shows a grid of the device's album photos for choosing comment pictures. The caller's existing
 * count ("selectCount") plus the new picks may not exceed nine. PhotoAlbumScanner runs
 * asynchronously, and its callback flattens every bucket into items and then wires up selection.
 * Toggling a photo updates isSelected, selectedPaths, selectedCount and the button styling. Upload
 * posts the paths in a "selectImage" extra on BusHelper and finishes. The event is an
 * ActivityIntentHolder when "isNeedResult" is set, otherwise a DeepLinkIntentHolder.
 */
package com.rennorex.footapp.ground.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActivityIntentHolder;
import com.rennorex.footapp.event.DeepLinkIntentHolder;
import com.rennorex.footapp.team.match.matchdetail.adapter.PhotoWallAdapter;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.scanphotoalbum.PhotoAlbumScanner;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.List;

public class GroundCommentPhotoActivity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ground_comment_photo_wall;
    }

    private TextView uploadButton;

    private TextView previewButton;

    private GridView photoGrid;

    /**
     * Counts only the photos picked on this screen. selectedBefore holds how many the caller
     * already has.
     */
    private int selectedCount;

    private int selectedBefore;

    private PhotoWallAdapter photoAdapter;

    private List<PhotoUpImageItem> items = new ArrayList<>();

    private ArrayList<String> cleared = new ArrayList<>();

    private ArrayList<String> selectedPaths = new ArrayList<>();

    private boolean needResult = false;

    public void initView() {

        setLeftImageVisibility(View.VISIBLE);

        setRightTitle(R.string.cancel);

        setCenterTitle(R.string.photo_str);

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GroundCommentPhotoActivity.this.finish();
            }
        });

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GroundCommentPhotoActivity.this.finish();
            }
        });

        photoGrid = (GridView) findViewById(R.id.photo_wall_grid);

        previewButton = (TextView) findViewById(R.id.preview_btn);

        uploadButton = (TextView) findViewById(R.id.upload_btn);

        // Read here for the initial button label, and read again in loadPhotos.
        selectedBefore = getIntent().getIntExtra("selectCount", 0);

        // Example: with 3 photos already held and nothing picked yet, the label shows 3.
        uploadButton.setText(String.format(getString(R.string.upload_str_num), selectedCount + selectedBefore));

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, tapping upload neither posts an event nor finishes.
                if (selectedPaths != null && selectedPaths.size() > 0) {

                    Intent dataIntent = new Intent();

                    dataIntent.putStringArrayListExtra("selectImage", selectedPaths);

                    // The event type decides which subscriber receives the list.
                    // GroundCommentActivity subscribes to ActivityIntentHolder.
                    if (needResult)
                        BusHelper.instance.postEvent(new ActivityIntentHolder(dataIntent));
                    else
                        BusHelper.instance.postEvent(new DeepLinkIntentHolder(dataIntent));

                    GroundCommentPhotoActivity.this.finish();
                }
            }
        });
    }

    /**
     * Must run after initView, because it attaches the adapter to photoGrid.
     */
    public void loadPhotos() {
        cleared.clear();

        selectedBefore = getIntent().getIntExtra("selectCount", 0);

        needResult = getIntent().getBooleanExtra("isNeedResult", false);

        photoAdapter = new PhotoWallAdapter(this);

        photoGrid.setAdapter(photoAdapter);

        PhotoAlbumScanner albumScanner = PhotoAlbumScanner.getInstance();

        albumScanner.init(this);

        albumScanner.setCallback(new PhotoAlbumScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<PhotoUpImageBucket> buckets) {
                // Each bucket's images are appended in bucket order. items is not cleared first.
                for (PhotoUpImageBucket bucket : buckets) {
                    items.addAll(bucket.imageList);
                }

                setupPhotoList();
            }
        });

        albumScanner.execute(false);
    }


    /**
     * Runs from the scan callback, so the preview and selection listeners are attached only after
     * the scan completes.
     */
    public void setupPhotoList() {
        if (items != null) {
            setCenterTitle("相册");

            photoAdapter.setItems(items);

            photoAdapter.notifyDataSetChanged();

            photoGrid.smoothScrollToPosition(0);
        }

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroundCommentPhotoActivity.this, GroundPreviewImageActivity.class);

                // The preview opens only when something is selected, but this screen finishes
                // either way.
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    intent.putStringArrayListExtra("image_urls", selectedPaths);
                    intent.putExtra("isNeedResult", needResult);
                    startActivity(intent);
                }
                finish();
            }
        });

        photoAdapter.setOnPhotoSelectListener(new PhotoWallAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(int position) {
                if (items.get(position).isSelected) {
                    selectedCount -= 1;

                    items.get(position).isSelected = false;

                    selectedPaths.remove(items.get(position).imagePath);
                } else {

                    // Example: with 7 held before and 2 picked here, 7 + 2 = 9, so a further pick
                    // is refused.
                    if ((selectedCount + selectedBefore) >= 9) {
                        ToastUtils.showToast(R.string.upload_max);
                    } else {
                        selectedCount += 1;

                        items.get(position).isSelected = true;

                        selectedPaths.add(items.get(position).imagePath);
                    }
                }

                if (selectedCount > 0) {
                    previewButton.setTextColor(getResources().getColor(R.color.c333333));

                    uploadButton.setBackgroundResource(R.drawable.green_3round);

                    uploadButton.setTextColor(getResources().getColor(R.color.cffffff));
                } else {
                    uploadButton.setBackgroundResource(R.drawable.gray_3round);

                    uploadButton.setTextColor(getResources().getColor(R.color.c999999));

                    previewButton.setTextColor(getResources().getColor(R.color.c666666));
                }
                // Padding is reapplied after the background change, because setBackgroundResource
                // can replace the view's padding with the drawable's.
                uploadButton.setPadding(DensityUtil.dpToPx(20), DensityUtil.dpToPx(10), DensityUtil.dpToPx(20), DensityUtil.dpToPx(10));
                uploadButton.setText(String.format(getString(R.string.upload_str_num), selectedCount + selectedBefore));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BusHelper.instance.register(this);

        initView();

        loadPhotos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * Only sets the slide transition when the activity is reused. The new intent is not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }
}
