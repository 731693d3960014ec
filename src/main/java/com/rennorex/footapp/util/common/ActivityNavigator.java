/*
 * Turns each screen change in the app into one call. Every method builds an explicit Intent for
 * one target activity, attaches its arguments as extras under fixed string keys, and starts the
 * activity from the caller's Activity or Context. Most methods are instance methods reached
 * through the lazily created singleton; openLaunchVote is static. Methods that call
 * startActivityForResult return their result to the calling activity's onActivityResult under the
 * request code they pass. requireLogin reads TeamController state and openImagePager goes through
 * PictureConfig's static fields; the other methods use only their own arguments. Each extra's key
 * and value type is a contract with the receiving activity, which must read the same key with the
 * matching typed getter.
 */
package com.rennorex.footapp.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.amap.api.navi.model.NaviLatLng;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.home.HomeActivity;
import com.rennorex.footapp.account.login.BindAccountActivity;
import com.rennorex.footapp.account.login.LoginActivity;
import com.rennorex.footapp.account.other.OtherPlayerHomeActivity;
import com.rennorex.footapp.account.other.OtherTeamActivity;
import com.rennorex.footapp.account.other.OtherTeamScheduleActivity;
import com.rennorex.footapp.account.other.OtherTeamSpaceActivity;
import com.rennorex.footapp.account.resetpwd.ForgetPasswordActivity;
import com.rennorex.footapp.account.resetpwd.ResetPasswdActivity;
import com.rennorex.footapp.account.search.activity.SearchActivity;
import com.rennorex.footapp.account.search.activity.SearchPlayerActivity;
import com.rennorex.footapp.base.activity.LookBigPicActivity;
import com.rennorex.footapp.base.album.AlbumPreUploadActivity;
import com.rennorex.footapp.base.album.LocalMedia;
import com.rennorex.footapp.base.album.VideoPreviewActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchListNotice;
import com.rennorex.footapp.bean.TeamPlayerDetail;
import com.rennorex.footapp.citywide.detail.ChallengeDetail;
import com.rennorex.footapp.citywide.detail.FeedbackDetailActivity;
import com.rennorex.footapp.citywide.detail.RetailMatchDetail;
import com.rennorex.footapp.citywide.detail.TalkDetail;
import com.rennorex.footapp.citywide.detail.TransDetailActivity;
import com.rennorex.footapp.citywide.publish.PublishAppointMatchActivity;
import com.rennorex.footapp.citywide.publish.PublishFeedbackActivity;
import com.rennorex.footapp.citywide.publish.PublishKickScatteredMatchActivity;
import com.rennorex.footapp.citywide.publish.PublishLocationActivity;
import com.rennorex.footapp.citywide.publish.PublishShootActivity;
import com.rennorex.footapp.citywide.publish.PublishTalkTalkActivity;
import com.rennorex.footapp.citywide.publish.PublishTranspondContentActivity;
import com.rennorex.footapp.citywide.publish.SearchLocationActivity;
import com.rennorex.footapp.competition.activity.AlbumDetailActivity;
import com.rennorex.footapp.competition.activity.ApplyCompetitionActivity;
import com.rennorex.footapp.competition.activity.ChangeAndAddPlayerActivity;
import com.rennorex.footapp.competition.activity.CompetitionMatchDetailActivity;
import com.rennorex.footapp.competition.activity.CupPhotoDetailsActivity;
import com.rennorex.footapp.competition.activity.NewCompetitionDetailsActivity;
import com.rennorex.footapp.competition.activity.NewCreateCompetitionActivity;
import com.rennorex.footapp.competition.activity.SelectAlbumActivity;
import com.rennorex.footapp.competition.activity.SelectPlayersActivity;
import com.rennorex.footapp.competition.activity.TeamDetailActivity;
import com.rennorex.footapp.competition.activity.UpLoadPhotosActivity;
import com.rennorex.footapp.competition.activity.VideoLiveActivity;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.CupAlbumData;
import com.rennorex.footapp.ground.activity.GroundCashierActivity;
import com.rennorex.footapp.ground.activity.GroundCommentActivity;
import com.rennorex.footapp.ground.activity.GroundDetailActivity;
import com.rennorex.footapp.ground.activity.GroundMapActivity;
import com.rennorex.footapp.ground.activity.GroundMapNaviActivity;
import com.rennorex.footapp.ground.activity.GroundOrderConfirmActivity;
import com.rennorex.footapp.ground.activity.GroundOrderDetailActivity;
import com.rennorex.footapp.ground.activity.GroundOrderListActivity;
import com.rennorex.footapp.ground.activity.GroundOtherDetailActivity;
import com.rennorex.footapp.ground.activity.GroundPictureActivity;
import com.rennorex.footapp.ground.activity.GroundPreUploadActivity;
import com.rennorex.footapp.ground.activity.SelfManageGroundActivity;
import com.rennorex.footapp.ground.activity.UseCouponActivity;
import com.rennorex.footapp.ground.bean.GroundComment;
import com.rennorex.footapp.ground.bean.GroundOrderConfirm;
import com.rennorex.footapp.mine.activity.AboutAppActivity;
import com.rennorex.footapp.mine.activity.AdvertDetailActivity;
import com.rennorex.footapp.mine.activity.ChatActivity;
import com.rennorex.footapp.mine.activity.CommentListActivity;
import com.rennorex.footapp.mine.activity.CouponActivity;
import com.rennorex.footapp.mine.activity.EditRealNameActivity;
import com.rennorex.footapp.mine.activity.FeedbackActivity;
import com.rennorex.footapp.mine.activity.IkickerCashierActivity;
import com.rennorex.footapp.mine.activity.LevelRuleActivity;
import com.rennorex.footapp.mine.activity.LikePositionActivity;
import com.rennorex.footapp.mine.activity.MessageActivity;
import com.rennorex.footapp.mine.activity.MessageDetailActivity;
import com.rennorex.footapp.mine.activity.MessageListActivity;
import com.rennorex.footapp.mine.activity.MessageSettingActivity;
import com.rennorex.footapp.mine.activity.MessageTypeActivity;
import com.rennorex.footapp.mine.activity.ModifyPayPwdActivity;
import com.rennorex.footapp.mine.activity.ModifyProfileActivity;
import com.rennorex.footapp.mine.activity.MyAccountActivity;
import com.rennorex.footapp.mine.activity.MyCityIssueActivity;
import com.rennorex.footapp.mine.activity.MyCollectionActivity;
import com.rennorex.footapp.mine.activity.MyOrderListActivity;
import com.rennorex.footapp.mine.activity.MySettingActivity;
import com.rennorex.footapp.mine.activity.MyTeamActivity;
import com.rennorex.footapp.mine.activity.QrcodeScanActivity;
import com.rennorex.footapp.mine.activity.RechargeTermsActivity;
import com.rennorex.footapp.mine.activity.RecommendIkickerActivity;
import com.rennorex.footapp.mine.activity.TailorLogoActivity;
import com.rennorex.footapp.mine.activity.TeamDataInfoActivity;
import com.rennorex.footapp.mine.bean.AccountRecharge;
import com.rennorex.footapp.mine.bean.AdvertList;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.team.activity.CreateTeamActivity;
import com.rennorex.footapp.team.activity.EditTeamActivity;
import com.rennorex.footapp.team.activity.ModifyNoticeActivity;
import com.rennorex.footapp.team.activity.NoticeDetailActivity;
import com.rennorex.footapp.team.activity.PublishNoticeActivity;
import com.rennorex.footapp.team.activity.ScreenShotShareActivity;
import com.rennorex.footapp.team.activity.TeamInfoActivity;
import com.rennorex.footapp.team.activity.TeamScheduleActivity;
import com.rennorex.footapp.team.data.activity.TeamDataActivity;
import com.rennorex.footapp.team.match.activity.EventDetailActivity;
import com.rennorex.footapp.team.match.activity.ModifyMatchActivity;
import com.rennorex.footapp.team.match.activity.PublishEventActivity;
import com.rennorex.footapp.team.match.activity.PublishMatchActivity;
import com.rennorex.footapp.team.match.activity.PublishTrainActivity;
import com.rennorex.footapp.team.match.activity.TrainDetailActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.EditReportActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchAttendanceActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailCutActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchEventGuestFoulActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchEventGuestGoalActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchEventHostFoulActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchEventHostGoalActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchEventNumberActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchGuestChangePersonActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchHostChangePersonActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchInputEventActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchMapActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchMapNaviActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchModifyEventActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchSetMVPActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.PutPhotoActivity;
import com.rennorex.footapp.team.player.activity.AlreadyQuitTeamActivity;
import com.rennorex.footapp.team.player.activity.ApplyTeamActivity;
import com.rennorex.footapp.team.player.activity.CreateTeamMateActivity;
import com.rennorex.footapp.team.player.activity.EditLinkPhoneActivity;
import com.rennorex.footapp.team.player.activity.EditPlayerActivity;
import com.rennorex.footapp.team.player.activity.EditPlayerNumberActivity;
import com.rennorex.footapp.team.player.activity.EditRemarksNameActivity;
import com.rennorex.footapp.team.player.activity.EnterTeamPositionActivity;
import com.rennorex.footapp.team.player.activity.InviteCodeActivity;
import com.rennorex.footapp.team.player.activity.InvitePlayerActivity;
import com.rennorex.footapp.team.player.activity.JoinTeamActivity;
import com.rennorex.footapp.team.player.activity.NewTeamMateActivity;
import com.rennorex.footapp.team.player.activity.PlayerBirthdayRemindActivity;
import com.rennorex.footapp.team.player.activity.PlayerDetailActivity;
import com.rennorex.footapp.team.player.activity.SelectTeamRoleActivity;
import com.rennorex.footapp.team.player.activity.ShareRichScanActivity;
import com.rennorex.footapp.team.player.activity.TeamPlayerActivity;
import com.rennorex.footapp.team.space.activity.ImageViewPagerActivity;
import com.rennorex.footapp.team.space.activity.PublishSpeakActivity;
import com.rennorex.footapp.team.space.activity.SpaceAlbumDetailActivity;
import com.rennorex.footapp.team.space.activity.SpaceBigPhotoActivity;
import com.rennorex.footapp.team.space.activity.SpaceDetailActivity;
import com.rennorex.footapp.team.space.activity.SpacePhotoActivity;
import com.rennorex.footapp.team.space.activity.SpacePhotoDetailActivity;
import com.rennorex.footapp.team.space.activity.SpacePreUploadActivity;
import com.rennorex.footapp.team.space.activity.SpacePreviewImageActivity;
import com.rennorex.footapp.team.space.activity.SpaceRelatedMeActivity;
import com.rennorex.footapp.team.space.activity.SpaceSelectAlbumActivity;
import com.rennorex.footapp.team.space.activity.SpaceSpeakActivity;
import com.rennorex.footapp.team.space.activity.SpaceSpeakImageActivity;
import com.rennorex.footapp.team.space.activity.TeamSpaceActivity2;
import com.rennorex.footapp.team.space.activity.UploadPhotoToAlbumActivity;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.teamfee.activity.TeamfeeActivity;
import com.rennorex.footapp.team.teamfee.bean.TeamFeeData;
import com.rennorex.footapp.team.vote.activity.AddPlayerActivity;
import com.rennorex.footapp.team.vote.activity.CommontVoteActivity;
import com.rennorex.footapp.team.vote.activity.LaunchVoteActivity;
import com.rennorex.footapp.team.vote.activity.MatchTimeVoteActivity;
import com.rennorex.footapp.team.vote.activity.ModificationVoteActivity;
import com.rennorex.footapp.team.vote.activity.MvpVoteActivity;
import com.rennorex.footapp.team.vote.activity.VotePictureActivity;
import com.rennorex.footapp.team.vote.activity.VotePreUploadActivity;
import com.rennorex.footapp.team.vote.activity.VotePreviewImageActivity;
import com.rennorex.footapp.team.vote.activity.VotePutPhotoActivity;
import com.rennorex.footapp.team.vote.activity.YearAwardsVoteActivity;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.team.vote.bean.VotePlayer;
import com.rennorex.footapp.widget.pictureviewer.ImagePagerActivity;
import com.rennorex.footapp.widget.pictureviewer.PictureConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import taltadex.cn.shareloginlib.OAuthUserInfo;

