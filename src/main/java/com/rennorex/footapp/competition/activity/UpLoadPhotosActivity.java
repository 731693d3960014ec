/*
 * Lets the user collect local photos and upload them, then files the resulting picture ids under a
 * match, an album or a cup. onCreate registers on the event bus, builds the views in setupScreen
 * and then runs initData, which must come second because it writes into the layout, label and
 * adapter that setupScreen creates. Photos come from the launching intent and from
 * ShareIntentHolder events, and an album choice comes back as a PairEvent. Tapping the right title
 * starts a two-stage upload: ImageUploadQueue sends the files and reports ids, and uploadPhotos
 * submits those ids to the server, then posts refresh events and closes.
 */
package com.rennorex.footapp.competition.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CupPhotoListEvent;
import com.rennorex.footapp.event.OpenEvent;
import com.rennorex.footapp.event.PairEvent;
import com.rennorex.footapp.event.ShareIntentHolder;
import com.rennorex.footapp.competition.adapter.UpLoadPhotoAdapter;
import com.rennorex.footapp.competition.bean.CupUpLoadPhoto;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.net.ImageUploadQueue;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.popup.ImageSourcePopup;

import java.io.File;
import java.util.ArrayList;

public class UpLoadPhotosActivity extends BaseTitleBarActivity implements OnItemClickListener {
    /**
     * Local paths shown in the grid; initData creates it empty when the intent carries none, so
     * later size() and addAll calls always have a list.
     */
    public ArrayList<String> photoPaths;
    public UpLoadPhotoAdapter photoAdapter;
    public ProgressDialog uploadDialog;
    public ImageSourcePopup pickerPopup;
    public File photoFile;
    public RelativeLayout uploadToLayout;
    public TextView albumNameView;

