/*
 * Shows the images of one album and lets the user pick several, then sends the chosen paths on.
 * initData parses the album passed as JSON and fills the grid. Each tap flips the item's
 * isSelected flag, adds or removes its path in selectedPaths, and updates selectedCount and the
 * button styling. Upload sends cup and cup-match selections to the upload screen with idType, id
 * and albumName. Otherwise it wraps the paths in an intent and posts it on the bus as a
 * ShareIntentHolder or LaunchIntentHolder. Preview opens PreviewImageActivity with the chosen
 * paths.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LaunchIntentHolder;
import com.rennorex.footapp.event.ShareIntentHolder;
import com.rennorex.footapp.team.match.matchdetail.adapter.PhotoWallAdapter;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoWallActivity extends BaseTitleBarActivity {

    private GridView gridView;
    private TextView previewBtn; // 预览的按钮
    private TextView uploadBtn; // 完成的按钮
    private PhotoWallAdapter adapter;

    private int selectedCount; // 已经选择的图片数目

    /**
     * The bucket's own image list, the same one given to the adapter, so grid positions index it
     * directly. Left null when the album has no images.
     */
    private List<PhotoUpImageItem> imageItems;

    private String albumName;

    public String idType;
    public String id;

    //存放已经选择的图片路径
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Chooses which holder event the upload posts: ShareIntentHolder when true, LaunchIntentHolder
     * when false.
     */
    private boolean isNeedResult = false;

    /**
     * Either flag routes upload to the upload screen instead of the bus.
     */
    private boolean isCupMatch = false;
    private boolean isCup = false;


    @Override
    public int getLayoutId() {
        return R.layout.photo_wall;
    }

    public void initView() {

        setLeftImageVisibility(View.VISIBLE);
        // Both the left back image and the right "cancel" title just close the screen without
        // sending anything.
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
        gridView = (GridView) findViewById(R.id.photo_wall_grid);
        previewBtn = (TextView) findViewById(R.id.preview_btn);
        uploadBtn = (TextView) findViewById(R.id.upload_btn);

        //发送按钮
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Upload does nothing while no image is selected.
                if (selectedPaths.isEmpty()) {
                    return;
                }
                // Both cup branches make the same call, passing the paths with the album target
                // ids, and then close.
                if (isCupMatch) {
                    ActivityNavigator.getInstance().openUploadPhotos(getApplicationContext(), selectedPaths, idType, id, albumName);
                    finish();
                    return;
                } else if (isCup) {
                    ActivityNavigator.getInstance().openUploadPhotos(getApplicationContext(), selectedPaths, idType, id, albumName);
                    finish();
                    return;
                }

                if (selectedPaths != null && selectedPaths.size() > 0) {


                    Intent data = new Intent();
                    // Paths travel under the "selectImage" key, the same key PhotoAlbumActivity
                    // forwards in its result.
                    data.putStringArrayListExtra("selectImage", selectedPaths);

                    if(isNeedResult){

                        BusHelper.instance.postEvent(new ShareIntentHolder(data));

                    }else{

                        BusHelper.instance.postEvent(new LaunchIntentHolder(data));
                    }

                    finish();
                }
            }
        });
    }


    public void initData() {
        // Each load starts with an empty selection, and selectedCount starts at its default of
        // zero.
        selectedPaths.clear();
        isNeedResult = getIntent().getBooleanExtra("isNeedResult",false);
        isCupMatch = getIntent().getBooleanExtra("isCupMatch",false);
        isCup = getIntent().getBooleanExtra("isCup",false);
        this.idType = getIntent().getStringExtra("idType");
        this.albumName = getIntent().getStringExtra("albumName");
        this.id = getIntent().getStringExtra("id");


        adapter = new PhotoWallAdapter(this);
        gridView.setAdapter(adapter);

        //拿到传过来的数据，填充数据
        String json = getIntent().getStringExtra("imagelist");
        // Reverses the JSON written by PhotoAlbumActivity. A null bucket leaves the grid empty and
        // the preview button without a listener.
        PhotoUpImageBucket bucket = JsonUtils.fromJson(json, PhotoUpImageBucket.class);

        if (bucket != null) {
            setCenterTitle(bucket.bucketName);

            if (bucket.imageList != null && bucket.imageList.size() > 0) {
                adapter.setItems(bucket.imageList);
                adapter.notifyDataSetChanged();
                gridView.smoothScrollToPosition(0);

                this.imageItems = bucket.imageList;
            }


            //查看预览是啥？——预览就是进入查看大图的页面
            previewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent fullImageIntent = new Intent(PhotoWallActivity.this, PreviewImageActivity.class);
                    // Preview does nothing with no selection; otherwise this screen closes after
                    // opening the preview.
                    if (selectedPaths != null && selectedPaths.size() > 0) {

                        fullImageIntent.putStringArrayListExtra("image_urls", selectedPaths);
                        fullImageIntent.putExtra("isNeedResult", isNeedResult);
                        startActivity(fullImageIntent);
                        finish();

                    }

                }
            });
        }



        // position indexes imageItems because the adapter was given that same list.
        adapter.setOnPhotoSelectListener(new PhotoWallAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(int position) {

                //切换位置position 的图片的选择标注
                if (imageItems.get(position).isSelected) {
                    selectedCount -= 1;
                    imageItems.get(position).isSelected = false;
                    // Removes the first equal path string, so with duplicate paths only one copy
                    // goes.
                    selectedPaths.remove(imageItems.get(position).imagePath);


                } else {
                    selectedCount += 1;
                    imageItems.get(position).isSelected = true;
                    selectedPaths.add(imageItems.get(position).imagePath);

                }

                // For example, two picks give a count of 2, dark preview text and a green upload
                // button; deselecting both returns to the gray style.
                if (selectedCount > 0) {
                    previewBtn.setTextColor(getResources().getColor(R.color.c333333));

                    uploadBtn.setBackgroundResource(R.drawable.green_3round);
                    uploadBtn.setTextColor(getResources().getColor(R.color.cffffff));

                } else {
                    uploadBtn.setBackgroundResource(R.drawable.gray_3round);
                    uploadBtn.setTextColor(getResources().getColor(R.color.c999999));
                    previewBtn.setTextColor(getResources().getColor(R.color.c666666));
                }

                // Setting a background drawable can replace the view's padding, so padding is set
                // again after each background change.
                uploadBtn.setPadding(DensityUtil.dip2px(20.0F), DensityUtil.dip2px(10.0F), DensityUtil.dip2px(20.0F), DensityUtil.dip2px(10.0F));
                // Button text shows the current count through the upload_str_num format string.
                uploadBtn.setText(String.format(getString(R.string.upload_str_num), selectedCount));
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered on the bus here and unregistered in onDestroy.
        BusHelper.instance.register(this);
        initView();
        initData();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Plays the right-in, left-out transition when PhotoAlbumActivity's reorder flag brings
        // this activity to the front.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }
}
