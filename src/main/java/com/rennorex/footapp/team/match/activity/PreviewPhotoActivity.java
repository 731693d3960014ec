/*
 * Shows a list of photos full screen in a swipeable pager and lets the user tick which ones to
 * upload, with all of them ticked at the start. onCreate reads the intent extras, builds the views
 * and sets up the selection. Only then does it restore any saved position and ticks, and move to
 * the start page. The selection is held twice: as one flag per page in selectStates and as a list
 * of URLs in selectedUrls. Each tick toggle updates both, along with the count on the upload
 * button. Pressing upload posts the chosen local paths on the event bus and closes the page.
 */
package com.rennorex.footapp.team.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.AlbumFragmentEvent;
import com.rennorex.entity.SelectPhotoBean;
import com.rennorex.footapp.base.fragment.ImageDetailFragment;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;

/**
 * 查看大图页面
 */
public class PreviewPhotoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The starting intent has to carry its extras under exactly these strings, as onCreate reads
     * them by these keys.
     */
    private static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IS_AVAILABLE = "isShowTalk";
    private static final String EXTRA_TALKS = "talks";

    private HackyViewPager viewPager;
    private boolean showTalk = false;
    private ArrayList<String> talks;
    private int index;
    private CheckBox       selectBox;
    private Button         uploadButton;
    private TextView       talkView;
    private ArrayList<String> imageUrls;
    /**
     * URLs of the ticked images, in the order they were ticked, with the initial list first.
     * Upload sends this list back, so it must stay in step with selectStates.
     */
    private ArrayList<String> selectedUrls = new ArrayList<>();
    private TextView indicator;

    /**
     * One entry per image, at the same index as imageUrls and the pager pages. onPageSelected and
     * onClick look up the current page here by position.
     */
    ArrayList<SelectPhotoBean> selectStates = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        showTalk = getIntent().getBooleanExtra(EXTRA_IS_AVAILABLE, false);
        talks = getIntent().getStringArrayListExtra(EXTRA_TALKS);
        index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // initViews must run before initSelection, because initSelection writes to the upload
        // button and check box that initViews looks up.
        initViews();
        initSelection();
        // A saved page position wins over the start index from the intent, so rotation keeps the
        // page, and the saved ticks replace the all-selected start.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(STATE_POSITION);
            boolean[] states = savedInstanceState.getBooleanArray(STATE_SELECTED);
            ArrayList<String> urls = savedInstanceState.getStringArrayList(STATE_SELECTED_URLS);
            if (states != null && urls != null) {
                restoreSelection(states, urls);
            }
        }
        // Moving the pager after the restore means onPageSelected can fix the indicator, caption
        // and check box when the start page is not the first.
        viewPager.setCurrentItem(index);
    }

    // Every image starts out selected for upload
    private void initSelection() {
        // With N images this adds N flags, all true, so the button starts at 上传(N) and
        // selectedUrls holds every URL.
        for (int i = 0; i < imageUrls.size(); i++) {
            SelectPhotoBean photoItem = new SelectPhotoBean();
            photoItem.isSelect = true;
            selectStates.add(photoItem);
        }

        uploadButton.setText("上传(" + imageUrls.size() + ")");
        selectBox.setChecked(true);
        selectedUrls.addAll(imageUrls);
    }

    /**
     * Lays the saved flags over the all-true start, and an entry past the end of states keeps
     * true. For 3 images and states {true,false}, the flags become true,false,true and the button
     * reads 上传(2). The saved URL list replaces selectedUrls whole, and the check box follows the
     * restored page's flag only when that index is in range.
     */
    private void restoreSelection(boolean[] states, ArrayList<String> urls) {
        int count = 0;
        for (int i = 0; i < selectStates.size(); i++) {
            if (i < states.length) {
                selectStates.get(i).isSelect = states[i];
            }
            if (selectStates.get(i).isSelect) {
                count++;
            }
        }
        selectedUrls.clear();
        selectedUrls.addAll(urls);
        uploadButton.setText("上传(" + count + ")");
        if (index >= 0 && index < selectStates.size()) {
            selectBox.setChecked(selectStates.get(index).isSelect);
        }
    }

    private void initViews() {
        uploadButton = (Button) findViewById(R.id.bt_updata_photo);
        uploadButton.setOnClickListener(this);
        selectBox = (CheckBox) findViewById(R.id.cb_select);
        selectBox.setOnClickListener(this);
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);

        // The adapter gets the same list object as the activity, so both index the same URLs.
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(photoPagerAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        talkView = (TextView) findViewById(R.id.Talk);
        if (showTalk) {
            talkView.setVisibility(View.VISIBLE);
            // The caption list may be absent or shorter than the image list, so a caption is shown
            // only when there is an entry for the start index.
            if (talks != null && talks.size() > index) {
                talkView.setText(talks.get(index));
            }
        }
        // The indicator starts on page 1. Any other start page is corrected through onPageSelected
        // once onCreate calls setCurrentItem.
        String text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicator.setText(text);
    }


    /**
     * Builds one ImageDetailFragment per URL. As a FragmentStatePagerAdapter it may drop the
     * fragments of pages far from view and rebuild them later through getItem.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> imageUrls;

        public PhotoPagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A missing URL list gives an empty pager instead of a crash here.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = imageUrls.get(position);
            // Remote images are requested at a limited height
            return url.contains("file://") ? ImageDetailFragment.newInstance(url) : ImageDetailFragment.newInstance(url + "?imageView2/0/h/1024");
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
        // Positions count from zero, so page index 2 of 5 is formatted with 3 and 5 in the
        // indicator string.
        String text = getString(R.string.viewpager_indicator, arg0 + 1, viewPager.getAdapter().getCount());
        indicator.setText(text);
        if (showTalk && talks != null && talks.size() > arg0) {
            talkView.setText(talks.get(arg0));
        }

        // This relies on one selection entry per page, which initSelection builds from the same
        // list.
        boolean selected = selectStates.get(arg0).isSelect;
        selectBox.setChecked(selected);
    }

    private static final String STATE_POSITION = "STATE_POSITION";
    private static final String STATE_SELECTED = "STATE_SELECTED";
    private static final String STATE_SELECTED_URLS = "STATE_SELECTED_URLS";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
        // The flags are saved as a plain boolean array in page order, which restoreSelection reads
        // back by index.
        boolean[] states = new boolean[selectStates.size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = selectStates.get(i).isSelect;
        }
        outState.putBooleanArray(STATE_SELECTED, states);
        outState.putStringArrayList(STATE_SELECTED_URLS, selectedUrls);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_select:
                int i = viewPager.getCurrentItem();
                // A CheckBox has already flipped itself by the time the click arrives. Setting it
                // from the stored flag keeps the box and the model in agreement.
                boolean selected1 = selectStates.get(i).isSelect;
                selectBox.setChecked(!selected1);
                selectStates.get(i).isSelect = !selected1;
                String s = imageUrls.get(i);
                // The URL list is toggled by value, not by page position: remove drops the first
                // equal entry it finds.
                if (selectedUrls.contains(s)) {
                    selectedUrls.remove(s);
                } else {
                    selectedUrls.add(s);
                }

                // The count comes from the flags and not from selectedUrls. For example, unticking
                // one of 4 images gives 上传(3).
                int count = 0;
                for (SelectPhotoBean photoItem : selectStates) {
                    if (photoItem.isSelect) {
                        count++;
                    }
                }

                uploadButton.setText("上传(" + count + ")");
                break;

            case R.id.bt_updata_photo:
                // Only local files are handed back, without their scheme prefix
                Intent intent = new Intent();
                ArrayList<String> list = new ArrayList<>();
                for (String url : selectedUrls) {
                    if (url.contains("file://")) {
                        list.add(url.replace("file://", ""));
                    }
                }
                intent.putExtra("ChoicePhoto", list);
                intent.putExtra("result", "IMG_PHOTO");
                // The result goes out on the event bus, not through setResult, and then the page
                // closes.
                EventBus.INSTANCE.post(new AlbumFragmentEvent(intent));
                finish();
                break;

            default:
                break;
        }
    }

}
