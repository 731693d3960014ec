/*
 * Declares the Retrofit endpoints the app calls. Each method maps to one relative path and returns
 * a Flowable<String> that carries the response body. Form posts send their arguments as
 * url-encoded fields, and list and search calls send a caller-built map as the query string. The
 * avatar upload sends one multipart part. An instance comes from RetrofitClient.create, and its
 * Flowables can be run through RetrofitClient.request. Every request built by that client also
 * gets the common query that ParamsInterceptor appends.
 */
package com.rennorex.footapp.net.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Outer interface with no members of its own: the endpoints live in the nested ApiService, so
 * callers create Api.ApiService.
 */
public interface Api {


    /**
     * Each declared Flowable<String> arrives unparsed because RetrofitClient falls back to the
     * scalars converter. Changing a return type needs a converter that can produce that type, such
     * as the one configureConverter(1) installs. With the RxJava2 adapter, a request runs when its
     * Flowable is subscribed, not when the method is called. Methods that take a Map leave the
     * parameter names to the call sites. Id parameters use long, int or String depending on the
     * endpoint, so callers must match each declared type.
     */
    interface ApiService {

        // 保存用户头像
        @Multipart
        @POST("cup/saveavatar")
        Flowable<String> uploadAvatar(@Part MultipartBody.Part file);

        // 取消收藏
        @FormUrlEncoded
        @POST("v2.0/ugc/favorite/remove")
        Flowable<String> removeFavorite(@Field("ids") String ids);

        // 收藏
        @FormUrlEncoded
        @POST("v2.0/ugc/favorite/add")
        Flowable<String> addFavorite(@Field("ids") String ids);

        // 收藏列表
        @GET("v2.0/ugc/favorite/list")
        Flowable<String> getFavoriteList();

        //分享审核
        @FormUrlEncoded
        @POST("v2.0/ugc/union/apply")
        Flowable<String> applyUnion(@Field("id") long id, @Field("action") String action);

        // 通告列表入口页面和列表页面初始化接口
        @GET("v2.0/noticelist/getlist")
        Flowable<String> getNoticeList(@QueryMap Map<String, String> map);

        // 获取新的通告数量
        @GET("v2.0/noticelist/getreadnum")
        Flowable<String> getReadNum(@Query("noticetype") int noticetype);

        // 删除发布
        @FormUrlEncoded
        @POST("v2.0/ugc/del")
        Flowable<String> deleteUgc(@Field("id") long id);

        // 删除评论
        @FormUrlEncoded
        @POST("v2.0/ugc/comment/del")
        Flowable<String> deleteComment(@Field("commentid") long commentid);

        // 聊天列表
        @GET("v2.0/ugc/talk/list")
        Flowable<String> getTalkList(@QueryMap Map<String, String> map);

        // 获取视频上传信息
        @FormUrlEncoded
        @POST("v2.0/video/getupload")
        Flowable<String> getVideoUpload(@FieldMap Map<String, String> map);

        // ugc列表
        @GET("v2.0/ugc/publish/list")
        Flowable<String> getPublishList(@QueryMap Map<String, String> map);

        // 详情
        @GET("v2.0/ugc/detail")
        Flowable<String> getUgcDetail(@Query("id") long id);

        // 解析分享链接
        @FormUrlEncoded
        @POST("v2.0/url/analy")
        Flowable<String> analyzeUrl(@Field("url") String url);

        // 比赛列表
        @GET("v2.0/ugc/match/list")
        Flowable<String> getMatchList(@QueryMap Map<String, String> map);

        // 比赛详情
        @GET("matchinfo")
        Flowable<String> getMatchInfo(@Query("matchid") long matchid);

        // 保存赛事
        @FormUrlEncoded
        @POST("v2.0/ugc/match/save")
        Flowable<String> saveMatch(@FieldMap Map<String, String> map);

        // 可报名球队列表
        @GET("v2.0/ugc/match/team/list")
        Flowable<String> getMatchTeamList();

        // 获取省赛事列表
        @GET("v2.0/ugc/city/match/list")
        Flowable<String> getCityMatchList(@QueryMap Map<String, String> map);

        // 球队列表
        @GET("v2.0/ugc/team/list")
        Flowable<String> getTeamList(@QueryMap Map<String, String> map);

        // 获取球队人员列表
        @GET("v2.0/ugc/user/list")
        Flowable<String> getUserList(@QueryMap Map<String, String> map);

        // 获取意见反馈列表
        @GET("v2.0/ugc/feedback/list")
        Flowable<String> getFeedbackList(@QueryMap Map<String, String> map);

        // 保存意见反馈
        @FormUrlEncoded
        @POST("v2.0/ugc/feedback/save")
        Flowable<String> saveFeedback(@FieldMap Map<String, String> map);

        // 单边球队列表
        @GET("v2.0/ugc/union/list")
        Flowable<String> getUnionList(@QueryMap Map<String, String> map);

        //保存单边球队列表
        @FormUrlEncoded
        @POST("v2.0/ugc/union/save")
        Flowable<String> saveUnion(@FieldMap Map<String, String> map);

        // 添加评论
        @FormUrlEncoded
        @POST("v2.0/ugc/comment/add")
        Flowable<String> addComment(@FieldMap Map<String, String> map);

        //推荐列表
        @GET("v2.0/ugc/choice/list")
        Flowable<String> getChoiceList(@QueryMap Map<String, String> map);

        //保存私信
        @FormUrlEncoded
        @POST("v2.0/ugc/talk/save")
        Flowable<String> saveTalk(@FieldMap Map<String, String> map);

        //检索附近的地址信息
        @GET("v3/place/around?parameters")
        Flowable<String> getNearbyPlaces(@QueryMap Map<String, String> map);

        //按关键字检索地址信息
        @GET("v3/place/text")
        Flowable<String> searchPlaces(@QueryMap Map<String, String> map);

        //球队已用的球衣号码
        @GET("playernumbers")
        Flowable<String> getPlayerNumbers(@Query("teamid") int teamId);

        //把球队移交给一名队员
        @FormUrlEncoded
        @POST("v2.0/team/turnover")
        Flowable<String> turnOverTeam(@Field("teamid") String teamId, @Field("targetuserid") String userId);

    }
}
