/*
 * Previews the chosen images full screen, one fragment per page, so the user can untick any image
 * and mark single pages to be sent at original size before confirming. The launch extras give the
 * image list, the result mode and a pass-through flag. initData marks every image selected and
 * copies the list into displayPaths, where choosing original size appends the "origin" suffix to
 * that page's path. selectStates and displayPaths share indexes with imageUrls and the pager
 * pages. Confirm gathers the ticked entries of displayPaths, suffix included, and posts them as a
 * ResultIntentHolder when isVoteResult is set or as an ActionIntentHolder when only isNeedResult
 * is set, and then closes.
 */
package com.rennorex.footapp.team.space.activity;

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
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.ResultIntentHolder;
import com.rennorex.footapp.team.space.fragment.PreviewImageFragment;
import com.rennorex.footapp.util.common.FileUtils;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;

/**
 * The activity is its own page listener, so each page change refreshes the indicator, the checkbox
 * and the original-size state.
 */
public class SpacePreviewImageActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {
    HackyViewPager viewPager;
    TextView selectOriginView;
    TextView imageSizeView;
    private TextView indicatorText;
    /**
     * Source list from the launch intent; the pager reads it directly and it is not changed here.
     */
    private ArrayList<String> imageUrls;
    private PreviewPagerAdapter pagerAdapter;
    private TextView uploadButton;
    private LinearLayout originLayout;
    private CheckBox selectCheckBox;
    /**
     * Paths as they will be sent, in imageUrls order; an entry ends with "origin" when original
     * size is chosen for that page.
     */
    ArrayList<String> displayPaths = new ArrayList<>();
    /**
     * One flag per image; an entry that is true is included on confirm.
     */
    private ArrayList<FlagHolder> selectStates = new ArrayList<>();
    private boolean needResult = false;
    /**
     * When set it takes precedence over needResult on confirm.
     */
    private boolean voteResult = false;
    private int fromFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        // The extras are read before setupScreen because the pager adapter built there uses
        // imageUrls.
        needResult = getIntent().getBooleanExtra("isNeedResult", false);
        voteResult = getIntent().getBooleanExtra("isVoteResult", false);
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        fromFlag = getIntent().getIntExtra("fromflag", 0);
        setupScreen();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    public void setupScreen() {
        // The title bar is hidden; the layout's own iv_back view closes the screen through
        // onNoDoubleClick.
        setTitleBarVisibility(View.GONE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        originLayout = (LinearLayout) findViewById(R.id.origin_pic_layout);
        originLayout.setOnClickListener(this);
        selectOriginView = (TextView) findViewById(R.id.select_origin_view);
        imageSizeView = (TextView) findViewById(R.id.image_size);
        uploadButton = (TextView) findViewById(R.id.upload_btn);
        uploadButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        viewPager = (HackyViewPager) findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(pagerAdapter);
        indicatorText = (TextView) findViewById(R.id.indicator);
        // The indicator starts at page 1 of the adapter's count.
        CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorText.setText(text);
        selectCheckBox = (CheckBox) findViewById(R.id.photo_wall_select);
        selectCheckBox.setOnClickListener(this);
        selectCheckBox.setOnCheckedChangeListener(CheckedChangeListener.getInstance());

        // toggles between the original image and the compressed one for the current page
        selectOriginView.setOnClickListener(PreviewClickListener.create(this));
    }

    static void onOriginCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Toggles on the tag the page holds, which onPageSelected keeps in step. Example: "/x.jpg"
     * tagged "noorigin" shows the size of "/x.jpg" and becomes "/x.jpgorigin"; a second tap cuts
     * the suffix off again.
     */
    void onPreviewClick(View view) {
            if (selectOriginView.getTag().equals("noorigin")) {
                String path = displayPaths.get(viewPager.getCurrentItem());
                imageSizeView.setText(getString(R.string.origin_pic) + "("
                        + FileUtils.formatFileSize(FileUtils.getFileSize(path)) + ")");
                String originPath = path + "origin";
                displayPaths.set(viewPager.getCurrentItem(), originPath);
                selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_green_bg);
                selectOriginView.setTag("origin");
            } else {
                imageSizeView.setText(getString(R.string.origin_pic));
                String path = displayPaths.get(viewPager.getCurrentItem());
                String plainPath = path.endsWith("origin") ? path.substring(0, path.length() - "origin".length()) : path;
                displayPaths.set(viewPager.getCurrentItem(), plainPath);
                selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_bg);
                selectOriginView.setTag("noorigin");
            }
    }

    public void initData() {
        // One enabled flag per image, so every image starts selected.
        for (int i = 0; i < imageUrls.size(); i++) {
            FlagHolder flagHolder = new FlagHolder();
            flagHolder.enabled = true;
            selectStates.add(flagHolder);
        }
        uploadButton.setText("确定(" + imageUrls.size() + ")");
        // The checkbox starts checked to match the all-selected flags.
        selectCheckBox.setChecked(true);
        displayPaths.addAll(imageUrls);
        uploadButton.setBackgroundResource(R.drawable.green_3round);
        uploadButton.setTextColor(getResources().getColor(R.color.cffffff));
    }


    /**
     * Pages are built from imageUrls rather than displayPaths, so the origin suffix never changes
     * which file a page shows.
     */
    private class PreviewPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> imagePaths;

        public PreviewPagerAdapter(FragmentManager fm, ArrayList<String> imagePaths) {
            super(fm);
            this.imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return imagePaths == null ? 0 : imagePaths.size();
        }

        @Override
        public Fragment getItem(int index) {
            return PreviewImageFragment.newInstance(imagePaths.get(index));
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
                // Flips the current page's flag, then recounts all flags. Example: with four
                // images, unticking one shows "(3)"; unticking all four leaves 0 and greys the
                // button.
                int currentPos = viewPager.getCurrentItem();
                boolean enabled = selectStates.get(currentPos).enabled;
                selectCheckBox.setChecked(!enabled);
                selectStates.get(currentPos).enabled = !enabled;
                int count = 0;
                for (FlagHolder flag : selectStates) {
                    if (flag.enabled) {
                        count++;
                    }
                }
                uploadButton.setText("确定(" + count + ")");

                if (count > 0) {
                    uploadButton.setBackgroundResource(R.drawable.green_3round);
                    uploadButton.setTextColor(getResources().getColor(R.color.cffffff));
                } else {
                    uploadButton.setBackgroundResource(R.drawable.gray_3round);
                    uploadButton.setTextColor(getResources().getColor(R.color.c999999));
                }
                break;
            case R.id.upload_btn:
                // displayPaths and selectStates are read at the same indexes, since both were
                // filled from imageUrls in the same order.
                if (displayPaths != null && displayPaths.size() > 0) {
                    ArrayList<String> selectedPaths = new ArrayList<String>();
                    for (int i = 0; i < selectStates.size(); i++) {
                        String path = displayPaths.get(i);
                        if (selectStates.get(i).enabled) {
                            selectedPaths.add(path);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectImage", selectedPaths);
                    intent.putExtra("fromflag", fromFlag);
                    // The vote mode always posts; otherwise the intent is posted only when
                    // isNeedResult is set, and the screen closes either way.
                    if (voteResult) {
                        BusHelper.instance.postEvent(new ResultIntentHolder(intent));
                        finish();
                    }
                    else {
                        if (needResult)
                            BusHelper.instance.postEvent(new ActionIntentHolder(intent));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is one-based: position 0 shows page 1.
        final CharSequence text = getString(R.string.viewpager_indicator, position + 1, viewPager.getAdapter().getCount());
        indicatorText.setText(text);
        boolean enabled = selectStates.get(position).enabled;
        selectCheckBox.setChecked(enabled);
        String path = displayPaths.get(position);
        // The file size is read from the path without the suffix, so the shown size is that of the
        // real file.
        if (path.endsWith("origin")) {
            String pa2 = path.substring(0, path.length() - "origin".length());
            long fileSize = FileUtils.getFileSize(pa2);
            imageSizeView.setText(getString(R.string.origin_pic) + "(" + FileUtils.formatFileSize(fileSize) + ")");
            selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_green_bg);
            selectOriginView.setTag("origin");
        } else {
            imageSizeView.setText(getString(R.string.origin_pic));
            selectOriginView.setBackgroundResource(R.drawable.white_circle10_border_bg);
            selectOriginView.setTag("noorigin");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
