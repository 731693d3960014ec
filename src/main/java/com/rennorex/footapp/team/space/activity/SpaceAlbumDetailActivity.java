/*
 * Shows one team album as a photo grid and lets the user add photos to it, rename it or delete it.
 * The album is loaded from the server through teamalbumdetail, and each image URL of each album
 * post becomes its own SpacePhotoDetail. Photos the user shoots or picks are added to the same
 * list as local entries, and their paths are collected in selectedImagePaths. The title bar's left
 * button uploads those paths and then finishes: an upload record is created first, then the zone
 * events are posted and UploadPicService is started with the record id. The activity is on the
 * event bus from onCreate to onDestroy, and a ClearEvent or NoteEvent reloads the grid while
 * keeping pending local entries after the server ones.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.ClearEvent;
import com.rennorex.footapp.event.NoteEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZoneEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.UploadPicService;
import com.rennorex.footapp.team.space.bean.AlbumDetail;
import com.rennorex.footapp.team.space.bean.ModifyAlbumResponse;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.widget.AlbumMenuPopup;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.dialog.ConfirmDialog2;
import com.rennorex.footapp.widget.dialog.InputDialog;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpaceAlbumDetailActivity extends BaseTitleBarActivity {

    @BindView(R.id.grid_imageview)
    GridImageView gridImageView;
    @BindView(R.id.album_name)
    TextView albumName;

    /**
     * Filled from intent extras in readIntentExtras. teamId and isAdmin are passed on to the
     * big-photo screen, and albumId is sent as a string with every album request.
     */
    private long teamId;
    /**
     * Any value above zero shows the right title-bar image, whose click opens the album menu; zero
     * or below hides it.
     */
    private int isAdmin;
    private int albumId;
    private String albumTitle;
    /**
     * readIntentExtras overwrites this with the "type" extra, which may be null; the rename check
     * uses TextUtils.isEmpty, so a null or empty type both block renaming.
     */
    private String albumType="";
    /**
     * Camera target file created in onAddClick and read in onActivityResult. Its path is saved
     * under "photoFile" in onSaveInstanceState and restored in onCreate, so a shot can still be
     * found after the activity is recreated.
     */
    private File photoFile;

    /**
     * Grid contents handed to gridImageView.setImages: server photos first, then pending local
     * entries whose url is a local file path.
     */
    private List<SpacePhotoDetail> photoDetails = new ArrayList<>();
    /**
     * Local paths waiting for upload, in the order they were added, with no duplicate check. Its
     * size is sent as the count to uploadTeamZoneAlbum, the list becomes the image list of the
     * published zone entry, and loadAlbumPhotos uses it to recognise local entries by url.
     */
    private List<String> selectedImagePaths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_album_detail;
    }

    /**
     * Any NoteEvent triggers a full reload from the server. Pending local entries are kept in
     * the grid.
     */
    @com.squareup.otto.Subscribe
    public void onSpaceDeletePhoto(NoteEvent event) {
        loadAlbumPhotos();
    }

    /**
     * Binds SpacePhotoDetail items to the grid cells, opens the full-screen pager when a photo is
     * tapped and opens the photo-source popup from the add cell.
     */
    public class PhotoGridAdapter extends GridImageAdapter<SpacePhotoDetail> {

        @Override
        protected void loadImage(final Context context, final ImageView image, SpacePhotoDetail item) {
            // Glide first shows a thumbnail at a tenth of full size while the full image loads.
            Glide.with(context).load(item.url).thumbnail(0.1f).into((ImageView) image);
        }

        @Override
        protected void onItemClick(Context context, int pos, List<SpacePhotoDetail> models) {
            super.onItemClick(context, pos, models);
            // The whole model list and the tapped index go to the pager, so local entries are
            // paged there too.
            ActivityNavigator.getInstance().openSpaceBigPhoto(SpaceAlbumDetailActivity.this, teamId, isAdmin, models, pos);
        }

        @Override
        protected void onAddClick() {
            super.onAddClick();
            PhotoSourcePopup photoSourcePopup = new PhotoSourcePopup(SpaceAlbumDetailActivity.this);
            photoSourcePopup.setNeedResult(true);
            photoSourcePopup.setPhotoWallMode(true);
            // This from-flag comes back in the ActionIntentHolder intent, and onZoneAlbumSelected
            // ignores selections carrying any other flag.
            photoSourcePopup.setFromFlag(116);
            // A new file is made on every add tap, and onActivityResult reads this one field, so
            // only the latest tap's file is checked.
            photoFile = CommonUtils.createLogoJpgFile();
            photoSourcePopup.setPhotoFile(photoFile);
            photoSourcePopup.showAtBottom();
        }
    }

    @Override
    @OnClick(R.id.album_name)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_name:
                if (!TextUtils.isEmpty(albumType) && !albumType.equals("matchalbum")) {
                    InputDialog inputDialog = new InputDialog(this, getString(R.string.modify_album_name), getString(R.string.input_album_name), getString(R.string.ok_str), new StringCallback() {
                        @Override
                        public void onResult(String content) {
                            // Empty input only shows the hint toast and sends no request.
                            if (TextUtils.isEmpty(content)) {
                                ToastUtils.showToast(R.string.input_album_name);
                            }
                            else {
                                updateAlbumName(content);
                            }
                        }
                    });
                    inputDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        // Views must be bound before setupScreen touches gridImageView and before
        // readIntentExtras sets the name text.
        ButterKnife.bind(this);
        // Registered before readIntentExtras starts the first load, so bus events posted during it
        // already reach this screen; onDestroy unregisters.
        BusHelper.instance.register(this);
        setupScreen();
        readIntentExtras();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * Missing numeric extras default to 0. An albumId of 0 is still requested here, but it makes
     * uploadPendingPhotos refuse to upload.
     */
    public void readIntentExtras() {
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        albumId = getIntent().getIntExtra("albumid", 0);
        albumTitle = getIntent().getStringExtra("albumname");
        albumType=getIntent().getStringExtra("type");
        albumName.setText(albumTitle);
        loadAlbumPhotos();
        if (isAdmin > 0) {
            setRightImageVisibility(View.VISIBLE);
        }
        else {
            setRightImageVisibility(View.GONE);
        }
    }

    /**
     * Each AlbumPhoto adds one entry per url, copying the post-level fields (id, desc, author,
     * team, type, time) and the per-image counts, size and objectId. Example: posts with 3 and 2
     * urls plus one pending pick give 6 entries, with the pick last. On failure only the loading
     * view is hidden and the old list stays.
     */
    public void loadAlbumPhotos() {
        showLoading();
        HttpDataManager.getHttpManager().teamalbumdetail(String.valueOf(albumId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // Cleared before parsing, so a reload replaces the list instead of appending.
                // Pending local entries are kept aside and added back after the server ones. If
                // the response lacks data, the list stays empty and the grid is not touched.
                List<SpacePhotoDetail> localDetails = new ArrayList<>();
                for (SpacePhotoDetail detail : photoDetails) {
                    // Only entries whose url is still a pending local path are kept; server
                    // entries are rebuilt from the response.
                    if (selectedImagePaths.contains(detail.url)) {
                        localDetails.add(detail);
                    }
                }
                photoDetails.clear();
                AlbumDetail response = JsonUtils.fromJson(result.toString(), AlbumDetail.class);
                if (response != null && response.data != null && response.data.teamzoneList != null) {
                    List<AlbumDetail.AlbumPhoto> albumPhotos = response.data.teamzoneList;
                    for (AlbumDetail.AlbumPhoto photo : albumPhotos) {
                        for (TeamZoneDynamic.UrlBean urlBean : photo.urls) {
                            SpacePhotoDetail spacePhotoDetail = new SpacePhotoDetail();
                            spacePhotoDetail.commentcount = urlBean.commentcount;
                            spacePhotoDetail.createtime = photo.createtime;
                            spacePhotoDetail.desc = photo.desc;
                            spacePhotoDetail.id = photo.id;
                            spacePhotoDetail.lastCommentId = photo.lastCommentId;
                            // A null objectId becomes an empty string, so the pager's objectId
                            // checks never get null from server entries.
                            spacePhotoDetail.objectId = urlBean.objectId == null ? "" : urlBean.objectId;
                            spacePhotoDetail.personavator = photo.personavator;
                            spacePhotoDetail.personid = photo.personid;
                            spacePhotoDetail.personname = photo.personname;
                            spacePhotoDetail.teamid = photo.teamid;
                            spacePhotoDetail.thumbsupcount = urlBean.thumbsupcount;
                            spacePhotoDetail.size = urlBean.size;
                            spacePhotoDetail.type = photo.type;
                            // Urls marked isorigin 1 get "?imageslim" appended; every other url is
                            // used as given.
                            if (urlBean.isorigin == 1) {
                                spacePhotoDetail.url = urlBean.url + "?imageslim";
                            }
                            else {
                                spacePhotoDetail.url = urlBean.url;
                            }
                            photoDetails.add(spacePhotoDetail);
                        }

                    }
                    photoDetails.addAll(localDetails);
                    gridImageView.setImages(photoDetails, true);
                    // A new adapter is set on each successful reload, and the add-cell drawable is
                    // applied again.
                    gridImageView.setAdapter(new PhotoGridAdapter());
                    gridImageView.setAddViewResource(R.drawable.add_pic_first);
                }

            }

            @Override
            public void onFailure(String failedMessage, long statusCode) {
                hideLoading();
            }
        });
    }

    /**
     * On success a ClearEvent goes to every subscriber, this activity included, so its
     * onSpaceAlbumUpdate reloads synchronously before finish runs. On failure the loading view is
     * hidden and nothing else is shown.
     */
    public void deleteAlbum() {
        showLoading();
        final HttpDataManager.DataCallback deleteAlbDataCallback = new HttpDataManager.DataCallback() {
            @Override
            public void onFailure(String failedMessage, long statusCode) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoading();
                BusHelper.instance.postEvent(new ClearEvent());
                finish();
            }
        };
        HttpDataManager.getHttpManager().deleteteamalbum(String.valueOf(albumId), deleteAlbDataCallback);
    }

    /**
     * On success the label shows the name returned by the server rather than the typed text, and
     * the ClearEvent also makes this screen reload its photos.
     */
    public void updateAlbumName(final String name) {
        showLoading();
        HttpDataManager.getHttpManager().updateTeamAlbum(String.valueOf(albumId), name, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                BusHelper.instance.postEvent(new ClearEvent());
                ModifyAlbumResponse modifyAlbumResponse = JsonUtils.fromJson(result.toString(), ModifyAlbumResponse.class);
                albumName.setText(modifyAlbumResponse.data.teamZoneAlbum.name);
            }

            @Override
            public void onFailure(String failedMessage, long statusCode) {
                hideLoading();
                ToastUtils.showToast(failedMessage);
            }
        });
    }

    public void setupScreen() {
        setCenterTitle(R.string.picture);
        setRightImage(R.drawable.matchdetails_more);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Pending picks are uploaded only from here. finish is called right after the
                // upload request starts, so its response arrives while the screen is already
                // closing.
                if (selectedImagePaths.size() > 0) {
                    uploadPendingPhotos();
                }
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showMenu(v);
            }
        });
        gridImageView.setAddView(true, 0);
    }

    /**
     * Creates the upload record first. The request sends the team, the album and the number of
     * pending photos, and publishPhotosToZone runs only if the response's data holds an id. A JSON
     * error is only printed. If albumId is zero or below, the please_select_album toast is shown
     * and nothing is sent.
     */
    public void uploadPendingPhotos() {
        if (albumId > 0) {
            showLoading();
            HttpDataManager.getHttpManager().uploadTeamZoneAlbum(String.valueOf(teamId), String.valueOf(albumId), String.valueOf(selectedImagePaths.size()), new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj.has("id")) {
                            String id = dataObj.getString("id");
                            publishPhotosToZone(id);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message, long statusCode) {
                    hideLoading();
                    ToastUtils.showToast(message);
                }
            });
        }
        else {
            ToastUtils.showToast(R.string.please_select_album);
        }
    }

    /**
     * Builds a local zone entry (isLocal 1) from the pending paths and the stored user. The same
     * TeamZoneData is posted in three events, then UploadPicService is started with flag 3, the
     * path list and the record id, and the screen finishes.
     */
    public void publishPhotosToZone(String id) {
        ZoneDataEvent zoneDataEvent = new ZoneDataEvent(1);
        ZonePageEvent zonePageEvent = new ZonePageEvent(1, -1);
        ZoneEvent zoneEvent = new ZoneEvent(1);

        TeamZoneDynamic.TeamZoneData teamZoneData = new TeamZoneDynamic.TeamZoneData();
        TeamZoneDynamic.TeamZone teamZone = new TeamZoneDynamic.TeamZone();
        // The entry holds the selectedImagePaths list itself. The Serializable cast further down
        // works because the field is created as an ArrayList.
        teamZone.imageUrls = selectedImagePaths;
        teamZone.desc = "";
        teamZone.createtime = CommonUtils.getNowDateTime();
        NewsItem user = null;
        if (DbManager.getInstance().getUser() != null) {
            user = DbManager.getInstance().getUser();
        }
        // Without a stored user, the author avatar and name stay unset.
        if (user != null) {
            teamZone.personavator = user.description;
            teamZone.personname = user.title;
        }
        teamZoneData.teamzone = teamZone;
        teamZoneData.isLocal = 1;

        zonePageEvent.setZoneData(teamZoneData);
        zoneDataEvent.setZoneData(teamZoneData);
        zoneEvent.setZoneData(teamZoneData);
        BusHelper.instance.postEvent(zonePageEvent);
        BusHelper.instance.postEvent(zoneDataEvent);
        BusHelper.instance.postEvent(zoneEvent);

        Intent intent = new Intent(this, UploadPicService.class);
        intent.putExtra("flag", 3);
        intent.putExtra("photolist", (Serializable) selectedImagePaths);
        intent.putExtra("id", id);
        startService(intent);
        finish();
    }

    @com.squareup.otto.Subscribe
    public void onSpaceAlbumUpdate(ClearEvent event) {
        loadAlbumPhotos();
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 6 is handled. File.length is 0 for a missing or empty
        // file, so a cancelled shot adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    if (photoFile.length() > 0) {
                        NewsItem user = null;
                        if (DbManager.getInstance().getUser() != null) {
                            user = DbManager.getInstance().getUser();
                        }
                        // Local entries get zero ids and counts and an empty type.
                        // SpaceBigPhotoActivity opens the detail page only for a non-empty type,
                        // so these entries can be viewed there but not opened.
                        SpacePhotoDetail spacePhotoDetail = new SpacePhotoDetail();
                        spacePhotoDetail.commentcount = 0;
                        spacePhotoDetail.createtime = CommonUtils.getNowDateTime();
                        spacePhotoDetail.desc = "";
                        spacePhotoDetail.id = 0;
                        spacePhotoDetail.lastCommentId = 0;
                        spacePhotoDetail.objectId = "";
                        if (user != null) {
                            spacePhotoDetail.personavator = user.description;
                            spacePhotoDetail.personname = user.title;
                        }
                        spacePhotoDetail.personid = 0;
                        spacePhotoDetail.teamid = 0;
                        spacePhotoDetail.thumbsupcount = 0;
                        spacePhotoDetail.type = "";
                        spacePhotoDetail.url = photoFile.getAbsolutePath();
                        photoDetails.add(spacePhotoDetail);
                        gridImageView.setImages(photoDetails, true);
                        // The path is queued for upload after the entry is added to the grid.
                        selectedImagePaths.add(photoFile.getAbsolutePath());
                    }
                    break;
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder actionIntentHolder) {
        Intent intent = actionIntentHolder.getIntent();
        int fromFlag = 0;
        if (intent.hasExtra("fromflag")) {
            fromFlag = intent.getIntExtra("fromflag", 0);
        }
        if (intent.hasExtra("selectImage")) {
            if (fromFlag == 116) {
                List<String> list = intent.getStringArrayListExtra("selectImage");
                NewsItem user = null;
                if (DbManager.getInstance().getUser() != null) {
                    user = DbManager.getInstance().getUser();
                }
                for (String photo : list) {
                    SpacePhotoDetail spacePhotoDetail = new SpacePhotoDetail();
                    spacePhotoDetail.commentcount = 0;
                    spacePhotoDetail.createtime = CommonUtils.getNowDateTime();
                    spacePhotoDetail.desc = "";
                    spacePhotoDetail.id = 0;
                    spacePhotoDetail.lastCommentId = 0;
                    spacePhotoDetail.objectId = "";
                    if (user != null) {
                        spacePhotoDetail.personavator = user.description;
                        spacePhotoDetail.personname = user.title;
                    }
                    spacePhotoDetail.personid = 0;
                    spacePhotoDetail.teamid = 0;
                    spacePhotoDetail.thumbsupcount = 0;
                    spacePhotoDetail.type = "";
                    // The trailing "origin" marker is removed from the path before it is shown and
                    // queued for upload.
                    if (photo.endsWith("origin")) {
                        photo = photo.substring(0, photo.length() - "origin".length());
                    }
                    spacePhotoDetail.url = photo;
                    photoDetails.add(spacePhotoDetail);
                    selectedImagePaths.add(spacePhotoDetail.url);
                }
                // The grid is refreshed once, after every picked path has been added.
                gridImageView.setImages(photoDetails, true);
            }
        }
    }

    /**
     * Menu position 0 asks for confirmation and then deletes the album; every other position does
     * nothing. The popup drops 10 pixels up from the anchor's bottom edge.
     */
    public void showMenu(View v) {
        AlbumMenuPopup albumMenuPopup = new AlbumMenuPopup(this, new AlbumMenuPopup.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int pos) {
                switch (pos) {
                    case 0:
                        ConfirmDialog2 confirmDialog = new ConfirmDialog2(SpaceAlbumDetailActivity.this, getString(R.string.sure_delete_album), getString(R.string.ok_str), new StringCallback() {
                            @Override
                            public void onResult(String result) {
                                deleteAlbum();
                            }
                        });
                        confirmDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
        albumMenuPopup.showAsDropDown(v, 0, -10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }
}