/**
 * 页面跳转管理器
 */

public class ActivityNavigator {

    /**
     * 页面跳转管理器实例
     */
    private static ActivityNavigator instance = null;

    /**
     * 获取页面跳转管理器实例
     *
     * @return 页面跳转管理器实例
     */
    public synchronized static ActivityNavigator getInstance() {
        // Creates the single navigator on the first call. The method is synchronized on the class,
        // so two threads calling at once cannot both see null and build two instances. The object
        // has no fields, so every caller shares the same stateless helper.
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    /**
     * 跳转到发起投票
     */
    public static void openLaunchVote(FragmentActivity activity, long team_id, int tabIndex, int from) {
        // Static, unlike the other open methods, so it is called on the class rather than through
        // getInstance. The team id is a long under lowercase "teamid", so the vote screen must
        // read it with getLongExtra; an int getter would return its default instead.
        Intent intent = new Intent(activity, LaunchVoteActivity.class);
        intent.putExtra("teamid", team_id);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * 进入输入赛事事件页面
     *
     * @param activity 上下文activity
     */
    public void openMatchEventNumber(Activity activity) {
        // Sends no extras and uses request code 2. openMatchSetMvpForResult uses the same code, so
        // an activity that launches both cannot tell their results apart by request code alone.
        activity.startActivityForResult(new Intent(activity, MatchEventNumberActivity.class), 2);
    }

    /**
     * pay_fee travels as a double under "price", orderId as a long under "orderid" and isSelf as
     * an int under "isself". Reading any of them with a getter of another type yields the getter's
     * default, not the value.
     */
    public void openGroundCashier(Activity activity, double pay_fee, long orderId, int isSelf) {
        Intent intent = new Intent(activity, GroundCashierActivity.class);
        intent.putExtra("price", pay_fee);
        intent.putExtra("orderid", orderId);
        intent.putExtra("isself", isSelf);
        activity.startActivity(intent);
    }

    /**
     * The login screen is started before finish(), so the caller leaves the back stack once login
     * is on top and Back from login does not return to it. requireLogin takes this path with flag
     * 0 when asked to pop.
     */
    public void openLoginFinishing(Activity activity, int flag) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 打开登录页，当前页面保留
     */
    public void openLogin(Activity activity, int flag) {
        // Same "flag" extra as openLoginFinishing; the only difference is that the calling
        // activity is not finished.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    /**
     * Both counts are sent as ints exactly as given; no range check is made here, so zero or
     * negative values reach the settings screen unchanged.
     */
    public void openMessageSetting(Activity activity, int noticeCount, int unreadCount) {
        Intent intent = new Intent(activity, MessageSettingActivity.class);
        intent.putExtra("noticeCount", noticeCount);
        intent.putExtra("unreadCount", unreadCount);
        activity.startActivity(intent);
    }

    /**
     * The follow argument is stored under the key "type", the post id as a long under "id" and
     * link under "videoUrl". openChallengeDetail and openRetailMatchDetail use this identical key
     * set for their own screens.
     */
    public void openTalkDetail(Activity activity, int follow, int position, long tzid, String link) {
        Intent intent = new Intent(activity, TalkDetail.class);
        intent.putExtra("type", follow);
        intent.putExtra("position", position);
        intent.putExtra("id", tzid);
        intent.putExtra("videoUrl", link);
        activity.startActivity(intent);
    }

    /**
     * matchid is an int here, while openPutPhoto and openCompetitionMatchDetail store "matchid" as
     * a String, so each receiver must use the getter that matches its sender. shortornot goes
     * under "flag" and modify under "content".
     */
    public void openEditReport(Activity activity, int matchid, int shortornot, String modify) {
        Intent intent = new Intent(activity, EditReportActivity.class);
        intent.putExtra("matchid", matchid);
        intent.putExtra("flag", shortornot);
        intent.putExtra("content", modify);
        activity.startActivity(intent);
    }

    public void openGroundComment(Activity activity, int flag, long mGroundId, int position, GroundComment myGroundComment) {
        Intent intentComment = new Intent(activity, GroundCommentActivity.class);
        // The ground id is a long under camel-cased "groundId", the key also used by
        // openGroundDetail and openGroundOtherDetail. The comment object travels whole with int
        // "flag" and "position".
        intentComment.putExtra("groundId", mGroundId);
        intentComment.putExtra("comment", myGroundComment);
        intentComment.putExtra("flag", flag);
        intentComment.putExtra("position", position);
        activity.startActivity(intentComment);
    }

    public void openGroundOrderConfirm(Activity activity, int order_type, long mGroundId, GroundOrderConfirm groundOrderDetail) {
        Intent intent = new Intent(activity, GroundOrderConfirmActivity.class);
        // The key is spelled "grounrdid", and the confirm screen must use exactly that spelling.
        // order_type is an int under "isself", the key openGroundCashier and openGroundDetail use
        // for their own isSelf ints.
        intent.putExtra("grounrdid", mGroundId);
        intent.putExtra("isself", order_type);
        intent.putExtra("groundOrderConfirm", groundOrderDetail);
        activity.startActivity(intent);
    }

    /**
     * Plain start with no result. openMatchSetMvpForResult sends the same three extras ("matchid"
     * int, "teamid" long, "modify" string) but waits under request code 2.
     */
    public void openMatchSetMvp(Activity activity, int matchid, long teamId, String modify) {
        Intent intent = new Intent(activity, MatchSetMVPActivity.class);
        intent.putExtra("matchid", matchid);
        intent.putExtra("teamid", teamId);
        intent.putExtra("modify", modify);
        activity.startActivity(intent);
    }

    /**
     * The type argument goes under "flag" and the link under "link", whereas openTalkDetail stores
     * the same kinds of values under "type" and "videoUrl".
     */
    public void openTransDetail(Activity activity, int position, long tzid, String link, int type) {
        Intent intent = new Intent(activity, TransDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("id", tzid);
        intent.putExtra("flag", type);
        intent.putExtra("link", link);
        activity.startActivity(intent);
    }

    /**
     * Non-result twin of openMatchAttendanceForResult, which sends the same "matchid" and "modify"
     * extras under request code 3.
     */
    public void openMatchAttendance(Activity activity, int matchid, String modify) {
        Intent intent = new Intent(activity, MatchAttendanceActivity.class);
        intent.putExtra("matchid", matchid);
        intent.putExtra("modify", modify);
        activity.startActivity(intent);
    }

    public void openGroundPicture(Activity activity, int startPage, List<String> groundInfoPics) {
        Intent intentPagerActivity = new Intent(activity, GroundPictureActivity.class);
        // The List is cast to ArrayList, so the caller must pass an ArrayList or a subclass; any
        // other List implementation throws ClassCastException here before any screen opens.
        intentPagerActivity.putStringArrayListExtra("imageList", (ArrayList<String>) groundInfoPics);
        intentPagerActivity.putExtra("position", startPage);
        activity.startActivity(intentPagerActivity);
    }

    /**
     * 启动查看投票预览图片界面
     */
    public void openVotePreviewImage(Activity activity, int fromflag, boolean isVoteResult, int residueSum, ArrayList<String> image_urls) {
        // Forwards all four values unchanged: the URL list as a string ArrayList, isVoteResult as
        // a boolean, and fromflag and residueSum as ints, each under the key shown.
        Intent intent = new Intent(activity, VotePreviewImageActivity.class);
        intent.putStringArrayListExtra("image_urls", image_urls);
        intent.putExtra("isVoteResult", isVoteResult);
        intent.putExtra("fromflag", fromflag);
        intent.putExtra("residueSum", residueSum);
        activity.startActivity(intent);
    }

    public void openSpacePreviewImage(Activity activity, int fromflag, boolean isVoteResult, ArrayList<String> image_urls) {
        // The boolean parameter named isVoteResult is stored under "isNeedResult", and no
        // residueSum is sent; those two points separate this from openVotePreviewImage.
        Intent intent = new Intent(activity, SpacePreviewImageActivity.class);
        intent.putStringArrayListExtra("image_urls", image_urls);
        intent.putExtra("isNeedResult", isVoteResult);
        intent.putExtra("fromflag", fromflag);
        activity.startActivity(intent);
    }

    public void openGroundOrderDetail(Activity activity, long orderid) {
        // Sends only the order id, as a long under "orderid", the same key and type
        // openGroundCashier uses.
        Intent intent = new Intent(activity, GroundOrderDetailActivity.class);
        intent.putExtra("orderid", orderid);
        activity.startActivity(intent);
    }

    public void openPublishMatch(Activity activity, long team_id, int from) {
        // Uses "teamId" with a capital I, while most team screens here use lowercase "teamid".
        // Keys are case-sensitive, so these are two distinct extras. openPublishTrain and
        // openPublishEvent share this exact layout.
        Intent intent = new Intent(activity, PublishMatchActivity.class);
        intent.putExtra("teamId", team_id);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public void openTeamDataInfo(Activity activity, long team_id, int isadmin, int mistake) {
        // The mistake argument is stored under "flag". isadmin and flag are ints, and the team id
        // is a long under "teamid".
        Intent intent = new Intent(activity, TeamDataInfoActivity.class);
        intent.putExtra("teamid", team_id);
        intent.putExtra("isadmin", isadmin);
        intent.putExtra("flag", mistake);
        activity.startActivity(intent);
    }

    public void openFeedbackDetail(Activity activity, long id, int type, int position, String link) {
        // The feedback id is a long under "id", type and position are ints, and link goes under
        // "videoUrl", matching the key set of the talk and challenge detail screens.
        Intent intent = new Intent(activity, FeedbackDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("videoUrl", link);
        activity.startActivity(intent);
    }

    public void openSpaceAlbumDetail(Activity activity, long team_id, int isadmin, int albumid, String albumName, String albumPic) {
        // albumPic is stored under the key "type" and albumName under "albumname"; albumid is an
        // int while team_id is a long.
        Intent intent = new Intent(activity, SpaceAlbumDetailActivity.class);
        intent.putExtra("teamid", team_id);
        intent.putExtra("isadmin", isadmin);
        intent.putExtra("albumid", albumid);
        intent.putExtra("albumname", albumName);
        intent.putExtra("type", albumPic);
        activity.startActivity(intent);
    }

    public void openSpacePhotoDetail(Activity activity, long team_id, int isadmin, SpacePhotoDetail spacePhotoDetail) {
        // The admin flag is an int under "isadmin", as in the other team-space screens, and the
        // photo object travels whole under "photoDetail".
        Intent intent = new Intent(activity, SpacePhotoDetailActivity.class);
        intent.putExtra("teamid", team_id);
        intent.putExtra("isadmin", isadmin);
        intent.putExtra("photoDetail", spacePhotoDetail);
        activity.startActivity(intent);
    }

    public void openSpaceDetail(Activity activity, long team_id, int isadmin, TeamZoneDynamic.TeamZoneData teamZoneData, int position) {
        // The dynamic item is attached whole under "teamZoneData", together with an int "position"
        // and the usual "teamid" and "isadmin" pair.
        Intent intent = new Intent(activity, SpaceDetailActivity.class);
        intent.putExtra("teamid", team_id);
        intent.putExtra("isadmin", isadmin);
        intent.putExtra("teamZoneData", teamZoneData);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public void openTeamSchedule(Activity activity, long team_id, int isadmin, String areaName) {
        // areaName goes under lowercase "areaname", the key the match, train and event detail
        // methods also use.
        Intent intent = new Intent(activity, TeamScheduleActivity.class);
        intent.putExtra("teamid", team_id);
        intent.putExtra("isadmin", isadmin);
        intent.putExtra("areaname", areaName);
        activity.startActivity(intent);
    }

    public void openUploadPhotoToAlbum(Activity activity, long team_id, int isadmin, List<String> urls) {
        Intent intent = new Intent(activity, UploadPhotoToAlbumActivity.class);
        intent.putExtra("teamid", team_id);
        intent.putExtra("isadmin", isadmin);
        // The list is cast to Serializable for putExtra, so the passed List must be a serializable
        // implementation such as ArrayList; otherwise the cast throws ClassCastException.
        intent.putExtra("photoList", (Serializable) urls);
        activity.startActivity(intent);
    }

    public void openSpaceBigPhoto(Activity activity, long team_id, int isadmin, List<SpacePhotoDetail> photoDetails, int position) {
        Intent intent = new Intent(activity, SpaceBigPhotoActivity.class);
        intent.putExtra("teamid", team_id);
        intent.putExtra("isadmin", isadmin);
        // The photo list is cast to Serializable as in openUploadPhotoToAlbum, and the int
        // "position" is sent next to it.
        intent.putExtra("photoDetails", (Serializable) photoDetails);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public void openCommonVote(Activity activity, long tid, long teamId, int isAdmin, String teamLogoPic) {
        // Same layout as openMatchTimeVote, openMvpVote and openYearAwardsVote: the vote id and
        // team id as longs under "voteid" and "teamid", the admin int under "isadmin", and the
        // logo string under "teamLogo".
        Intent intent = new Intent(activity, CommontVoteActivity.class);
        intent.putExtra("voteid", tid);
        intent.putExtra("teamid", teamId);
        intent.putExtra("isadmin", isAdmin);
        intent.putExtra("teamLogo", teamLogoPic);
        activity.startActivity(intent);
    }

    public void openApplyTeam(Activity activity, long teamId, long inviteuserid, String inviteName) {
        // inviteName is stored under "desc", and inviteuserid goes as a long under "inviteuserid".
        Intent intent = new Intent(activity, ApplyTeamActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("inviteuserid", inviteuserid);
        intent.putExtra("desc", inviteName);
        activity.startActivity(intent);
    }

    public void openHome(Activity activity, long teamId, Bundle bundle) {
        // The Bundle is nested as one extra named "bundle" instead of being merged with putExtras,
        // so the home screen must call getBundleExtra("bundle") to reach its entries.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    public void openOtherTeamSchedule(Activity activity, long teamId, String areaName) {
        // Sends no admin flag, unlike openTeamSchedule, only the long "teamid" and the "areaname"
        // string.
        Intent intent = new Intent(activity, OtherTeamScheduleActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("areaname", areaName);
        activity.startActivity(intent);
    }

    public void openLikePosition(Activity activity, long userId, boolean b, String likePosition, int requestCode) {
        // The result returns under the caller's requestCode. The boolean b is stored under
        // "isUpdate", the position string under "position" and the user id as a long under
        // "targetuserid".
        Intent likeIntent = new Intent(activity, LikePositionActivity.class);
        likeIntent.putExtra("targetuserid", userId);
        likeIntent.putExtra("isUpdate", b);
        likeIntent.putExtra("position", likePosition);
        activity.startActivityForResult(likeIntent, requestCode);
    }

    public void openGroundMapNavi(Activity activity, NaviLatLng mStartLng, NaviLatLng mEndLng) {
        // The start and end points are attached as NaviLatLng extras "startlng" and "endlng";
        // openMatchMapNavi sends the same pair to its own navigation screen.
        Intent intent = new Intent(activity, GroundMapNaviActivity.class);
        intent.putExtra("startlng", mStartLng);
        intent.putExtra("endlng", mEndLng);
        activity.startActivity(intent);
    }

    public void openModifyMatchEvent(Activity activity, Match match) {
        // Sends the match under "match" and starts without waiting for a result.
        Intent intent = new Intent(activity, MatchModifyEventActivity.class);
        intent.putExtra("match", match);
        activity.startActivity(intent);
    }

    public void openMatchEventHostGoal(Activity activity, Match match, int goalHomeLast, String matchHomeName, int requestCode) {
        Intent intent = new Intent(activity, MatchEventHostGoalActivity.class);
        // The extras are first collected in a Bundle and then copied into the intent by putExtras,
        // which gives the receiver the same flat keys as direct putExtra calls: "match",
        // "lastTime" as an int, and "flag", here the home team name. The host foul, guest goal,
        // guest foul and both change-person methods use this layout.
        Bundle bundle = new Bundle();
        bundle.putSerializable("match", match);
        bundle.putInt("lastTime", goalHomeLast);
        bundle.putString("flag", matchHomeName);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openModifyNotice(Activity activity, MatchListNotice notice) {
        // Sends the whole notice object under "notice" and nothing else.
        Intent intent = new Intent(activity, ModifyNoticeActivity.class);
        intent.putExtra("notice", notice);
        activity.startActivity(intent);
    }

    public void openNoticeDetail(Activity activity, MatchListNotice notice, int admin) {
        // Sends the whole notice object with an int "isAdmin". openNoticeDetailById opens the same
        // screen with a team id and a notice id instead, so the screen has to handle both sets of
        // extras.
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("notice", notice);
        intent.putExtra("isAdmin", admin);
        activity.startActivity(intent);
    }

    public void openEditRemarksName(Activity activity, TeamPlayerDetail.TeamPlayerDetailData teamPlayerDetailData) {
        // Sends the player data under "detailData", the key the link-phone, player-number,
        // edit-player and player-role methods also use.
        Intent intent = new Intent(activity, EditRemarksNameActivity.class);
        intent.putExtra("detailData", teamPlayerDetailData);
        activity.startActivity(intent);
    }

    public void openEnterTeamPosition(Activity activity, TeamPlayerDetail.TeamPlayerDetailData teamPlayerDetailData, String position) {
        // Plain start with player data and a position string. openEnterTeamPositionForResult opens
        // the same screen with "isCreate" in place of "detailData" and waits for a result.
        Intent intent = new Intent(activity, EnterTeamPositionActivity.class);
        intent.putExtra("detailData", teamPlayerDetailData);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public void openCompetitionDetails(Activity activity, Competition competition) {
        // Sends the whole competition object under "competition"; openCompetitionDetailsByCode
        // opens the same screen with only a "cupid" string.
        Intent intent = new Intent(activity, NewCompetitionDetailsActivity.class);
        intent.putExtra("competition", competition);
        activity.startActivity(intent);
    }

    public void openIkickerCashier(Activity activity, AccountRecharge.AccountRechargeBean mRecharge, int type) {
        // The recharge bean goes under "bean" and the type int under "flag".
        Intent rechargeIntent = new Intent(activity, IkickerCashierActivity.class);
        rechargeIntent.putExtra("bean", mRecharge);
        rechargeIntent.putExtra("flag", type);
        activity.startActivity(rechargeIntent);
    }

    public void openTeamFee(Activity activity, TeamFeeData teamfee, HashMap hashMap) {
        Intent intent = new Intent(activity, TeamfeeActivity.class);
        // The raw HashMap goes through putExtra's Serializable overload; its keys and values are
        // not type-checked here.
        intent.putExtra("teamFeeData", teamfee);
        intent.putExtra("hashMap", hashMap);
        activity.startActivity(intent);
    }

    public void openLookBigPic(Activity activity, String logourl) {
        // Sends a single URL string under "url".
        Intent intent = new Intent(activity, LookBigPicActivity.class);
        intent.putExtra("url", logourl);
        activity.startActivity(intent);
    }

    public void openPublishShoot(Activity activity, String city, int s) {
        // Plain start. openPublishShootForResult sends the same "city" and "flag" extras but waits
        // under request code 199.
        Intent intent = new Intent(activity, PublishShootActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("flag", s);
        activity.startActivity(intent);
    }

    public void openPutPhoto(Activity activity, String matchid, long teamId, ArrayList<String> items) {
        Intent intentPhotos = new Intent(activity, PutPhotoActivity.class);
        // matchid is a String here and teamId a long under lowercase "teamid"; the photo paths go
        // as a string ArrayList under "photoPaths".
        intentPhotos.putExtra("matchid", matchid);
        intentPhotos.putExtra("teamid", teamId);
        intentPhotos.putStringArrayListExtra("photoPaths", items);
        activity.startActivity(intentPhotos);
    }

    public void openChangeAndAddPlayer(Activity activity, String competitionid, long teamId, boolean isAdd) {
        // The competition id is a String under "cupid" and isAdd a boolean under "isadd". The
        // result returns under request code 0, which openCupPhotoDetails and openSelectPlayers
        // also use.
        Intent intent = new Intent(activity, ChangeAndAddPlayerActivity.class);
        intent.putExtra("cupid", competitionid);
        intent.putExtra("isadd", isAdd);
        intent.putExtra("teamid", teamId);
        activity.startActivityForResult(intent, 0);
    }

    public void openGroundMap(Activity activity, String place, NaviLatLng mStartLng, NaviLatLng mEndLng) {
        // Like openGroundMapNavi, but adds the ground name under "groundName" and opens the map
        // screen instead of the navigation screen.
        Intent intent = new Intent(activity, GroundMapActivity.class);
        intent.putExtra("groundName", place);
        intent.putExtra("startlng", mStartLng);
        intent.putExtra("endlng", mEndLng);
        activity.startActivity(intent);

    }

    public void openPublishTalk(Activity activity, String city, LocalMedia localMedia) {
        // Sends the media object under "localMedia" together with the city string.
        Intent intent = new Intent(activity, PublishTalkTalkActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("localMedia", localMedia);
        activity.startActivity(intent);
    }

    public void openApplyCompetition(Activity activity, String competitionId, String competitionName) {
        // The competition id is a String under "cupid", the same key openChangeAndAddPlayer and
        // openSelectPlayers use.
        Intent intent = new Intent(activity, ApplyCompetitionActivity.class);
        intent.putExtra("cupid", competitionId);
        intent.putExtra("competitionName", competitionName);
        activity.startActivity(intent);
    }

    public void openUseCoupon(Activity activity, String scheduleId, String mSelectCode, int mWxTun, double wxPrice) {
        // Mixed types: scheduleId and mSelectCode are Strings, mWxTun is an int under
        // "selectAmount" and wxPrice a double under "allPrice", so each must be read with its
        // matching getter.
        Intent intentGround = new Intent(activity, UseCouponActivity.class);
        intentGround.putExtra("scheduleid", scheduleId);
        intentGround.putExtra("selectCdkey", mSelectCode);
        intentGround.putExtra("selectAmount", mWxTun);
        intentGround.putExtra("allPrice", wxPrice);
        activity.startActivity(intentGround);
    }

    public void openCupPhotoDetails(Activity activity, String cupPhotoUrl, String photoId, int isAdmin, int positon, int total) {
        // The photo's position is an int under "index" and the total count under "total". The
        // result returns under request code 0.
        Intent intent = new Intent(activity, CupPhotoDetailsActivity.class);
        intent.putExtra("url", cupPhotoUrl);
        intent.putExtra("photoid", photoId);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("index", positon);
        intent.putExtra("total", total);
        activity.startActivityForResult(intent, 0);
    }

    public void openSelectPlayers(Activity activity, String cupid, String teamid, String ids) {
        // Here "teamid" is a String, not the long used by most methods, so this screen must read
        // it with getStringExtra. ids is one String under "selectPlayers". The result returns
        // under request code 0.
        Intent intent = new Intent(activity, SelectPlayersActivity.class);
        intent.putExtra("cupid", cupid);
        intent.putExtra("teamid", teamid);
        intent.putExtra("selectPlayers", ids);
        activity.startActivityForResult(intent, 0);
    }

    public void openBindAccount(Activity activity, String type, OAuthUserInfo oAuthUserInfo) {
        // Sends the login type string under "type" and the OAuthUserInfo object under "userInfo".
        Intent intent = new Intent(activity, BindAccountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userInfo", oAuthUserInfo);
        activity.startActivity(intent);
    }

    public void openScreenShotShare(Activity activity, String localFilePath, boolean isSelf) {
        // Sends the local file path under "imagePath" and isSelf as a boolean.
        Intent intent = new Intent(activity, ScreenShotShareActivity.class);
        intent.putExtra("imagePath", localFilePath);
        intent.putExtra("isSelf", isSelf);
        activity.startActivity(intent);
    }

    public void openVotePicture(Activity activity, List<String> photoArray) {
        Intent picture = new Intent(activity, VotePictureActivity.class);
        // The list is cast to Serializable, so it must be a serializable List such as ArrayList.
        picture.putExtra("photoList", (Serializable) photoArray);
        activity.startActivity(picture);
    }

    /**
     * The list is cast to a raw ArrayList, so the caller must pass an ArrayList. The extras sent
     * come from PictureConfig, not straight from the arguments.
     */
    public void openImagePager(Activity activity, List<String> photoUrlList, int currentIndex) {
        // build() stores the list and position in PictureConfig's static fields
        new PictureConfig.Builder().setListData((ArrayList) photoUrlList).setPosition(currentIndex).setPlacrHolder(R.drawable.icon)
                .build();
        // Must run after build(), so that listUrl and position hold this call's values and not
        // values left by an earlier call.
        Intent intentPagerActivity = new Intent(activity, ImagePagerActivity.class);
        intentPagerActivity.putExtra("image_urls", PictureConfig.listUrl);
        intentPagerActivity.putExtra("image_index", PictureConfig.position);
        activity.startActivity(intentPagerActivity);
    }

    public void openVotePreUpload(Activity activity, List<String> photoArray, int position, int preflag) {
        Intent intent = new Intent(activity, VotePreUploadActivity.class);
        // The list is cast to Serializable as in openVotePicture; preflag is stored under "flag".
        intent.putExtra("photoList", (Serializable) photoArray);
        intent.putExtra("position", position);
        intent.putExtra("flag", preflag);
        activity.startActivity(intent);
    }

    public void openMatchDetail(Activity activity, boolean notLookValue, int isAdmin, String areaName, Match matchInfo, int cupTeamFake) {
        // When matchInfo is null nothing opens and the caller gets no signal; the null check also
        // guards the matchstatus read below.
        if (matchInfo != null) {
            Intent intent = new Intent(activity, MatchDetailActivity.class);
            intent.putExtra("isLook", notLookValue);
            intent.putExtra("areaname", areaName);
            intent.putExtra("isAdmin", isAdmin);
            intent.putExtra("fake", cupTeamFake);
            intent.putExtra("match", matchInfo);
            // The start tab comes from matchstatus: a status of 2 gives curItem 1, while 0 or any
            // negative status gives 0. notLookValue goes under "isLook" and cupTeamFake under
            // "fake".
            intent.putExtra("curItem", matchInfo.matchstatus > 0 ? 1 : 0);
            activity.startActivity(intent);
        }
    }

    public void openMatchDetailCut(Activity activity, boolean notLookValue, int isAdmin, String areaName, Match matchInfo, int cupTeamFake, String matchid, int type) {
        // Same null guard as openMatchDetail: a null match opens nothing.
        if (matchInfo != null) {
            Intent intent = new Intent(activity, MatchDetailCutActivity.class);
            intent.putExtra("isLook", notLookValue);
            intent.putExtra("areaname", areaName);
            intent.putExtra("isAdmin", isAdmin);
            intent.putExtra("fake", cupTeamFake);
            intent.putExtra("match", matchInfo);
            // The matchid argument is stored under the key "weather", and curItem is taken
            // straight from type instead of being derived from matchstatus as in openMatchDetail.
            intent.putExtra("weather", matchid);
            intent.putExtra("curItem", type);
            activity.startActivity(intent);
        }
    }

    public void openEnterTeamPositionForResult(Activity activity, boolean iscreate, String teamRole) {
        // The result returns under request code 4. openSelectTeamRole sends a similar flag and
        // role string to another screen under code 5.
        Intent intent = new Intent(activity, EnterTeamPositionActivity.class);
        intent.putExtra("isCreate", iscreate);
        intent.putExtra("position", teamRole);
        activity.startActivityForResult(intent, 4);
    }

    // 让用户选择照片
    public void openSelectAlbum(Context context) {
        // The Context is used as given, with no FLAG_ACTIVITY_NEW_TASK. Android needs that flag to
        // start an activity from a non-Activity context, so an Activity should be passed here;
        // only openUploadPhotos and openOtherPlayerHomeNewTask add the flag.
        Intent intentSelectAlbum = new Intent(context, SelectAlbumActivity.class);
        context.startActivity(intentSelectAlbum);
    }

    // 打开评论列表
    public void openCommentList(Context context, int commentType) {
        Intent intent = new Intent(context, CommentListActivity.class);
        // commentType is sent as an int; the Context should be an Activity, as in openSelectAlbum.
        intent.putExtra("commentType", commentType);
        context.startActivity(intent);
    }

    //打开加入球队页面
    public void openJoinTeam(Context context, int resultType, long mTeamId) {
        Intent intent = new Intent(context, JoinTeamActivity.class);
        // resultType is stored under "type" and the team id as a long under "teamid".
        intent.putExtra("type", resultType);
        intent.putExtra("teamid", mTeamId);
        context.startActivity(intent);
    }

    //打修改投票界面
    public void openModificationVote(Context context, int contentType, long mTeamId, long voteId, VoteDetail voteDetail) {
        Intent intent = new Intent(context, ModificationVoteActivity.class);
        // contentType is stored under "voteType"; the team and vote ids are longs, and the vote
        // detail object travels whole.
        intent.putExtra("voteType", contentType);
        intent.putExtra("teamid", mTeamId);
        intent.putExtra("voteid", voteId);
        intent.putExtra("voteDetail", voteDetail);
        context.startActivity(intent);
    }

    //打开其他人的球队页面
    public void openOtherTeam(Context context, long teamid) {
        Intent intent = new Intent(context, OtherTeamActivity.class);
        // Sends only the long "teamid" to the other team's page.
        intent.putExtra("teamid", teamid);
        context.startActivity(intent);
    }

    //打开球队与我相关的页面
    public void openSpaceRelatedMe(Context context, long teamId, int isOwner) {
        Intent intent = new Intent(context, SpaceRelatedMeActivity.class);
        // isOwner is stored under "isadmin", so this screen reads it like the admin flag of the
        // other team-space screens.
        intent.putExtra("teamid", teamId);
        intent.putExtra("isadmin", isOwner);
        context.startActivity(intent);
    }

    // 球场详情
    public void openGroundDetail(Context context, long bundleTag, int isSelf, int bebooked) {
        Intent intent = new Intent(context, GroundDetailActivity.class);
        // bundleTag is the ground id, sent as a long under "groundId"; isSelf goes under "isself"
        // and bebooked as an int.
        intent.putExtra("groundId", bundleTag);
        intent.putExtra("isself", isSelf);
        intent.putExtra("bebooked", bebooked);
        context.startActivity(intent);
    }

    public void openInvitePlayer(Context context, long getmTeamId, int isAdmin, String inviteCode) {
        // Uses capital "teamId" and camel "isAdmin", unlike the lowercase "teamid" and "isadmin"
        // pair of openTeamPlayer; keys are case-sensitive.
        Intent intent = new Intent(context, InvitePlayerActivity.class);
        intent.putExtra("teamId", getmTeamId);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("inviteCode", inviteCode);
        context.startActivity(intent);
    }

    public void openNoticeDetailById(Context context, long getmTeamId, String getmNoticeId, int isAdmin) {
        // The notice id is a String under "noticeid" and the team id a long; this is the id-based
        // counterpart of openNoticeDetail.
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("teamid", getmTeamId);
        intent.putExtra("noticeid", getmNoticeId);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }


    public void openTrainDetail(Context context, Match match, long teamId, int isAdmin, String areaname, int cupTeamFake, boolean isLook) {
        // Sends the match, long "teamid", int "isAdmin", "areaname", int "fake" and boolean
        // "isLook"; openEventDetail sends the same set without "fake".
        Intent intent = new Intent(context, TrainDetailActivity.class);
        intent.putExtra("match", match);
        intent.putExtra("teamid", teamId);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("areaname", areaname);
        intent.putExtra("fake", cupTeamFake);
        intent.putExtra("isLook", isLook);
        context.startActivity(intent);
    }

    public void openEventDetail(Context context, Match match, long myTeamId, int isAdmin, String areaname, boolean isLook) {
        // Same extras as openTrainDetail minus "fake", sent to the event detail screen.
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("match", match);
        intent.putExtra("teamid", myTeamId);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("areaname", areaname);
        intent.putExtra("isLook", isLook);
        context.startActivity(intent);
    }

    //编辑球员信息
    public void openEditPlayer(Context context, TeamPlayerDetail.TeamPlayerDetailData teamPlayerDetailData) {
        Intent intent = new Intent(context, EditPlayerActivity.class);
        // The player data goes under "detailData", as in the other player-editing methods.
        intent.putExtra("detailData", teamPlayerDetailData);
        context.startActivity(intent);
    }

    //打开赛事相册详情
    public void openAlbumDetail(Context context, CupAlbumData cupAlbumData, int isAdmin) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        // The album data object goes under "cupAlbumData" and the admin flag as an int under
        // "isAdmin".
        intent.putExtra("cupAlbumData", cupAlbumData);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    //打开广告
    public void openAdvertDetail(Context context, AdvertList.AdvertData advertData) {
        Intent intent = new Intent(context, AdvertDetailActivity.class);
        // Sends the ad object under "advertData".
        intent.putExtra("advertData", advertData);
        context.startActivity(intent);
    }

    //打开其他球员个人页
    public void openOtherPlayerHomeIfLoggedIn(Context context, OtherPlayerHomeRequest request) {
        // Calls requireLogin with pop true, so when the check fails the login screen opens and the
        // calling activity finishes. The Context is cast to Activity first, so any other Context
        // throws ClassCastException. The player page starts only when the check passes.
        if (requireLogin((Activity) context, true)) {
            Intent intent = new Intent(context, OtherPlayerHomeActivity.class);
            intent.putExtra("otherPlayerHomeRequest", request);
            context.startActivity(intent);
        }
    }

    //赛事详情
    public void openCompetitionDetailsByCode(Context context, String competitionCcode) {
        Intent intent = new Intent(context, NewCompetitionDetailsActivity.class);
        // Sends only the competition code under "cupid"; the detail screen then has no competition
        // object, unlike with openCompetitionDetails.
        intent.putExtra("cupid", competitionCcode);
        context.startActivity(intent);
    }

    public void openCompetitionMatchDetail(Context context, String mMatchid, int isAdmin) {
        Intent intent = new Intent(context, CompetitionMatchDetailActivity.class);
        // mMatchid is a String under "matchid", unlike the int "matchid" of the team match
        // screens.
        intent.putExtra("matchid", mMatchid);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    //球队详情
    public void openTeamDetailByCup(Context context, String competitionCode, long langDuiId) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        // The competition code is a String under "cupid", and the team id a long under "teamid".
        intent.putExtra("cupid", competitionCode);
        intent.putExtra("teamid", langDuiId);
        context.startActivity(intent);
    }

    public void openTeamDetailWithStatus(Context context, String competitionCode, long teamId, boolean oneTag, int competitionStatus, String competitionName) {
        // oneTag is stored under "ispass"; competitionStatus is an int, and competitionName a
        // string, in addition to the cup and team ids.
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("cupid", competitionCode);
        intent.putExtra("teamid", teamId);
        intent.putExtra("ispass", oneTag);
        intent.putExtra("competitionName", competitionName);
        intent.putExtra("competitionStatus", competitionStatus);
        context.startActivity(intent);
    }

    public void openChat(Context context, String playerId, String nickname) {
        // The player id goes under "userId" and the nickname under "userName".
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("userId", playerId);
        chatIntent.putExtra("userName", nickname);
        context.startActivity(chatIntent);
    }

    public void openPlayerDetail(Context context, String playerId, String remind_id, boolean noticeStatus) {
        // remind_id is stored under "persionnoticeid", with that exact spelling, and noticeStatus
        // as a boolean under "isNotice".
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("persionnoticeid", remind_id);
        intent.putExtra("isNotice", noticeStatus);
        context.startActivity(intent);
    }

    public void openPlayerBirthdayRemind(Context context, String playerid, boolean isSelf) {
        // Sends the player id as a String under "playerid" and isSelf as a boolean.
        Intent intent = new Intent(context, PlayerBirthdayRemindActivity.class);
        intent.putExtra("playerid", playerid);
        intent.putExtra("isSelf", isSelf);
        context.startActivity(intent);
    }

    public void openUploadPhotos(Context context, ArrayList<String> photoList, String idType, String id, String albumName) {
        Intent intent = new Intent(context, UpLoadPhotosActivity.class);
        // The ArrayList<String> is sent through putExtra's Serializable overload under
        // "photoList", with the id, its type and the album name as strings.
        intent.putExtra("photoList", photoList);
        intent.putExtra("id", id);
        intent.putExtra("idType", idType);
        intent.putExtra("albumName", albumName);
        // FLAG_ACTIVITY_NEW_TASK lets the upload screen start from a non-Activity Context, which
        // Android otherwise refuses; addFlags keeps any flags already set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openPublishAppointMatch(FragmentActivity activity, String mCityName) {
        Intent intentAppoint = new Intent(activity, PublishAppointMatchActivity.class);
        // Sends only the city name under "city", as do the other city-wide publish methods.
        intentAppoint.putExtra("city", mCityName);
        activity.startActivity(intentAppoint);
    }

    public void openVotePutPhoto(FragmentActivity activity, ArrayList<String> pathList, int fromflag, int residueSum) {
        Intent intentPhotos = new Intent(activity, VotePutPhotoActivity.class);
        // pathList goes through the Serializable overload under "photoPaths"; fromflag and
        // residueSum are ints, as in openVotePreviewImage.
        intentPhotos.putExtra("photoPaths", pathList);
        intentPhotos.putExtra("fromflag", fromflag);
        intentPhotos.putExtra("residueSum", residueSum);
        activity.startActivity(intentPhotos);
    }

    public void openAddPlayer(FragmentActivity activity, List<VotePlayer> playerList) {
        Intent addPlayerIntent = new Intent(activity, AddPlayerActivity.class);
        // The player list is cast to Serializable, so it must be a serializable List such as
        // ArrayList.
        addPlayerIntent.putExtra("playerList", (Serializable) playerList);
        activity.startActivity(addPlayerIntent);
    }

    /**
     * Returns false when the team name held by TeamController is empty; TextUtils.isEmpty counts
     * both null and "" as empty, so any other name returns true.
     */
    public boolean requireLogin(Activity activity, boolean pop) {
        // Starts as true and is cleared only by the empty-name branch below.
        boolean loginSuccess = true;
        TeamController teamController = ControllerFactory.getController(TeamController.class);

        if (TextUtils.isEmpty(teamController.getTeamName())) {
            loginSuccess = false;
            // With pop true, login opens with flag 0 and the caller's activity is finished; with
            // pop false the method only returns false and opens nothing.
            if (pop) {
                openLoginFinishing(activity, 0);
            }
        }
        return loginSuccess;
    }

    public void openQrcodeScan(Activity activity) {
        // setClass on an empty Intent gives the same explicit intent as the two-argument
        // constructor used elsewhere.
        Intent intent = new Intent();
        intent.setClass(activity, QrcodeScanActivity.class);
        activity.startActivity(intent);
    }

    public void openModifyProfileForResult(Activity activity, int requestCode) {
        // Sends no extras and returns the result under the caller's requestCode; openModifyProfile
        // opens the same screen with a "json" string and no result.
        Intent intent = new Intent(activity, ModifyProfileActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openLevelRule(Activity activity, int selfLevel, int userLevel) {
        // selfLevel is stored under "currentLevel" and userLevel under "selectLevel".
        Intent intent = new Intent(activity, LevelRuleActivity.class);
        intent.putExtra("currentLevel", selfLevel);
        intent.putExtra("selectLevel", userLevel);
        activity.startActivity(intent);
    }

    public void openChallengeDetail(Activity activity, int follow, int position, long tzid, String link) {
        // Uses the same keys as openTalkDetail: follow under "type", the id as a long, and link
        // under "videoUrl".
        Intent intent = new Intent(activity, ChallengeDetail.class);
        intent.putExtra("type", follow);
        intent.putExtra("position", position);
        intent.putExtra("id", tzid);
        intent.putExtra("videoUrl", link);
        activity.startActivity(intent);
    }

    public void openMatchSetMvpForResult(Activity activity, int matchid, long teamId, String matchModify) {
        // Request code 2 is also used by openMatchEventNumber, so the caller's onActivityResult
        // cannot tell those two results apart by code alone.
        Intent intent = new Intent(activity, MatchSetMVPActivity.class);
        intent.putExtra("matchid", matchid);
        intent.putExtra("teamid", teamId);
        intent.putExtra("modify", matchModify);
        activity.startActivityForResult(intent, 2);
    }

    public void openMatchAttendanceForResult(Activity activity, int matchid, String matchModify) {
        // The result returns under request code 3, with the same extras as openMatchAttendance.
        Intent intent = new Intent(activity, MatchAttendanceActivity.class);
        intent.putExtra("matchid", matchid);
        intent.putExtra("modify", matchModify);
        activity.startActivityForResult(intent, 3);
    }

    public void openGroundOtherDetail(Activity activity, long id) {
        // The id is a long under "groundId", the key openGroundDetail also uses.
        Intent intent = new Intent(activity, GroundOtherDetailActivity.class);
        intent.putExtra("groundId", id);
        activity.startActivity(intent);
    }

    public void openPublishTrain(Activity activity, long team_id, int from) {
        // Uses capital "teamId", like openPublishMatch and openPublishEvent.
        Intent intent = new Intent(activity, PublishTrainActivity.class);
        intent.putExtra("teamId", team_id);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public void openMatchTimeVote(Activity activity, long tid, long teamId, int isAdmin, String teamLogoPic) {
        // Uses the vote-screen layout shared with openCommonVote: "voteid", "teamid", "isadmin"
        // and "teamLogo".
        Intent intent = new Intent(activity, MatchTimeVoteActivity.class);
        intent.putExtra("voteid", tid);
        intent.putExtra("teamid", teamId);
        intent.putExtra("isadmin", isAdmin);
        intent.putExtra("teamLogo", teamLogoPic);
        activity.startActivity(intent);
    }

    public void openMatchMapNavi(Activity activity, NaviLatLng mStartLng, NaviLatLng mEndLng) {
        // Same "startlng" and "endlng" NaviLatLng pair as openGroundMapNavi, sent to the match
        // navigation screen.
        Intent intent = new Intent(activity, MatchMapNaviActivity.class);
        intent.putExtra("startlng", mStartLng);
        intent.putExtra("endlng", mEndLng);
        activity.startActivity(intent);
    }

    public void openModifyMatch(Activity activity, Match matchInfo) {
        Intent intent = new Intent(activity, ModifyMatchActivity.class);
        // The match is copied in through a Bundle and putExtras, and the result returns under
        // request code 1, the code openPublishLocation also uses.
        Bundle bundle = new Bundle();
        bundle.putSerializable("match", matchInfo);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    public void openMatchEventHostFoul(Activity activity, Match matchInfo, int foulHomeLast, String matchHomeName, int requestCode) {
        Intent intent = new Intent(activity, MatchEventHostFoulActivity.class);
        // Host foul entry; same Bundle layout as openMatchEventHostGoal, with the home team name
        // under "flag".
        Bundle bundle = new Bundle();
        bundle.putSerializable("match", matchInfo);
        bundle.putInt("lastTime", foulHomeLast);
        bundle.putString("flag", matchHomeName);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openEditLinkPhone(Activity activity, TeamPlayerDetail.TeamPlayerDetailData teamPlayerDetailData) {
        // Sends the player data under "detailData".
        Intent intent = new Intent(activity, EditLinkPhoneActivity.class);
        intent.putExtra("detailData", teamPlayerDetailData);
        activity.startActivity(intent);
    }

    //重设密码
    public void openResetPasswd(Activity activity, String mPhoneText) {
        // Sends the phone text under "phone", whereas openForgetPassword puts its phone text under
        // "json".
        Intent resetIntent = new Intent(activity, ResetPasswdActivity.class);
        resetIntent.putExtra("phone", mPhoneText);
        activity.startActivity(resetIntent);
    }

    public void openPublishShootForResult(Activity activity, String city, int type) {
        // Same extras as openPublishShoot; the result returns under request code 199.
        Intent intent = new Intent(activity, PublishShootActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("flag", type);
        activity.startActivityForResult(intent, 199);
    }

    public void openSearchLocation(Activity activity, String city, String locationStr) {
        // The city is stored under "searchCity" and the result returns under request code 110.
        Intent intent = new Intent(activity, SearchLocationActivity.class);
        intent.putExtra("searchCity", city);
        intent.putExtra("locationStr", locationStr);
        activity.startActivityForResult(intent, 110);
    }

    public void openMessageDetail(Activity activity, String preTitle, String subTitle, String url) {
        // preTitle goes under "title", subTitle under "subtitle" and the url under "url".
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", preTitle);
        intent.putExtra("subtitle", subTitle);
        activity.startActivity(intent);
    }

    //打开球队空间照片预览界面
    public void openImageViewPager(Activity activity, List<String> images, int currentItem) {
        // The List is cast to ArrayList, so an ArrayList must be passed. Uses the same
        // "image_urls" and "image_index" keys as openImagePager, but sends them to a different
        // screen and skips PictureConfig.
        Intent intent = new Intent(activity, ImageViewPagerActivity.class);
        intent.putStringArrayListExtra("image_urls", (ArrayList<String>) images);
        intent.putExtra("image_index", currentItem);
        activity.startActivity(intent);
    }

    //创建球队和编辑球队时进入选择球队角色界面
    public void openSelectTeamRole(Activity activity, boolean iscreate, String teamRole) {
        // teamRole is stored under "default_teamRole", and the result returns under request code
        // 5.
        Intent intent = new Intent(activity, SelectTeamRoleActivity.class);
        intent.putExtra("isCreate", iscreate);
        intent.putExtra("default_teamRole", teamRole);
        activity.startActivityForResult(intent, 5);
    }

    public void openCoupon(Context context) {
        // Sends no extras; the Context should be an Activity, as noted at openSelectAlbum.
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }
    //打开新建队员页面
    public void openCreateTeamMate(Context context, long getmTeamId) {
        // Uses capital "teamId" for the long team id.
        Intent intent = new Intent(context, CreateTeamMateActivity.class);
        intent.putExtra("teamId", getmTeamId);
        context.startActivity(intent);
    }
    //打开其他球员个人页
    public void openOtherPlayerHomeNewTask(Context context, OtherPlayerHomeRequest request) {
        // setFlags replaces the intent's flags with NEW_TASK alone, so this can start from a
        // non-Activity Context. Unlike openOtherPlayerHomeIfLoggedIn, it makes no login check.
        Intent intent = new Intent(context, OtherPlayerHomeActivity.class);
        intent.putExtra("otherPlayerHomeRequest", request);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //进入播放直播视频界面
    public void openVideoLive(Context context, String url) {
        // Sends the stream URL under "url".
        Intent intent = new Intent(context, VideoLiveActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public void openPublishFeedback(FragmentActivity activity, String mCityName) {
        // Sends only the city under "city".
        Intent intentFeedback = new Intent(activity, PublishFeedbackActivity.class);
        intentFeedback.putExtra("city", mCityName);
        activity.startActivity(intentFeedback);
    }

    public void openFeedback(Activity activity) {
        // Built with setClass, which is the same as the constructor form.
        Intent intent = new Intent();
        intent.setClass(activity,FeedbackActivity.class);
        activity.startActivity(intent);
    }

    public void openMyAccount(Activity activity, int requestCode) {
        // requestCode is sent only as the "flag" extra; the screen starts with startActivity, so
        // no result returns to the caller.
        Intent intent = new Intent(activity, MyAccountActivity.class);
        intent.putExtra("flag",requestCode);
        activity.startActivity(intent);
    }

    public void openRetailMatchDetail(Activity activity, int follow, int position, long tzid, String link) {
        // Same "type", "position", "id" and "videoUrl" layout as openTalkDetail and
        // openChallengeDetail.
        Intent intent = new Intent(activity, RetailMatchDetail.class);
        intent.putExtra("type", follow);
        intent.putExtra("position", position);
        intent.putExtra("id", tzid);
        intent.putExtra("videoUrl", link);
        activity.startActivity(intent);
    }

    public void openTeamInfo(Activity activity, long mTeamId) {
        // Sends only the long "teamid".
        Intent intent = new Intent(activity, TeamInfoActivity.class);
        intent.putExtra("teamid", mTeamId);
        activity.startActivity(intent);
    }

    public void openPublishEvent(Activity activity, long team_id, int from) {
        // Same capital "teamId" and "from" layout as openPublishMatch.
        Intent intent = new Intent(activity, PublishEventActivity.class);
        intent.putExtra("teamId", team_id);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public void openMvpVote(Activity activity, long tid, long teamId, int isAdmin, String teamLogoPic) {
        // Same vote-screen layout as openCommonVote.
        Intent intent = new Intent(activity, MvpVoteActivity.class);
        intent.putExtra("voteid", tid);
        intent.putExtra("teamid", teamId);
        intent.putExtra("isadmin", isAdmin);
        intent.putExtra("teamLogo", teamLogoPic);
        activity.startActivity(intent);
    }

    public void openMatchInputEvent(Activity activity, Match matchInfo) {
        // "flag" holds the fixed string "input" here, while the event-entry methods use "flag" for
        // a team name, so the receiver tells the modes apart by value.
        Intent intent = new Intent(activity, MatchInputEventActivity.class);
        intent.putExtra("flag", "input");
        intent.putExtra("match", matchInfo);
        activity.startActivity(intent);
    }

    public void openMatchHostChangePerson(Activity activity, Match matchInfo, int changeHomeLast, String matchHomeName, int requestCode) {
        // Host substitution entry: the match, an int "lastTime" and the home team name under
        // "flag", copied in through a Bundle.
        Intent intent = new Intent(activity, MatchHostChangePersonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("match", matchInfo);
        bundle.putInt("lastTime", changeHomeLast);
        bundle.putString("flag", matchHomeName);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openEditPlayerNumber(Activity activity, TeamPlayerDetail.TeamPlayerDetailData teamPlayerDetailData) {
        // Sends the player data under "detailData".
        Intent intent = new Intent(activity, EditPlayerNumberActivity.class);
        intent.putExtra("detailData", teamPlayerDetailData);
        activity.startActivity(intent);
    }

    public void openForgetPassword(Activity activity, String mPhoneText) {
        // The phone text is stored under "json", not "phone" as in openResetPasswd.
        Intent resetIntent = new Intent(activity, ForgetPasswordActivity.class);
        resetIntent.putExtra("json", mPhoneText);
        activity.startActivity(resetIntent);
    }

    public void openSpaceSpeakImage(Activity activity, List<TeamZoneDynamic.UrlBean> imgUrls, int position) {
        Intent intent = new Intent(activity, SpaceSpeakImageActivity.class);
        // The URL list is cast to Serializable, so it must be a serializable List; position goes
        // under "index".
        intent.putExtra("urls", (Serializable) imgUrls);
        intent.putExtra("index", position);
        activity.startActivity(intent);
    }

    public void openSelfManageGround(Context context) {
        // Sends no extras; the Context should be an Activity.
        Intent intent = new Intent(context, SelfManageGroundActivity.class);
        context.startActivity(intent);
    }

    public void openNewTeamMate(Context context, long getmTeamId, int isAdmin) {
        // Capital "teamId" and camel "isAdmin", as in openInvitePlayer.
        Intent intent = new Intent(context, NewTeamMateActivity.class);
        intent.putExtra("teamId", getmTeamId);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    public void openRecommendIkicker(Context context, String userName) {
        // Sends the user name under "userName".
        Intent intent = new Intent(context, RecommendIkickerActivity.class);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    public void openPublishTranspond(FragmentActivity activity, String city) {
        // Sends only the city under "city".
        Intent intentTranspond = new Intent(activity, PublishTranspondContentActivity.class);
        intentTranspond.putExtra("city", city);
        activity.startActivity(intentTranspond);
    }

    public void openMessage(Activity activity) {
        // Sends no extras.
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    public void openSpacePreUpload(Activity activity, List<String> urls, int position) {
        // The List is cast to Serializable under "photoList", with the int "position".
        Intent intent = new Intent(activity, SpacePreUploadActivity.class);
        intent.putExtra("photoList", (Serializable) urls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public void openMatchEventGuestGoal(Activity activity, Match match, int goalGuestLast, String matchGuestName, int requestCode) {
        // Guest goal entry; same Bundle layout as the host goal, with the guest team name under
        // "flag".
        Intent intent = new Intent(activity, MatchEventGuestGoalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("match", match);
        bundle.putInt("lastTime", goalGuestLast);
        bundle.putString("flag", matchGuestName);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openNewCreateCompetition(Activity activity, String competitionCode) {
        // The key is "CompetitionCode" with a capital C, unlike the "cupid" key the other
        // competition screens use.
        Intent intent = new Intent(activity, NewCreateCompetitionActivity.class);
        intent.putExtra("CompetitionCode", competitionCode);
        activity.startActivity(intent);
    }

    public void openSelectTeamRoleForPlayer(Activity activity, TeamPlayerDetail.TeamPlayerDetailData playerDetailData) {
        // Same screen as openSelectTeamRole, but sends "detailData" instead of "isCreate" and
        // "default_teamRole", and waits for no result.
        Intent intent = new Intent(activity, SelectTeamRoleActivity.class);
        intent.putExtra("detailData", playerDetailData);
        activity.startActivity(intent);
    }

    public void openEditTeam(Activity activity, long mTeamId) {
        // Sends only the long "teamid".
        Intent intent = new Intent(activity, EditTeamActivity.class);
        intent.putExtra("teamid", mTeamId);
        activity.startActivity(intent);
    }

    public void openTeamData(Activity activity, long teamId, int isAdmin) {
        // Lowercase "teamid" and "isadmin", both numeric.
        Intent intent = new Intent(activity, TeamDataActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("isadmin", isAdmin);
        activity.startActivity(intent);
    }

    public void openYearAwardsVote(Activity activity, long tid, long teamId, int isAdmin, String teamLogoPic) {
        // Same vote-screen layout as openCommonVote.
        Intent intent = new Intent(activity, YearAwardsVoteActivity.class);
        intent.putExtra("voteid", tid);
        intent.putExtra("teamid", teamId);
        intent.putExtra("isadmin", isAdmin);
        intent.putExtra("teamLogo", teamLogoPic);
        activity.startActivity(intent);
    }

    public void openAlreadyQuitTeam(Context context, long teamId) {
        // Uses capital "teamId" for the long id.
        Intent intent = new Intent(context, AlreadyQuitTeamActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    public void openPublishKickScattered(FragmentActivity activity, String mCityName) {
        // Sends only the city under "city".
        Intent intentKickScattered = new Intent(activity, PublishKickScatteredMatchActivity.class);
        intentKickScattered.putExtra("city", mCityName);
        activity.startActivity(intentKickScattered);
    }

    public void openMyOrderList(Activity activity) {
        // Sends no extras.
        Intent openMyOrder = new Intent(activity, MyOrderListActivity.class);
        activity.startActivity(openMyOrder);
    }

    public void openGroundPreUpload(Activity activity, List<String> urls, int position) {
        // The List is cast to Serializable under "photoList", with the int "position".
        Intent intent = new Intent(activity, GroundPreUploadActivity.class);
        intent.putExtra("photoList", (Serializable) urls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public void openMatchEventGuestFoul(Activity activity, Match matchInfo, int foulGuestLast, String matchGuestName, int requestCode) {
        // Guest foul entry; same Bundle layout, with the guest team name under "flag".
        Intent intent = new Intent(activity, MatchEventGuestFoulActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("match", matchInfo);
        bundle.putInt("lastTime", foulGuestLast);
        bundle.putString("flag", matchGuestName);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openGroundOrderList(Activity activity, String s) {
        // The string argument is stored under "json", as in several mine and team screens.
        Intent intent = new Intent(activity, GroundOrderListActivity.class);
        intent.putExtra("json", s);
        activity.startActivity(intent);
    }

    public void openPublishNotice(Activity activity, long mTeamId) {
        // Uses capital "teamId".
        Intent intent = new Intent(activity, PublishNoticeActivity.class);
        intent.putExtra("teamId", mTeamId);
        activity.startActivity(intent);
    }

    public void openTeamPlayer(Activity activity, long mTeamId, int mIsAdmin) {
        // Lowercase "teamid" and "isadmin".
        Intent intent = new Intent(activity, TeamPlayerActivity.class);
        intent.putExtra("teamid", mTeamId);
        intent.putExtra("isadmin", mIsAdmin);
        activity.startActivity(intent);
    }

    public void openRechargeTerms(Activity activity) {
        // Sends no extras.
        Intent intent = new Intent(activity, RechargeTermsActivity.class);
        activity.startActivity(intent);
    }

    public void openAlbumPreUpload(Activity activity, List<LocalMedia> medialist, int mPosition) {
        // The media list is cast to Serializable under "medialist"; mPosition goes under
        // "position".
        Intent intent = new Intent(activity, AlbumPreUploadActivity.class);
        intent.putExtra("medialist", (Serializable) medialist);
        intent.putExtra("position", mPosition);
        activity.startActivity(intent);
    }

    public void openMatchGuestChangePerson(Activity activity, Match matchInfo, int changeGuestLast, String matchGuestName, int requestCode) {
        // Guest substitution entry; same Bundle layout as the host version.
        Intent intent = new Intent(activity, MatchGuestChangePersonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("match", matchInfo);
        bundle.putInt("lastTime", changeGuestLast);
        bundle.putString("flag", matchGuestName);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCreateTeam(Activity activity, String json) {
        // Sends the json string under "json".
        Intent intent = new Intent(activity, CreateTeamActivity.class);
        intent.putExtra("json", json);
        activity.startActivity(intent);
    }

    public void openOtherTeamSpace(Activity activity, long mTeamId) {
        // Sends only the long "teamid".
        Intent intent = new Intent(activity, OtherTeamSpaceActivity.class);
        intent.putExtra("teamid", mTeamId);
        activity.startActivity(intent);
    }

    public void openTeamSpace(Activity activity, long mTeamId, int mIsAdmin) {
        // Lowercase "teamid" and "isadmin", as in the other team-space methods.
        Intent intent = new Intent(activity, TeamSpaceActivity2.class);
        intent.putExtra("teamid", mTeamId);
        intent.putExtra("isadmin", mIsAdmin);
        activity.startActivity(intent);
    }

    public void openAboutApp(Activity activity) {
        // Sends no extras.
        Intent intent = new Intent(activity, AboutAppActivity.class);
        activity.startActivity(intent);
    }

    public void openVideoPreview(Activity activity, List<LocalMedia> videolist, int videoIndex) {
        // The video list is cast to Serializable under "videolist"; the index goes under
        // "videoindex".
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("videolist", (Serializable) videolist);
        intent.putExtra("videoindex", videoIndex);
        activity.startActivity(intent);
    }

    public void openMyTeam(Activity activity, String s) {
        // Sends the string argument under "json".
        Intent intent = new Intent(activity, MyTeamActivity.class);
        intent.putExtra("json", s);
        activity.startActivity(intent);
    }

    public void openPublishSpeak(Activity activity, long mTeamId, int isadmin) {
        // Sends "teamid" as a long and "isadmin" as an int.
        Intent intent = new Intent(activity, PublishSpeakActivity.class);
        intent.putExtra("teamid", mTeamId);
        intent.putExtra("isadmin", isadmin);
        activity.startActivity(intent);
    }

    public void openMyCityIssue(Activity activity) {
        // Sends no extras.
        Intent intent = new Intent(activity, MyCityIssueActivity.class);
        activity.startActivity(intent);
    }

    public void openSpacePhoto(Activity activity, long mTeamId, int mIsAdmin) {
        // Sends "teamid" as a long and "isadmin" as an int.
        Intent intent = new Intent(activity, SpacePhotoActivity.class);
        intent.putExtra("teamid", mTeamId);
        intent.putExtra("isadmin", mIsAdmin);
        activity.startActivity(intent);
    }

    public void openInviteCode(Activity activity, String result) {
        // Sends the result string under "json".
        Intent intent = new Intent(activity, InviteCodeActivity.class);
        intent.putExtra("json", result);
        activity.startActivity(intent);
    }

    public void openMyCollection(Activity activity) {
        // Sends no extras.
        Intent intent = new Intent(activity, MyCollectionActivity.class);
        activity.startActivity(intent);
    }

    public void openMySetting(Activity activity, String phone) {
        // The phone string is stored under "json".
        Intent intent = new Intent(activity, MySettingActivity.class);
        intent.putExtra("json", phone);
        activity.startActivity(intent);
    }

    public void openSpaceSpeak(Activity activity, long mTeamId, int mIsAdmin) {
        // Sends "teamid" as a long and "isadmin" as an int.
        Intent intent = new Intent(activity, SpaceSpeakActivity.class);
        intent.putExtra("teamid", mTeamId);
        intent.putExtra("isadmin", mIsAdmin);
        activity.startActivity(intent);
    }

    public void openMessageList(Activity activity) {
        // Sends no extras.
        Intent intent = new Intent(activity, MessageListActivity.class);
        activity.startActivity(intent);
    }

    public void openModifyProfile(Activity activity, String result) {
        // Sends the result under "json" with no request code; openModifyProfileForResult opens the
        // same screen for a result.
        Intent intent = new Intent(activity, ModifyProfileActivity.class);
        intent.putExtra("json", result);
        activity.startActivity(intent);
    }

    public void openSpaceSelectAlbum(Activity activity, long mTeamId, int mIsAdmin) {
        // Sends "teamid" as a long and "isadmin" as an int.
        Intent intent = new Intent(activity, SpaceSelectAlbumActivity.class);
        intent.putExtra("teamid", mTeamId);
        intent.putExtra("isadmin", mIsAdmin);
        activity.startActivity(intent);
    }

    public void openSearchPlayer(Activity activity, long teamId, int isAdmin) {
        // Lowercase "teamid" with camel "isAdmin".
        Intent intent = new Intent(activity, SearchPlayerActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("isAdmin", isAdmin);
        activity.startActivity(intent);
    }

    public void openMatchMap(Activity activity, String place) {
        // Sends the place string under "address"; openGroundMap uses "groundName" for its place
        // instead.
        Intent intent = new Intent(activity, MatchMapActivity.class);
        intent.putExtra("address", place);
        activity.startActivity(intent);
    }

    public void openSearch(Activity activity, String json) {
        // Sends the json string under "json".
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("json", json);
        activity.startActivity(intent);
    }

    public void openShareRichScan(Activity activity, String richScanUrl) {
        // Sends the URL string under "richScanUrl".
        Intent intent = new Intent(activity, ShareRichScanActivity.class);
        intent.putExtra("richScanUrl", richScanUrl);
        activity.startActivity(intent);

    }

    public void openEditRealName(Activity activity, String name) {
        // Sends the name string under "name".
        Intent intent = new Intent(activity, EditRealNameActivity.class);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    public void openTailorLogo(Activity activity,  String user_logo_path) {
        // The result returns under request code 6709, with the image path under "user_logo_path".
        Intent intent = new Intent(activity, TailorLogoActivity.class);
        intent.putExtra("user_logo_path", user_logo_path);
        activity.startActivityForResult(intent, 6709);
    }

    public void openMessageType(Activity activity, String type) {
        // Sends the type string under "messageType".
        Intent intent = new Intent(activity, MessageTypeActivity.class);
        intent.putExtra("messageType", type);
        activity.startActivity(intent);
    }

    public void openModifyPayPwd(Activity activity, String phoneCode) {
        // Sends the code string under "phoneCode".
        Intent intent = new Intent(activity, ModifyPayPwdActivity.class);
        intent.putExtra("phoneCode",phoneCode);
        activity.startActivity(intent);
    }

    public void openPublishLocation(Activity activity, String city) {
        // The result returns under request code 1, which openModifyMatch also uses, so an activity
        // starting both cannot tell their results apart by code alone.
        Intent intent = new Intent(activity, PublishLocationActivity.class);
        intent.putExtra("city", city);
        activity.startActivityForResult(intent, 1);
    }

}
