/*
 * Lists the photo albums found by a scanner, and tapping one opens the photo wall for that album,
 * then closes this screen. The album is passed as JSON, together with the isNeedResult and
 * fromflag values this screen received. Scanning finishes through a callback, and rows become
 * clickable only once it has reported. A result with request code 3 that carries selectImage is
 * copied into this screen's own result before it finishes.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.team.match.matchdetail.adapter.PhotoAlbumAdapter;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.scanphotoalbum.PhotoAlbumScanner;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册
 */
public class SpacePhotoAlbumActivity extends BaseTitleBarActivity {

    private ListView listView;
    /**
     * Both are copied from the launching intent and only passed on to the photo wall, unchanged.
     */
    private boolean isNeedResult;
    private int fromFlag ;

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
        listView = (ListView) findViewById(R.id.select_img_listView);
    }

    public void initData() {
        isNeedResult = getIntent().getBooleanExtra("isNeedResult",false);
        // The default is the field's current value, which is 0 on the first call.
        fromFlag = getIntent().getIntExtra("fromflag", fromFlag);
        final PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(SpacePhotoAlbumActivity.this);
        listView.setAdapter(adapter);
        PhotoAlbumScanner scanner = PhotoAlbumScanner.getInstance();
        // The callback is set before execute, so the scan's result has a receiver when it arrives.
        scanner.init(SpacePhotoAlbumActivity.this);
        scanner.setCallback(new PhotoAlbumScanner.ScanCallback() {
            @Override
            public void onScanFinished(final List<PhotoUpImageBucket> list) {
                LogUtil.debug("getAlbumList", "getAlbumList", "getAlbumList:" + list.size());
                adapter.setBucketList(list);
                adapter.notifyDataSetChanged();
                // The listener is attached only after the scan reports, so taps before then do
                // nothing, and position indexes the same list the adapter shows.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SpacePhotoAlbumActivity.this, ZonePhotoWallActivity.class);
                        // If a photo wall instance already exists in the task, it is brought
                        // forward instead of a new one being created.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("imagelist", JsonUtils.toJson(list.get(position)));
                        intent.putExtra("isNeedResult",isNeedResult);
                        intent.putExtra("fromflag",fromFlag);
                        SpacePhotoAlbumActivity.this.startActivity(intent);
                        // Finishing right after the start keeps this screen off the back stack.
                        finish();
                    }
                });
            }
        });
        scanner.execute(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The selected paths are copied into a fresh intent, so only that list reaches the
            // caller as the result.
            if (requestCode==3 &&data.hasExtra("selectImage")){
                ArrayList<String> imgList = data.getStringArrayListExtra("selectImage");
                Intent mIntent = new Intent();
                mIntent.putStringArrayListExtra("selectImage", imgList);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }

    /**
     * Left empty; the back action is handled by the listener given to setLeftClickListener in
     * setupScreen.
     */
    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When an existing instance is brought back with a new intent, the left-in and right-out
        // transition is applied.
        super.onNewIntent(intent);
        //设置进入动画
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

}
