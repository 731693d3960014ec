package com.rennorex.footapp.citywide.publish;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.UploadGet;

/**
 * The answer to the video upload request of PublishShootActivity.uploadFile: the recorded file is
 * queued under its name and the upload starts with the returned auth and address.
 */
final class ShootCallback implements CitywideApi.StringCallback {
  private final PublishShootActivity activity;
  private final String filename;
  private final String asbolutePath;
  private ShootCallback(PublishShootActivity activity, String filename, String asbolutePath) {
   this.activity=activity;
   this.filename=filename;
this.asbolutePath=asbolutePath;
  }
  /**
   * The third argument is the recorded file's path; the second its name, used as the title.
   */
  public static CitywideApi.StringCallback create(PublishShootActivity activity, String filename, String asbolutePath) {
    return new ShootCallback(activity,filename,asbolutePath);
  }
  @Override public void onSuccess(String response) {
    UploadGet uploadGet = new Gson().fromJson(response, UploadGet.class);
    com.alibaba.sdk.android.vod.upload.model.VodInfo vodInfo = new com.alibaba.sdk.android.vod.upload.model.VodInfo();
    vodInfo.setTitle(filename);
    vodInfo.setDesc("\u63cf\u8ff0.");
    vodInfo.setCateId(Integer.valueOf(0));
    vodInfo.setIsProcess(Boolean.valueOf(true));
    activity.uploader.addFile(asbolutePath, vodInfo);
    activity.startUpload(uploadGet);
  }
}
