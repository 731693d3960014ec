/*
 * Shows a swipeable, full-screen gallery of match photos passed in through the Intent. The title
 * bar shows the current position, and a footer shows the praise count, comment count and
 * description of the photo in view. onCreate registers with the bus, then calls setupScreen to
 * bind views before initData, which relies on them. initData reads the photo list and start index,
 * attaches a PhotoPagerAdapter and routes each page selection to showPhotoInfo. The comment row
 * opens the photo's detail screen, and only photos with a non-zero zoneId show it.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.TitleBarClickListener;
import com.rennorex.footapp.bean.PhotoDetail;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看比赛图片
 */

public class MatchLookPhotoActivity extends BaseTitleBarActivity {
    /**
     * Read from the "image_urls" extra; list indexes match pager positions, and the same list is
     * handed to the adapter.
     */
    private ArrayList<PhotoDetail> photos;
    private ViewPager viewPager;
    private TextView descText;
    private RelativeLayout commentLayout;
    private TextView praiseCountText;
    private TextView commentCountText;
    /**
     * From the "image_index" extra, defaulting to 0 when the extra is absent.
     */
    private int startIndex;

    private int photoTotal;        //图片总数

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_look_photo;
    }

    /**
     * Refreshes the title and footer for one page; position is zero-based, so position 2 of 5
     * photos shows "3/5". Callers must pass 0 <= position < photos.size().
     */
    public void showPhotoInfo(int position){
        setCenterTitle((position + 1)+ "/" + (photoTotal));
        final PhotoDetail photo = photos.get(position);
        praiseCountText.setText("" + photo.thumbsupcount);
        commentCountText.setText("" + photo.commentcount);
        descText.setText(photo.desc);
        // A zoneId of 0 removes the comment row from layout entirely (GONE), not just hides it.
        if(photo.zoneId != 0){
            commentLayout.setVisibility(View.VISIBLE);
        }else{
            commentLayout.setVisibility(View.GONE);
        }
        // The listener is replaced on every call so that it captures the photo now in view; the
        // click re-checks zoneId before opening the detail screen.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(photo.zoneId != 0){
                    Intent intent = new Intent();
                    intent.setClass(MatchLookPhotoActivity.this,MatchPhotoDetailActivity.class);
                    intent.putExtra("photoDetail", photo);
                    startActivity(intent);
                    // Finishing here removes the gallery from the back stack, so leaving the
                    // detail screen does not return to it.
                    finish();
                }
            }
        });
    }

    /**
     * Binds the title bar and footer views; it must run before initData, because showPhotoInfo
     * writes into these fields.
     */
    public void setupScreen() {
        //返回
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new TitleBarClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        descText = (TextView) findViewById(R.id.detail_text);
        commentLayout = (RelativeLayout) findViewById(R.id.rel_comment);
        praiseCountText = (TextView) findViewById(R.id.parise_count);
        commentCountText = (TextView) findViewById(R.id.comment_count);
    }

    public void initData() {
        photos = (ArrayList<PhotoDetail>) getIntent().getSerializableExtra("image_urls");
        startIndex = getIntent().getIntExtra("image_index", 0);

        PhotoPagerAdapter adapter = null;
        photoTotal = photos.size();
        adapter = new PhotoPagerAdapter(photos);

        viewPager.setAdapter(adapter);

        // Called directly because setCurrentItem does not fire onPageSelected when the page does
        // not change, as with the default start index 0 on a fresh pager.
        showPhotoInfo(startIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                showPhotoInfo(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With a non-zero start index this fires onPageSelected, so showPhotoInfo runs a second
        // time for the same photo.
        viewPager.setCurrentItem(startIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        BusHelper.INSTANCE.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.INSTANCE.unregister(this);
    }

    /**
     * 图片浏览适配器，负责将所有的图片通过ImageView加载显示到本Activity上
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        /**
         * One ImageView per photo, created up front; position i always maps to view i. It stays
         * null when the list is empty.
         */
        private List<ImageView> imageViews;
        private List<PhotoDetail> photos;
        private PhotoPagerAdapter(List<PhotoDetail> photos) {
            this.photos = photos;
            if (photos != null && photos.size() > 0) {
                imageViews = new ArrayList<ImageView>();
                for (int i = 0; i < photos.size(); i++) {
                    imageViews.add(new ImageView(MatchLookPhotoActivity.this));
                }
            }
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Sizes the cached view to the screen dimensions from DensityUtil, has Glide load the
         * photo URL with a fixed suffix appended, and adds the view to the pager. It returns the
         * view itself as the page key, which isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            int width = DensityUtil.screenWidth;
            int height = DensityUtil.screenHeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            if (imageViews != null && imageViews.size() > 0) {
                imageViews.get(position).setLayoutParams(layoutParams);
                Glide.with(MatchLookPhotoActivity.this)
                        .load(photos.get(position).url + "?imageslim")
                        .into(imageViews.get(position));

                ((ViewPager) container).addView(imageViews.get(position));
                return imageViews.get(position);
            } else {
                return null;
            }
        }

        /**
         * Removes the cached view for this position but keeps it in the list, so a later
         * instantiateItem reuses the same ImageView.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));
        }


        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void finishUpdate(View container) {
        }

    }
}
