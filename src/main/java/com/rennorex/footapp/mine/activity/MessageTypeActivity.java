/*
 * Shows one category of messages, chosen by the intent extra "messageType" (S, T, C, GR or F), in
 * a pull-to-refresh list that is fetched from the server page by page, and routes a tapped message
 * to a screen picked from the category and the message's own type. onCreate registers with the
 * bus, binds views in setupScreen, then initData seeds beforeTime, starts the first load and
 * builds the adapter. loadMessageList shares pageIndex, pageCount and beforeTime with the refresh
 * callbacks: pull-down resets to page 1 and pull-up advances one page. onItemClick copies ids from
 * the message's JSON into fields, then navigates directly or, for match-like types, fetches the
 * match first through openMatchDetail.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.event.ScoreEvent;
import com.rennorex.footapp.event.FlagEvent;
import com.rennorex.footapp.event.PauseEvent;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.account.home.HomeActivity;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.mine.adapter.MessageTypeAdapter;
import com.rennorex.footapp.mine.bean.MessageData;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.mine.bean.TypeListMessage;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.player.activity.PlayerDetailActivity;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 二级消息界面
 */
public class MessageTypeActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * 二级消息的类型
     */
    public String messageType;
    /**
     * Bound in setupScreen, which must run before initData because initData attaches the adapter
     * to this list.
     */
    public PullToRefreshListView listView;
    /**
     * 消息列表
     */
    public MessageTypeAdapter adapter;
    /**
     * Cutoff time sent with every page request; it starts as the current time in "yyyy-MM-dd
     * HH:mm:ss" form and is replaced by the server's beforetime after each successful load,
     * including pull-down reloads.
     */
    public String beforeTime;
    /**
     * 分页条数
     */
    public int pageSize = 10;
    /**
     * 当前页
     */
    public int pageIndex = 1;
    /**
     * 总页数
     */
    public int pageCount;
    /***
     * 如果没有消息的话，显示的布局
     */
    private LinearLayout emptyLayout;
    /**
     * 没有消息显示的图片
     */
    private ImageView emptyIcon;
    /**
     * 没有消息时显示的文字
     */
    private TextView emptyText;

    ///消息需要使用的字段
    public int userId;
    /**
     * Filled from the cached MatchInfo on each click and handed to the match, training and event
     * screens; it keeps its last value when no record is cached.
     */
    public String userName = "";
    /**
     * These id fields are overwritten from the tapped message's JSON data; when a message has
     * empty data they keep the values from the previous click, or 0 before any click.
     */
    public int matchId;
    public int noticeId;
    public long teamId;
    public int playerId;
    public int cupId;
    public long orderId;
    public long voteId;
    /***
     * 场地ID
     */
    public int groundId;

    /**
     * 根据类型更新不同的空的消息界面
     *
     * @param type 消息的类型
     */
    private void updateEmptyView(String type) {
        // The empty layout is made visible for any type; a type not listed below leaves the icon
        // and text as they already are.
        emptyLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case "T":
                emptyIcon.setImageResource(R.drawable.team_message_default_icon);
                emptyText.setText(R.string.not_team_message);
                break;
            case "S":
                emptyIcon.setImageResource(R.drawable.system_message_default_icon);
                emptyText.setText(R.string.not_system_message);
                break;
            case "C":
                emptyIcon.setImageResource(R.drawable.cup_message_default_icon);
                emptyText.setText(R.string.not_cup_message);
                break;
            case "GR":
                emptyIcon.setImageResource(R.drawable.ground_message_default_icon);
                emptyText.setText(R.string.not_ground_message);
                break;
            case "F":
                emptyIcon.setImageResource(R.drawable.favourable_message_default_icon);
                emptyText.setText(R.string.not_favourable_activity);
                break;
        }
    }


    /**
     * 下拉刷新类
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Only the page index is reset; beforeTime keeps the last server-sent value, so the reload
        // still asks for messages up to that cutoff.
        pageIndex = 1;
        loadMessageList(messageType, false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // This moves to the next page only while one remains. On the last page nothing is
        // requested and the pull just ends. For example, with pageCount 3 and pageIndex 3, no
        // page is fetched. Before the first response, pageCount is 0, so nothing is fetched.
        if (pageIndex < pageCount) {
            pageIndex += 1;
            loadMessageList(messageType, true);
        } else {
            listView.onRefreshComplete();
        }

    }


    /**
     * 从服务器上加载消息列表
     */
    private void loadMessageList(final String messageType, final boolean isLoadMore) {
        // Requests page pageIndex of pageSize (10) items for the given type with the current
        // beforeTime cutoff; the result arrives later in one of the two callbacks.
        HttpDataManager.getHttpManager().getMessageTypeDetailList(messageType, pageSize, pageIndex, beforeTime, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The payload is cast to JSONObject, turned back into a string and parsed into
                // TypeListMessage.
                TypeListMessage result = JsonUtils.fromJson(((JSONObject) data).toString(), TypeListMessage.class);
                // Cutoff and page count are stored before the list is checked, so an empty page
                // still updates them for later pulls.
                beforeTime = result.data.beforetime;
                pageCount = result.data.pageCount;
                // A null or empty list shows the empty view and leaves the adapter untouched, so
                // items already in the list stay there.
                if (result.data.noticeList != null && result.data.noticeList.size() > 0) {
                    adapter.updateMessages(result.data.noticeList, isLoadMore);
                    emptyLayout.setVisibility(View.GONE);
                }

                else {
                    updateEmptyView(MessageTypeActivity.this.messageType);
                }
                // Both outcomes end the pull animation and hide the loading indicator; the failure
                // path also shows the server's message as a toast.
                listView.onRefreshComplete();
                hideLoading();
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                listView.onRefreshComplete();
                ToastUtils.showToast(msg);
                hideLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_type;
    }


    /**
     * 二级消息点击的处理事件
     *
     * @param parent   触发事件的view
     * @param view     触发事件的子view
     * @param position 事件位置
     * @param id       条目id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Analytics parameters: "newsid" is always set and "label" only for the five known
        // categories; they are sent at the end of this method.
        HashMap map = new HashMap<>();
        // The clicked position is used directly as an index into the adapter's message list.
        TypeListMessage.TypeListMessageData typeListMessageData = (TypeListMessage.TypeListMessageData) adapter.getMessages().get(position);
        String data = typeListMessageData.getData();
        String requestType = typeListMessageData.getType();
        MatchInfo matchInfo = null;
        // With a cached record, userStatus comes from homeScore and userName from weather; without
        // one userStatus stays 0 and userName keeps its previous value.
        if (DbManager.getInstance().getTeam() != null) {
            matchInfo = DbManager.getInstance().getTeam();
        }
        int userStatus = 0;
        if (matchInfo != null) {
            userStatus = matchInfo.homeScore;
            userName = matchInfo.weather;
        }
        // The message's data string holds JSON with the ids the destination screens need; it is
        // parsed only when non-empty.
        if (!TextUtils.isEmpty(data)) {
            MessageData messageData = JsonUtils.fromJson(data, MessageData.class);
            userId = messageData.getUserid();
            matchId = messageData.getMatchid();
            teamId = messageData.getTeamid();
            playerId = messageData.getPlayerid();
            cupId = messageData.getCupid();
            groundId = messageData.getGroundid();
            noticeId = messageData.getNoticeid();
            orderId = messageData.order_id;
            voteId = messageData.voteid;
        }
        map.put("newsid", typeListMessageData.id);
        // The outer switch uses the activity's category; inside T, C and GR the message's own type
        // picks the screen. A type with no case opens nothing, but the click is still tracked.
        switch (messageType) {
            case "S":
                map.put("label", getString(R.string.system));
                ActivityNavigator.getInstance().openMessageDetail(MessageTypeActivity.this, typeListMessageData.getTitle(), typeListMessageData.getSubtitle(), typeListMessageData.getUrl());
                break;
            case "T":
                map.put("label", getString(R.string.team));
                switch (requestType) {
                    case "BMA":
                    case "BMNA":
                    case "IM":
                        // BMA, BMNA and IM all pass "IM" as the title, so openMatchDetail never
                        // receives BMA or BMNA from here. For example, type "BMNA" with matchId 57
                        // calls openMatchDetail("57", "IM", userStatus).
                        openMatchDetail(matchId + "", "IM", userStatus);
                        break;
                    case "IT":
                        openMatchDetail(matchId + "", "IT", userStatus);
                        break;
                    case "IA":
                        openMatchDetail(matchId + "", "IA", userStatus);
                        break;
                    case "EM":
                        openMatchDetail(matchId + "", "EM", userStatus);
                        break;
                    case "ET":
                        openMatchDetail(matchId + "", "ET", userStatus);
                        break;
                    case "EA":
                        openMatchDetail(matchId + "", "EA", userStatus);
                        break;
                    case "OM":
                        openMatchDetail(matchId + "", "OM", userStatus);
                        break;
                    case "OT":
                        openMatchDetail(matchId + "", "OT", userStatus);
                        break;
                    case "OA":
                        openMatchDetail(matchId + "", "OA", userStatus);
                        break;
                    case "IN":
                    case "EN":
                        // Any exception from the navigator is caught and ignored, so the tap then
                        // just does nothing visible.
                        try {
                            ActivityNavigator.getInstance().openNoticeDetailById(MessageTypeActivity.this, teamId, noticeId + "", userStatus);
                        } catch (Exception e) {

                        }
                        break;
                    case "AT": {
                        // AT and the ARP/AOP/POT group build the same request: the player id from
                        // the data JSON and the message's receive id as persionnoticeid.
                        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                        request.playerId = playerId;
                        request.persionnoticeid = typeListMessageData.getReceiveid();
                        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(MessageTypeActivity.this, request);
                        break;
                    }
                    case "BJT":
                    case "JBA":
                    case "JBSC":
                    case "JBC":
                    case "JBS":
                    case "ANP":
                        // These types go through the navigator; IJT below instead builds the
                        // PlayerDetailActivity intent itself so it can also set "isMessage" to
                        // true.
                        ActivityNavigator.getInstance().openPlayerDetail(this, playerId + "", "", false);
                        break;
                    case "IJT":
                        Intent intent = new Intent(this, PlayerDetailActivity.class);
                        intent.putExtra("playerId", playerId + "");
                        intent.putExtra("persionnoticeid", "");
                        intent.putExtra("isNotice", false);
                        intent.putExtra("isMessage", true);
                        startActivity(intent);
                        break;
                    case "ARP":
                    case "AOP":
                    case "POT": {
                        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                        request.playerId = playerId;
                        request.persionnoticeid = typeListMessageData.getReceiveid();
                        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(MessageTypeActivity.this, request);
                        break;
                    }
                    case "OP":
                        ActivityNavigator.getInstance().openOtherTeam(this, teamId);
                        // This activity is itself subscribed to FlagEvent, so posting it here also
                        // reaches onTeamListUpdate, which finishes this screen.
                        BusHelper.post(new FlagEvent(teamId, true));
                        break;
                    case "ATP":
                        Intent homeIntent = new Intent(this, HomeActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // HomeActivity in the task, so this screen is closed as well when
                        // HomeActivity is already on the stack.
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        homeIntent.putExtra("teamid", teamId);
                        startActivity(homeIntent);
                        break;
                    case "ATR":
                        ActivityNavigator.getInstance().openOtherTeam(this, teamId);
                        break;
                    case "IDJT":
                        ActivityNavigator.getInstance().openJoinTeam(MessageTypeActivity.this, 2, teamId);
                        break;
                    case "CMS":
                    case "RMC":
                    case "CMI":
                        try {
                            ActivityNavigator.getInstance().openSpaceRelatedMe(this, teamId, userStatus);
                        } catch (Exception e) {

                        }
                        break;
                    case "TTPBR":
                        ActivityNavigator.getInstance().openPlayerBirthdayRemind(this, playerId + "", true);
                        break;
                    case "TTOPBR":
                        ActivityNavigator.getInstance().openPlayerBirthdayRemind(this, playerId + "", false);
                        break;
                    case "TTVM":
                        // All four vote types pass the same values: voteId and teamId from the
                        // data JSON, userStatus from the cached record and the message image.
                        ActivityNavigator.getInstance().openMvpVote(this,voteId,teamId,userStatus,typeListMessageData.getImg());
                        break;
                    case "TTVMA":
                        ActivityNavigator.getInstance().openMatchTimeVote(this,voteId,teamId,userStatus,typeListMessageData.getImg());
                        break;
                    case "TTVA":
                        ActivityNavigator.getInstance().openYearAwardsVote(this,voteId,teamId,userStatus,typeListMessageData.getImg());
                        break;
                    case "TTVO":
                        ActivityNavigator.getInstance().openCommonVote(this,voteId,teamId,userStatus,typeListMessageData.getImg());
                        break;
                }
                break;
            case "C":
                map.put("label", getString(R.string.cup_str));
                switch (requestType) {
                    case "CC":
                    case "OC":
                    case "RTC":
                    case "PTC":
                    case "OLG":
                        // These cup types need only the cup id; the next group also passes teamId
                        // to open that team's page within the cup.
                        ActivityNavigator.getInstance().openCompetitionDetailsByCode(MessageTypeActivity.this, cupId + "");
                        break;
                    case "TAC":
                    case "APC":
                    case "SPC":
                    case "LPC":
                        ActivityNavigator.getInstance().openTeamDetailByCup(MessageTypeActivity.this, cupId + "", teamId);
                        break;
                }
                break;
            case "GR":
                map.put("label", getString(R.string.place_str));
                switch (requestType) {
                    case "CG":
                        // groundId is widened to long for the navigator; order-related types use
                        // orderId instead.
                        ActivityNavigator.getInstance().openGroundDetail(MessageTypeActivity.this, (long) groundId, 0, 0);
                        break;
                    case "GC":
                    case "GOR":
                    case "GO":
                        ActivityNavigator.getInstance().openGroundOrderDetail(MessageTypeActivity.this, orderId);
                        break;
                }
                break;
            case "F":
                map.put("label", getString(R.string.favourable));
                ActivityNavigator.getInstance().openMessageDetail(MessageTypeActivity.this, typeListMessageData.getTitle(), typeListMessageData.getSubtitle(), typeListMessageData.getUrl());
                break;
        }
        // The click event is tracked after navigation has started, whether or not any branch
        // matched.
        trackEventWithParams(getString(R.string.event_clickmessage), "", map);
    }

    /**
     * 打开比赛详情
     *
     * @param matchID    比赛id
     * @param title      消息的类型
     */
    public void openMatchDetail(final String matchID, final String title, final int userStatus) {
        // The loading indicator shown here is hidden in both callbacks below.
        showLoading();
        HttpDataManager.getHttpManager().matchInfo(matchID, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unlike the list load, the payload is turned into a string with toString() and
                // not cast to JSONObject first.
                MatchInfoResponse response = JsonUtils.fromJson(data.toString(), MatchInfoResponse.class);
                // When the response has no match, nothing opens and only the loading indicator is
                // hidden.
                if (response.match != null) {
                    // The title picks the screen: match types open match detail, training types
                    // open training detail and activity types open event detail, each using the
                    // admin flag and the match object from the response.
                    if (title.equals("IM") || title.equals("EM") || title.equals("OM") || title.equals("BMA") || title.equals("BMNA")) {
                        try {
                            ActivityNavigator.getInstance().openMatchDetail(MessageTypeActivity.this, false, response.match.isadmin, userName, response.match, response.match.fake);
                        } catch (Exception e) {
                        }
                    }
                    // 训练
                    else if (title.equals("IT") || title.equals("OT") || title.equals("ET")) {
                        try {
                            ActivityNavigator.getInstance().openTrainDetail(MessageTypeActivity.this, response.match, teamId, response.match.isadmin, userName, response.match.fake, false);
                        } catch (Exception e) {

                        }
                    } else if (title.equals("IA") || title.equals("EA") || title.equals("OA")) {
                        try {
                            ActivityNavigator.getInstance().openEventDetail(MessageTypeActivity.this, response.match, teamId, response.match.isadmin, userName, false);
                        } catch (Exception e) {

                        }
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                // Instead of the server's message, a fixed text is shown per title: OM, OT and OA
                // report that the match, training or activity was cancelled, and the others report
                // that it does not exist.
                switch (title) {
                    case "OM":
                        ToastUtils.showToast("比赛已取消");
                        break;
                    case "BMA":
                    case "BMNA":
                    case "EM":
                    case "IM":
                        ToastUtils.showToast("比赛不存在");
                        break;
                    case "IT":
                    case "ET":
                        ToastUtils.showToast("训练不存在");
                        break;
                    case "OT":
                        ToastUtils.showToast("训练已取消");
                        break;
                    case "OA":
                        ToastUtils.showToast("活动已取消");
                        break;
                    case "IA":
                    case "EA":
                        ToastUtils.showToast("活动不存在");
                        break;
                }
                hideLoading();
            }
        });
    }

    /**
     * 设置监听类
     */
    public void setupScreen() {
        // The left title-bar image acts as the back button and finishes this screen.
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                MessageTypeActivity.this.finish();
            }
        });
        // Item taps go to onItemClick and pulls go to onPullDownToRefresh / onPullUpToRefresh,
        // because this activity implements both listeners.
        listView = (PullToRefreshListView) findViewById(R.id.lv_message_list);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_not_message);
        emptyIcon = (ImageView) findViewById(R.id.iv_not_message_hint);
        emptyText = (TextView) findViewById(R.id.tv_not_message_hint);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Seeds the cutoff with the current time so the first page asks for messages up to now.
        beforeTime = DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        // The category comes only from the launching intent; it drives the request, the empty
        // view, the click routing and the title.
        messageType = getIntent().getStringExtra("messageType");
        showLoading();
        loadMessageList(messageType, false);
        // S and F build the adapter with true and the other categories with false; a category not
        // listed leaves the adapter null.
        switch (messageType) {
            case "S":
                adapter = new MessageTypeAdapter(this, true);
                setCenterTitle(R.string.system_message);
                break;
            case "T":
                adapter = new MessageTypeAdapter(this, false);
                setCenterTitle(R.string.team_message);
                break;
            case "C":
                adapter = new MessageTypeAdapter(this, false);
                setCenterTitle(R.string.cup_message);
                break;
            case "GR":
                adapter = new MessageTypeAdapter(this, false);
                setCenterTitle(R.string.ground_message);
                break;
            case "F":
                adapter = new MessageTypeAdapter(this, true);
                setCenterTitle(R.string.favourable_activity);
                break;
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed to receive FlagEvent; it is paired with the unregister in
        // onDestroy.
        BusHelper.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ScoreEvent is posted before this activity unregisters from BusHelper.
        BusHelper.post(new ScoreEvent());
        BusHelper.unregister(this);
    }

    @Subscribe
    public void onTeamListUpdate(FlagEvent event) {
        // Any FlagEvent, including the one this screen posts for OP messages, closes the screen
        // and then posts a PauseEvent to other subscribers.
        finish();
        BusHelper.post(new PauseEvent());
    }

}
