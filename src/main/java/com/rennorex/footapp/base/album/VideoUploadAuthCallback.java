package com.rennorex.footapp.base.album;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.UploadGet;

/**
 * Upload-auth callback of AlbumPlayerActivity's upload button: parses the auth reply, adds the
 * video file (titled with the file name captured at creation) to the activity's uploader and
 * starts the upload, as that button does.
 */
final class VideoUploadAuthCallback implements CitywideApi.StringCallback {

    private final AlbumPlayerActivity activity;
    private final String path;
    private final LocalMedia media;

    private VideoUploadAuthCallback(AlbumPlayerActivity activity, String path, LocalMedia localMedia) {
        this.activity = activity;
        this.path = path;
        this.media = localMedia;
    }

    public static CitywideApi.StringCallback create(AlbumPlayerActivity activity, String path, LocalMedia media) {
        return new VideoUploadAuthCallback(activity, path, media);
    }


    @Override
    public void onSuccess(String json) {
        UploadGet uploadGet = new Gson().fromJson(json, UploadGet.class);
        com.alibaba.sdk.android.vod.upload.model.VodInfo vodInfo = new com.alibaba.sdk.android.vod.upload.model.VodInfo();
        vodInfo.setTitle(path);
        vodInfo.setDesc("描述.");
        vodInfo.setCateId(Integer.valueOf(0));
        vodInfo.setIsProcess(Boolean.valueOf(true));
        activity.uploader.addFile(media.getPath(), vodInfo);
        activity.startUpload(uploadGet);
    }
}
