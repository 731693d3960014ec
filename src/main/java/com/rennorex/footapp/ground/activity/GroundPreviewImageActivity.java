/*
 * Shows the images from the image_urls extra in a full-screen pager and lets the user tick or
 * untick each one and mark it as original before uploading. photoItems holds one flag per image,
 * and imagePaths holds one path per image, where an original-marked path carries an "origin"
 * suffix. Both lists use the pager position as their index. onPageSelected re-syncs the checkbox,
 * the size label and the origin tag from those lists on every page change. The upload click
 * gathers the ticked paths and posts them on the bus as an ActivityIntentHolder. onCreate must run
 * initData after setupScreen, because initData writes to views that setupScreen looks up.
 */
package com.rennorex.footapp.ground.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.FlagHolder;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActivityIntentHolder;
import com.rennorex.footapp.team.space.fragment.PreviewImageFragment;
import com.rennorex.footapp.util.common.FileUtils;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;

public class GroundPreviewImageActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {

    private TextView indicator;
    private HackyViewPager pager;
    private ArrayList<String> imageUrls;
    private ImagePagerAdapter adapter;
    private TextView uploadButton;
    private CheckBox photoWallSelect;
    private TextView selectOriginView;  //是否查看原图
    private TextView imageSize; //图片大小
    private LinearLayout selectOriginLayout;

    /**
     * Same entries as imageUrls once initData copies them in. The origin layout then appends or
     * strips an "origin" suffix on the entry for the current page.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * One flag per image, indexed by pager position. enabled means the image is included on
     * upload, and initData starts every flag as true.
     */
    private ArrayList<FlagHolder> photoItems = new ArrayList<>();

