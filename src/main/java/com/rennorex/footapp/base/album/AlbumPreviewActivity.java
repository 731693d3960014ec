/*
 * Full-screen pager for reviewing chosen photos, letting each be unchecked or rechecked before
 * going back. ButterKnife fills the view fields, the list comes from the "medialist" extra, and a
 * FragmentStatePagerAdapter shows one PreviewFragment per item. The page listener keeps the
 * indicator and checkbox in line with the current item's checked flag. Toggling the checkbox flips
 * that flag, posts the item on RxBus as "preview_media_event" so the opening screen can mirror it,
 * and refreshes the count on the confirm button.
 */
package com.rennorex.footapp.base.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.List;

/**
 * 图片预览列表
 */
public class AlbumPreviewActivity extends BaseTitleBarActivity {

    @BindView(R.id.view_pager)
    HackyViewPager mPager;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.origin_pic_layout)
    LinearLayout originPicLayout;
    @BindView(R.id.select_origin_view)
    TextView selectOriginView;
    @BindView(R.id.image_size)
    TextView imageSize;
    @BindView(R.id.ok_btn)
    TextView uploadBtn;
    @BindView(R.id.photo_wall_select)
    CheckBox photoWallSelect;

    private List<LocalMedia> medias;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_preview;
    }

    private PreviewPagerAdapter pagerAdapter;


    /**
     * 更新页眉
     *
     * @param position 第几张图片
     */
    public void updateIndicator(int position) {
        // position is expected 1-based; e.g. the first of 4 photos passes 1 and 4 to the format
        // string.
        String caption = getString(R.string.viewpager_indicator, position, medias.size());
        indicator.setText(caption);
    }

    public void setupScreen() {

        setTitleBarVisibility(View.GONE);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position + 1);
                // Restores the checkbox from the model so each page shows its own item's state.
                boolean isChecked = medias.get(position).isChecked();
                photoWallSelect.setChecked(isChecked);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    public void initPreviewPager() {
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), medias);
        mPager.setAdapter(pagerAdapter);
        setClickListeners(backImage, photoWallSelect, originPicLayout, uploadBtn);
        // The button starts with the full list size as its count, before any item is toggled.
        updateUploadButton(medias.size());
        updateIndicator(1);
    }

    /**
     * A count of 0 greys the button; any positive count turns it green with white text.
     */
    public void updateUploadButton(int size) {
        uploadBtn.setText(getString(R.string.ok_str_per, size));
        if (size > 0) {
            uploadBtn.setBackgroundResource(R.drawable.green_3round);
            uploadBtn.setTextColor(getResources().getColor(R.color.cffffff));
        } else {
            uploadBtn.setBackgroundResource(R.drawable.gray_3round);
            uploadBtn.setTextColor(getResources().getColor(R.color.c999999));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupScreen and initPreviewPager, which use the bound
        // views.
        ButterKnife.bind(this);

        medias = (List<LocalMedia>) getIntent().getSerializableExtra("medialist");

        setupScreen();
        initPreviewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.photo_wall_select:
                int index = mPager.getCurrentItem();
                // The model flag, not the checkbox's own click toggle, decides the new state; the
                // checkbox is then set to match it.
                boolean isChecked = medias.get(index).isChecked();
                photoWallSelect.setChecked(!isChecked);
                medias.get(index).setChecked(!isChecked);

                //更新Upload数量
                int count = 0;
                // Recounts every checked item instead of adjusting by one, so the count stays
                // right whatever flags the list arrived with.
                for (LocalMedia media : medias) {
                    if (media.isChecked()) {
                        count++;
                    }
                }

                //回调Image选中
                RxBus.getInstance().post("preview_media_event", medias.get(index));
                updateUploadButton(count);

                break;
            // Confirm only closes; each toggle has already been sent over RxBus.
            case R.id.ok_btn:
                finish();
                break;


        }
    }

    /**
     * Creates a PreviewFragment for each position on demand; a null list yields zero pages.
     */
    private class PreviewPagerAdapter extends FragmentStatePagerAdapter {

        public List<LocalMedia> medias;

        public PreviewPagerAdapter(FragmentManager fm, List<LocalMedia> medias) {
            super(fm);
            this.medias = medias;
        }

        @Override
        public int getCount() {
            return medias == null ? 0 : medias.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PreviewFragment.newInstance(medias.get(position));
        }
    }
}
