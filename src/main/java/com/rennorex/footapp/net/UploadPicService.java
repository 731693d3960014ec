/*
 * Runs the uploads asked for by started intents on the IntentService worker thread, one intent at
 * a time. An int "flag" extra picks the job. Avatar jobs send the image through
 * HttpDataManager.cupAvatar, take the "message" field of the reply as a URL and pass it to a cover
 * update. Photo-list jobs are handed to ImageUploadQueue, and its "OK" status is announced as bus
 * events. Cover-update results are not passed back to any caller.
 */
package com.rennorex.footapp.net;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LogoutEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZoneDetailEvent;
import com.rennorex.footapp.event.ZoneEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.util.common.LogUtil;

import java.util.List;

public class UploadPicService extends IntentService {

    public UploadPicService() {
        super("UploadPicService");
    }

    /**
     * Returning null means the service can only be started with intents, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("UploadPicService", "onDestroy", "UploadPicService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // With no "flag" extra the value is 0, so the team-avatar branch runs, and a missing
        // "teamid" likewise becomes 0.
        int flag = intent.getIntExtra("flag", 0);
        switch (flag) {
            case 0://团队头像
                uploadTeamAvatar(intent.getStringExtra("imagePath"), intent.getLongExtra("teamid", 0));
                break;
            case 1://用户头像
                uploadUserAvatar(intent.getStringExtra("imagePath"));
                break;
            case 2://图片上传
                String id = intent.getStringExtra("id");
                // Unchecked cast of the serializable extra; a value that is not a List throws
                // ClassCastException on this worker thread.
                List<String> photoList = (List<String>) intent.getSerializableExtra("photolist");
                uploadPhotos(id, photoList);
                break;
            case 3://相册上传
                String cupId = intent.getStringExtra("id");
                List<String> cupphotoList = (List<String>) intent.getSerializableExtra("photolist");
                uploadAlbumPhotos(cupId, cupphotoList);
            default:
                break;
        }
    }

    /**
     * Sends the team id as a string plus the URL, passing an empty URL through unchanged; both
     * callbacks are empty, so the outcome is dropped.
     */
    public void updateTeamCover(long teamId, String coverUrl) {
        HttpDataManager.getHttpManager().updateCover(String.valueOf(teamId), coverUrl, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(String message, long code) {

            }
        });
    }

    public void uploadUserAvatar(String imagePath) {
        // An empty or null path skips the upload and sends "" to updateUserCover instead.
        if (!TextUtils.isEmpty(imagePath)) {
            HttpDataManager.getHttpManager().cupAvatar(imagePath, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The upload reply's text is parsed with fastjson, and its "message" value
                    // becomes the URL for the second request.
                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response.toString());
                    String avatarUrl = jsonObject.getString("message");
                    HttpDataManager.getHttpManager().updateUserCover(avatarUrl, new HttpDataManager.DataCallback() {
                        @Override
                        public void onSuccess(Object response) {
                        }

                        @Override
                        public void onFailure(String message, long code) {
                        }
                    });
                }

                @Override
                public void onFailure(String message, long code) {
                }
            });
        } else {
            HttpDataManager.getHttpManager().updateUserCover("", new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object response) {
                }

                @Override
                public void onFailure(String message, long code) {
                }
            });
        }
    }

    public void uploadTeamAvatar(String imagePath, final long teamId) {
        // With no image the cover is updated with "" and nothing is uploaded.
        if (TextUtils.isEmpty(imagePath)) {
            updateTeamCover(teamId, "");
        } else {
            HttpDataManager.getHttpManager().cupAvatar(imagePath, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object response) {
                    // Same reply handling as the user avatar: the "message" field of the upload
                    // reply is used as the cover URL.
                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response.toString());
                    String url = jsonObject.getString("message");
                    updateTeamCover(teamId, url);
                }

                @Override
                public void onFailure(String message, long code) {
                }
            });
        }
    }


    /**
     * 图片上传
     */
    public void uploadPhotos(final String id, List<String> photolist) {
        // Only a status equal to "OK" posts the three refresh events; any other status posts
        // nothing, and a null status would throw on equals.
        new ImageUploadQueue(id, photolist, new ImageUploadQueue.StatusCallback() {
            @Override
            public void onResult(String status) {
                if (status.equals("OK")) {
                    BusHelper.instance.postEvent(new ZoneDataEvent(0));
                    BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
                    BusHelper.instance.postEvent(new ZoneDetailEvent(0));
                }
            }
        });
    }
    /**
     * 相册图片上传
     */
    public void uploadAlbumPhotos(String id, List<String> photolist) {
        // The album variant posts ZoneEvent, ZonePageEvent, ZoneDataEvent and then LogoutEvent, in
        // that order, after an "OK" status.
        new ImageUploadQueue(id, photolist, new ImageUploadQueue.StatusCallback() {
            @Override
            public void onResult(String status) {
                if (status.equals("OK")) {
                    BusHelper.instance.postEvent(new ZoneEvent(0));
                    BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
                    BusHelper.instance.postEvent(new ZoneDataEvent(0));
                    BusHelper.instance.postEvent(new LogoutEvent());
                }
            }
        });
    }

}
