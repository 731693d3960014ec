/*
 * Full-screen preview of the chosen images, where the user can untick single images and mark one
 * as original size before confirming. onCreate reads the extras first. setupScreen then hides the
 * title bar, wires the views and attaches a PreviewFragmentAdapter that shows one
 * PreviewImageFragment per URL, and initData marks every image as selected. Three lists run
 * parallel by index: imageUrls feeds the pager, selectStates holds each image's tick, and paths
 * holds each path with an optional "origin" suffix. Confirming collects the ticked paths into an
 * Intent and, only for a vote result, posts it as a ResultIntentHolder.
 */
package com.rennorex.footapp.team.vote.activity;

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
import com.rennorex.footapp.event.ResultIntentHolder;
import com.rennorex.footapp.team.space.fragment.PreviewImageFragment;
import com.rennorex.footapp.util.common.FileUtils;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;

/**
 * 描述:投票Zone预览图片
 */
public class VotePreviewImageActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<String> imageUrls;
    private LinearLayout originPicLayout;
    private TextView uploadBtn;
    private TextView imageSize;
    private TextView indicator;
    private HackyViewPager pager;
    private PreviewFragmentAdapter pagerAdapter;
    private CheckBox selectCheckBox;
    private TextView selectOriginView;
    /**
     * Copy of imageUrls made in initData; an entry ends in "origin" while that image is marked as
     * original size.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * One entry per image, in pager order; enabled means the image is included when confirming.
     */
    private ArrayList<FlagHolder> selectStates = new ArrayList<>();
    private int residueSum;//剩余可上传数量
    private int fromFlag;
    private boolean isVoteResult = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    public void setupScreen() {
        setTitleBarVisibility(View.GONE);
        // 标题栏左侧（主按钮）
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });

        originPicLayout = (LinearLayout) findViewById(R.id.origin_pic_layout);
        // Clicks are handled by id in onNoDoubleClick.
        originPicLayout.setOnClickListener(this);
        selectOriginView = (TextView) findViewById(R.id.select_origin_view);
        imageSize = (TextView) findViewById(R.id.image_size);
        uploadBtn = (TextView) findViewById(R.id.upload_btn);
        uploadBtn.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        pager = (HackyViewPager) findViewById(R.id.pager);
        // The activity is its own page listener; onPageSelected syncs the indicator, the checkbox
        // and the origin marker with the new page.
        pager.addOnPageChangeListener(this);
        // imageUrls must already be set here, because the adapter takes the list at construction.
        pagerAdapter = new PreviewFragmentAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(pagerAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // Fills viewpager_indicator with the one-based page and the page count; for example, the
        // first of 4 images gives 1 and 4.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        // The checkbox is driven from selectStates in the click handler and in onPageSelected.
        selectCheckBox = (CheckBox) findViewById(R.id.photo_wall_select);
        selectCheckBox.setOnClickListener(this);

        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {

            }
        });
    }

    public void initData() {
        // Every image starts ticked, so with 4 images the confirm button shows 4 and starts green.
        for (int i = 0; i < imageUrls.size(); i++) {
            FlagHolder holder = new FlagHolder();
            holder.enabled = true;
            selectStates.add(holder);
        }
        uploadBtn.setText("确定(" + imageUrls.size() + ")");
        selectCheckBox.setChecked(true);
        // Added after selectStates is filled, in the same order, so index i refers to the same
        // image in both lists.
        paths.addAll(imageUrls);
        uploadBtn.setBackgroundResource(R.drawable.green_3round);
        uploadBtn.setTextColor(getResources().getColor(R.color.cffffff));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        isVoteResult = getIntent().getBooleanExtra("isVoteResult", false);
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        fromFlag = getIntent().getIntExtra("fromflag", 0);
        residueSum = getIntent().getIntExtra("residueSum", 0);
        // Extras are read first because setupScreen and initData both use imageUrls.
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }


    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.photo_wall_select:
                // Flips the stored tick for the shown page, sets the checkbox from it explicitly,
                // then recounts all ticks. Example: 3 images all ticked, untick one, the sum is 2
                // and the button stays green; untick all, the sum is 0 and it turns grey.
                int index = pager.getCurrentItem();
                boolean selectState = selectStates.get(index).enabled;
                selectCheckBox.setChecked(!selectState);
                selectStates.get(index).enabled = !selectState;
                int selectSum = 0;
                for (FlagHolder item : selectStates) {
                    if (item.enabled) {
                        selectSum++;
                    }
                }
                uploadBtn.setText("确定(" + selectSum + ")");
                if (selectSum > 0) {
                    uploadBtn.setBackgroundResource(R.drawable.green_3round);
                    uploadBtn.setTextColor(getResources().getColor(R.color.cffffff));
                } else {
                    uploadBtn.setBackgroundResource(R.drawable.gray_3round);
                    uploadBtn.setTextColor(getResources().getColor(R.color.c999999));
                }


                break;
            case R.id.upload_btn:
                if (paths != null && paths.size() > 0) {
                    ArrayList<String> developList = new ArrayList<>();
                    // Walks selectStates and reads paths at the same index, so a marked image
                    // keeps its "origin" suffix in the result list.
                    for (int i = 0; i < selectStates.size(); i++) {
                        String path = paths.get(i);
                        boolean isAdd = selectStates.get(i).enabled;
                        if (isAdd) {
                            developList.add(path);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectImage", developList);
                    intent.putExtra("fromflag", fromFlag);
                    intent.putExtra("residueSum", residueSum);
                    // When not a vote result, nothing is posted and the screen stays open.
                    if (isVoteResult) {
                        BusHelper.instance.postEvent(new ResultIntentHolder(intent));
                        finish();
                    }
                }
                break;
            case R.id.origin_pic_layout:
                // The tag records whether the shown image is marked: "noorigin" means unmarked and
                // "origin" means marked.
                boolean isSelect = selectOriginView.getTag().equals("noorigin");
                if (isSelect) {
                    // Marking reads the file size of the path as stored, shows it formatted next
                    // to the origin label, then appends "origin": "/a/b.jpg" becomes
                    // "/a/b.jpgorigin".
                    String path = paths.get(pager.getCurrentItem());
                    long size = 0;
                    size = FileUtils.getFileSize(path);
                    String formatSzie = FileUtils.formatFileSize(size);
                    imageSize.setText(getString(R.string.origin_pic) + "(" + formatSzie + ")");
                    path = path + "origin";
                    paths.set(pager.getCurrentItem(), path);
                    selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_green_bg);
                    selectOriginView.setTag("origin");
                } else {
                    imageSize.setText(getString(R.string.origin_pic));
                    String path = paths.get(pager.getCurrentItem());
                    // Unmarking strips one trailing "origin", restoring the plain path.
                    if (path.endsWith("origin")) {
                        // Removes only the trailing marker.
                        path = path.substring(0, path.length() - "origin".length());
                    }
                    paths.set(pager.getCurrentItem(), path);
                    selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_bg);
                    selectOriginView.setTag("noorigin");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, pager.getAdapter().getCount());
        indicator.setText(text);
        // Restores the checkbox from the stored tick for the newly shown page.
        boolean selectState = selectStates.get(arg0).enabled;
        selectCheckBox.setChecked(selectState);
        // The suffix on the page's path decides the marker; the size is read from the path with
        // the suffix removed.
        if (arg0 < paths.size()) {
            String path = paths.get(arg0);
            if (path.endsWith("origin")) {
                path = path.substring(0, path.length() - "origin".length());
                imageSize.setText(getString(R.string.origin_pic) + "(" + FileUtils.formatFileSize(FileUtils.getFileSize(path)) + ")");
                selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_green_bg);
                selectOriginView.setTag("origin");
            } else {
                imageSize.setText(getString(R.string.origin_pic));
                selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_bg);
                selectOriginView.setTag("noorigin");
            }
        }
    }

    private class PreviewFragmentAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> imagePaths;

        public PreviewFragmentAdapter(FragmentManager fm, ArrayList<String> imagePaths) {
            super(fm);
            this.imagePaths = imagePaths;

        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return imagePaths == null ? 0 : imagePaths.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment for the URL at that index; the state adapter may destroy it
            // and call this again later.
            return PreviewImageFragment.newInstance(imagePaths.get(position));
        }
    }
}
