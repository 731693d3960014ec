/*
 * Forwards team-space operations to SpaceNetworkService as asynchronous Retrofit calls: loading a
 * zone feed, deleting items and comments, replying, commenting, praising, and posting text,
 * notices and photos. Each networked method reads the current user id and token from the
 * UserController looked up in the constructor, then builds and enqueues a call. Apart from
 * onPraiseResult, each of them passes the response body to the caller's AsyncTaskCallback, or null
 * when the call fails. Between calls the class keeps only a created-team id and a Zone reference.
 * A null callback is allowed; the request still runs and its result is dropped.
 */
package com.rennorex.controller.impl;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.SpaceDataController;
import com.rennorex.controller.UserController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.PostPhotoReply;
import com.rennorex.entity.Zone;
import com.rennorex.entity.ZoneComment;
import com.rennorex.entity.ZoneData;
import com.rennorex.entity.ZoneNotice;
import com.rennorex.network.NetworkServices;
import com.rennorex.network.SpaceNetworkService;
import com.rennorex.network.request.SpaceCommentItemDeleteRequest;
import com.rennorex.network.request.SpaceReplyRequest;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.LogUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SpaceDataControllerImpl implements SpaceDataController {

    /**
     * Service instance taken from the NetworkServices singleton when the controller is created;
     * every request in this class goes through it.
     */
    private SpaceNetworkService mSpaceNetworkService = NetworkServices.INSTANCE.getSpaceNetworkService();
    /**
     * Source of the user id and token. They are read on each call, so a request carries the
     * credentials current when it is made, not those present when the controller was built.
     */
    private UserController mUserController;
    private Zone mZone;
    /**
     * Team id stored by setCreatedTeamId and returned by getCreatedTeamId; it is 0 until set. The
     * getZone overloads take their team id as an argument instead of reading this field.
     */
    private int teamId;

    public SpaceDataControllerImpl() {
        mUserController = ControllerFactory.getController(UserController.class);
    }


    @Override
    public int getCreatedTeamId() {
        return teamId;
    }

    @Override
    public void setCreatedTeamId(int teamId) {
        this.teamId = teamId;
    }

    @Override
    public Zone getZone() {
        return mZone;
    }

    @Override
    public void setZone(Zone zone) {

    }

    /**
     * Loads the zone feed for a team. createdTeamId is sent as its decimal string, so 42 becomes
     * "42", together with the user id, token and type. The callback gets the parsed Zone, or null
     * when the call fails or the response has no parsed body.
     */
    @Override
    public void getZone(int createdTeamId, String type, final AsyncTaskCallback<Zone> callback) {
        String userId = mUserController.getUserId();
        String token = mUserController.getToken();
        Call<Zone> call = mSpaceNetworkService.getZoneData(userId, token, type, String.valueOf(createdTeamId));
        call.enqueue(new Callback<Zone>() {
            @Override
            public void onResponse(Response<Zone> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure of the call reaches the callback as null, the same value an
                // unsuccessful response yields, so the argument alone does not tell the two cases
                // apart.
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }
        });
    }

    /**
     * Paged form of the feed load. beforetime and num are passed through unchanged after the same
     * user, token, type and team-id arguments, and the result is delivered as in the unpaged
     * overload.
     */
    @Override
    public void getZone(int createdTeamId, String type, String beforetime,int num,final AsyncTaskCallback<Zone> callback) {
        String userId = mUserController.getUserId();
        String token = mUserController.getToken();
        Call<Zone> call = mSpaceNetworkService.getZoneData(userId, token, type, String.valueOf(createdTeamId),beforetime,num);
        call.enqueue(new Callback<Zone>() {
            @Override
            public void onResponse(Response<Zone> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public ZoneData getZoneData() {
        return null;
    }

    @Override
    public void setZoneData(ZoneData zoneData) {

    }

    @Override
    public void getZoneData(AsyncTaskCallback<ZoneData> callback) {

    }

    @Override
    public ZoneComment getZoneComment() {
        return null;
    }

    @Override
    public void setZoneComment(ZoneComment zoneComment) {

    }

    @Override
    public void getZoneComment(AsyncTaskCallback<ZoneComment> callback) {

    }

    @Override
    public ZoneNotice zoneNotice() {
        return null;
    }

    @Override
    public void zoneNotice(AsyncTaskCallback<ZoneNotice> callback) {

    }

    @Override
    public void setZoneNotice(ZoneNotice zoneNotice) {

    }

    /**
     * Deletes a zone item by zoneid through the service's deteteItem, which takes the user id,
     * token and id in that order. The callback gets the CommonResponse or null.
     */
    @Override
    public void deleteItem(String zoneid, final AsyncTaskCallback<CommonResponse> callback) {
        final String userId = mUserController.getUserId();
        String token = mUserController.getToken();
        Call<CommonResponse> call = mSpaceNetworkService.deteteItem(userId, token, zoneid);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }
        });
    }

    /**
     * Deletes one comment by id through the service's deteteCommen; the result is delivered the
     * same way as in deleteItem.
     */
    @Override
    public void deleteComment(String commentId, final AsyncTaskCallback<CommonResponse> callback) {
        SpaceCommentItemDeleteRequest request = new SpaceCommentItemDeleteRequest();
        String token = mUserController.getToken();
        String userId = mUserController.getUserId();
        Call<CommonResponse> call = mSpaceNetworkService.deteteCommen(userId, token, commentId);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }
        });
    }

    /**
     * Posts a reply with content addressed to topersonId. The service call takes replyId, the
     * credentials, a fixed "1", the content and the target person id; the result reaches the
     * callback as a CommonResponse or null.
     */
    @Override
    public void onReply(String replyId, String topersonId, String content, final AsyncTaskCallback<CommonResponse> callback) {
        SpaceReplyRequest request = new SpaceReplyRequest();
        String token = mUserController.getToken();
        String userId = mUserController.getUserId();
        Call<CommonResponse> call = mSpaceNetworkService.onReply(replyId, replyId, userId, token, "1", content, topersonId);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }
        });

    }


    /**
     * Adds a comment with content to the item identified by commentId, sending the same fixed "1"
     * after the token as onReply.
     */
    @Override
    public void onComment(String commentId, String content, final AsyncTaskCallback<CommonResponse> callback) {
        String token = mUserController.getToken();
        String userId = mUserController.getUserId();
        Call<CommonResponse> call = mSpaceNetworkService.onComment(commentId, userId, token, "1", content);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }
        });
    }

    /**
     * Sends a praise action for the item id, with action forwarded as given. No callback is taken,
     * so the caller never learns the outcome. A response only prints its HTTP status message to
     * standard output, and a failed call prints nothing.
     */
    @Override
    public void onPraiseResult(String id, String action) {
        String userId = mUserController.getUserId();
        String token = mUserController.getToken();
        Call<CommonResponse> call = mSpaceNetworkService.onPraise(id, userId, token, action);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                System.out.println(response.message() + "------------");
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Publishes a text post to the team's zone; teamid and desc follow the user id and token.
     */
    @Override
    public void issueZoneText(String teamid, String desc, final AsyncTaskCallback<CommonResponse> callback) {
        String userId = mUserController.getUserId();
        String token = mUserController.getToken();
        Call<CommonResponse> call = mSpaceNetworkService.issueZoneText(userId, token, teamid, desc);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }
        });
    }

    /**
     * Publishes a notice. The service expects type before teamid, the reverse of this method's
     * parameter order, so the two change places when forwarded. Both are Strings, so a swap would
     * still compile.
     */
    @Override
    public void issueZoneNotice(String teamid, String type, String title, String desc, long topTime, final AsyncTaskCallback<CommonResponse> callback) {
        String userId = mUserController.getUserId();
        String token = mUserController.getToken();
        Call<CommonResponse> call = mSpaceNetworkService.issueZoneNotice(userId, token, type, teamid, title, desc, topTime);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }
        });
    }

    /**
     * Posts a photo entry's description and file count, and the reply comes back as a
     * PostPhotoReply rather than a CommonResponse. No image data is sent here; submitPhotos is the
     * method in this class that uploads image bytes.
     */
    @Override
    public void issueZonePhoto(String teamid, String desc, int filesnum, final AsyncTaskCallback<PostPhotoReply> callback) {
        String userId = mUserController.getUserId();
        String token = mUserController.getToken();
        Call<PostPhotoReply> call = mSpaceNetworkService.issueZonePhoto(userId, token, teamid, desc, filesnum);
        call.enqueue(new Callback<PostPhotoReply>() {
            @Override
            public void onResponse(Response<PostPhotoReply> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }
        });
    }

    /**
     * Uploads local image files as a multipart part map for the entry with the given id. Unlike
     * the other methods, the user id and token travel as text/plain parts inside the map rather
     * than as separate service arguments. An empty urlList sends only those two parts, and a null
     * list throws before any request is made.
     */
    @Override
    public void submitPhotos(int id, List<String> urlList, final AsyncTaskCallback<CommonResponse> callback) {
        String userId = mUserController.getUserId();
        String userToken = mUserController.getToken();
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), userToken);
        params.put("userid", userid);
        params.put("token", token);
        File file;
        // Each path becomes a File sent as image/png, whatever its extension. OkHttp reads the
        // file's bytes when the request body is written, not while the map is built.
        for (String url : urlList) {
            file = new File(url);
            if (file != null) {
                RequestBody imgFile = RequestBody.create(MediaType.parse("image/png"), file);
                // The map key becomes the part name in the part's Content-Disposition header, so
                // appending the quoted filename gives a part named image that carries the file's
                // name. For /sdcard/a.png the key is image";filename="a.png. Keys depend only on
                // the file name, so two paths ending in the same name leave just the last one in
                // the map.
                params.put("image\";filename=\""+ file.getName() , imgFile);
            }
        }
        Call<CommonResponse> call = mSpaceNetworkService.issueCheckedPhoto(id, params);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    LogUtil.d("pmk","fuck");
                    callback.onPostExecute(null);
                }
            }
        });
    }
}
