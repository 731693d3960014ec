/*
 * Lists the device's photo albums. initData attaches an empty adapter, sets up the shared
 * PhotoAlbumScanner with a callback and starts it. When the scan finishes, the buckets fill the
 * adapter. Tapping an album opens PhotoCodeWallActivity with that bucket and closes this screen. A
 * LabelEvent with a non-empty label also closes it.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LabelEvent;
import com.rennorex.footapp.team.match.matchdetail.adapter.PhotoAlbumAdapter;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.scanphotoalbum.PhotoAlbumScanner;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbumActivity extends BaseTitleBarActivity {

    private ListView albumListView;

    @Override
    public int getLayoutId() {
        return R.layout.photo_album;
    }

    public void setupScreen() {
        setCenterTitle("选择相册");
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setLeftImageVisibility(View.VISIBLE);
        albumListView = (ListView) findViewById(R.id.select_img_listView);
    }

    public void initData() {
        // Attached while empty, so the list shows nothing until the scan callback fills it.
        final PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(this);
        albumListView.setAdapter(adapter);
        PhotoAlbumScanner scanner = PhotoAlbumScanner.getInstance();
        scanner.init(this);
        scanner.setCallback(new PhotoAlbumScanner.ScanCallback() {
            @Override
            public void onScanFinished(final List<PhotoUpImageBucket> list) {
                LogUtil.log("getAlbumList", "getAlbumList", "getAlbumList:" + list.size());

                adapter.setBucketList(list);
                adapter.notifyDataSetChanged();

                // The click listener is attached only after the scan finishes, so taps before then
                // do nothing.
                albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        Intent intent = new Intent(PhotoAlbumActivity.this, PhotoCodeWallActivity.class);
                        // The bucket is passed as a Serializable extra, so this cast only works if
                        // PhotoUpImageBucket implements Serializable. Finishing right after
                        // removes the album list from the back stack.
                        intent.putExtra("bucket", (Serializable) list.get(position));
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        scanner.execute(false);
    }

    /**
     * A null or empty label is ignored; any other label closes the screen.
     */
    @Subscribe
    public void onAlbumQCode(LabelEvent event) {
        if (!TextUtils.isEmpty(event.label)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    /**
     * When the activity receives a new intent, this applies the in_from_left/out_from_right
     * transition.
     */
    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }
}
