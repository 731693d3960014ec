/*
 * Shows every photo the album scanner finds in a grid and returns the tapped photo to the caller.
 * onCreate registers with the bus, then setupScreen wires the title bar and finds the grid.
 * initPhotoList then attaches the adapter, starts the scan, and flattens all scanned buckets into
 * photoItems once the scan finishes. A tap puts the chosen item under the "path" extra of a
 * RESULT_OK intent and finishes the activity.
 */
package com.rennorex.footapp.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.adapter.PhotoGridAdapter;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.util.scanphotoalbum.PhotoAlbumScanner;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoWallActivity extends BaseTitleBarActivity {

    private GridView photoGrid;
    private PhotoGridAdapter photoAdapter;

    /**
     * The adapter receives this same list object through setItems, so grid positions are indexes
     * into this list.
     */
    private List<PhotoUpImageItem> photoItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.scan_photo_wall;
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightTitle(R.string.cancel);
        setCenterTitle(R.string.photo_str);
        // The back arrow and the right "cancel" title both finish without calling setResult, so
        // the caller gets no chosen photo.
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

        photoGrid = (GridView) findViewById(R.id.photo_wall_grid);

    }

    public void initPhotoList() {
        photoAdapter = new PhotoGridAdapter(this);
        photoGrid.setAdapter(photoAdapter);

        PhotoAlbumScanner task = PhotoAlbumScanner.getInstance();
        task.init(this);
        task.setCallback(new PhotoAlbumScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<PhotoUpImageBucket> list) {
                for (PhotoUpImageBucket photoUpImageBucket : list) {
                    // Images from every bucket are appended in bucket order with no
                    // de-duplication, so a scan of buckets holding 3 and 4 images yields 7 items.
                    photoItems.addAll(photoUpImageBucket.imageList);//得到所有的照片
                }
                if (photoItems != null) {
                    setCenterTitle("相册");
                    photoAdapter.setItems(photoItems);
                    photoAdapter.notifyDataSetChanged();
                    photoGrid.smoothScrollToPosition(0);
                }
            }
        });
        task.execute(true);
        //给Item设置事件监听
        photoAdapter.setListener(new PhotoGridAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent in = new Intent();
                // The whole item is stored under the "path" key, so it must be Serializable for
                // the cast to succeed.
                in.putExtra("path", (Serializable) photoItems.get(position));
                setResult(RESULT_OK, in);
                finish();
            }
        });
    }//初始化相册列表，设置点击监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        BusHelper.instance.register(this);
        // Order matters: photoGrid is assigned in setupScreen and used by
        // initPhotoList.
        setupScreen();
        initPhotoList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-delivering an intent to the running activity plays the same slide transition.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

    }

    @Override
    public void onNoDoubleClick(View v) {
    }
}