    /**
     * Read from the isNeedResult extra. When false, the upload button closes the screen without
     * posting the selection.
     */
    private boolean needResult = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }


    /**
     * Looks up the views and attaches listeners. The indicator starts at page 1 of the adapter's
     * count, and a null imageUrls gives a count of 0.
     */
    public void setupScreen() {
        setTitleBarVisibility(View.GONE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        uploadButton = (TextView) findViewById(R.id.upload_btn);
        uploadButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        pager = (HackyViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(this);
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(adapter);

        indicator = (TextView) findViewById(R.id.indicator);
        // The indicator shows a 1-based page number, and onPageSelected adds 1 to the zero-based
        // position in the same way.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        selectOriginLayout = (LinearLayout) findViewById(R.id.origin_pic_layout);
        selectOriginLayout.setOnClickListener(this);
        selectOriginView = (TextView) findViewById(R.id.select_origin_view);

        imageSize = (TextView) findViewById(R.id.image_size);

        photoWallSelect = (CheckBox) findViewById(R.id.photo_wall_select);
        photoWallSelect.setOnClickListener(this);
        photoWallSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

    }

    /**
     * Starts with every image selected: one enabled flag per URL, a button label with the full
     * count in the green style, and a copy of all URLs in imagePaths. It calls size on imageUrls,
     * so the image_urls extra must be present.
     */
    public void initData() {
        for (int i = 0; i < imageUrls.size(); i++) {
            FlagHolder holder = new FlagHolder();
            holder.enabled = true;
            photoItems.add(holder);
        }
        uploadButton.setText("上传(" + imageUrls.size() + ")");
        // Page 0 is shown first and its flag was just set to enabled, so the checkbox starts
        // checked.
        photoWallSelect.setChecked(true);
        imagePaths.addAll(imageUrls);
        uploadButton.setBackgroundResource(R.drawable.green_3round);
        uploadButton.setTextColor(getResources().getColor(R.color.cffffff));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        // The extras must be read before setupScreen, which hands imageUrls to the
        // adapter.
        needResult = getIntent().getBooleanExtra("isNeedResult", false);
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        setupScreen();
        initData();
        // On recreation only the page position comes back. Flags and origin marks are rebuilt from
        // the extras by initData, not restored.
        if (savedInstanceState != null) {
            pager.setCurrentItem(savedInstanceState.getInt("STATE_POSITION", 0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.photo_wall_select:
                // Flips the current page's flag, sets the checkbox to match, then recounts all
                // flags. For example, five images with two unticked give 3 and the green style,
                // while 0 gives the gray style.
                int position = pager.getCurrentItem();
                FlagHolder holder = photoItems.get(position);
                boolean isSelected = holder.enabled;
                photoWallSelect.setChecked(!isSelected);
                photoItems.get(position).enabled = !isSelected;
                int count = 0;
                for (FlagHolder flagHolder : photoItems) {
                    if (flagHolder.enabled) {
                        count++;
                    }
                }
                uploadButton.setText("上传(" + count + ")");
                if (count > 0) {
                    uploadButton.setBackgroundResource(R.drawable.green_3round);
                    uploadButton.setTextColor(getResources().getColor(R.color.cffffff));
                } else {
                    uploadButton.setBackgroundResource(R.drawable.gray_3round);
                    uploadButton.setTextColor(getResources().getColor(R.color.c999999));
                }
                break;
            case R.id.upload_btn:
                // Walks by index over photoItems and reads imagePaths at the same index, so the
                // two lists must stay the same length. Paths are taken from imagePaths, so an
                // "origin" suffix is passed on with them.
                if (imagePaths != null && imagePaths.size() > 0) {
                    ArrayList<String> paths = new ArrayList<>();
                    for (int i = 0; i < photoItems.size(); i++) {
                        String path = imagePaths.get(i);
                        FlagHolder mHolder = photoItems.get(i);
                        if (mHolder.enabled) {
                            paths.add(path);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectImage", paths);
                    // The selection is delivered as a bus event rather than through setResult.
                    // Without needResult it is dropped and the screen just closes.
                    if (needResult) {
                        BusHelper.instance.post(new ActivityIntentHolder(intent));
                    }
                    finish();
                }
                break;
            case R.id.origin_pic_layout:
                // Requires selectOriginView to carry a tag before the first click, because getTag
                // is compared directly. onPageSelected sets that tag on each page change.
                if(selectOriginView.getTag().equals("noorigin")){
                    String path = imagePaths.get(pager.getCurrentItem());
                    // The size is read from the path before the suffix is appended.
                    long size = FileUtils.getFileSize(path);
                    imageSize.setText(getString(R.string.origin_pic)+"("+FileUtils.formatFileSize(size)+")");
                    // The marker is appended to the path string itself, so /a/b.jpg becomes
                    // /a/b.jpgorigin. The else branch and onPageSelected strip the same six
                    // characters.
                    String imagePath = path+"origin";
                    imagePaths.set(pager.getCurrentItem(),imagePath);
                    selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_green_bg);
                    selectOriginView.setTag("origin");
                }else  {
                    imageSize.setText(getString(R.string.origin_pic));
                    String path = imagePaths.get(pager.getCurrentItem());
                    // Strips only when the suffix is present, so an unmarked path is kept whole.
                    if(path.endsWith("origin")){
                        path = path.substring(0, path.length() - "origin".length());
                    }
                    imagePaths.set(pager.getCurrentItem(),path);
                    selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_bg);
                    selectOriginView.setTag("noorigin");
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectedPosition) {
        // Re-syncs the controls for the new page: the indicator, the checkbox from photoItems, and
        // the origin label, background and tag from whether the imagePaths entry ends with
        // "origin".
        CharSequence text = getString(R.string.viewpager_indicator, selectedPosition + 1, pager.getAdapter().getCount());
        indicator.setText(text);
        FlagHolder holder = photoItems.get(selectedPosition);
        boolean isSelected = holder.enabled;
        photoWallSelect.setChecked(isSelected);
        String path = imagePaths.get(selectedPosition);
        if(path.endsWith("origin")){
            String realPath = path.substring(0, path.length() - "origin".length());
            // The file size is taken from the path with the suffix removed, because the suffixed
            // string is not a real file path.
            long size = FileUtils.getFileSize(realPath);
            imageSize.setText(getString(R.string.origin_pic)+"("+FileUtils.formatFileSize(size)+")");
            selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_green_bg);
            selectOriginView.setTag("origin");
        } else {
            imageSize.setText(getString(R.string.origin_pic));
            selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_bg);
            selectOriginView.setTag("noorigin");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pager position is saved, and onCreate restores it after initData has run.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    /**
     * Builds one PreviewImageFragment per URL. As a FragmentStatePagerAdapter it may destroy a
     * page's fragment when the page leaves and create a new one when it returns.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> urls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the pager stays empty instead of failing.
            return (this.urls == null) ? 0 : this.urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = this.urls.get(position);
            return PreviewImageFragment.newInstance(url);
        }

    }

}
