/*
 * Receives push broadcasts from the JPush library, logs each one with its extras, and when the
 * user taps a notification, opens the page that the notification's type calls for. handleNotice
 * parses the JSON extras, stores the ids from the message in this object's fields, and switches on
 * the type. The open helpers then read those fields to fill their intents. Match, training and
 * event types first fetch the match over HTTP, and the callback opens the detail page with the
 * context kept from onReceive. Every page is started with FLAG_ACTIVITY_NEW_TASK, because a
 * receiver's context is not an activity.
 */
package com.rennorex.footapp.util.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FlagEvent;
import com.rennorex.footapp.account.activity.SlideHomeActivity;
import com.rennorex.footapp.competition.activity.NewCompetitionDetailsActivity;
import com.rennorex.footapp.competition.activity.TeamDetailActivity;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.ground.activity.GroundDetailActivity;
import com.rennorex.footapp.mine.activity.MessageDetailActivity;
import com.rennorex.footapp.mine.activity.OtherPlayerHomeActivity;
import com.rennorex.footapp.mine.bean.MessageData;
import com.rennorex.footapp.mine.bean.Notice;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.activity.NoticeDetailActivity;
import com.rennorex.footapp.team.match.activity.EventDetailActivity;
import com.rennorex.footapp.team.match.activity.TrainDetailActivity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailActivity;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.account.other.OtherTeamActivity;
import com.rennorex.footapp.team.player.activity.JoinTeamActivity;
import com.rennorex.footapp.team.player.activity.PlayerDetailActivity;
import com.rennorex.footapp.team.space.activity.SpaceRelatedMeActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    /**
     * Ids taken from the data of the last tapped notification. handleNotice writes them, and the
     * open helpers and the match-info callback read them.
     */
    public int teamId;
    public int matchId;
    public int playerId;
    public int cupId;
    public int receiveId;
    public int groundId;
    public int noticeId;
    public int userId;
    /**
     * Area name of the current team, copied from its weather field and passed on as the areaname
     * extra of the match, training and event pages.
     */
    public String areaName;

    /**
     * Writes one log line per extra. Each getter matches the type JPush stores under that key, so
     * the notification id is read as an int and the connection flag as a boolean. The JSON extra
     * is expanded into one line per field. An empty extra is skipped with a log line, and bad JSON
     * is logged while the remaining keys are still written.
     */
    private static String buildExtrasString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));

            }

        }
        return sb.toString();
    }

    /**
     * Kept from onReceive because the match-info callback starts its activity with it, and that
     * callback can run after onReceive has returned.
     */
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));

        // Only a notification tap leads to a page; every other action is just logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // These extras are the JSON string pushed with the notification, and handleNotice does
            // nothing when it is empty.
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            handleNotice(context, extras, bundle);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Used for the S and F types. The page gets its url, title and subtitle straight from the
     * notice.
     */
    private void openMessageDetail(Context context, Notice.NoticeData data) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("url", data.url);
        intent.putExtra("title", data.title);
        intent.putExtra("subtitle", data.subtitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Opens the page that belongs to the type of the tapped notification
    private void handleNotice(Context context, String extras, Bundle bundle) {
        if(!TextUtils.isEmpty(extras)) {
            try {
                JSONObject json = new JSONObject(extras);
                // The payload's page field is itself a JSON string that holds the notice. A
                // missing page field throws JSONException, which is caught at the end, so nothing
                // opens.
                String notice = json.getString("page");
                Notice page = JsonUtils.fromJson(notice, Notice.class);
                Notice.NoticeData noticeData = page.notice;
                // receiveId is kept apart from teamId and later serves as the team id for the
                // other-player pages.
                receiveId  = noticeData.receiveid;
                String data = noticeData.data;
                String type = noticeData.type;

                final MatchInfo user = DbManager.getInstance().getTeam() != null
                        ? DbManager.getInstance().getTeam() : null;
                // The current team's admin flag (homeScore) is passed on as the isAdmin extra. With
                // no current team it is 0, and areaName keeps its previous value.
                final int fullnameType;
                if (user != null) {
                    fullnameType = user.homeScore;
                    areaName = user.weather;
                } else {
                    fullnameType = 0;
                }

                // With no data, the id fields keep their earlier values, which are 0 on a new
                // receiver.
                if(!TextUtils.isEmpty(data)) {
                    MessageData messageData = JsonUtils.fromJson(data, MessageData.class);
                    userId = messageData.getUserid();
                    matchId = messageData.getMatchid();
                    teamId = messageData.getTeamid();
                    playerId = messageData.getPlayerid();
                    cupId = messageData.getCupid();
                    groundId = messageData.getGroundid();
                    noticeId = messageData.getNoticeid();
                }

                // Several types share one page. The match, training and event types go through
                // openMatchInfo, and the type passed along picks the detail page.
                switch (type) {
                    case "BMA":
                    case "BMNA":
                    case "IM":
                        // BMA and BMNA are passed on as IM, so they open the same match detail
                        // page as IM. matchId+"" turns, for example, 57 into "57" for the request.
                        openMatchInfo(matchId+"", "IM", fullnameType);
                        break;

                    case "IT":
                        openMatchInfo(matchId+"", "IT", fullnameType);
                        break;

                    case "IA":
                        openMatchInfo(matchId+"", "IA", fullnameType);
                        break;

                    case "EM":
                        openMatchInfo(matchId+"", "EM", fullnameType);
                        break;

                    case "ET":
                        openMatchInfo(matchId+"", "ET", fullnameType);
                        break;

                    case "EA":
                        openMatchInfo(matchId+"", "EA", fullnameType);
                        break;

                    case "OM":
                        openMatchInfo(matchId+"", "OM", fullnameType);
                        break;
                    case "OT":
                        openMatchInfo(matchId+"", "OT", fullnameType);
                        break;
                    case "OA":
                        openMatchInfo(matchId+"", "OA", fullnameType);
                        break;

                    case "IN":
                    case "EN":
                        try {
                            Intent intent = new Intent(context, NoticeDetailActivity.class);
                            // teamid is cast to long and noticeid is made a string, the types
                            // these extras are sent as. Any failure to start the page is
                            // swallowed.
                            intent.putExtra("teamid", (long) teamId);
                            intent.putExtra("noticeid", noticeId+"");
                            intent.putExtra("isAdmin", fullnameType);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }catch (Exception e)  {

                        }
                        break;
                    case "CG":
                        openGroundDetail(context);
                        break;

                    case "CC":
                    case "OC":
                        openCompetitionDetail(context);
                        break;

                    case "APC":
                        openTeamDetail(context);
                        break;
                    case "TAC":
                        openTeamDetail(context);
                        break;
                    case "PTC":
                        openCompetitionDetail(context);
                        break;

                    case "RTC":
                        openCompetitionDetail(context);
                        break;
                    case "SPC":
                        openTeamDetail(context);
                        break;
                    case "LPC":
                        openTeamDetail(context);
                        break;
                    // BJT has no body of its own and falls through, so it opens the player detail
                    // like the JB types and ANP.
                    case "BJT":

                    case "JBA":
                    case "JBSC":
                    case "JBC":
                    case "JBS":
                    case "ANP":
                        openPlayerDetail(context);
                        break;
                    case "IJT":
                        // IJT differs from the JB types only in that isMessage is set to true.
                        openPlayerDetailForMessage(context, true);
                        break;


                    case "POT":
                    case "ARP":
                    case "AOP":
                        // These types open the other player's home through ActivityNavigator, with
                        // receiveId as the team.
                        requestOtherPlayerHome(context);
                        break;
                    case "OP":
                        openOtherTeam(context);
                        // After the team page is opened, a FlagEvent carrying teamId and true is
                        // posted on the bus.
                        BusHelper.instance.postEvent(new FlagEvent(teamId, true));
                        break;

                    case "ATP":
                        openSlideHome(context);
                        break;

                    case "ATR":
                        openOtherTeam(context);
                        break;
                    case "IDJT":
                        openJoinTeam(context);
                        break;

                    case "CMS":
                     case "RMC":
                     case "CMI":
                         //点开球队空间-》相关我的
                         try {
                             // Any failure to open the page is swallowed, so the tap then opens
                             // nothing.
                             openSpaceRelated(context, fullnameType);
                         } catch (Exception e) {

                         }
                         break;
                    case "S":
                    case "F":
                        openMessageDetail(context, noticeData);
                        break;
                case "OLG":
                    // OLG opens the competition page by cupId, like CC, OC, PTC and RTC.
                    openCompetitionDetail(context);
                    break;
                    case "AT":
                        openOtherPlayerHome(context);
                        break;
                    // Unknown types are ignored, so such a tap opens no page.
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same as openPlayerDetail plus the isMessage flag, which the caller sets.
     */
    private void openPlayerDetailForMessage(Context context, boolean isMe) {
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("playerId", playerId+"");
        intent.putExtra("isNotice", false);
        intent.putExtra("isMessage", isMe);
        context.startActivity(intent);
    }

    private void openSpaceRelated(Context context, int fullnameType) {
        Intent intent = new Intent(context, SpaceRelatedMeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // teamid goes out as a long, the type SpaceRelatedMeActivity reads, as in the other openers.
        intent.putExtra("teamid", (long) teamId);
        intent.putExtra("isadmin", fullnameType);
        context.startActivity(intent);
    }

    private void openSlideHome(Context context) {
        Intent intent = new Intent(context, SlideHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teamid", (long) teamId);
        context.startActivity(intent);
    }

    private void openJoinTeam(Context context) {
        Intent intent = new Intent(context, JoinTeamActivity.class);
        intent.putExtra("type", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teamid", (long) teamId);
        context.startActivity(intent);
    }
    /**
     * Sends receiveId as the team id in string form, along with inviteType 0 and isPlayer true.
     */
    private void openOtherPlayerHome(Context context) {
        Intent intent = new Intent(context, OtherPlayerHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("playerId", playerId+"");
        intent.putExtra("inviteType", 0);
        intent.putExtra("teamId", receiveId+"");
        intent.putExtra("isPlayer", true);
        context.startActivity(intent);
    }

    private void openCompetitionDetail(Context context) {
        Intent intent = new Intent(context, NewCompetitionDetailsActivity.class);
        intent.putExtra("cupid", cupId+"");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openTeamDetail(Context context) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The team detail page gets both the cup id as a string and the team id as a long.
        intent.putExtra("cupid", cupId+"");
        intent.putExtra("teamid", (long) teamId);
        context.startActivity(intent);
    }

    private void openGroundDetail(Context context) {
        Intent intent = new Intent(context, GroundDetailActivity.class);
        // The ground id goes out as a long.
        intent.putExtra("groundId", (long) groundId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openOtherTeam(Context context) {
        Intent intent = new Intent(context, OtherTeamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teamid", (long) teamId);
        context.startActivity(intent);
    }

    /**
     * Unlike openOtherPlayerHome, this fills a request object marked isOut and leaves starting the
     * page to ActivityNavigator.
     */
    private void requestOtherPlayerHome(Context context) {
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        request.playerId = playerId;
        request.teamId = receiveId;
        request.isOut = true;
        request.isPlayer = true;
        ActivityNavigator.getInstance().openOtherPlayerHomeNewTask(context, request);
    }

    private void openPlayerDetail(Context context) {
        Intent intent = new Intent(context, PlayerDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("playerId", playerId+"");
        intent.putExtra("isNotice", false);
        context.startActivity(intent);
    }

    /**
     * Asks the server for the match by id and, on success, opens the detail, training or event
     * page that the type names. The reply arrives later through the callback, which reads
     * areaName, teamId and the stored context at that time, not when the call was made. A reply
     * with no match, a failed request, or a type that none of the branches names opens nothing.
     */
    public void openMatchInfo(final String id, final String type, final int isAdmin) {
        HttpDataManager.getHttpManager().matchInfo(id, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The reply is turned back into text and parsed into a MatchInfoResponse.
                MatchInfoResponse response = JsonUtils.fromJson(data.toString(), MatchInfoResponse.class);

                if(response.match != null) {
                    //比赛详情
                    if (type.equals("IM") || type.equals("EM") || type.equals("OM") ||
                            type.equals("BMA") || type.equals("BMNA")) {
                        try{
                            Intent intent = new Intent(MyReceiver.this.context, MatchDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("areaname", areaName);
                            intent.putExtra("isAdmin", isAdmin);
                            intent.putExtra("match", response.match);
                            // curItem is 1 when matchstatus is above 0 and 0 otherwise; a status
                            // of 2, for example, gives 1.
                            int curItem = response.match.matchstatus > 0 ? 1 : 0;
                            intent.putExtra("curItem", curItem);
                            MyReceiver.this.context.startActivity(intent);
                        }catch (Exception e) {

                        }

                    } else if (type.equals("IT") || type.equals("OT") || type.equals("ET")) {
                        //训练
                        try {
                            Intent intent = new Intent(MyReceiver.this.context, TrainDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("match", response.match);
                            // The training and event pages also get teamid as a long, which the
                            // match detail page does not receive.
                            intent.putExtra("teamid", (long) teamId);
                            intent.putExtra("isAdmin", isAdmin);
                            intent.putExtra("areaname", areaName);
                            MyReceiver.this.context.startActivity(intent);
                        }catch (Exception e) {

                        }

                    } else if(type.equals("IA") || type.equals("EA") || type.equals("OA")) {
                        //活动
                        try {
                            Intent intent = new Intent(MyReceiver.this.context, EventDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("match", response.match);
                            intent.putExtra("teamid", (long) teamId);
                            intent.putExtra("isAdmin", isAdmin);
                            intent.putExtra("areaname", areaName);
                            MyReceiver.this.context.startActivity(intent);
                        }catch (Exception e) {

                        }

                    }

                }

            }

            @Override
            public void onFailure(String msg, long code) {

            }
        });

    }

}
