/*
 * Lazily created singleton that gives list cards one place to open screens; every method forwards
 * its arguments to the shared ActivityNavigator, and several pairs of methods make the same call.
 * The first group passes the caller's admin flag through, while the group for other teams opens
 * the other-team variants.
 */
package com.rennorex.footapp.util.common;

import android.app.Activity;
import android.content.Context;

import com.rennorex.footapp.bean.MatchListNotice;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.teamfee.bean.TeamFeeData;

import java.util.HashMap;

/**
 * 列表卡片上的跳转：交给 ActivityNavigator 打开对应页面
 */
public class PageRouter {

    private static PageRouter instance;

    /**
     * This field is read once, when the router is created, so the router keeps using the
     * ActivityNavigator instance that existed at that moment.
     */
    private final ActivityNavigator navigator = ActivityNavigator.getInstance();

    private PageRouter() {
    }

    public static synchronized PageRouter getInstance() {
        if (instance == null) {
            instance = new PageRouter();
        }
        return instance;
    }

    /**
     * 已登录时返回 true；未登录且 pop 为 true 时打开登录页并关闭当前页
     */
    public boolean checkLogin(Activity activity, boolean pop) {
        return navigator.requireLogin(activity, pop);
    }

    public void startLogin(Activity activity, int flag) {
        navigator.openLogin(activity, flag);
    }

    // ---- 本队首页卡片 ----

    public void startTeamInfo(Activity activity, long teamId) {
        navigator.openTeamInfo(activity, teamId);
    }

    public void startSchedule(Activity activity, long teamId, int isAdmin, String areaName) {
        navigator.openTeamSchedule(activity, teamId, isAdmin, areaName);
    }

    public void startTeamData(Activity activity, long teamId, int isAdmin) {
        navigator.openTeamData(activity, teamId, isAdmin);
    }

    public void startPlayers(Activity activity, long teamId, int isAdmin) {
        navigator.openTeamPlayer(activity, teamId, isAdmin);
    }

    public void startSpace(Activity activity, long teamId, int isAdmin) {
        navigator.openTeamSpace(activity, teamId, isAdmin);
    }

    public void startSpaceDetail(Activity activity, long teamId, int isAdmin, TeamZoneDynamic.TeamZoneData zoneData, int position) {
        navigator.openSpaceDetail(activity, teamId, isAdmin, zoneData, position);
    }

    public void startNoticeDetail(Activity activity, MatchListNotice notice, int isAdmin) {
        navigator.openNoticeDetail(activity, notice, isAdmin);
    }

    public void startTeamFee(Activity activity, TeamFeeData teamFee, HashMap hashMap) {
        navigator.openTeamFee(activity, teamFee, hashMap);
    }

    public void startInvite(Context context, long teamId, int isAdmin, String inviteCode) {
        // Invite, chat, team-home and player-home openers take a Context instead of an Activity.
        navigator.openInvitePlayer(context, teamId, isAdmin, inviteCode);
    }

    public void startChat(Context context, String userId, String nickname) {
        navigator.openChat(context, userId, nickname);
    }

    // ---- 别的球队的主页 ----

    public void toTeamInfo(Activity activity, long teamId) {
        navigator.openTeamInfo(activity, teamId);
    }

    /**
     * 别的球队的赛程（只能查看）
     */
    public void toTeamSchedule(Activity activity, long teamId, int isAdmin) {
        // This opens the other-team schedule variant and passes null as its last argument.
        navigator.openOtherTeamSchedule(activity, teamId, null);
    }

    /**
     * 别的球队的数据（没有管理权限）
     */
    public void toTeamData(Activity activity, long teamId, String areaName) {
        // This is the same openTeamData call that startTeamData makes, with 0 in place of the
        // caller's admin flag.
        navigator.openTeamData(activity, teamId, 0);
    }

    public void toTeamSpace(Activity activity, long teamId) {
        navigator.openOtherTeamSpace(activity, teamId);
    }

    // ---- 同城与收藏 ----

    public void openTeamHome(Context context, long teamId) {
        navigator.openOtherTeam(context, teamId);
    }

    public void openPlayerHome(Context context, OtherPlayerHomeRequest request) {
        // Both player-home methods go through openOtherPlayerHomeIfLoggedIn, so
        // ActivityNavigator's login check decides whether the page opens.
        navigator.openOtherPlayerHomeIfLoggedIn(context, request);
    }

    public void openOtherPlayerHome(Context context, OtherPlayerHomeRequest request) {
        navigator.openOtherPlayerHomeIfLoggedIn(context, request);
    }

    /**
     * 转载的链接详情
     */
    public void openLink(Activity activity, int position, long id, String link, int type) {
        // openLink and openWebDetail make the identical call with position, id, link, type in that
        // order, while the three detail openers below take type first.
        navigator.openTransDetail(activity, position, id, link, type);
    }

    public void openWebDetail(Activity activity, int position, long id, String link, int type) {
        navigator.openTransDetail(activity, position, id, link, type);
    }

    /**
     * 说说详情
     */
    public void openTypeOneDetail(Activity activity, int type, int position, long id, String link) {
        // The talk, challenge and retail-match openers all forward type, position, id, link in the
        // order they receive them.
        navigator.openTalkDetail(activity, type, position, id, link);
    }

    /**
     * 约战详情
     */
    public void openTypeTwoDetail(Activity activity, int type, int position, long id, String link) {
        navigator.openChallengeDetail(activity, type, position, id, link);
    }

    /**
     * 踢散场详情
     */
    public void openTypeThreeDetail(Activity activity, int type, int position, long id, String link) {
        navigator.openRetailMatchDetail(activity, type, position, id, link);
    }
}
