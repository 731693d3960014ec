/*
 * Full-screen pager for reviewing a list of image URLs, where each image is marked selected or not
 * before upload. onCreate reads the URLs and a result flag from the intent, setupScreen builds the
 * pager and controls, and initData marks every image selected. imageUrls, uploadUrls and
 * photoStates share indices, so the flag at position i belongs to the URL at position i. The
 * checkbox flips the current page's flag, page changes update the checkbox and indicator, and the
 * upload button posts the selected URLs on the bus and closes the screen.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.FlagHolder;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LaunchIntentHolder;
import com.rennorex.footapp.event.ShareIntentHolder;
import com.rennorex.footapp.team.space.fragment.PreviewImageFragment;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;

public class PreviewImageActivity extends BaseTitleBarActivity implements
        ViewPager.OnPageChangeListener {
    private TextView indicatorView;
    private TextView uploadButton;
    private CheckBox selectCheckBox;
    private HackyViewPager pager;
    private ArrayList<String> imageUrls;
    /**
     * Copy of imageUrls filled by initData; the upload handler reads URLs from here using the same
     * index as photoStates.
     */
    private ArrayList<String> uploadUrls = new ArrayList<>();
    private PreviewImagePagerAdapter pagerAdapter;

    /**
     * One selection flag per image, all true after initData and changed only by the checkbox
     * handler.
     */
    private ArrayList<FlagHolder> photoStates = new ArrayList<>();

    /**
     * When true the selection is posted as a ShareIntentHolder, otherwise as a LaunchIntentHolder.
     */
    private boolean needResult = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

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
        pagerAdapter = new PreviewImagePagerAdapter(
                getSupportFragmentManager(), imageUrls);
        pager.setAdapter(pagerAdapter);

        indicatorView = (TextView) findViewById(R.id.indicator);
        // The indicator starts on page 1, so with five URLs the format string gets 1 and 5.
        String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicatorView.setText(text);

        selectCheckBox = (CheckBox) findViewById(R.id.photo_wall_select);
        // Clicks go to onNoDoubleClick, which flips the flag for the page being shown.
        selectCheckBox.setOnClickListener(this);
        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
            }
        });
    }

    public void initData() {
        // Starts with every image selected, so the button count equals the number of URLs; four
        // URLs give a count of 4 and the green style.
        for (int i = 0; i < imageUrls.size(); i++) {
            FlagHolder holder = new FlagHolder();
            holder.enabled = true;
            photoStates.add(holder);
        }
        uploadButton.setText("上传(" + imageUrls.size() + ")");
        selectCheckBox.setChecked(true);
        uploadUrls.addAll(imageUrls);

        uploadButton.setBackgroundResource(R.drawable.green_3round);
        uploadButton.setTextColor(getResources().getColor(R.color.cffffff));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);

        needResult = getIntent().getBooleanExtra("isNeedResult", false);
        // Must precede setupScreen, which hands this list to the adapter.
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }

            case R.id.upload_btn: {
                // Collects only the URLs whose flag is set: flags true, false, true over a, b, c
                // give the list a, c. If nothing is selected, the screen stays open and nothing is
                // posted.
                if (uploadUrls != null && uploadUrls.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < photoStates.size(); i++) {
                        String url = uploadUrls.get(i);
                        if (photoStates.get(i).enabled)
                            list.add(url);
                    }
                    if (list.isEmpty())
                        break;
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectImage", list);
                    if (needResult)
                        BusHelper.instance.post(new ShareIntentHolder(intent));
                    else
                        BusHelper.instance.post(new LaunchIntentHolder(intent));

                    finish();
                }
                break;
            }
            case R.id.photo_wall_select: {
                // The checkbox is set from the stored flag rather than left to its own toggle, so
                // the box and the flag for the current page stay equal.
                int pos = pager.getCurrentItem();
                boolean enabled = photoStates.get(pos).enabled;
                selectCheckBox.setChecked(!enabled);
                photoStates.get(pos).enabled = !enabled;

                // Recounts all flags, so deselecting one of three images shows 2, and reaching 0
                // switches the button to the gray style.
                int count = 0;
                for (FlagHolder state : photoStates) {
                    if (state.enabled)
                        count++;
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
            }

            default:
                break;
        }
    }

    /**
     * Required by OnPageChangeListener; the only page event acted on is selection.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so page index 2 of 5 passes 3 and 5 to the indicator format.
        String text = getString(R.string.viewpager_indicator, position + 1,
                pager.getAdapter().getCount());
        indicatorView.setText(text);

        // One checkbox serves all pages, so it is reset to the flag stored for the newly shown
        // page.
        boolean enabled = photoStates.get(position).enabled;
        selectCheckBox.setChecked(enabled);
    }

    /**
     * Builds one PreviewImageFragment per URL; as a state adapter it keeps only nearby fragments
     * alive and saves the state of the others.
     */
    private class PreviewImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> urls;

        public PreviewImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null URL list gives an empty pager instead of failing.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PreviewImageFragment.newInstance(urls.get(position));
        }
    }
}
