/*
 * Lets a user choose a team album, add or remove photos and upload them. Photos arrive through the
 * 'photoList' extra, the camera result and bus events from the picker and preview screens.
 * photoList keeps the paths sent to the upload service, while displayUrls feeds the grid. Pressing
 * upload first asks the server for a record id for the chosen album. It then posts a local
 * placeholder entry on the bus, hands the paths and that id to UploadPicService, and closes.
 */
package com.rennorex.footapp.team.space.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.GroupListEvent;
import com.rennorex.footapp.event.IndexedTextEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZoneEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.UploadPicService;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传照片到相册
 *
 */

public class UploadPhotoToAlbumActivity extends BaseTitleBarActivity {

    @BindView(R.id.grid_imageview)
    GridImageView gridImageView;
    @BindView(R.id.album_name)
    TextView albumName;
    @BindView(R.id.album_layout)
    RelativeLayout albumLayout;

    private List<String> photoList = new ArrayList<>();// 上传到服务器的图片地址集合
    private List<String> displayUrls = new ArrayList<>();// 显示地址集合
    /**
     * Camera target from the latest add tap; its path survives recreation through
     * onSaveInstanceState and onCreate, so the camera result can still be read.
     */
    private File tempPhotoFile;
    /**
     * Comes from the 'teamid' extra, or 0 if absent; it is sent to the server as a string and
     * passed to the album picker.
     */
    private long teamId;
    /**
     * Stays 0 until an IndexedTextEvent arrives; createAlbum refuses to upload while it is not
     * positive.
     */
    private int albumId;// 相册id
    private int isAdmin;// 是否有权限
    private String albumTitle;
    @Override
    public int getLayoutId() {
        return R.layout.activity_uploadphoto_album;
    }


    /**
     * 上传相册
     */
    public void uploadAlbum(String itemId) {
        // A single TeamZoneData instance is shared by all three events, so a subscriber that
        // changes it changes it for the others too.
        ZoneDataEvent zoneDataEvent = new ZoneDataEvent(1);
        ZonePageEvent zonePageEvent = new ZonePageEvent(1, -1);
        ZoneEvent zoneEvent = new ZoneEvent(1);
        // The event's kind carries the selected album id.
        zoneEvent.kind = albumId;
        TeamZoneDynamic.TeamZoneData zoneData = new TeamZoneDynamic.TeamZoneData();
        TeamZoneDynamic.TeamZone teamZone = new TeamZoneDynamic.TeamZone();
        // The entry shows the stripped display paths, not the raw upload paths.
        teamZone.imageUrls = displayUrls;
        teamZone.desc = "";
        teamZone.createtime = CommonUtils.getNowDateTime();
        NewsItem userInfo = null;
        // Fills the author name and avatar from the stored user when one exists; otherwise those
        // fields stay unset.
        if (DbManager.getInstance().getUser() != null) {
            userInfo = DbManager.getInstance().getUser();
        }
        if (userInfo != null) {
            teamZone.personavator = userInfo.description;
            teamZone.personname = userInfo.title;
        }

        zoneData.teamzone = teamZone;
        zoneData.isLocal = 1;
        zonePageEvent.setZoneData(zoneData);
        zoneDataEvent.setZoneData(zoneData);
        zoneEvent.setZoneData(zoneData);
        BusHelper.instance.postEvent(zonePageEvent);
        BusHelper.instance.postEvent(zoneDataEvent);
        BusHelper.instance.postEvent(zoneEvent);
        // The service receives the raw photoList, including any 'origin' suffixes, plus the server
        // id; the activity finishes at once and leaves the upload to the service.
        Intent intent = new Intent(this, UploadPicService.class);
        intent.putExtra("flag", 3);// 服务图片上传类型
        intent.putExtra("photolist", (Serializable) photoList);
        intent.putExtra("id", itemId);
        startService(intent);
        finish();

    }


