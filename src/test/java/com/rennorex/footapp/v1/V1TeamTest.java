package com.rennorex.footapp.v1;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.entity.MessageBean;
import com.rennorex.footapp.CheckRequestListActivity;
import com.rennorex.footapp.CommentInfoActivity;
import com.rennorex.footapp.CreateTeamInfoActivity;
import com.rennorex.footapp.EditTeamIntroActivity;
import com.rennorex.footapp.FootballManagerDetailActivity;
import com.rennorex.footapp.FootballMemberList;
import com.rennorex.footapp.FootballMemberRequestActivity2;
import com.rennorex.footapp.IntroActivity;
import com.rennorex.footapp.IssueZoneTextActivity;
import com.rennorex.footapp.LauncherActivity;
import com.rennorex.footapp.LoginActivity;
import com.rennorex.footapp.LookTeamActivity;
import com.rennorex.footapp.LookTeamActivity2;
import com.rennorex.footapp.MainActivity2;
import com.rennorex.footapp.TeamDataHistoryActivity;
import com.rennorex.footapp.TeamDataInfoActivity;
import com.rennorex.footapp.TeamDataManagerPlayerActivity;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.ZoneCommentListActivity;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;
import com.rennorex.footapp.device.PhoneTabs;
import com.rennorex.fragment.TeamDataSummaryFragment;
import com.rennorex.util.SharedUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The first generation's team screens on a team made through the current generation: a user logs in on the old
 * login screen, looks at the team (its name) and at its member list (its players); the team's admin sees the team
 * data's player list, refuses an application to join, keeps the team's contact on its history card, and edits a
 * member's card (FootballManagerDetailActivity); an invited user opens the team's invitation and accepts it; a user
 * creates a team of a kind the back office lists (CreateTeamInfoActivity); the old home's team tab shows the user's team
 * after the old login, and the old team page's space shows the team's posts and notices; on the old home's space the
 * captain posts a picture from the gallery and comments on the post; the team edit, the space's text post and its
 * new-comments list stay usable on a refused or unreadable reply and on an empty post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneTabs.class, PhoneTabs.Spec.class, PhoneTabs.Screens.class})
public class V1TeamTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void oldTeamScreensShowTheTeamsNameAndPlayers() {
        String teamName = "老牌" + TestSession.newPhone().substring(7) + "队";
        TestSession captain = TestSession.newUserWithTeam("罗队长", teamName);
        // the area as the current team screens' area picker writes it: province-city-district
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        TestSession.call("v2.0/teammanagerplayer/createplayer", captain.token, "teamid", "" + captain.teamId,
                "remarkname", "小张", "phone", "13700001111", "position", "GK");
        TestSession fan = TestSession.newUser("小李");

        Device d = new Device(System.out).launch();
        // the old login screen (no menu reaches it any more)
        d.current().startActivity(new Intent(d.current(), LoginActivity.class));
        d.waitFor(500);
        d.type("etxt_login_input_number", fan.phone);
        d.type("etxt_login_input_pwd", fan.password);
        d.tap("btn_login_click");
        d.waitFor(1500);
        assertEquals(String.valueOf(fan.userId), SharedUtil.getString(d.current(), "user_id"));

        // the old team page, as a search result or a player's team list opens it
        d.current().startActivity(new Intent(d.current(), LookTeamActivity2.class).putExtra("teamid", (int) captain.teamId));
        d.waitFor(1500);
        d.printScreen();
        assertEquals(LookTeamActivity2.class, d.current().getClass());
        assertEquals(teamName, ((TextView) d.find("tv_teamname")).getText().toString());
        assertEquals("北京市-朝阳区", ((TextView) d.find("tv_team_address")).getText().toString());

