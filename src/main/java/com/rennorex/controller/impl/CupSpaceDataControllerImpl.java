/*
 * Wraps the space-related network requests for a cup behind the CupSpaceDataController interface.
 * Each network method builds a request object, fills in its fields and calls execute. On success
 * it hands the result to the caller's callback, if one was given. getZone(int, callback) is the
 * only code that writes mZone, so the no-argument getZone returns null until that request has
 * succeeded at least once. The cupId field is kept through its own getter and setter, and no
 * request here reads it.
 */
package com.rennorex.controller.impl;

import com.rennorex.controller.CupSpaceDataController;
import com.rennorex.entity.Zone;
import com.rennorex.entity.ZoneComment;
import com.rennorex.entity.ZoneData;
import com.rennorex.entity.ZoneNotice;
import com.rennorex.network.NetworkCallback;
import com.rennorex.network.request.CupZoneDataRequest;
import com.rennorex.network.request.SpaceCommentItemDeleteRequest;
import com.rennorex.network.request.SpaceCommentRequest;
import com.rennorex.network.request.SpaceDeleteItemRequest;
import com.rennorex.network.request.SpaceReplyRequest;
import com.rennorex.network.response.Response;
import com.rennorex.task.AsyncTaskCallback;

public class CupSpaceDataControllerImpl implements CupSpaceDataController {
    private int cupId;
    /**
     * Holds the last Zone delivered by a successful getZone request; each success overwrites it,
     * and nothing here clears it.
     */
    private Zone mZone;
    @Override
    public int getCupId() {
        return this.cupId;
    }

    @Override
    public void setcupId(int cupId) {
        this.cupId = cupId;
    }



    @Override
    public Zone getZone() {
        return this.mZone;
    }

    @Override
    public void getZone(int cupId, final AsyncTaskCallback<Zone> callback) {
        // The cupId argument is used for this request only; the cupId field stays unchanged.
        CupZoneDataRequest request  = new CupZoneDataRequest();
        request.setCupId(cupId);
        // Only onSuccess is overridden, so when the request does not succeed, this code never
        // invokes the caller's callback.
        request.execute(new NetworkCallback<Zone>() {
            @Override
            public void onSuccess(Zone response) {
                // The value is cached before the callback runs, so a callback that calls getZone()
                // gets this same object back.
                mZone = response;
                if(callback != null) {
                    callback.onPostExecute(mZone);
                }
            }
        });

    }

    @Override
    public void setZone(Zone zone) {

    }

    @Override
    public ZoneData getZoneData() {
        return null;
    }

    @Override
    public void getZoneData(AsyncTaskCallback<ZoneData> task) {

    }

    @Override
    public void setZoneData(ZoneData zone) {

    }

    @Override
    public ZoneComment getZoneComment() {
        return null;
    }

    @Override
    public void getZoneComment(AsyncTaskCallback<ZoneComment> task) {

    }

    @Override
    public void setZoneComment(ZoneComment zoneComment) {

    }

    @Override
    public ZoneNotice zoneNotice() {
        return null;
    }

    @Override
    public void zoneNotice(AsyncTaskCallback<ZoneNotice> task) {

    }

    @Override
    public void setZoneNotice(ZoneNotice notice) {

    }

    @Override
    public void deleteItem(String zoneid, final AsyncTaskCallback<Response> callback) {

        SpaceDeleteItemRequest request = new SpaceDeleteItemRequest();
        request.setZoneId(zoneid);
        // Follows the getZone pattern but caches nothing: the Response object goes straight to the
        // callback.
        request.execute(new NetworkCallback() {
            @Override
            public void onSuccess(Response response) {
                if(callback != null) {
                    callback.onPostExecute(response);
                }
            }
        });
    }

    @Override
    public void deleteComment(String commentId, final AsyncTaskCallback<Response> callback) {
        // Works the same way as deleteItem; the request is keyed by the comment id, not the zone
        // id.
        SpaceCommentItemDeleteRequest request = new SpaceCommentItemDeleteRequest();
        request.setCommetId(commentId);
        request.execute(new NetworkCallback() {
            @Override
            public void onSuccess(Response response) {
                if(callback != null) {
                    callback.onPostExecute(response);
                }
            }
        });
    }

    @Override
    public void onReply(String replyId, String topersonId, String content, final NetworkCallback<Response> callback){
        SpaceReplyRequest request = new SpaceReplyRequest();
        request.setTopersonId(topersonId);
        request.setReplyId(replyId);
        request.setContent(content);
        // POST is set explicitly here and in onComment; the two delete methods leave the method
        // the request class starts with.
        request.setHttpMethod("POST");
        request.execute(new NetworkCallback() {
            @Override
            public void onSuccess(Response response) {
                if(callback != null) {
                    callback.onPostExecute(response);
                }
            }
        });
    }

    @Override
    public void onComment(String commentId, String content, final NetworkCallback<Response> callback) {
        SpaceCommentRequest request = new SpaceCommentRequest();
        request.setContent(content);
        // The content and the comment id go to the request unchanged; this layer does no
        // validation.
        request.setCommentId(commentId);
        request.setHttpMethod("POST");
        request.execute(new NetworkCallback() {
            @Override
            public void onSuccess(Response response) {
                if(callback != null) {
                    callback.onPostExecute(response);
                }
            }
        });
    }
}
