/*
 * Composes a team zone post from typed text and picked images and publishes it. Images join
 * selectedImages from a camera result (request code 6), from an album selection posted on the bus
 * with fromflag 110, and are replaced wholesale by GroupListEvent after previews delete some.
 * Publishing first sends the text and image count to the server; with no images it posts refresh
 * events and closes, and with images it takes the returned id, posts a local copy of the post in
 * three events and hands the files to UploadPicService. cameraFile survives recreation through the
 * saved instance state.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.GroupListEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZoneDetailEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.UploadPicService;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishSpeakActivity extends BaseTitleBarActivity {
    private long teamId;
    @BindView(R.id.grid_imageview)
    GridImageView gridImageView;
    /**
     * Never reassigned, only cleared and added to, so it stays the ArrayList created here, which
     * makes the Serializable cast in publishSpeak hold.
     */
    private List<String> selectedImages = new ArrayList<>();
    private GridImageAdapter gridAdapter;
    private List<String> uploadImageUrls = new ArrayList<>();
    private File cameraFile;
    @BindView(R.id.edit_speak)
    EditText editSpeak;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_speak;
    }

    // 先在本地显示动态，再启动服务上传图片
    public void publishSpeak(String id) {
        // These events are built with 1 and carry the local post, unlike the bare 0 events sent
        // when a post has no images.
        ZoneDataEvent zoneDataEvent = new ZoneDataEvent(1);
        ZonePageEvent zonePageEvent = new ZonePageEvent(1, -1);
        ZoneDetailEvent zoneDetailEvent = new ZoneDetailEvent(1);
        TeamZoneDynamic.TeamZoneData zoneData = new TeamZoneDynamic.TeamZoneData();
        TeamZoneDynamic.TeamZone teamZone = new TeamZoneDynamic.TeamZone();
        // The trailing "origin" marker is removed only for the local preview copy. The upload
        // service still receives selectedImages unchanged.
        for (String url : selectedImages) {
            if (url.endsWith("origin")) {
                url = url.substring(0, url.length() - "origin".length());
            }
            // uploadImageUrls is cleared only in setupScreen. This method finishes the
            // activity, so it runs once per screen.
            uploadImageUrls.add(url);
        }
        teamZone.imageUrls = uploadImageUrls;
        teamZone.desc = editSpeak.getText().toString();
        teamZone.createtime = CommonUtils.getNowDateTime();
        NewsItem news = null;
        if (DbManager.getInstance().getUser() != null) {
            news = DbManager.getInstance().getUser();
        }
        if (news != null) {
            // The stored user's description and title fill the preview's avatar and name; with no
            // user they stay unset.
            teamZone.personavator = news.description;
            teamZone.personname = news.title;
        }
        zoneData.teamzone = teamZone;
        // isLocal 1 marks this entry as the on-device copy built before the upload service has
        // run.
        zoneData.isLocal = 1;
        zonePageEvent.setZoneData(zoneData);
        zoneDataEvent.setZoneData(zoneData);
        zoneDetailEvent.setZoneData(zoneData);
        BusHelper.bus.post(zonePageEvent);
        BusHelper.bus.post(zoneDataEvent);
        BusHelper.bus.post(zoneDetailEvent);
        Intent uploadPicService = new Intent(PublishSpeakActivity.this, UploadPicService.class);
        uploadPicService.putExtra("flag", 2);
        uploadPicService.putExtra("photolist", (Serializable) selectedImages);
        uploadPicService.putExtra("id", id);
        // The upload service gets the post id from the server so it can attach the files to that
        // post after this screen has finished.
        startService(uploadPicService);
        finish();

    }

    public void setupScreen() {
        teamId = getIntent().getLongExtra("teamid", 0);
        getIntent().getIntExtra("isadmin", 0);
        // Screen setup needs ButterKnife.bind to have run, since gridImageView is a bound field.
        gridImageView.setAddView(true, 0);
        uploadImageUrls.clear();
        gridImageView.setImages(selectedImages, false);
        gridAdapter = new GridImageAdapter();
        gridImageView.setAdapter(gridAdapter);
        gridImageView.setAddViewResource(R.drawable.add_pic_first);
    }

    public void initTitleBar() {
        setCenterTitle(R.string.speak_speak);
        setRightTitle(R.string.publish);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                KeyboardUtil.hideKeyboard(PublishSpeakActivity.this);
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The right title button publishes; the left one hides the keyboard and leaves
                // without posting.
                uploadSpeak();
            }
        });
    }

    public class GridImageAdapter extends com.rennorex.footapp.widget.gridimageview.GridImageAdapter<String> {

        @Override
        protected void onAddClick() {
            super.onAddClick();
            KeyboardUtil.hideKeyboard(PublishSpeakActivity.this);
            PhotoSourcePopup ppp = new PhotoSourcePopup(PublishSpeakActivity.this);
            ppp.setNeedResult(true);
            ppp.setPhotoWallMode(true);
            // Flag 110 tags album selections meant for this screen; onZoneAlbumSelected accepts
            // only that value.
            ppp.setFromFlag(110);
            // A fresh target file is made on each add tap, so onActivityResult reads the file from
            // the most recent tap.
            cameraFile = CommonUtils.createLogoJpgFile();
            ppp.setPhotoFile(cameraFile);
            ppp.showAtBottom();
        }

        @Override
        protected void onItemClick(Context context, int position, List<String> images) {
            super.onItemClick(context, position, images);
            ActivityNavigator.getInstance().openSpacePreUpload(PublishSpeakActivity.this, images, position);
        }

        @Override
        protected void loadImage(Context context, ImageView imageView, String url) {

            // Strips the six-character "origin" marker before loading, so "/a.jpgorigin" loads
            // "/a.jpg", matching the trimming in publishSpeak.
            if (url.endsWith("origin")) {
                url = url.substring(0, url.length() - "origin".length());
            }
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }

    }

    public void uploadSpeak() {
        KeyboardUtil.hideKeyboard(PublishSpeakActivity.this);
        String content = editSpeak.getText().toString();
        // Only a post with neither images nor text is refused; either one alone is enough.
        if (selectedImages.size() <= 0 && TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.toast_speak_speak);
        } else {
            // The image count is sent as a string, so three selected images send "3".
            HttpDataManager.getHttpManager().uploadTeamSpace(String.valueOf(teamId), content, "zone", String.valueOf(selectedImages.size()), new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    LogUtil.log("uploadTeamZone", "", "object:" + object.toString());
                    try {
                        if (selectedImages.size() > 0) {
                            JSONObject json = new JSONObject(object.toString()).getJSONObject("data");
                            // If the response has no id, nothing further happens and the screen
                            // stays open; a JSON parse failure is only printed.
                            if (json.has("id")) {
                                String id = json.getString("id");
                                publishSpeak(id);
                            }
                        } else {
                            BusHelper.bus.post(new ZoneDataEvent(0));
                            BusHelper.bus.post(new ZonePageEvent(0, -1));
                            BusHelper.bus.post(new ZoneDetailEvent(0));
                            ToastUtils.showToast(R.string.publish_success);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String errorMsg, long errorCode) {
                    // On failure the screen stays open with its text and images, so the user can
                    // tap publish again.
                    ToastUtils.showToast(errorMsg);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // File.length returns 0 for a missing or empty file, so a cancelled or failed
                    // capture adds nothing.
                    if (cameraFile.length() > 0) {
                        selectedImages.add(cameraFile.getAbsolutePath());
                        gridImageView.setImages(selectedImages, true);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // cameraFile is restored before anything else because the activity can be recreated while
        // the camera app is open, and the result then needs the same path.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        // Binding must come before initTitleBar and setupScreen, which use the bound views.
        ButterKnife.bind(this);
        BusHelper.bus.register(this);
        initTitleBar();
        setupScreen();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }

    @Subscribe
    public void onSpacePhotoDelete(GroupListEvent event) {
        // A null group list leaves the selection as it was but still redraws the grid.
        if (event.groups != null) {
            selectedImages.clear();
            selectedImages.addAll(event.groups);
        }
        gridImageView.setImages(selectedImages, true);

    }

    @Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder intentHolder) {
        Intent intent = intentHolder.getIntent();
        int fromflag = 0;
        if (intent.hasExtra("fromflag")) {
            fromflag = intent.getIntExtra("fromflag", 0);
        }
        if (intent.hasExtra("selectImage")) {
            // Selections from other sources are ignored; accepted ones are appended, with no check
            // for images already in the list.
            if (fromflag == 110) {
                ArrayList<String> images = intent.getStringArrayListExtra("selectImage");
                selectedImages.addAll(images);
                gridImageView.setImages(selectedImages, true);
            }
        }
    }

}
