/*
 * Pages through the media items passed in the launch intent, one VideoDetailFragment per item,
 * with a title showing the current page and the total. Tapping the right title button uploads the
 * first item with the VOD upload client. onCreate binds views, sets up the title bar, fills the
 * pager, and then creates the uploader. An upload asks CitywideApi for credentials keyed by the
 * file name, queues the file, and calls startUpload. On success the uploaded item is posted on
 * RxBus as "select_video" and the activity finishes, and all video playback is released on pause.
 */
package com.rennorex.footapp.base.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.UploadGet;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.view.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumPlayerActivity extends BaseTitleBarActivity {
    private HackyViewPager viewPager;
    /**
     * Read from the "videolist" extra in initViewPager, and null if that extra is absent.
     */
    ArrayList<LocalMedia> mediaList;
    /**
     * Created at the end of onCreate, before any title-bar click can reach the upload path.
     */
    com.alibaba.sdk.android.vod.upload.VODUploadClient uploader;

    @BindView(R.id.ll_progressbar)
    LinearLayout ll_progressbar;//上传进度条
    @BindView(R.id.upload_progressbar)
    ProgressBar uploadProgressbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_video_pager;
    }

    /**
     * Registers the callback on uploader, then calls uploader.start(). Token expiry passes
     * uploadAuth again, start passes info with uploadAuth and uploadAddress,
     * progress updates the bar, failure only logs.
     */
    public void startUpload(final UploadGet uploadGet) {
        com.alibaba.sdk.android.vod.upload.VODUploadCallback callback = new com.alibaba.sdk.android.vod.upload.VODUploadCallback() {
            @Override
            public void onUploadTokenExpired() {
                LogUtil.log("onUploadTokenExpired", "", "onUploadTokenExpired:");
                uploader.resumeWithAuth(uploadGet.uploadAuth);
            }

            @Override
            public void onUploadSucceed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info) {
                LogUtil.log("onUploadSucceed", "", "info:" + info.getFilePath());
                // The result carries info.getFilePath() as both load path and path, the videoid from
                // uploadGet, and type "video/mp4".
                LocalMedia bean = new LocalMedia();
                bean.setLoadPath(info.getFilePath());
                bean.setPath(info.getFilePath());
                bean.videoId = uploadGet.videoid;
                bean.setPictureType("video/mp4");
                RxBus.getInstance().post("select_video", bean);
                AlbumPlayerActivity.this.finish();
            }

            @Override
            public void onUploadFailed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info, String code, String message) {
                // Nothing resets the view on failure, so the progress row shown by the click stays
                // visible.
                LogUtil.log("onUploadFailed", "", "message:" + message);
            }

            @Override
            public void onUploadProgress(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info, long uploadedSize, long totalSize) {
                LogUtil.log("onUploadProgress", "", "uploadedSize:" + uploadedSize);
                // Multiplying before dividing keeps precision in long arithmetic, e.g. 3000 of
                // 12000 bytes gives 300000 / 12000 = 25. A totalSize of 0 throws
                // ArithmeticException.
                int progress = (int) (100 * uploadedSize / totalSize);
                uploadProgressbar.setProgress(progress);
            }

            @Override
            public void onUploadRetry(String accessKeyId, String accessKeySecret) {
            }


            @Override
            public void onUploadStarted(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info) {
                LogUtil.log("onUploadStarted", "", "onUploadStarted:");
                // Supplies this file's upload auth and address from the same UploadGet when its
                // upload begins.
                uploader.setUploadAuthAndAddress(info, uploadGet.uploadAuth, uploadGet.uploadAddress);
            }

            @Override
            public void onUploadRetryResume() {
            }
        };
        uploader.init(callback);
        uploader.start();
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setRightTitle(R.string.finish);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {


                CitywideApi api = new CitywideApi();
                // Always uploads the first item of mediaList, whichever page is showing.
                LocalMedia bean = mediaList.get(0);
                ArrayList<String> filePaths = new ArrayList<>();
                filePaths.add(bean.getPath());
                ll_progressbar.setVisibility(View.VISIBLE);


                // The name after the last '/' is taken into accessKeyId, e.g. "/sdcard/DCIM/a.mp4"
                // gives "a.mp4". A path without '/' gives idx -1, so the whole path is used.
                int idx = bean.getPath().lastIndexOf("/");
                String accessKeyId = bean.getPath().substring(idx + 1, bean.getPath().length());

                LogUtil.log("filename", "filename", "filename:" + accessKeyId);

                Map<String, String> map = new HashMap<>();
                // The file name is sent as both the filename and the title.
                map.put("filename", accessKeyId);
                map.put("title", accessKeyId);
                api.getVideoUpload(map, json -> {
                    // 解析上传凭证，添加视频文件后开始上传
                    UploadGet uploadGet = new Gson().fromJson(json, UploadGet.class);
                    com.alibaba.sdk.android.vod.upload.model.VodInfo vodInfo = new com.alibaba.sdk.android.vod.upload.model.VodInfo();
                    vodInfo.setTitle(accessKeyId);
                    vodInfo.setDesc("描述.");
                    vodInfo.setCateId(Integer.valueOf(0));
                    vodInfo.setIsProcess(Boolean.valueOf(true));
                    // The file is queued with a VodInfo titled with the file name, category 0 and
                    // processing on, before startUpload initialises and starts the uploader.
                    uploader.addFile(bean.getPath(), vodInfo);
                    startUpload(uploadGet);
                });


            }
        });

        viewPager = (HackyViewPager) findViewById(R.id.video_pager);
    }

    public void initViewPager() {
        // Unchecked cast. A missing extra leaves the pager without an adapter and the title unset.
        mediaList = (ArrayList<LocalMedia>) getIntent().getSerializableExtra("videolist");
        int position = getIntent().getIntExtra("videoindex", 0);
        if (mediaList != null) {
            // The page index is shown 1-based, e.g. page 2 of 5 passes 3 and 5 to
            // viewpager_indicator.
            CharSequence title = getString(R.string.viewpager_indicator, position + 1, mediaList.size()).toString();
            setCenterTitle(title.toString());

            VideoPagerAdapter adapter = new VideoPagerAdapter(getSupportFragmentManager(), mediaList);
            viewPager.setAdapter(adapter);
            // Set after setAdapter so that the pager opens on the page given by the "videoindex"
            // extra, which defaults to 0.
            viewPager.setCurrentItem(position);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    CharSequence title = getString(R.string.viewpager_indicator, position + 1,
                            mediaList.size());
                    setCenterTitle(title.toString());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupScreen();
        initViewPager();

        // Created last, after setupScreen has wired the click that uses it.
        uploader = new com.alibaba.sdk.android.vod.upload.VODUploadClientImpl(this);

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
        v.getId();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops all video players whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    private class VideoPagerAdapter extends FragmentStatePagerAdapter {
        public List<LocalMedia> medias;

        public VideoPagerAdapter(FragmentManager fm, List<LocalMedia> FileCheckModels) {
            super(fm);
            this.medias = FileCheckModels;
        }

        @Override
        public int getCount() {
            return medias == null ? 0 : medias.size();
        }


        @Override
        public Fragment getItem(int position) {
            LocalMedia FileCheckModel = medias.get(position);
            // A new fragment is built on each call, and the state pager saves and destroys
            // off-screen pages instead of keeping them.
            return VideoDetailFragment.newInstance(FileCheckModel);
        }
    }
}