    /**
     * Read from the intent and compared against "matchid", "albumid" and "cupid" to decide which
     * one of the three ids below receives targetId; the other two stay empty strings when sent to
     * the server.
     */
    public String idType;
    public String matchId = "";
    public String cupId = "";
    public String albumId = "";
    public String albumName;
    public String targetId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_cup_photo;
    }

    @Override
    public void onItemClick(int position) {
        //最后一项为添加图片
        if (position == photoPaths.size()) {
            showPicker();
        }
    }

    @Subscribe
    public void addPhotoList(ShareIntentHolder event) {
        Intent intent = event.getIntent();
        ArrayList<String> selectImage = intent.getStringArrayListExtra("selectImage");
        photoPaths.addAll(selectImage);
        photoAdapter.setPhotos(photoPaths);

    }

    /**
     * Must run before initData, which uses uploadToLayout, albumNameView and photoAdapter created
     * here.
     */
    public void setupScreen() {

        setRightTitle(R.string.upload_str);

        setLeftTitle(R.string.cancel);

        setCenterTitle(R.string.upload_photos);

        setRightTitleColor(Color.WHITE);

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //上传到相册时必须先选择相册
                if ("albumid".equals(idType) && TextUtils.isEmpty(albumId)) {
                    ToastUtils.showToast("请选择要上传的相册");
                } else {
                    //显示上传图片的等待提示框
                    if (uploadDialog == null) {
                        uploadDialog = new ProgressDialog(UpLoadPhotosActivity.this);
                        uploadDialog.setMessage("正在上传请稍候........");
                    }
                    uploadDialog.show();
                    startUpload();
                }
            }
        });

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });

        // Both the right image and the upload-to row send clicks to this activity's
        // onNoDoubleClick, which acts only on the row.
        rightImageView.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photo_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new UpLoadPhotoAdapter(this);
        photoAdapter.setOnItemClickListener(this);

        uploadToLayout = (RelativeLayout) findViewById(R.id.rl_upload_to);
        uploadToLayout.setOnClickListener(this);

        albumNameView = (TextView) findViewById(R.id.tv_album_name);

        recyclerView.setAdapter(photoAdapter);

    }

    /**
     * 点击确定上传按钮后上传图片
     */
    public void startUpload() {
        // Collects the ids reported by the queue, each prefixed with a comma.
        final StringBuilder builder = new StringBuilder();
        // The queue consumes the list it is given, so it gets a copy: after a failure the screen
        // still holds every photo and a retry uploads them all.
        new ImageUploadQueue(new ArrayList<String>(photoPaths), new ImageUploadQueue.UploadCallback() {
            @Override
            public void onMessage(String s) {
                // Two messages "a1" and "b2" leave the builder holding ",a1,b2".
                builder.append("," + s);
            }

            @Override
            public void onDone(boolean success) {
                // A failed run, or a run that reported no ids, stops here, so the server call is
                // never made with an empty id list.
                if (!success || builder.length() == 0) {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                    ToastUtils.showToast("上传失败");
                    return;
                }
                // Drops the leading comma, turning ",a1,b2" into "a1,b2"; the length check above
                // guarantees there is a character to remove.
                String backId = builder.deleteCharAt(0).toString();
                uploadPhotos(backId);
            }
        });
    }

    public void initData() {

        Intent intent = getIntent();
        // May be null when the caller passed no photos; that case is handled at the end of this
        // method.
        photoPaths = intent.getStringArrayListExtra("photoList");

        idType = intent.getStringExtra("idType");
        albumName = intent.getStringExtra("albumName");
        targetId = intent.getStringExtra("id");
        if (!TextUtils.isEmpty(albumName)) {
            albumNameView.setText(albumName);
        }

        // An idType that matches no case leaves all three ids empty and the upload-to row as the
        // layout defines it.
        if (!TextUtils.isEmpty(idType)) {
            switch (idType) {
                case "matchid":
                    uploadToLayout.setVisibility(View.GONE);
                    matchId = targetId;
                    break;

                case "albumid":
                    uploadToLayout.setVisibility(View.VISIBLE);
                    albumId = targetId;
                    break;

                case "cupid":
                    uploadToLayout.setVisibility(View.GONE);
                    cupId = targetId;
                    break;
            }
        }

        if (photoPaths != null) {
            photoAdapter.setPhotos(photoPaths);
        } else {
            photoPaths = new ArrayList<String>();
        }
    }


    /**
     * 上传照片
     *
     * @param idPictures 图片id ；多个则用逗号分割
     */
    private void uploadPhotos(String idPictures) {

        // All three ids are sent together with idType; only the one set in initData, or the album
        // id set by selectAlbum, is non-empty.
        CompetitionHttpManager.getHttpManager().upLoadCupPhoto(albumId, matchId, cupId, idPictures, idType, new CompetitionHttpManager.HttpCallback() {
            @Override
            public void onFailure(String errorMsg, long errorCode) {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? "上传失败" : errorMsg);
            }

            @Override
            public void onSuccess(Object obj) {
                CupUpLoadPhoto photo = (CupUpLoadPhoto) obj;
                ToastUtils.showToast("上传成功");
                // The title-button path always creates uploadDialog before starting an upload, so
                // on that path this branch runs. Here the refresh events are posted and the screen
                // closes.
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                    //刷新相册列表
                    BusHelper.instance.postEvent(new OpenEvent());
                    BusHelper.instance.postEvent(new CupPhotoListEvent(photo.data.album.getPhotos()));
                    finish();
                }
            }

        });
    }


    /**
     * 选择相册功能 select photo
     */
    private void showPicker() {
        // The popup is built once and reused; its options and target file are reset before each
        // showing.
        if (pickerPopup == null) {
            pickerPopup = new ImageSourcePopup(this);
        }

        pickerPopup.setUseAlbumActivity(true);
        pickerPopup.setNeedResult(true);
        photoFile = CommonUtils.createLogoJpgFile();
        pickerPopup.setPhotoFile(CommonUtils.createLogoJpgFile());
        pickerPopup.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered from onCreate to onDestroy rather than only while visible, so a PairEvent
        // posted by the album selection screen opened from the upload-to row still arrives here.
        BusHelper.instance.register(this);

        setupScreen();
        //初始化数据
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Only the upload-to row is handled; clicks from other views routed here are ignored.
        switch (view.getId()) {
            case R.id.rl_upload_to:
                ActivityNavigator.getInstance().openSelectAlbum(this);
                break;
        }
    }

    @Subscribe
    public void selectAlbum(PairEvent event) {
        albumId = event.key;
        albumNameView.setText(event.value);
    }
}
