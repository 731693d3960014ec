/*
 * Lets the user pick photos from the device album for a vote and hands the chosen paths back over
 * the event bus. onCreate registers with the bus, builds the title bar and buttons in setupScreen,
 * then initData reads the extras and starts an album scan. The scan callback fills imageItems and
 * calls showImages, which binds the grid and wires the preview button and the per-photo toggle.
 * The toggle keeps selectedCount, each item's isSelected flag and selectedPaths in step. The
 * upload button packs the paths, fromflag and residueSum into an Intent, posts it as an
 * ExtraIntentHolder or a ResultIntentHolder, and then finishes.
 */
package com.rennorex.footapp.team.vote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ExtraIntentHolder;
import com.rennorex.footapp.event.ResultIntentHolder;
import com.rennorex.footapp.team.match.matchdetail.adapter.PhotoWallAdapter;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.scanphotoalbum.PhotoAlbumScanner;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:投票图片
 */
public class VotePhotoWallActivity extends BaseTitleBarActivity {

    private GridView photoGrid;
    private TextView previewBtn;
    private TextView uploadBtn;

    private PhotoWallAdapter adapter;
    /**
     * Mirrors the size of selectedPaths; only the photo toggle changes it, always together with
     * the item's isSelected flag and the path list.
     */
    private int selectedCount;
    private List<PhotoUpImageItem> imageItems = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Read from the "isVoteResult" extra; when true it turns on the residueSum cap on selection
     * and lets the preview button open.
     */
    private boolean isVoteResult = false;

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
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });

        photoGrid = (GridView) findViewById(R.id.photo_wall_grid);
        previewBtn = (TextView) findViewById(R.id.preview_btn);
        uploadBtn = (TextView) findViewById(R.id.upload_btn);
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when no photo is selected, so an empty list is never posted.
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectImage", selectedPaths);
                    intent.putExtra("fromflag", fromFlag);
                    intent.putExtra("residueSum", residueSum);
                    // Only a vote result opened with fromflag 122 posts an ExtraIntentHolder;
                    // every other combination posts a ResultIntentHolder wrapping the same intent.
                    if(isVoteResult && fromFlag == 122){
                        BusHelper.instance.postEvent(new ExtraIntentHolder(intent));
                        finish();
                    }else {
                        BusHelper.instance.postEvent(new ResultIntentHolder(intent));
                        finish();
                    }

                }
            }
        });
    }

    /**
     * Passed through unchanged from the incoming "fromflag" extra to the outgoing intent and to
     * the preview screen.
     */
    private int fromFlag;
    private int residueSum = 0;//剩余可上传数量

    public void initData() {
        // Starts a fresh selection before the extras and the scan repopulate state.
        selectedPaths.clear();
        isVoteResult = getIntent().getBooleanExtra("isVoteResult", false);
        // The default is fromFlag's current value, which is 0 on first creation.
        fromFlag = getIntent().getIntExtra("fromflag", fromFlag);
        residueSum = getIntent().getIntExtra("residueSum", 0);
        adapter = new PhotoWallAdapter(this);
        photoGrid.setAdapter(adapter);
        // The callback is set before execute(true) starts the scan; showImages runs only from that
        // callback.
        PhotoAlbumScanner albumScanner = PhotoAlbumScanner.getInstance();
        albumScanner.init(this);
        albumScanner.setCallback(new PhotoAlbumScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<PhotoUpImageBucket> images) {
                // Flattens every bucket's imageList into one list, so a grid position indexes
                // imageItems directly across all buckets.
                for (PhotoUpImageBucket bucket : images) {
                    imageItems.addAll(bucket.imageList);
                }
                showImages();
            }
        });
        albumScanner.execute(true);
    }


    /**
     * 加载图片展示
     */
    public void showImages() {

        if (imageItems != null) {
            this.setCenterTitle("相册");
            adapter.setItems(imageItems);
            adapter.notifyDataSetChanged();
            // Returns the grid to the first photo after the items are replaced.
            photoGrid.smoothScrollToPosition(0);
        }
        previewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only for a vote result with at least one photo, and only
                // then does the wall close. Otherwise the screen stays open.
                if (selectedPaths != null && selectedPaths.size() > 0 && isVoteResult) {
                    ActivityNavigator.getInstance().openVotePreviewImage(VotePhotoWallActivity.this, fromFlag, isVoteResult, residueSum, selectedPaths);
                    finish();
                }
            }
        });

        adapter.setOnPhotoSelectListener(new PhotoWallAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(int position) {
                // A tap on a selected photo deselects it and drops its path; a tap on an
                // unselected one adds it, unless the cap below stops it.
                if (imageItems.get(position).isSelected) {
                    selectedCount -= 1;
                    imageItems.get(position).isSelected = false;
                    selectedPaths.remove(imageItems.get(position).imagePath);
                } else {
                    // The cap applies only to vote results. Example: with residueSum 3 and three
                    // photos already chosen, a fourth tap shows the toast and returns before any
                    // state changes.
                    if(isVoteResult && selectedCount >= residueSum){
                        ToastUtils.showToast("最多选择" + residueSum + "张图片");
                        return;
                    }
                    selectedCount += 1;
                    imageItems.get(position).isSelected = true;
                    selectedPaths.add(imageItems.get(position).imagePath);
                }
                // Buttons look active while anything is selected and grey again once the count
                // drops back to 0.
                if (selectedCount > 0) {
                    previewBtn.setTextColor(getResources().getColor(R.color.c333333));
                    uploadBtn.setBackgroundResource(R.drawable.green_3round);
                    uploadBtn.setTextColor(getResources().getColor(R.color.cffffff));
                } else {
                    uploadBtn.setBackgroundResource(R.drawable.gray_3round);
                    uploadBtn.setTextColor(getResources().getColor(R.color.c999999));
                    previewBtn.setTextColor(getResources().getColor(R.color.c666666));
                }
                // Padding is set again after setBackgroundResource, because swapping a background
                // drawable can replace the view's padding with the drawable's own.
                uploadBtn.setPadding(DensityUtil.dp2px(20.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(20.0F), DensityUtil.dp2px(10.0F));
                // Shows the current count in the upload_str_num format; for example, two selected
                // photos put 2 into the string.
                uploadBtn.setText(String.format(getString(R.string.upload_str_num), selectedCount));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterAll in onDestroy.
        BusHelper.instance.register(this);
        // setupScreen must come first because initData uses photoGrid, which is looked up there.
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the slide-in transition when an existing instance is brought forward with a new
        // intent.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @Override
    public void onNoDoubleClick(View view) {

    }
}
