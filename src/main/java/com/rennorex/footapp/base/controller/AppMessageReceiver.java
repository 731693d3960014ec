/*
 * Handles JPush broadcasts: every incoming intent has its extras logged, and only the
 * notification-opened action goes further. For that action, handleNotification reads the extra
 * JSON's "page" string as a Notice. It copies the ids from the notice's nested data string into
 * this receiver's fields and takes the admin flag and area name from the cached MatchInfo. It then
 * switches on the notice type to choose which screen to start. The open* helpers read those shared
 * fields, so they only see correct ids after handleNotification has filled them. openMatchInfo
 * first fetches the match and starts its screen later, from an async callback that uses the
 * context saved in onReceive.
 */
package com.rennorex.footapp.base.controller;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.rennorex.footapp.account.home.HomeActivity;
import com.rennorex.footapp.account.other.OtherPlayerHomeActivity;
import com.rennorex.footapp.account.other.OtherTeamActivity;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FlagEvent;
import com.rennorex.footapp.competition.activity.NewCompetitionDetailsActivity;
import com.rennorex.footapp.competition.activity.TeamDetailActivity;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.ground.activity.GroundDetailActivity;
import com.rennorex.footapp.ground.activity.GroundOrderDetailActivity;
import com.rennorex.footapp.mine.activity.MessageDetailActivity;
import com.rennorex.footapp.mine.bean.MessageData;
import com.rennorex.footapp.mine.bean.Notice;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.activity.NoticeDetailActivity;
import com.rennorex.footapp.team.match.activity.EventDetailActivity;
import com.rennorex.footapp.team.match.activity.TrainDetailActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailActivity;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.player.activity.JoinTeamActivity;
import com.rennorex.footapp.team.player.activity.PlayerBirthdayRemindActivity;
import com.rennorex.footapp.team.player.activity.PlayerDetailActivity;
import com.rennorex.footapp.team.space.activity.SpaceRelatedMeActivity;
import com.rennorex.footapp.team.vote.activity.CommontVoteActivity;
import com.rennorex.footapp.team.vote.activity.MatchTimeVoteActivity;
import com.rennorex.footapp.team.vote.activity.MvpVoteActivity;
import com.rennorex.footapp.team.vote.activity.YearAwardsVoteActivity;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMessageReceiver extends BroadcastReceiver {
    /**
     * Builds a multi-line log string with one "key:..., value:..." entry per extra. The
     * notification id is read as an int, the connection change as a boolean, and other keys as
     * strings. The JPush extra JSON is expanded into one entry per inner key, so {"page":"x"}
     * gives "value: [page - x]".
     */
    private static String describeExtras(Bundle extras) {
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + extras.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + extras.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is logged once and skipped, so it adds nothing to the
                // result.
                if (extras.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(extras.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON fails in the JSONObject constructor before anything is
                    // appended, so this key adds nothing; the loop then moves on to the next key.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + extras.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Set at the start of every onReceive. openMatchInfo's callback reads this field instead of a
     * parameter, so it uses the context of the latest broadcast.
     */
    private Context context;
    /**
     * These ids are copied from the notice's data payload in handleNotification and read by the
     * open* helpers. When a payload is empty they keep their earlier values, which are zero on a
     * fresh instance.
     */
    public int userId;
    public int matchId;
    /**
     * Taken from the cached MatchInfo's weather field and passed to the match, event and train
     * screens as "areaname".
     */
    public String areaName;
    public int teamId;
    public int playerId;
    public int cupId;
    public int groundId;
    public int noticeId;
    /**
     * Filled from the notice's receiveid; openOtherPlayerHome and openPlayerHome send it as the
     * request's teamId, not the teamId field.
     */
    public int receiverId;
    /**
     * A long, unlike the other ids; it is read directly from messageData.voteid rather than
     * through a getter.
     */
    public long voteId;

    /**
     * Passes the current teamId, widened to long, as "teamid" together with the admin flag taken
     * from the cached MatchInfo.
     */
    private void openSpaceRelatedMe(Context context, int isAdmin) {
        Intent intent = new Intent(context, SpaceRelatedMeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as a receiver's; every helper here sets it for that reason.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teamid", (long) this.teamId);
        intent.putExtra("isadmin", isAdmin);
        context.startActivity(intent);
    }

    /**
     * Takes the order id as a parameter because it comes from the notice's GroundData, not from
     * the shared id fields.
     */
    private void openGroundOrderDetail(Context context, long orderid) {
        Intent intent = new Intent(context, GroundOrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderid", orderid);
        context.startActivity(intent);
    }

    /**
     * Used for the S and F types; the notice's url, title and subtitle are passed through
     * unchanged.
     */
    private void openMessageDetail(Context context, Notice.NoticeData noticeData) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("url", noticeData.url);
        intent.putExtra("title",noticeData.title);
        intent.putExtra("subtitle",noticeData.subtitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns at once for a null or empty extra. A missing "page" key or bad JSON throws
     * JSONException, which is caught at the end, so no screen opens.
     */
    private void handleNotification(Context context, String extra, Bundle bundle) {
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String page = jsonObject.getString("page");
            Notice notice = JsonUtils.fromJson(page, Notice.class);
            Notice.NoticeData noticedata = notice.notice;
            // Set before the switch because the AT and POT cases send it as the request's team id.
            receiverId = noticedata.receiveid;
            String message = noticedata.data;
            String type = noticedata.type;
            MatchInfo info = null;
            // When nothing is cached, info stays null, so isAdmin stays 0 and areaName keeps its
            // earlier value.
            if(DbManager.getInstance().getTeam() != null){
                info = DbManager.getInstance().getTeam();
            }
            int isAdmin = 0;
            if(info != null){
                // The cached homeScore is used as the admin flag, passed as an int to the match,
                // vote, notice and space screens.
                isAdmin = info.homeScore;
                areaName = info.weather;
            }
            // The data field is itself a JSON string; the ids are refreshed only when it is
            // non-empty.
            if (!TextUtils.isEmpty(message)) {
                MessageData messageData = JsonUtils.fromJson(message, MessageData.class);
                userId = messageData.getUserid();
                matchId = messageData.getMatchid();
                teamId = messageData.getTeamid();
                playerId = messageData.getPlayerid();
                cupId = messageData.getCupid();
                groundId = messageData.getGroundid();
                noticeId = messageData.getNoticeid();
                voteId = messageData.voteid;
            }
            // Types with no case, or with a case that only breaks (IN, ARP, AOP, CC, JBS, RMC, GO,
            // BJT, JBA, JBSC, JBC, CMS), open nothing. A null type makes the String switch throw
            // NullPointerException, which the JSONException handler does not catch.
            switch (type) {
                case "AT":
                    openOtherPlayerHome(context);
                    break;
                case "IN":
                    break;
                case "ATP":
                    openHome(context);
                    break;
                case "CG":
                    openGroundDetail(context);
                    break;
                case "ET":
                    // matchId becomes its decimal string, so 42 becomes "42". The screen appears
                    // only after openMatchInfo's request returns.
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "EA":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "EM":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "ARP":
                    break;
                case "TTPBR":
                    // TTPBR passes isSelf as true; TTOPBR below passes false.
                    openPlayerBirthdayRemind(context, playerId + "", true);
                    break;
                case "TTOPBR":
                    openPlayerBirthdayRemind(context, playerId + "", false);
                    break;
                case "TTVM":
                    // The last argument picks the vote screen: TTVO 1, TTVM 2, TTVMA 3, TTVA 4.
                    // noticedata.img travels as "teamLogo".
                    openVote(context, voteId, teamId,isAdmin,noticedata.img,2);
                    break;
                case "TTVMA":
                    openVote(context, voteId, teamId,isAdmin,noticedata.img, 3);
                    break;
                case "TTVA":
                    openVote(context, voteId, teamId,isAdmin,noticedata.img, 4);
                    break;
                case "TTVO":
                    openVote(context, voteId, teamId,isAdmin,noticedata.img, 1);
                    break;
                case "OP":
                    openOtherTeam(context);
                    // After starting OtherTeamActivity, this posts a FlagEvent with teamId and
                    // true on the bus; ATR opens the same screen without the event.
                    BusHelper.instance.postEvent(new FlagEvent(teamId, true));
                    break;
                case "ATR":
                    openOtherTeam(context);
                    break;
                case "AOP":
                    break;
                case "POT":
                    openPlayerHome(context);
                    break;
                case "OT":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "RTC":
                    openCompetitionDetail(context);
                    break;
                case "PTC":
                    openCompetitionDetail(context);
                    break;
                case "TAC":
                    openTeamDetail(context);
                    break;
                case "CC":
                    break;
                case "APC":
                    openTeamDetail(context);
                    break;
                case "IJT":
                    // IJT adds the isMessage extra as true; ANP uses openPlayerDetail, which has
                    // no such extra.
                    openPlayerDetailForMessage(context, true);
                    break;
                case "JBS":
                    break;
                case "LPC":
                    openTeamDetail(context);
                    break;
                case "SPC":
                    openTeamDetail(context);
                    break;
                case "OC":
                    openCompetitionDetail(context);
                    break;
                case "OLG":
                    openCompetitionDetail(context);
                    break;
                case "OM":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "OA":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "RMC":
                    break;
                case "GC":
                case "GOR":
                    // GC and GOR share this branch; the same data string is parsed a second time,
                    // as Notice.GroundData, to get order_id.
                    Notice.GroundData orderData = JsonUtils.fromJson(message,Notice.GroundData.class);
                    // When isAppInForeground returns true, the app's launch intent is started and
                    // order_id is delivered inside a "launchBundle" extra. Otherwise
                    // GroundOrderDetailActivity opens directly with that id.
                    if(isAppInForeground(context)){
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        // NEW_TASK together with RESET_TASK_IF_NEEDED brings the app's existing
                        // task forward, resetting it if needed, rather than stacking a screen on
                        // top.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        Bundle launchBundle = new Bundle();
                        launchBundle.putLong("orderid",orderData.order_id);
                        launchIntent.putExtra("launchBundle",launchBundle);
                        context.startActivity(launchIntent);
                    }else{
                        openGroundOrderDetail(context,orderData.order_id);
                    }
                    break;
                case "GO":
                    break;
                case "ANP":
                    openPlayerDetail(context);
                    break;
                case "BMA":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "BMNA":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "BJT":
                    break;
                case "JBA":
                    break;
                case "IA":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "IDJT":
                    openJoinTeam(context);
                    break;
                case "IM":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "IT":
                    openMatchInfo(matchId + "", "",isAdmin);
                    break;
                case "JBSC":
                    break;
                case "JBC":
                    break;
                case "EN":
                    try {
                        // noticeId is sent as a string and teamId as a long. Any exception while
                        // building or starting the intent is swallowed, so a failure only skips
                        // this screen.
                        Intent intent = new Intent(context, NoticeDetailActivity.class);
                        intent.putExtra("teamid", (long) teamId);
                        intent.putExtra("noticeid", noticeId + "");
                        intent.putExtra("isAdmin", isAdmin);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }catch (Exception ex){
                    }
                    break;
                case "S":
                    openMessageDetail(context,noticedata);
                    break;
                case "F":
                    openMessageDetail(context,noticedata);
                    break;
                case "CMI":
                    try {
                        // Exceptions are swallowed here as in the EN case, so a failed start
                        // leaves the receiver running.
                        openSpaceRelatedMe(context, isAdmin);
                    }catch (Exception ex){
                    }
                    break;
                case "CMS":
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * playerId arrives already as a string; the caller decides isSelf from the notice type.
     */
    private void openPlayerBirthdayRemind(Context context, String playerId, boolean isSelfTeam) {
        Intent intent = new Intent(context, PlayerBirthdayRemindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("playerid", playerId);
        intent.putExtra("isSelf", isSelfTeam);
        context.startActivity(intent);
    }

    /**
     * Same extras as openPlayerDetail plus isMessage; isNotice is always false here.
     */
    private void openPlayerDetailForMessage(Context context, boolean isMessage) {
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("playerId", this.playerId + "");
        intent.putExtra("isNotice", false);
        intent.putExtra("isMessage", isMessage);
        context.startActivity(intent);
    }

    /**
     * Builds the request with teamId set to receiverId and inviteType fixed at 0, then sends it
     * whole as the "otherPlayerHomeRequest" extra.
     */
    private void openOtherPlayerHome(Context context) {
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        request.playerId = playerId;
        request.inviteType = 0;
        request.teamId = this.receiverId;
        Intent intent = new Intent(context, OtherPlayerHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("otherPlayerHomeRequest", request);
        context.startActivity(intent);
    }

    /**
     * Opens HomeActivity with teamId widened to long.
     */
    private void openHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teamid", (long) teamId);
        context.startActivity(intent);
    }

    /**
     * groundId is widened to long under the "groundId" key.
     */
    private void openGroundDetail(Context context) {
        Intent intent = new Intent(context, GroundDetailActivity.class);
        intent.putExtra("groundId", (long) this.groundId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * cupId goes as a decimal string and teamId as a long; for example, cupId 7 becomes "7".
     */
    private void openTeamDetail(Context context) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cupid", cupId + "");
        intent.putExtra("teamid", (long) teamId);
        context.startActivity(intent);
    }

    /**
     * Only the cup id is passed, as a decimal string, e.g. 7 becomes "7".
     */
    private void openCompetitionDetail(Context context) {
        Intent intent = new Intent(context, NewCompetitionDetailsActivity.class);
        intent.putExtra("cupid", cupId + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openJoinTeam(Context context) {
        Intent intent = new Intent(context, JoinTeamActivity.class);
        // The type extra is fixed at 2 for every notice that reaches here.
        intent.putExtra("type", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teamid", (long) teamId);
        context.startActivity(intent);
    }

    /**
     * Opens the team screen for teamId widened to long; used by the OP and ATR types.
     */
    private void openOtherTeam(Context context) {
        Intent intent = new Intent(context, OtherTeamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teamid",(long) this.teamId);
        context.startActivity(intent);
    }

    /**
     * Unlike openOtherPlayerHome, inviteType is not set, and navigation goes through
     * ActivityNavigator's new-task method instead of a direct intent.
     */
    private void openPlayerHome(Context context) {
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        request.playerId = playerId;
        request.teamId = this.receiverId;
        ActivityNavigator.getInstance().openOtherPlayerHomeNewTask(context, request);
    }

    /**
     * Same player screen as openPlayerDetailForMessage, but without the isMessage extra.
     */
    private void openPlayerDetail(Context context) {
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("playerId", this.playerId + "");
        intent.putExtra("isNotice", false);
        context.startActivity(intent);
    }

    /**
     * voteType 1 to 4 selects the vote screen. Any other value falls back to CommontVoteActivity,
     * so intent is never null when the extras are added.
     */
    public void openVote(Context context, long voteid, long teamid,int isadmin,String teamlogo,int voteType) {
        Intent intent = null;
        switch (voteType) {
            case 1:
                intent = new Intent(context, CommontVoteActivity.class);
                break;
            case 2:
                intent = new Intent(context, MvpVoteActivity.class);
                break;
            case 3:
                intent = new Intent(context, MatchTimeVoteActivity.class);
                break;
            case 4:
                intent = new Intent(context, YearAwardsVoteActivity.class);
                break;
            default:
                intent = new Intent(context, CommontVoteActivity.class);
                break;
        }
        intent.putExtra("voteid", voteid);
        intent.putExtra("teamid", teamid);
        intent.putExtra("isadmin",isadmin);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teamLogo",teamlogo);
        context.startActivity(intent);
    }

    /**
     * Returns at once; the match is requested by id, and onSuccess later parses the reply and
     * picks a detail, event or train screen by type. The context, areaName and teamId are read
     * from the fields when the callback runs, not when this method is called.
     */
    public void openMatchInfo(String matchid,String type,int isAdmin) {
        HttpDataManager.getHttpManager().matchInfo(matchid, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // The callback's object is converted with toString and parsed as
                // MatchInfoResponse. A reply without a match opens nothing.
                MatchInfoResponse mResponse = JsonUtils.fromJson(object.toString(), MatchInfoResponse.class);
                if (mResponse.match != null) {
                    if (type.equals("") || type.equals("") ||
                            type.equals("") || type.equals("") || type.equals("")) {
                        // Starting the screen is wrapped so any exception is swallowed and the
                        // callback ends quietly.
                        try {
                            Intent intent = new Intent(context, MatchDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("areaname", areaName);
                            intent.putExtra("isAdmin", isAdmin);
                            intent.putExtra("match", mResponse.match);
                            // curItem is 1 when matchstatus is positive and 0 otherwise;
                            // matchstatus 2 gives 1, and 0 gives 0.
                            intent.putExtra("curItem", mResponse.match.matchstatus > 0 ? 1 : 0);
                            context.startActivity(intent);
                        }catch (Exception ex){
                        }
                    } else if (!type.equals("") && !type.equals("") && !type.equals("")) {
                        if (type.equals("") || type.equals("") || type.equals("")) {
                            try {
                                Intent intent = new Intent(context, EventDetailActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("match", mResponse.match);
                                intent.putExtra("teamid", (long) teamId);
                                intent.putExtra("isAdmin", isAdmin);
                                intent.putExtra("areaname", areaName);
                                context.startActivity(intent);
                            }catch (Exception ex){
                            }
                        }
                    } else {
                        try {
                            Intent intent = new Intent(context, TrainDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("match", mResponse.match);
                            intent.putExtra("teamid", (long) teamId);
                            intent.putExtra("isAdmin", isAdmin);
                            intent.putExtra("areaname",areaName);
                            context.startActivity(intent);
                        }catch (Exception ex){
                        }
                    }
                }

            }

            // A failed request is ignored: no screen opens and nothing is logged.
            @Override
            public void onFailure(String error, long errorcode) {

            }
        });
    }

    /**
     * Finds the running process whose name equals the package name. It returns true when that
     * process's importance is anything other than IMPORTANCE_FOREGROUND, and false when no process
     * matches.
     */
    public boolean isAppInForeground(Context context) {
        boolean isInForegroundApp = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                // Only the first process with a matching name is checked; the loop stops there.
                isInForegroundApp = (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
                break;
            }
        }
        return isInForegroundApp;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved before anything else because openMatchInfo's callback needs a context after this
        // method has returned.
        this.context = context;
        Bundle bundle = intent.getExtras();
        // Every action, handled or not, has its extras logged before dispatch.
        Log.d("JPush", "onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));

        // Only ACTION_NOTIFICATION_OPENED leads to navigation; the other actions are only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "接收到自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "接收到推送通知: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "用户点击了通知");
            // If the extra string is absent it arrives as null, and handleNotification then
            // returns without opening anything.
            handleNotification(context, bundle.getString(JPushInterface.EXTRA_EXTRA), bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "用户收到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection state is read from the intent itself, defaulting to false when the
            // extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.d("JPush", intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "Unhandled intent - " + intent.getAction());
        }
    }

}
