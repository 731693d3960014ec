/*
 * Declares the team zone API: reading the feed, publishing text, photo and notice posts, uploading
 * images, praising, commenting, replying and deleting posts or comments. The publishing methods
 * all POST to the same teamzone path and differ only in the form fields they send, such as type
 * and title for a notice. Images go separately as multipart parts to teamzone/{id}/img, keyed by a
 * post id.
 */
package com.rennorex.network;

import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.PostPhotoReply;
import com.rennorex.entity.Zone;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SpaceNetworkService {
    /**
     * Paged form of the feed: beforetime carries the caller's paging mark and num the page size.
     */
    @GET("teamzone")
    Call<Zone> getZoneData(@Query("userid")String userId,
                           @Query("token")String token,
                           @Query("type") String type,
                           @Query("teamid") String teamId,
                           @Query("beforetime") String beforemark,
                           @Query("num") int limit);

    /**
     * Unpaged overload sending only userid, token, type and teamid; Java tells the two getZoneData
     * methods apart by signature, and both reach the same URL.
     */
    @GET("teamzone")
    Call<Zone> getZoneData(@Query("userid")String userId,
                           @Query("token")String token,
                           @Query("type") String type,
                           @Query("teamid") String teamId);

    /**
     * 发表说说或者活动
     * @param userId 用户id
     * @param token 用户token
     * @param teamId 球队id
     * @param desc 标题
     * @param topTime 时间戳
     * @return
     */
    @FormUrlEncoded
    @POST("teamzone")
    Call<PostPhotoReply> issueZonePhoto(@Field("userid") String userId,
                                        @Field("token") String token,
                                        @Field("teamid") String teamId,
                                        @Field("desc") String desc,
                                        @Field("topTime") int topTime);

    /**
     * 发表文字说说
     */
    @FormUrlEncoded
    @POST("teamzone")
    Call<CommonResponse> issueZoneText(@Field("userid") String userId,
                                       @Field("token") String token,
                                       @Field("teamid") String teamId,
                                       @Field("desc") String desc);
    /**
     * 发表图片
     * @param itemId 帖子id
     * @param parts 上传的图片
     */
    @Multipart
    @POST("teamzone/{id}/img")
    Call<CommonResponse> issueCheckedPhoto(@Path("id") int itemId,
                                           @PartMap Map<String, RequestBody> parts);


    /**
     * 发表通知
     *
     * @param userId 用户id
     * @param token token
     * @param type type
     * @param teamId 球队id
     * @param title 标题
     * @param desc 内容
     * @param topTime 时间戳
     * @return 发表成功
     */
    @FormUrlEncoded
    @POST("teamzone")
    Call<CommonResponse> issueZoneNotice(
            @Field("userid") String userId,
            @Field("token") String token,
            @Field("type") String type,
            @Field("teamid") String teamId,
            @Field("title") String title,
            @Field("desc") String desc,
            @Field("topTime") long topTime);

    /**
     * onPraise, onComment and onReply all POST to teamzone/{id}/comment; the action value and
     * extra fields tell them apart, and id is URL-encoded into the path.
     */
    @FormUrlEncoded
    @POST("teamzone/{id}/comment")
    Call<CommonResponse> onPraise(@Path("id") String id,
                                  @Field("userid") String userId,
                                  @Field("token") String token,
                                  @Field("action") String action);

    @FormUrlEncoded
    @POST("teamzone/{id}/comment")
    Call<CommonResponse> onComment(@Path("id") String id,
                                   @Field("userid") String userId,
                                   @Field("token") String token,
                                   @Field("action") String action,
                                   @Field("content")String content);

    /**
     * The argument named contentId is sent under the content key, the target goes as both toperson
     * and topersonid, and toUserName comes before userId in parameter order.
     */
    @FormUrlEncoded
    @POST("teamzone/{id}/comment")
    Call<CommonResponse> onReply(
            @Path("id") String id,
            @Field("toperson") String toUserName,
            @Field("userid") String userId,
            @Field("token") String token,
            @Field("action") String action,
            @Field("content") String contentId,
            @Field("topersonid") String toUserId);

    /**
     * deteteItem and deteteCommen share the teamzone/delete path; sending zoneid or commentid
     * decides whether a post or a comment is named.
     */
    @GET("teamzone/delete")
    Call<CommonResponse> deteteItem(@Query("userid") String userId,
                    @Query("token") String token,
                    @Query("zoneid") String zoneid);

    @GET("teamzone/delete")
    Call<CommonResponse> deteteCommen(@Query("userid") String userId,
                    @Query("token") String token,
                    @Query("commentid") String commentid);

}