    public void initView() {
        setCenterTitle(R.string.upload_photos);
        setLeftTitle(R.string.cancel);
        setRightTitle(R.string.upload_str);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no photos, the upload button just closes the screen.
                if (photoList.size() > 0) {
                    createAlbum();
                } else {
                    finish();
                }
            }
        });
        gridImageView.setAddView(true, 1);
        setClickListeners(findViewById(R.id.album_layout));
    }

    public void initData() {
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        // Expects the 'photoList' extra to hold a list of strings; its entries are copied into
        // this activity's own list.
        List<String> tempList = (List<String>) getIntent().getSerializableExtra("photoList");
        photoList.addAll(tempList);
        // Only the display copy is stripped, and only of the trailing marker; for example
        // "a.jpgorigin" shows as "a.jpg" while photoList keeps "a.jpgorigin".
        for (String url: photoList) {
            if (url.endsWith("origin")) {
                url = url.substring(0, url.length() - "origin".length());
            }
            displayUrls.add(url);
        }
        albumTitle = getString(R.string.select_album);
        albumName.setText(albumTitle);
        // The grid shows displayUrls, and each later change to that list is followed by another
        // setImages call to refresh it.
        gridImageView.setImages(displayUrls, true);
        gridImageView.setAdapter(new PhotoGridAdapter());
        gridImageView.setAddViewResource(R.drawable.add_pic_end);
    }


    /**
     * 上传相册信息到服务器
     */
    public void createAlbum() {

        // A positive albumId means an album was chosen; the request then sends the team id, the
        // album id and the photo count, all as strings.
        if (albumId > 0) {
            showLoading();
            HttpDataManager.getHttpManager().uploadTeamZoneAlbum(String.valueOf(teamId), String.valueOf(albumId), String.valueOf(photoList.size()), new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object obj) {
                    hideLoading();
                    JSONObject dataJson = null;
                    try {
                        // Expects a 'data' object in the response; if it has no 'id', the loading
                        // view is already hidden and nothing else happens, and a parse error is
                        // only logged.
                        dataJson = new JSONObject(obj.toString()).getJSONObject("data");
                        if (dataJson.has("id")) {
                            String itemId = dataJson.getString("id");
                            uploadAlbum(itemId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg, long errorCode) {
                    hideLoading();
                    ToastUtils.showToast(msg);
                }
            });
        } else {
            ToastUtils.showToast(R.string.please_select_album);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 with RESULT_OK is the camera path; a length of 0, which File also returns
        // for a missing file, means no photo was written, so nothing is added.
        if (Activity.RESULT_OK == resultCode && requestCode == 6) {
            if (tempPhotoFile.length() > 0) {
                // The camera path has no suffix, so the same string goes into both lists and keeps
                // them aligned.
                displayUrls.add(tempPhotoFile.getAbsolutePath());
                photoList.add(tempPhotoFile.getAbsolutePath());
                gridImageView.setImages(displayUrls, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path saved below, so a result delivered after recreation can
        // still read the file.
        if (savedInstanceState != null && savedInstanceState.getString("tempPhotoFile") != null) {
            tempPhotoFile = new File(savedInstanceState.getString("tempPhotoFile"));
        }
        ButterKnife.bind(this);
        // Registered for the three subscriber methods below until onDestroy.
        BusHelper.instance.register(this);
        // initView runs before initData, and both rely on the views bound just above.
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempPhotoFile != null) {
            outState.putString("tempPhotoFile", tempPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View view) {

        switch (view.getId()) {
            case R.id.album_layout: // 选择相册
                // Opens the album picker with the team id and the admin flag taken from the
                // intent.
                ActivityNavigator.getInstance().openSpaceSelectAlbum(this, teamId, isAdmin);
                break;
            default:
                break;
        }
    }

    @com.squareup.otto.Subscribe
    public void onSpaceAlbumSelect(IndexedTextEvent zoneevent) {
        // Sets the album used by createAlbum and the label shown on the album row.
        albumId = zoneevent.index;
        albumTitle = zoneevent.text;
        albumName.setText(albumTitle);
    }

    @com.squareup.otto.Subscribe
    public void onSpacePhotoDelete(GroupListEvent groupListEvent) {
        // A non-null groups list replaces both lists with the same entries; a null one leaves them
        // unchanged, but the grid is refreshed either way.
        if (groupListEvent.groups != null) {
            photoList.clear();
            displayUrls.clear();
            photoList.addAll(groupListEvent.groups);
            displayUrls.addAll(groupListEvent.groups);
        }
        gridImageView.setImages(displayUrls, true);
    }

    @com.squareup.otto.Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder actionIntentHolder) {// 从相册中选择
        Intent intent = actionIntentHolder.getIntent();
        int fromflag = 0;
        // fromflag defaults to 0, which never passes the 113 check.
        if (intent.hasExtra("fromflag")) {
            fromflag = intent.getIntExtra("fromflag", 0);
        }
        // Only results tagged 113, the flag set on the popup in onAddClick, are taken; new paths
        // are appended to photoList, and displayUrls is rebuilt from the whole list with the
        // 'origin' suffix stripped as in initData.
        if (intent.hasExtra("selectImage") && fromflag == 113) {
            ArrayList<String> arrayList = intent
                    .getStringArrayListExtra("selectImage");
            photoList.addAll(arrayList);
            displayUrls.clear();
            for (String url: photoList) {
                if (url.endsWith("origin")) {
                    url = url.substring(0, url.length() - "origin".length());
                }
                displayUrls.add(url);
            }
            gridImageView.setImages(displayUrls, true);
        }
    }

    /**
     * Tapping an image opens the pre-upload preview at that index, and tapping the add tile opens
     * the photo source popup.
     */
    public class PhotoGridAdapter extends GridImageAdapter<String> {
        @Override
        protected void onItemClick(Context context, int index, List<String> images) {
            super.onItemClick(context, index, images);
            ActivityNavigator.getInstance().openSpacePreUpload(UploadPhotoToAlbumActivity.this, images, index);
        }

        @Override
        protected void onAddClick() {
            super.onAddClick();
            PhotoSourcePopup photoSourcePopup = new PhotoSourcePopup(UploadPhotoToAlbumActivity.this);
            photoSourcePopup.setNeedResult(true);
            photoSourcePopup.setPhotoWallMode(true);
            photoSourcePopup.setFromFlag(113);
            // A fresh camera file is made on each add tap and kept in tempPhotoFile, which
            // onActivityResult reads and onSaveInstanceState preserves.
            tempPhotoFile = CommonUtils.createLogoJpgFile();
            photoSourcePopup.setPhotoFile(tempPhotoFile);
            photoSourcePopup.showAtBottom();
        }

        @Override
        protected void loadImage(Context context, ImageView imageView, String url) {
            // Glide loads each display path into its cell.
            Glide.with(context).load(url).into(imageView);
        }
    }
}
