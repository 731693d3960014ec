/*
 * Shows the images of one album bucket, passed as JSON in the 'imagelist' extra, as a selectable
 * grid. Each tap toggles an item's isSelected flag and keeps selectedPaths and selectedCount in
 * step, restyling the upload and preview buttons. Upload posts the chosen paths with the caller's
 * fromflag as an ActionIntentHolder bus event, but only when the caller asked for a result, and
 * then closes. Preview opens SpacePreviewImageActivity with the same data and closes.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.team.match.matchdetail.adapter.PhotoWallAdapter;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队动态相册图片选择页面
 */
public class ZonePhotoWallActivity extends BaseTitleBarActivity {

    /**
     * The same list is handed to the adapter, so grid indices index it directly; it stays null
     * when the bucket has no images.
     */
    private List<PhotoUpImageItem> imageItems;
    private GridView photoGrid;
    private PhotoWallAdapter adapter;
    /**
     * Rises or falls with each add to or removal from selectedPaths below, and drives the button
     * styling and label.
     */
    private int selectedCount;
    private TextView previewButton;
    private TextView uploadButton;
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Set from the 'isNeedResult' extra; when false, uploading just closes the screen without
     * posting anything.
     */
    private boolean isNeedResult = false;
    /**
     * Copied from the 'fromflag' extra and sent back in both the bus event and the preview intent;
     * a receiver can filter on it, as the upload screen does for 113.
     */
    private int fromFlag;

    @Override
    public int getLayoutId() {
        return R.layout.zone_photo_wall;
    }

    public void initView() {
        setLeftImageVisibility(View.VISIBLE);
        setRightTitle(R.string.cancel);
        setCenterTitle(R.string.photo_str);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() { // 取消选择
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        photoGrid = (GridView) findViewById(R.id.photo_wall_grid);
        previewButton = (TextView) findViewById(R.id.preview_btn);
        uploadButton = (TextView) findViewById(R.id.upload_btn);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With nothing selected, the tap is ignored.
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectImage", selectedPaths);
                    intent.putExtra("fromflag", fromFlag);
                    if (isNeedResult) { // 需要返回结果时才发bus事件
                        BusHelper.instance.postEvent(new ActionIntentHolder(intent));
                    }
                    // The screen closes after an upload whether or not an event was posted.
                    finish();
                }
            }
        });
    }

    public void initData() {
        selectedPaths.clear();
        isNeedResult = getIntent().getBooleanExtra("isNeedResult", false);
        // The field's current value, 0 at this point, is the fallback.
        fromFlag = getIntent().getIntExtra("fromflag", fromFlag);
        adapter = new PhotoWallAdapter(this);
        photoGrid.setAdapter(adapter);
        // When parsing yields null, the grid stays empty and the preview button gets no listener.
        PhotoUpImageBucket photoUpImageBucket = JsonUtils.fromJson(getIntent().getStringExtra("imagelist"), PhotoUpImageBucket.class);
        if (photoUpImageBucket != null) {
            setCenterTitle(photoUpImageBucket.bucketName);
            if (photoUpImageBucket.imageList != null && photoUpImageBucket.imageList.size() > 0) {
                adapter.setItems(photoUpImageBucket.imageList);
                adapter.notifyDataSetChanged();
                photoGrid.smoothScrollToPosition(0);
                imageItems = photoUpImageBucket.imageList;
            }
            previewButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 预览功能
                    Intent intent = new Intent(ZonePhotoWallActivity.this, SpacePreviewImageActivity.class);
                    // With an empty selection the preview is not opened, yet the screen still
                    // finishes.
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        intent.putStringArrayListExtra("image_urls", selectedPaths);
                        intent.putExtra("isNeedResult", isNeedResult);
                        intent.putExtra("fromflag", fromFlag);
                        startActivity(intent);
                    }
                    finish();
                }
            });
        }
        adapter.setOnPhotoSelectListener(new PhotoWallAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(int index) {
                // index points into imageItems; a second tap on the same item undoes the first and
                // removes its path from selectedPaths.
                if (imageItems.get(index).isSelected) {
                    selectedCount--;
                    imageItems.get(index).isSelected = false;
                    selectedPaths.remove(imageItems.get(index).imagePath);
                } else {
                    selectedCount++;
                    imageItems.get(index).isSelected = true;
                    selectedPaths.add(imageItems.get(index).imagePath);
                }
                // Switches between the active and inactive drawables and text colors, depending on
                // whether anything is selected.
                if (selectedCount > 0) {
                    previewButton.setTextColor(getResources().getColor(R.color.c333333));
                    uploadButton.setBackgroundResource(R.drawable.green_3round);
                    uploadButton.setTextColor(getResources().getColor(R.color.cffffff));
                } else {
                    uploadButton.setBackgroundResource(R.drawable.gray_3round);
                    uploadButton.setTextColor(getResources().getColor(R.color.c999999));
                    previewButton.setTextColor(getResources().getColor(R.color.c666666));
                }
                // Padding is set again after each background change, because setBackgroundResource
                // can replace it with the drawable's own padding.
                uploadButton.setPadding(DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(20.0F), DensityUtil.dpToPx(10.0F));
                // The label shows the count; for example, three selected items format the
                // upload_str_num string with 3.
                uploadButton.setText(String.format(getString(R.string.upload_str_num), selectedCount));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to the existing instance only plays the slide-in transition; the grid
        // and the selection are not reloaded.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }
}
