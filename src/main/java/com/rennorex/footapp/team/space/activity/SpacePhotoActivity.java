/*
 * A team space photo screen whose two header buttons switch a non-swiping pager between a photo
 * page and an album page, and both pages get the team id and admin flag from the launching intent.
 * The right title button opens a photo-source popup, and two paths lead to the upload screen with
 * image paths: a camera result with request code 6, or a bus event carrying selected images tagged
 * with fromflag 115. photoFile is saved in instance state so a camera result can still be read
 * after the activity is recreated. onCreate restores the file, binds views and registers on the
 * bus before setupScreen and initData use the bound views.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.team.space.fragment.AlbumFragment;
import com.rennorex.footapp.team.space.fragment.PhotoFragment;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.io.File;
import java.util.ArrayList;

//群空间相册
public class SpacePhotoActivity extends BaseTitleBarActivity {

    @BindView(R.id.photo_btn)
    TextView photoBtn;
    @BindView(R.id.album_btn)
    TextView albumBtn;
    @BindView(R.id.view_pager)
    NoSlideViewPager viewPager;

    /**
     * Read from the launching intent, 0 when absent, and forwarded both to the pager fragments and
     * to the upload screen.
     */
    private long teamId;
    private int isAdmin;

    private BaseFragmentPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_photo;
    }

    public void setupScreen() {
        // These clicks are routed to onNoDoubleClick, which dispatches on the view id.
        setClickListeners(findViewById(R.id.left_title_layout),
                findViewById(R.id.right_title_layout),
                findViewById(R.id.album_btn),
                findViewById(R.id.photo_btn));
    }

    public void initData() {
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        Bundle bundle = new Bundle();
        bundle.putLong("teamid", teamId);
        bundle.putInt("isadmin", isAdmin);

        // There are only two pages, so with this limit both stay created when switching between
        // them.
        viewPager.setOffscreenPageLimit(2);//预加载
        pagerAdapter = new BaseFragmentPagerAdapter(this.getSupportFragmentManager());
        // Page order matters: index 0 is the photo page and index 1 the album page, which matches
        // setCurrentItem(0) and setCurrentItem(1) in onNoDoubleClick.
        pagerAdapter.addPage(PhotoFragment.class, bundle);
        pagerAdapter.addPage(AlbumFragment.class, bundle);
        viewPager.setAdapter(pagerAdapter);
    }

    public void takePhoto() {
        PhotoSourcePopup photoSourcePopup = new PhotoSourcePopup(this);
        photoSourcePopup.setNeedResult(true);
        photoSourcePopup.setPhotoWallMode(true);
        // 115 is the same value onZoneAlbumSelected requires, so only selections started from this
        // popup trigger an upload here.
        photoSourcePopup.setFromFlag(115);
        // Assigned before the popup is shown, so onActivityResult and onSaveInstanceState can
        // reach the target file.
        photoFile = CommonUtils.createLogoJpgFile();
        photoSourcePopup.setPhotoFile(photoFile);
        photoSourcePopup.showAtBottom();
    }


    private File photoFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // length() is 0 when the file does not exist or is empty, so a camera session that
            // wrote nothing does not start an upload.
            if (requestCode == 6 && photoFile.length() > 0) {
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(photoFile.getAbsolutePath());
                // The captured photo is sent as a one-element list, the same shape the album
                // selection path uses.
                ActivityNavigator.getInstance().openUploadPhotoToAlbum(this, teamId, isAdmin, imgList);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Restores the path written by onSaveInstanceState, so the camera result check works after
        // recreation.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        // Must precede initData, which calls methods on the bound viewPager.
        ButterKnife.bind(this);
        // Registration is what lets onZoneAlbumSelected receive events, and onDestroy removes it.
        BusHelper.instance.register(this);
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
            case R.id.left_title_layout:
                finish();
                break;
            case R.id.right_title_layout:
                takePhoto();
                break;
            case R.id.photo_btn:
                // The selected button gets dark text on a white rounded background and the other
                // gets white text on a transparent one; the album case mirrors this.
                photoBtn.setTextColor(getResources().getColor(R.color.c333333));
                photoBtn.setBackgroundResource(R.drawable.ffffff_border_5round_left);
                albumBtn.setTextColor(getResources().getColor(R.color.cffffff));
                albumBtn.setBackgroundResource(R.drawable.transparentbg_border_5round_right);
                viewPager.setCurrentItem(0);
                break;
            case R.id.album_btn:
                photoBtn.setTextColor(getResources().getColor(R.color.cffffff));
                photoBtn.setBackgroundResource(R.drawable.transparentbg_border_5round_left);
                albumBtn.setTextColor(getResources().getColor(R.color.c333333));
                albumBtn.setBackgroundResource(R.drawable.ffffff_border_5round_right);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    //选择图片回调
    @com.squareup.otto.Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder holder) {
        Intent data = holder.getIntent();
        int fromflag = 0;
        // fromflag stays 0 when the extra is missing, so such events are ignored.
        if (data.hasExtra("fromflag")) {
            fromflag = data.getIntExtra("fromflag", 0);
        }
        // For example, an event with fromflag 115 and a selectImage list opens the upload screen,
        // while one whose flag came from another screen is dropped even though this subscriber
        // receives it.
        if (data.hasExtra("selectImage") && fromflag==115) {
            ArrayList<String> imgList = data.getStringArrayListExtra("selectImage");
            ActivityNavigator.getInstance().openUploadPhotoToAlbum(this, teamId, isAdmin, imgList);
        }
    }
}
