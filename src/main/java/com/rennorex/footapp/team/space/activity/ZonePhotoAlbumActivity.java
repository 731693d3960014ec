/*
 * Lists the device's photo albums and passes the chosen one to ZonePhotoWallActivity for picking
 * images. initData scans albums through the PhotoAlbumScanner singleton; when the scan reports
 * back, it fills the adapter and only then enables item clicks. A click sends the album as JSON,
 * along with the "isNeedResult" and "fromflag" values this screen received, and then finishes this
 * screen. A result with request code 3 that carries "selectImage" paths is passed back unchanged
 * to whoever started this activity.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.listener.ClickListener;
import com.rennorex.footapp.team.match.matchdetail.adapter.PhotoAlbumAdapter;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;
import com.rennorex.footapp.util.scanphotoalbum.PhotoAlbumScanner;

import java.util.ArrayList;
import java.util.List;

public class ZonePhotoAlbumActivity extends BaseAppCompatActivity {
    private ListView listView;
    private int fromFlag;
    private boolean needResult;

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 3 is handled. Any other code, or a result that is not
                // RESULT_OK, is ignored.
                case 3:
                    if (data.hasExtra("selectImage")) {
                        ArrayList<String> paths = data.getStringArrayListExtra("selectImage");
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("selectImage", paths);
                        setResult(RESULT_OK, intent);
                        // Closes right after setting the result so the caller gets the selected
                        // paths at once.
                        finish();
                    }

                    break;
            }
        }
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Overrides the transition when the activity is brought back with a new Intent, which can
        // happen with FLAG_ACTIVITY_REORDER_TO_FRONT.
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    public void onNoDoubleClick(final View view) {
    }

    public int getLayoutId() {
        return R.layout.photo_album;
    }

    public void initView() {
        setCenterTitle("选择相册");
        setLeftClickListener(new ClickListener() {
            public void onClick(final View view) {
                ZonePhotoAlbumActivity.this.finish();
            }
        });
        setLeftImageVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.select_img_listView);
    }

    public void initData() {
        needResult = getIntent().getBooleanExtra("isNeedResult", false);
        // The field's default of 0 is used as the fallback when the extra is absent.
        fromFlag = getIntent().getIntExtra("fromflag", fromFlag);
        final PhotoAlbumAdapter bucketAdapter = new PhotoAlbumAdapter(this);
        listView.setAdapter(bucketAdapter);
        PhotoAlbumScanner albumLoader = PhotoAlbumScanner.getInstance();
        // The scanner is a shared singleton, so init and setCallback replace whatever a previous
        // screen configured.
        albumLoader.init(this);
        albumLoader.setCallback(new PhotoAlbumScanner.ScanCallback() {
            public void onScanFinished(final List<PhotoUpImageBucket> imagesList) {
                LogUtil.log("getAlbumList", "getAlbumList", "getAlbumList:" + imagesList.size());
                bucketAdapter.setBucketList(imagesList);
                bucketAdapter.notifyDataSetChanged();
                // The click listener is attached inside the callback, so taps before the scan
                // finishes do nothing and the list the listener reads is the one just shown.
                ZonePhotoAlbumActivity.this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                        final Intent intent = new Intent(ZonePhotoAlbumActivity.this, ZonePhotoWallActivity.class);
                        // Reuses an existing ZonePhotoWallActivity in the task, moving it to the
                        // front, instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("imagelist", JsonUtils.toJson(imagesList.get(position)));
                        intent.putExtra("isNeedResult", ZonePhotoAlbumActivity.this.needResult);
                        intent.putExtra("fromflag", ZonePhotoAlbumActivity.this.fromFlag);
                        ZonePhotoAlbumActivity.this.startActivity(intent);
                        ZonePhotoAlbumActivity.this.finish();
                    }
                });
            }
        });
        // Starts the scan; the results arrive in onScanFinished above.
        albumLoader.execute(false);
    }

}