        // the old member list of that team
        d.current().startActivity(new Intent(d.current(), FootballMemberList.class)
                .putExtra("teamId", (int) captain.teamId).putExtra("isAdmin", 0));
        d.waitFor(1500);
        d.printScreen();
        assertEquals(FootballMemberList.class, d.current().getClass());
        d.find("罗队长");
        d.find("小张");
    }

    @Test
    public void oldHomeShowsTheUsersTeamOnItsTeamTab() {
        String teamName = "主" + TestSession.newPhone().substring(7) + "队";
        TestSession captain = TestSession.newUserWithTeam("主队长", teamName);
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        Device d = captain.oldHome();
        d.tap("球队").waitFor(1500);
        assertEquals(teamName, ((TextView) d.find("title")).getText().toString());
    }

    @Test
    public void oldHomesDataTabShowsThePlayersTotals() {
        TestSession captain = TestSession.newUserWithTeam("数据总", "总" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("v2.0/saveuserinfo", captain.token, "birthday", "1990-05-01");
        TestSession.call("v2.0/teammanagerplayer/editplayer", captain.token, "teamid", "" + captain.teamId,
                "playerid", "" + store().first("player", "teamid", captain.teamId, "userid", captain.userId).get("id"),
                "position", "MC", "no", "10");
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        Device d = captain.oldHome();
        d.tap("球队").waitFor(1500);
        d.tap("数据").waitFor(1500);
        assertEquals("10-中前卫", ((TextView) d.find("txt_team_data_attendance_rate_alias_one")).getText().toString());
        assertEquals("球员数据统计(1/1)", ((TextView) d.find("txt_team_person_number_info")).getText().toString());
        assertEquals("175", ((TextView) d.find("txt_team_data_max_cm_value")).getText().toString());
        // its season history opens on the season summary
        d.tap("btn_team_data_see_history").waitFor(1500);
        assertTrue(d.current() instanceof TeamDataHistoryActivity);
        assertEquals("0", ((TextView) d.find("txt_team_data_success_value")).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void oldTeamPageShowsTheTeamsPostsAndNotices() {
        TestSession captain = TestSession.newUserWithTeam("帖队长", "帖" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        TestSession.call("teamzone", captain.token, "teamid", "" + captain.teamId, "desc", "周六下午约球");
        TestSession.call("v1.4.1/notice/save", captain.token, "teamid", "" + captain.teamId, "title", "队费通知", "desc", "每人100元");
        Device d = oldSession(TestSession.newUser("看帖的"));
        // as a search result opens another team's page
        SharedUtil.putString(d.current(), "create_team_id", String.valueOf(captain.teamId));
        open(d, new Intent(d.current(), LookTeamActivity2.class).putExtra("teamid", (int) captain.teamId));
        d.tap("空间").waitFor(1000);
        d.find("队费通知");
        d.find("周六下午约球");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void oldTeamHomesSpaceTabOpensTheSpacePage() {
        TestSession captain = TestSession.newUserWithTeam("页队长", "页" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        Device d = oldSession(captain);
        // no menu leads to it any more: started by its class
        open(d, new Intent(d.current(), MainActivity2.class));
        d.tap("空间").waitFor(1500);
        // the space page's own button to post a picture
        d.find("img_space_upload");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void oldTeamPagesSpaceRepliesToACommentOnALikedPost() {
        TestSession captain = TestSession.newUserWithTeam("回队长", "回" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        long zoneId = TestSession.call("teamzone", captain.token, "teamid", "" + captain.teamId, "desc", "周日约球").getLongValue("id");
        TestSession.call("teamzone/" + zoneId + "/comment", captain.token, "content", "谁来");
        TestSession.call("teamzone/" + zoneId + "/thumbsup", captain.token, "action", "1");
        Device d = oldSession(TestSession.newUser("回帖的"));
        SharedUtil.putString(d.current(), "create_team_id", String.valueOf(captain.teamId));
        open(d, new Intent(d.current(), LookTeamActivity.class));
        d.tap("txt_option_space").waitFor(1000);
        // the comment's row, below the likes' row
        d.tap("：谁来").waitFor(300);
        d.type("etCommentContent", "我来");
        d.tap("btnComment").waitFor(300);
        assertEquals("回队长", ((TextView) d.find("lv_team_space_comment/2/txt_zone_comment_to")).getText().toString());
        assertEquals("：我来", ((TextView) d.find("lv_team_space_comment/2/txt_zone_comment_text")).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void oldHomesSpaceShowsAPostWithAPictureThenItsComment() {
        TestSession captain = TestSession.newUserWithTeam("图队长", "图" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        Device d = captain.oldHome();
        Gallery.addPicture("training", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        d.tap("球队").waitFor(1500);
        d.tap("空间").waitFor(1500);
        d.find("还没有动态");

        d.tap("img_space_upload").waitFor(500);
        d.tap("从相册选择").waitFor(1000);
        d.tap("img_item_image");
        d.tap("完成").waitFor(1000);
        d.type("etxt_issue_context", "今天的训练");
        d.tap("btn_issue_ok").waitFor(2000);
        assertEquals("APPMainActivity", d.current().getClass().getSimpleName());
        d.find("今天的训练");
        d.find("teamzone_imag/0");
        Map<String, Object> post = store().first("zone", "teamid", captain.teamId);
        assertEquals("今天的训练", post.get("desc"));
        assertEquals(1, store().find("zoneimg", "zoneid", post.get("id")).size());

        d.tap("评论").waitFor(300);
        d.type("etCommentContent", "踢得不错");
        d.tap("btnComment").waitFor(1500);
        assertEquals("：踢得不错", ((TextView) d.find("lv_team_space_comment/0/txt_zone_comment_text")).getText().toString());
        assertEquals("踢得不错", store().first("zonecomment", "zoneid", post.get("id")).get("content"));
    }

    /** A post on the old home's space whose picture gets no reply to its upload: the sending box goes and the failure is told. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void oldHomesSpaceTellsOfAPictureUploadLeftWithoutReply() {
        TestSession captain = TestSession.newUserWithTeam("传图队长", "传" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        Device d = captain.oldHome();
        Gallery.addPicture("match", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        d.tap("球队").waitFor(1500);
        d.tap("空间").waitFor(1500);
        d.tap("img_space_upload").waitFor(500);
        d.tap("从相册选择").waitFor(1000);
        d.tap("img_item_image");
        d.tap("完成").waitFor(1000);
        d.type("etxt_issue_context", "比赛照片");
        Backend b = TestSession.backend();
        Backend.Handler upload = b.handler("teamzone/{id}/img");
        try {
            b.on("teamzone/{id}/img", r -> new byte[0]);
            d.tap("btn_issue_ok").waitFor(2000);
        } finally {
            b.on("teamzone/{id}/img", upload);
        }
        assertEquals("发布失败!,请重新上传照片", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void oldHomesSpaceDeletesACommentJustMade() {
        TestSession captain = TestSession.newUserWithTeam("删队长", "删" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        TestSession.call("teamzone", captain.token, "teamid", "" + captain.teamId, "desc", "周六约球");
        Device d = captain.oldHome();
        d.tap("球队").waitFor(1500);
        d.tap("空间").waitFor(1500);
        d.tap("评论").waitFor(300);
        d.type("etCommentContent", "我来");
        d.tap("btnComment").waitFor(1500);
        d.tap("：我来").waitFor(300);
        d.tap("确认").waitFor(1000);
        // the comment made here has no id yet: the loading box does not stay up
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
    }

    /** The old team edit's loading box goes once a save is refused (the session ended elsewhere): the screen stays for another try. */
    @Test
    public void oldTeamEditClosesItsLoadingBoxWhenTheSaveIsRefused() {
        TestSession captain = TestSession.newUserWithTeam("改资料", "改" + TestSession.newPhone().substring(7) + "队");
        Device d = teamEdit(captain);
        d.type("et_team_intro", "周末踢球");
        TestSession.backend().endToken(captain.token);
        d.tap("txt_team_intro_edit_header_right").waitFor(1500);
        assertEquals(EditTeamIntroActivity.class, d.current().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The old team edit saves an area picked in its area dialog with that area's id. */
    @Test
    public void oldTeamEditSavesThePickedAreasId() {
        TestSession captain = TestSession.newUserWithTeam("换区队长", "换区" + TestSession.newPhone().substring(7) + "队");
        Device d = teamEdit(captain);
        // the dialog opens on the first district of the area list: 北京市 东城区, id 110101
        d.tap("rel_create_team_arae").waitFor(500);
        d.tap("btn_confirm");
        d.tap("txt_team_intro_edit_header_right").waitFor(1500);
        Map<String, Object> team = TestSession.backend().store.get("team", captain.teamId);
        assertEquals("北京市-北京市-东城区", team.get("areaname"));
        assertEquals(110101L, Backend.num(team.get("areaid")));
    }

    /** The old team edit of a team in 朝阳区, opened from the team's intro as the old "my teams" opens it. */
    private static Device teamEdit(TestSession captain) {
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区",
                "homecolor", "红", "ground", "朝阳公园", "type", "社会", "builddate", "2020-05-01");
        Device d = oldSession(captain);
        // the old splash, with the team kept, then the intro
        open(d, new Intent(d.current(), LauncherActivity.class));
        open(d, new Intent(d.current(), IntroActivity.class).putExtra("teamid", (int) captain.teamId).putExtra("isLook", true));
        d.tap("btn_team_intro_update").waitFor(1000);
        return d;
    }

    /** 发布 on the old space's text post with nothing typed does nothing: no sending box is left over the screen. */
    @Test
    public void oldTextPostWithNothingTypedShowsNoSendingBox() {
        Device d = oldSession(TestSession.newUserWithTeam("空帖队长", "空帖" + TestSession.newPhone().substring(7) + "队"));
        open(d, new Intent(d.current(), IssueZoneTextActivity.class));
        Dialog before = ShadowDialog.getLatestDialog();
        d.tap("btn_issuetext_ok").waitFor(500);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** The old space's new-comments list keeps its rows when a reload is a page it can't read, and shows nothing, without
     *  failing, when the server refuses it (the session ended elsewhere). */
    @Test
    public void oldCommentListSurvivesRepliesItCannotUse() {
        TestSession captain = TestSession.newUserWithTeam("评队长", "评" + TestSession.newPhone().substring(7) + "队");
        long zoneId = TestSession.call("teamzone", captain.token, "teamid", "" + captain.teamId, "desc", "周六约球").getLongValue("id");
        TestSession.call("teamzone/" + zoneId + "/comment", TestSession.newUser("来评的").token, "content", "我来");
        Device d = oldSession(captain);
        // as the old space's new-comments hint opens it
        open(d, new Intent(d.current(), ZoneCommentListActivity.class));
        Backend b = TestSession.backend();
        Backend.Handler comments = b.handler("notreadcomment");
        try {
            b.on("notreadcomment", r -> "<html><body>502 Bad Gateway</body></html>");
            d.tap("查看评论").waitFor(1500);
        } finally {
            b.on("notreadcomment", comments);
        }
        d.tap("我来").waitFor(1000);
        assertEquals(CommentInfoActivity.class, d.current().getClass());
        d.back();
        d.back();
        b.endToken(captain.token);
        open(d, new Intent(d.current(), ZoneCommentListActivity.class));
        assertEquals(ZoneCommentListActivity.class, d.current().getClass());
    }

    @Test
    public void teamDataListsThePlayers() {
        TestSession captain = TestSession.newUserWithTeam("数据队长", "数" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("v2.0/teammanagerplayer/createplayer", captain.token, "teamid", "" + captain.teamId,
                "remarkname", "小王", "phone", TestSession.newPhone(), "position", "GK");
        Device d = oldSession(captain);
        open(d, new Intent(d.current(), TeamDataManagerPlayerActivity.class));
        d.find("数据队长");
        d.find("小王");
    }

    /** The team data history's season summary, made again by the system before a season is set (the phone turned): it shows. */
    @Test
    public void teamDataSummaryShowsBeforeItsSeasonIsSet() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TeamDataSummaryFragment summary = new TeamDataSummaryFragment();
        a.getSupportFragmentManager().beginTransaction().add(summary, "summary").commitNow();
        assertTrue(summary.isAdded());
    }

    @Test
    public void adminRefusesAnApplicationToJoin() {
        TestSession captain = TestSession.newUserWithTeam("审队长", "审" + TestSession.newPhone().substring(7) + "队");
        TestSession fan = TestSession.newUser("想入队的");
        TestSession.call("jointeam", fan.token, "teamid", "" + captain.teamId, "desc", "想踢左边锋");
        Device d = oldSession(captain);
        open(d, new Intent(d.current(), CheckRequestListActivity.class));
        d.find("想入队的");
        d.find("想踢左边锋");
        d.tap("btn_check_request_no").waitFor(1000);
        assertEquals("3", String.valueOf(store().first("player", "teamid", captain.teamId, "userid", fan.userId).get("status")));
    }

    @Test
    public void teamInvitationOpensAndIsAccepted() {
        String teamName = "邀" + TestSession.newPhone().substring(7) + "队";
        TestSession captain = TestSession.newUserWithTeam("邀队长", teamName);
        TestSession.call("modifyteam", captain.token, "teamid", "" + captain.teamId, "areaname", "北京市-北京市-朝阳区");
        TestSession fan = TestSession.newUser("被邀的");
        TestSession.call("v3/addplayer", captain.token, "teamid", "" + captain.teamId, "phone", fan.phone, "remarkname", "小邀");
        JSONObject invit = TestSession.call("notice/list", fan.token).getJSONArray("data").getJSONObject(0);
        Device d = oldSession(fan);
        // as the old message list opens a team's invitation
        open(d, new Intent(d.current(), FootballMemberRequestActivity2.class).putExtra("requestFlag", true)
                .putExtra("addRequest", invit.getJSONObject("data").toJavaObject(MessageBean.Data.class))
                .putExtra("id", invit.getIntValue("id")));
        assertEquals(teamName, ((TextView) d.find("txt_rel_foot_team_item_name")).getText().toString());
        assertEquals("邀队长", ((TextView) d.find("txt_rel_foot_request_name")).getText().toString());
        d.tap("txt_foot_team_bottom_request").waitFor(1000);
        assertEquals(LookTeamActivity2.class, d.current().getClass());
        assertEquals("1", String.valueOf(store().first("player", "teamid", captain.teamId, "userid", fan.userId).get("status")));
    }

    @Test
    public void teamHistoryKeepsTheContact() {
        String teamName = "史" + TestSession.newPhone().substring(7) + "队";
        TestSession captain = TestSession.newUserWithTeam("史队长", teamName);
        Device d = oldSession(captain);
        open(d, new Intent(d.current(), TeamDataInfoActivity.class));
        assertEquals(teamName, ((TextView) d.find("txt_team_data_host_name")).getText().toString());
        d.type("etxt_team_data_linkman_value", "李经理");
        d.type("etxt_team_data_iphone_value", "13800001234");
        d.tap("btn_team_data_submit").waitFor(1000);
        Map<String, Object> team = store().get("team", captain.teamId);
        assertEquals("李经理", team.get("linkmanname"));

        open(d, new Intent(d.current(), TeamDataInfoActivity.class));
        assertEquals("13800001234", ((TextView) d.find("etxt_team_data_iphone_value")).getText().toString());
    }

    @Test
    public void adminEditsAMembersCard() {
        TestSession captain = TestSession.newUserWithTeam("卡队长", "卡" + TestSession.newPhone().substring(7) + "队");
        TestSession.call("v2.0/teammanagerplayer/createplayer", captain.token, "teamid", "" + captain.teamId,
                "remarkname", "小张", "phone", "13700002222", "position", "GK");
        Device d = oldSession(captain);
        open(d, new Intent(d.current(), FootballMemberList.class).putExtra("teamId", (int) captain.teamId).putExtra("isAdmin", 1));
        d.tap("txt_foot_member_header_right").waitFor(500);
        d.pick("listview_foot_member", 1).waitFor(1500);
        assertEquals(FootballManagerDetailActivity.class, d.current().getClass());
        assertEquals("13700002222", ((TextView) d.find("txt_rel_foot_details_phone_number")).getText().toString());
        d.type("txt_rel_foot_details_beizhu_name", "张三丰");
        d.tap("txt_foot_details_header_right").waitFor(1000);
        assertEquals("张三丰", store().first("player", "teamid", captain.teamId, "phone", "13700002222").get("remarkname"));
    }

    @Test
    public void adminAddsARoleToAMemberWhoHasTwo() {
        TestSession captain = TestSession.newUserWithTeam("角色队长", "角" + TestSession.newPhone().substring(7) + "队");
        String phone = TestSession.newPhone();
        TestSession.call("v2.0/teammanagerplayer/createplayer", captain.token, "teamid", "" + captain.teamId,
                "remarkname", "小李", "phone", phone, "role", "副队长,领队");
        Device d = oldSession(captain);
        open(d, new Intent(d.current(), FootballMemberList.class).putExtra("teamId", (int) captain.teamId).putExtra("isAdmin", 1));
        d.tap("txt_foot_member_header_right").waitFor(500);
        d.pick("listview_foot_member", 1).waitFor(1500);
        // the card shows 副队长、领队; the role picker starts with just those two checked (not 队长)
        d.tap("rel_foot_details_jiaose").waitFor(1500);
        d.pick("lv_team_data_option_role_list", 7); // 队医, below the screen's fold
        d.tap("txt_option_role_header_right").waitFor(1000);
        assertEquals("副队长,领队,队医", store().first("player", "teamid", captain.teamId, "phone", phone).get("role"));
    }

    @Test
    public void createsATeamOfAKind() {
        // the back office's team kinds: the kind picker takes a kind and one of its sub-kinds
        TestSession.call("admin/industry/add", null, "type", "公司", "value", "互联网");
        String teamName = "建" + TestSession.newPhone().substring(7) + "队";
        Device d = oldSession(TestSession.newUser("建队人"));
        open(d, new Intent(d.current(), CreateTeamInfoActivity.class));
        d.tap("etxt_create_team_info_property_value").waitFor(300);
        d.tap("btn_confirm");
        String kind = ((TextView) d.find("etxt_create_team_info_property_value")).getText().toString();
        assertTrue(kind, kind.startsWith("公司-"));
        d.type("etxt_create_team_info_name_value", teamName);
        d.tap("etxt_create_team_info_date_value").tap("OK");
        d.tap("btn_create_team_info_next").waitFor(1000);
        d.tap("etxt_create_team_data_place_value").waitFor(300);
        d.tap("btn_confirm");
        d.type("etxt_create_team_data_host_value", "红色");
        d.tap("btn_create_team_data_next").waitFor(500);
        d.tap("btn_create_team_referral_next").waitFor(1500);
        assertEquals(LookTeamActivity2.class, d.current().getClass());
        assertEquals(kind, store().first("team", "name", teamName).get("type"));
    }

    private static Backend.Store store() {
        return TestSession.backend().store;
    }

    /** Logs in and keeps what the first generation's login and team pages keep: its screens read these. */
    private static Device oldSession(TestSession s) {
        Device d = s.login();
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);
        SharedUtil.putString(d.current(), "create_team_id", String.valueOf(s.teamId));
        return d;
    }

    private static void open(Device d, Intent intent) {
        d.current().startActivity(intent);
        d.settle();
        d.waitFor(1500);
    }
}
