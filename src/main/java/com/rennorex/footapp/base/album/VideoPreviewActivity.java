/*
 * Swipeable preview of a list of videos passed in the intent. initData reads the list and the
 * start index, sets a position-of-count title and pages through VideoDetailFragment instances. The
 * title bar's left button closes the screen. The right button empties the list, posts it on RxBus
 * as "del_media_event" and closes. All players are released in onPause, and the back key goes to
 * the player first.
 */
package com.rennorex.footapp.base.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewActivity extends BaseTitleBarActivity {

    private HackyViewPager pager;
    private ArrayList<LocalMedia> mediaList;
    private MediaPagerAdapter adapter;

    @Override
    public int getLayoutId() {

        return R.layout.activity_album_video_pager;
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightImage(R.drawable.spacedelete2x);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clears the same list the pager adapter holds, so the adapter then has zero
                // pages, and the post carries that emptied list. Any exception is caught and the
                // screen stays open, for example the one from a null list when no "videolist"
                // extra was given.
                try {
                    mediaList.clear();
                    adapter.notifyDataSetChanged();
                    RxBus.getInstance().post("del_media_event", mediaList);
                    finish();
                } catch (Exception e) {

                }
            }
        });
        pager = (HackyViewPager) findViewById(R.id.video_pager);
    }

    public void initData() {
        // With no "videolist" extra the pager gets no adapter and the title stays unset. With no
        // "videoindex" extra the pager starts at the first video.
        mediaList = (ArrayList<LocalMedia>) getIntent().getSerializableExtra("videolist");
        int position = getIntent().getIntExtra("videoindex", 0);
        if (mediaList != null) {
            // The indicator counts from 1: start index 0 in a list of 3 videos passes 1 and 3 to
            // viewpager_indicator.
            CharSequence text = getString(R.string.viewpager_indicator, new Object[]{Integer.valueOf(position + 1), Integer.valueOf(mediaList.size())});
            setCenterTitle(text.toString());
            adapter = new MediaPagerAdapter(getSupportFragmentManager(), mediaList);
            pager.setAdapter(adapter);
            pager.setCurrentItem(position);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    CharSequence text = getString(R.string.viewpager_indicator, new Object[]{Integer.valueOf(position + 1), Integer.valueOf(mediaList.size())});
                    setCenterTitle(text.toString());
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // JZVideoPlayer.backPress returns true when the player has handled the press itself; the
        // activity handles back only when it returns false.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setupScreen sets pager before initData attaches the adapter.
        super.onCreate(savedInstanceState);
        setupScreen();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every video here stops playback whenever the screen leaves the foreground.
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Builds a VideoDetailFragment for each page on demand. media is the activity's own list, so
     * changes to it appear after notifyDataSetChanged.
     */
    private class MediaPagerAdapter extends FragmentStatePagerAdapter {
        public List<LocalMedia> media;

        public MediaPagerAdapter(FragmentManager fm, List<LocalMedia> fileList) {
            super(fm);
            this.media = fileList;
        }

        @Override
        public Fragment getItem(int position) {
            return VideoDetailFragment.newInstance(media.get(position));
        }

        @Override
        public int getCount() {
            return media == null ? 0 : media.size();
        }
    }
}
