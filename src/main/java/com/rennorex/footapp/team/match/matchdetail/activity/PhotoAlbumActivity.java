/*
 * Lists the device's photo albums and hands the one the user taps to PhotoWallActivity. initData
 * reads pass-through extras from the intent and runs the shared PhotoAlbumScanner. Once the
 * scanner's callback delivers the buckets, it fills the list and enables taps. A tapped bucket is
 * sent as JSON along with the extras, and this screen closes. A result with request code 3
 * carrying "selectImage" is passed back to this screen's caller unchanged.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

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

public class PhotoAlbumActivity extends BaseTitleBarActivity {


    /**
     * These flags and ids come from the intent and are only forwarded to PhotoWallActivity.
     */
    private boolean isNeedResult = false;

    private boolean isCupMatch = false;

    private boolean isCup = false;
    public String idType;

    private ListView listView;

    public String id;

    //相册名字
    private String albumName;


    @Override
    public int getLayoutId() {
        return R.layout.photo_album;
    }

    public void initView() {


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


    /**
     * initView must run first, because the list view found there gets the adapter.
     */
    public void initData() {

        isNeedResult = getIntent().getBooleanExtra("isNeedResult",false);
        isCupMatch = getIntent().getBooleanExtra("isCupMatch",false);
        isCup = getIntent().getBooleanExtra("isCup",false);

        this.idType = getIntent().getStringExtra("idType");
        this.albumName = getIntent().getStringExtra("albumName");

        this.id = getIntent().getStringExtra("id");


        final PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(this);
        listView.setAdapter(adapter);


        // The scanner is a shared instance: init binds it to this activity, and the callback must
        // be set before execute.
        final PhotoAlbumScanner scaner = PhotoAlbumScanner.getInstance();
        scaner.init(this);
        scaner.setCallback(new PhotoAlbumScanner.ScanCallback() {
            @Override
            public void onScanFinished(final List<PhotoUpImageBucket> buckets) {

                LogUtil.log("getAlbumList", "getAlbumList", "getAlbumList:" + buckets.size());


                adapter.setBucketList(buckets);
                adapter.notifyDataSetChanged();


                // The click listener is set only after the scan finishes, so taps on the list
                // before then do nothing.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {


                        Intent intent = new Intent(PhotoAlbumActivity.this, PhotoWallActivity.class);
                        // With this flag, an existing PhotoWallActivity in the task is brought to
                        // the front and gets onNewIntent instead of a new instance being created.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // The whole bucket, with its image list, travels as a JSON string, and
                        // PhotoWallActivity parses it back.
                        intent.putExtra("imagelist", JsonUtils.toJson(buckets.get(position)));

                        intent.putExtra("isNeedResult",isNeedResult);
                        intent.putExtra("isCupMatch",isCupMatch);
                        intent.putExtra("isCup",isCup);

                        intent.putExtra("id", id);
                        intent.putExtra("albumName", albumName);
                        intent.putExtra("idType", idType);

                        startActivity(intent);

                        // Closing here leaves PhotoWallActivity in place of the album list.
                        PhotoAlbumActivity.this.finish();


                    }
                });


            }
        });


        scaner.execute(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful result with request code 3 that carries "selectImage" is forwarded;
        // any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 3) {

            if (data.hasExtra("selectImage")) {

                ArrayList<String> selectImages = (ArrayList<String>) data.getStringArrayListExtra("selectImage");

                Intent shareIntent = new Intent();
                shareIntent.putStringArrayListExtra("selectImage", selectImages);
                setResult(RESULT_OK, shareIntent);
                finish();
            }


        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Plays the left-in, right-out transition when the activity is reordered to the front.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

}
