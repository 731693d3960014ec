/*
 * Full-screen pager over a SpacePhotoDetail list passed as a serializable extra, with one
 * BigImageFragment per photo. The title shows "position/total", and a bar shows the current
 * photo's like and comment counts. updatePageInfo refreshes the title, the counts and the bar's
 * tap target, both at start and on every page selection. A NoteEvent removes photos whose objectId
 * equals its note and restarts from the first page, and a PhotoCommentEvent updates the counts of
 * the matching photo. setupScreen must run before initData, because initData uses the views it
 * looks up.
 */
package com.rennorex.footapp.team.space.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.NoteEvent;
import com.rennorex.footapp.event.PhotoCommentEvent;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.fragment.BigImageFragment;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.transformer.ScaleInOutTransformer;

import java.util.Iterator;
import java.util.List;

public class SpaceBigPhotoActivity extends BaseTitleBarActivity {


    private RelativeLayout commentLayout;
    private TextView praiseCountView;
    private TextView commentCountView;
    private ViewPager viewPager;
    private List<SpacePhotoDetail> photoDetails;
    public long teamId;
    public int isAdmin;
    /**
     * Set by PageSelectListener. initData adds that listener before setCurrentItem, so a non-zero
     * start position is recorded too.
     */
    private int currentPosition;
    private PhotoPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_big_photo;
    }

    public void updatePageInfo(int position, int pageCount) {
        // Example: position 2 of 5 shows "3/5". The bar opens the photo detail only when the
        // photo's type is non-empty.
        setCenterTitleText((position + 1) + "/" + pageCount);
        final SpacePhotoDetail photo = photoDetails.get(position);
        praiseCountView.setText(String.valueOf(photo.thumbsupcount));
        commentCountView.setText(String.valueOf(photo.commentcount));
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(photo.type))
                    ActivityNavigator.getInstance().openSpacePhotoDetail(SpaceBigPhotoActivity.this, teamId, isAdmin, photo);
            }
        });
    }

    public class PageSelectListener implements ViewPager.OnPageChangeListener {

        /**
         * Captured when the listener is created; the delete handler adds a new listener with the
         * new size.
         */
        private int pageCount;

        public PageSelectListener(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updatePageInfo(position, pageCount);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        commentLayout = (RelativeLayout) findViewById(R.id.rel_comment);
        praiseCountView = (TextView) findViewById(R.id.parise_count);
        commentCountView = (TextView) findViewById(R.id.comment_count);
    }

    public void initData() {
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        // If the list is missing or empty, no adapter is set and the pager stays blank.
        photoDetails = (List<SpacePhotoDetail>) getIntent().getSerializableExtra("photoDetails");
        int position = getIntent().getIntExtra("position", 0);
        if (photoDetails != null && photoDetails.size() > 0) {
            final int count = photoDetails.size();
            pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoDetails);
            viewPager.setAdapter(pagerAdapter);
            // Runs before setCurrentItem, so the bar first shows the start photo.
            updatePageInfo(position, count);
            viewPager.addOnPageChangeListener(new PageSelectListener(count));
            viewPager.setCurrentItem(position);
            viewPager.setPageTransformer(true, new ScaleInOutTransformer());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @com.squareup.otto.Subscribe
    public void onSpacePhotoDetailDelete(NoteEvent note) {
        // Walks the list through its iterator so entries can be removed during the loop, and
        // removes every photo whose objectId equals the note. A null list is skipped.
        Iterator<SpacePhotoDetail> spacePhotoDetailIterator = photoDetails == null ? null : photoDetails.iterator();
        while (spacePhotoDetailIterator != null && spacePhotoDetailIterator.hasNext()) {
            SpacePhotoDetail spacePhotoDetail = spacePhotoDetailIterator.next();
            if (spacePhotoDetail.objectId != null && spacePhotoDetail.objectId.equals(note.note)) {
                spacePhotoDetailIterator.remove();
            }
        }
        viewPager.removeAllViews();
        // The adapter is rebuilt and display restarts at page 0; if no photos remain, the screen
        // closes.
        if (photoDetails != null && photoDetails.size() > 0) {
            pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoDetails);
            viewPager.setAdapter(pagerAdapter);
            currentPosition = 0;
            updatePageInfo(0, photoDetails.size());
            viewPager.addOnPageChangeListener(new PageSelectListener(photoDetails.size()));
        }
        else {
            finish();
        }
    }

    @com.squareup.otto.Subscribe
    public void onSpacePhotoDetailComment(PhotoCommentEvent commentEvent) {
        for (SpacePhotoDetail spacePhotoDetail : photoDetails) {
            // Photos from one post share an id, so the objectId must match as well as the id.
            if (spacePhotoDetail.id == commentEvent.photoId && spacePhotoDetail.objectId != null && spacePhotoDetail.objectId.equals(commentEvent.objectId)) {
                spacePhotoDetail.commentcount = commentEvent.commentCount;
                spacePhotoDetail.thumbsupcount = commentEvent.thumbsUpCount;
                praiseCountView.setText(String.valueOf(spacePhotoDetail.thumbsupcount));
                commentCountView.setText(String.valueOf(spacePhotoDetail.commentcount));
                // The adapter is asked for the fragment at currentPosition, and that page is given
                // the updated photo.
                BigImageFragment bigImageFragment = (BigImageFragment) pagerAdapter.instantiateItem(viewPager, currentPosition);
                bigImageFragment.setPhoto(spacePhotoDetail);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    /**
     * Each page's arguments hold the photo plus teamid and isadmin. FragmentStatePagerAdapter lets
     * off-screen page fragments be destroyed and keeps their saved state.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public List<SpacePhotoDetail> photos;

        public PhotoPagerAdapter(FragmentManager fm, List<SpacePhotoDetail> photos) {
            super(fm);
            this.photos = photos;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            SpacePhotoDetail spacePhotoDetail = photos.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo", spacePhotoDetail);
            bundle.putLong("teamid", teamId);
            bundle.putInt("isadmin", isAdmin);
            return BigImageFragment.newInstance(bundle);
        }
    }
}
