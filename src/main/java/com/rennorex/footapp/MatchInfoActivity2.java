/*
 * Shows one match's detail screen: a header with both teams, start time, ground and an optional
 * video, a bottom action bar whose buttons depend on enrollment and match state, and a content
 * area that holds a pre-match fragment before the match starts and an event fragment after it. The
 * Match passed in the intent seeds the screen. initNetData then requests lineup, embattle and
 * (once started) event data, and each callback stores its result and calls initFragment, which
 * builds a fragment only when all its inputs are present. Popups and other screens report back
 * through EventBus subscriptions and onActivityResult, and most of those paths end by calling
 * initNetData to reload. The fields joinStatus and matchStatus are shared by every path and decide
 * which buttons initData shows and which fragment initFragment builds.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Fusion;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.entity.StartingLineup;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.EnrollMatchEvent;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.EmbattlePopupFragment;
import com.rennorex.fragment.EnrollPopupFragment;
import com.rennorex.fragment.FoulPopupFragment;
import com.rennorex.fragment.GoalPopupFragment;
import com.rennorex.fragment.LineupPopupFragment;
import com.rennorex.fragment.LosePopupFragment;
import com.rennorex.fragment.MatchEventFragment;
import com.rennorex.fragment.MoreSelectFragment;
import com.rennorex.fragment.PreMatchFragment;
import com.rennorex.fragment.RecordMatchPopupFragment;
import com.rennorex.fragment.ShareFragment;
import com.rennorex.fragment.SubstitutionPopupFragment;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.DateUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.MaskedImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛详情界面
 */
public class MatchInfoActivity2 extends FragmentActivity implements View.OnClickListener {
    /**
     * Also sent as the "tag" extra when the photo picker is opened from initRecord.
     */
    public static final String TAG = MatchInfoActivity2.class.getSimpleName();
    private Picasso mPicasso;
    private ImageView iv_vedio_image;
    private Match mMatch;
    /**
     * Event data from requestMatchEvent. The event fragment needs it, and initRecord case 8 looks
     * up an event in it by position.
     */
    private Fusion mFusion;
    /**
     * Set by the getEmbattleMatch callback. Both fragment branches of initFragment need it, and it
     * is also passed to the position and lineup popups.
     */
    private MatchEmbattlePlayer embattle;
    /**
     * Set by the lineup callback, whose match replaces mMatch. Only the pre-match fragment needs
     * it.
     */
    private MatchLineupResponse lineup;
    private MatchController mController;
    private UserTeamController uController;
    private FragmentManager mFragmentManager;
    private PreMatchFragment mPreMatchFragment;
    private MatchEventFragment mMatchEventFragment;

    private ShareFragment mShareFragment;
    private RecordMatchPopupFragment mMatchRecordFragment;

    private Button backButton;
    private Button moreSelectButton;
    private MoreSelectFragment mMoreSelectFragment;

    private RelativeLayout rl_vedio_background;

    private TextView tvMatchStartDate;
    private TextView tv_both_team;
    private TextView tvMatchAddress;

    private RelativeLayout rlLeftTeam;
    private RelativeLayout rlRightTeam;
    private TextView tvLeftTeamName;
    private TextView tvRightTeamName;
    private MaskedImageView imgLeftIcon;
    private MaskedImageView imgRightIcon;
    /**
     * Both video fields are read only from the intent's Match in onCreate; later network reloads
     * do not update them.
     */
    private String vedioUrl;
    private String vedioimg;

    //matchhint
    private TextView tvMatchHint;//显示比赛预热的提示文字，如果比赛已经开始，就隐藏
    //matchtime
    private TextView tvMatchTime;//显示比赛的时间，
    //如果比赛已经开始了，就显示比分
    //底层
    private LinearLayout lBottomWhole;//底层整个
    private LinearLayout lBottomParts;//底层2部分
    private Button btnBottomWhole;
    private Button btnBottomLeftpart;
    private Button btnBottomRightpart;


    private LinearLayout mBroad_header;
    /**
     * Last RecordMatchEvent received. It is kept so initRecord cases 8 and 9 can read its object
     * after onRecordMatchEvent hands over only the index.
     */
    private RecordMatchEvent mEvent;
    /**
     * Values handled: 0 and 9 show leave plus enroll, 1 counts as enrolled, 2 shows re-enroll.
     * Enroll, some initRecord cases and the leave result set it locally before the server data is
     * reloaded.
     */
    private int joinStatus;
    /**
     * 0 means not started; any other value is treated as started. initRecord compares
     * mMatch.matchStatus with 2 to refuse the end-of-match screen.
     */
    private int matchStatus;
    /**
     * These labels double as state: onClick decides what a bottom button does by comparing its
     * text with them, so a label change must stay in step on both sides.
     */
    private static final String MATCHRECORD = "记录比赛";
    private static final String ENROLL = "报名抢首发";
    private static final String REENROLL = "重新报名";
    private static final String ASKFORLEAVE = "请假";
    private static final int ASKFORLEAVECODE = 1001;
    private String fragmentTAG;
    /**
     * Milliseconds from now until the match start, both taken at minute precision. It becomes
     * negative once the start time has passed.
     */
    private long D_valueOfTime;
    private NestedScrollView scMatchinfo;
    /**
     * Id used by every request. initRecord case 9 can replace it, after which reloads target the
     * new match.
     */
    private int matchid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any popup can post; onDestroy unregisters it.
        EventBus.INSTANCE.register(this);
        setContentView(R.layout.activity_matchinfo);
        App.register_activity.add(this);
        mController = ControllerFactory.getController(MatchController.class);
        uController = ControllerFactory.getController(UserTeamController.class);
        // The intent must carry a Match under "match", because its fields are read on the next
        // lines with no null check.
        mMatch = (Match) getIntent().getSerializableExtra("match");//前一个界面传入的Match对象
        //同时就可以获取到vedioUrl
        vedioUrl = mMatch.vediolink;
        vedioimg = mMatch.vedioimg;
        matchid = mMatch.matchId;

        joinStatus = mMatch.joinStatus;//报名状态
        matchStatus = mMatch.matchStatus;//比赛状态，0表示比赛未开始
        mPicasso = Picasso.with(this);
        mFragmentManager = this.getSupportFragmentManager();

        // Views must be bound before initNetData, because its callbacks call initData, which
        // writes into those views.
        initView();
        initNetData();
        setListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            //重新初始化数据，让按钮根据报名、请假后的状态刷新
            initData();
            //重新从网络获取数据
            initNetData();
        } catch (Exception e) {
            // Any exception from the refresh is printed and ignored, so returning to this screen
            // does not stop here.
            e.printStackTrace();
        }
    }

    /**
     * 访问网络获取数据展示到界面上
     */
    private void initNetData() {
        // The lineup, embattle and event requests are independent, and their callbacks can arrive
        // in any order. Because the fields keep values from earlier loads, on a reload the first
        // callback to arrive can already rebuild the fragment.
        mController.requestMatchLineup(matchid, new AsyncTaskCallback<MatchLineupResponse>() {
            @Override
            public void onPostExecute(MatchLineupResponse data) {
                if (data != null) {
                    if (data.result.equals("ok")) {
                        lineup = data;
                        mMatch = lineup.match;
                        //将这些状态更新一些
                        joinStatus = mMatch.joinStatus;//报名状态
                        // Catches a match that started while this screen still held 0: the check
                        // after this request ran with the old value and skipped the event request,
                        // so it is made here. Example: the local value is 0 and the server sends
                        // 1, so events are requested and matchStatus then becomes 1.
                        if (matchStatus == 0 && mMatch.matchStatus != 0) {
                            requestMatchEvent();
                        }
                        matchStatus = mMatch.matchStatus;//比赛状态
                        initData();
                        initFragment();
                        return;
                    }
                }
                // On a null or non-"ok" response the screen keeps showing the data it already had.
                ToastUtils.show(MatchInfoActivity2.this, "网络故障，请检查网络");
            }
        });//获取比赛详情，如果实在访问不到网络，就使用本地mMatch里面保存的信息
        //*********访问比赛的状态************//
        if (matchStatus != 0) {// 比赛已经开始
            //访问网络获取比赛事件
            requestMatchEvent();
        }
        // A failed or non-"ok" response leaves embattle unchanged and shows no message.
        uController.getEmbattleMatch(matchid, new AsyncTaskCallback<MatchEmbattlePlayer>() {
            @Override
            public void onPostExecute(MatchEmbattlePlayer data) {
                if (data != null) {
                    if (data.result.equals("ok")) {
                        embattle = data;
                        initFragment();
                    }
                }
            }
        });
    }

    /**
     * Stores the event data and tries to build the fragment; failures are silently ignored.
     */
    private void requestMatchEvent() {
        mController.getMatchEvent(matchid, new AsyncTaskCallback<Fusion>() {
            @Override
            public void onPostExecute(Fusion fusion) {
                if (fusion != null) {
                    if (fusion.result.equals("ok")) {
                        mFusion = fusion;
                        initFragment();
                    }
                }
            }
        });
    }

    /**
     * 注册View的对象
     */
    private void initView() {

        iv_vedio_image = (ImageView) findViewById(R.id.iv_vedio_image);
        scMatchinfo = (NestedScrollView) findViewById(R.id.sc_matchinfo);
        mBroad_header = (LinearLayout) findViewById(R.id.broad_header);
        backButton = (Button) findViewById(R.id.bt_back);
        moreSelectButton = (Button) findViewById(R.id.btn_match_info_hearder_right);
        tvMatchStartDate = (TextView) findViewById(R.id.tv_start_date);
        tv_both_team = (TextView) findViewById(R.id.tv_both_team);
        tvMatchAddress = (TextView) findViewById(R.id.tv_match_show_address);

        //matchhint
        tvMatchHint = (TextView) findViewById(R.id.txt_match_info_duibi_date_hint);
        //matchtime
        tvMatchTime = (TextView) findViewById(R.id.txt_match_info_duibi_date);

        rlLeftTeam = (RelativeLayout) findViewById(R.id.rel_match_info_duibi_team_left);//左边图像既名字的盒子
        rlRightTeam = (RelativeLayout) findViewById(R.id.rel_match_info_duibi_team_right);//右边图像既名字的盒子
        imgLeftIcon = (MaskedImageView) findViewById(R.id.txt_match_info_duibi_team_left_icon);//左边球队的图标
        imgRightIcon = (MaskedImageView) findViewById(R.id.txt_match_info_duibi_team_right_icon);//右边球队的图标
        tvLeftTeamName = (TextView) findViewById(R.id.txt_match_info_duibi_team_left_name);//左边球队的字
        tvRightTeamName = (TextView) findViewById(R.id.txt_match_info_duibi_team_right_name);//右边球队的字

        //底层
        lBottomWhole = (LinearLayout) findViewById(R.id.ll_bottom_whole);
        lBottomParts = (LinearLayout) findViewById(R.id.ll_bottom_parts);
        btnBottomWhole = (Button) findViewById(R.id.btn_bottom_whole);
        btnBottomLeftpart = (Button) findViewById(R.id.btn_bottom_leftpart);
        btnBottomRightpart = (Button) findViewById(R.id.btn_bottom_rightpart);

        rl_vedio_background = (RelativeLayout) findViewById(R.id.rl_vedio_background);
    }

    /**
     * 设置监听器们
     */
    private void setListener() {
        rl_vedio_background.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreSelectButton.setOnClickListener(this);
        btnBottomWhole.setOnClickListener(this);
        btnBottomLeftpart.setOnClickListener(this);
        btnBottomRightpart.setOnClickListener(this);
        tvMatchAddress.setOnClickListener(this);
        rlRightTeam.setOnClickListener(this);//这里添加了对右边球队的监听，点击进入右边球队的详情
    }

    @SuppressWarnings("deprecation")
    private void initData() {
        tvMatchAddress.setText(mMatch.ground);
        tvLeftTeamName.setText(mMatch.homeName);
        tvRightTeamName.setText(mMatch.awayName);

        // The video block and score line appear only when a video image was passed in.
        if (!TextUtils.isEmpty(vedioimg)) {
            rl_vedio_background.setVisibility(View.VISIBLE);
            mPicasso.load(vedioimg).into(iv_vedio_image);
            tv_both_team.setText(mMatch.homeName + " " + mMatch.goals + " : " + mMatch.loses + " " + mMatch.awayName);
        } else {
            rl_vedio_background.setVisibility(View.GONE);
        }
        try {
            // The pattern must match mMatch.startTime, or parsing throws and the catch below skips
            // the rest of this method.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Map<String, String> map = formatDate2Map(sdf, mMatch.startTime);
            tvMatchStartDate.setText(map.get("date") + " " + map.get("week") + map.get("time"));
            // The current time is formatted and parsed again, which drops the seconds, so both
            // values are whole minutes before they are subtracted.
            String format = sdf.format(new Date(new Date().getTime()));
            Map<String, String> currentMap = formatDate2Map(sdf, format);
            long matchMillions = Long.parseLong(map.get("millions"));
            long currentMillions = Long.parseLong(currentMap.get("millions"));
            // Example: a start at 19:30 with the current time 19:28:45 gives 1170000 ms at minute
            // precision minus 1170000 - 120000 ms, so D_valueOfTime is 120000.
            D_valueOfTime = matchMillions - currentMillions;

            if (!TextUtils.isEmpty(mMatch.logo)) {
                mPicasso.load(Uri.parse(mMatch.logo + "?imageView2/1/w/200/h/200"))//这里处理的方法就是要将图片的大小调整，否则会造成内存消耗过大
                        .resize(imgLeftIcon.getWidth(), imgLeftIcon.getHeight())
                        .centerInside()
                        .into(imgLeftIcon);
            }
            if (!TextUtils.isEmpty(mMatch.awayLogo)) {//在有值的情况下，开启picasso访问网络加载图片到imgRightIcon这个控件上
                mPicasso.load(Uri.parse(mMatch.awayLogo + "?imageView2/1/w/200/h/200"))
                        .resize(40, 40)
                        .centerInside()
                        .into(imgRightIcon);
            }

            if (matchStatus == 0) {//比赛未开始
                tvMatchHint.setVisibility(View.VISIBLE);
                tvMatchTime.setText(map.get("time"));//显示时间
                // Any joinStatus other than 0, 1, 2 or 9 leaves the bottom bar as it was.
                switch (joinStatus) {
                    case 0://没报名
                    case 9://邀请还没有回复
                        showBottomWholeOrParts(false);//将底层变为2个部分的
                        btnBottomLeftpart.setText(ASKFORLEAVE);//左部分显示请假
                        btnBottomRightpart.setText(ENROLL);//右部分显示报名抢首发
                        break;
                    case 1://报过名
                        //判断距离比赛开始是否已不足3分钟
                        if (D_valueOfTime < 180000L) {
                            showBottomWholeOrParts(true);//显示底层整个
                            btnBottomWhole.setText(MATCHRECORD);//显示记录比赛
                        } else {
                            showBottomWholeOrParts(false);
                            btnBottomLeftpart.setText(ASKFORLEAVE);//左部分显示请假
                            btnBottomRightpart.setText(MATCHRECORD);//右部分显示记录比赛
                        }
                        break;
                    case 2://已经请假
                        showBottomWholeOrParts(true);
                        btnBottomWhole.setText(REENROLL);//显示重新报名
                        break;
                }
            } else {//比赛开始了
                tvMatchHint.setVisibility(View.GONE);
                // The hint is hidden, so a top padding of 20 pixels is added to the score so it
                // does not sit against the top.
                tvMatchTime.setPadding(0, 20, 0, 0);
                tvMatchTime.setText(mMatch.goals + ":" + mMatch.loses);
                if (joinStatus == 1) {//如果报过名了
                    showBottomWholeOrParts(true);//显示底层整个
                    btnBottomWhole.setText(MATCHRECORD);//显示记录比赛
                } else {
                    // Players who have not enrolled get no bottom actions once the match has
                    // started.
                    lBottomParts.setVisibility(View.GONE);
                    lBottomWhole.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Parse and format failures end up here; the team names and ground set above this
            // block stay in place.
            e.printStackTrace();
        }
    }

    /**
     * 网络数据获取完成后初始化内容Fragment
     */
    @SuppressLint("NewApi")
    private void initFragment() {
        // isDestroyed needs API 17, hence the lint suppression. It stops a late network callback
        // from committing a fragment into a destroyed activity.
        if (!isDestroyed()) {
            if (matchStatus == 0) {//比赛未开始
                // Built only after both the lineup and embattle callbacks have delivered data;
                // whichever arrives last triggers the build.
                if (embattle != null && lineup != null) {
                    fragmentTAG = PreMatchFragment.TAG;
                    mPreMatchFragment = new PreMatchFragment(lineup, embattle, mMatch);//比赛前的Fragment
                    // Callbacks can arrive after the state has been saved, where commit would
                    // throw; commitAllowingStateLoss avoids that. Each call replaces the previous
                    // fragment with a new instance.
                    mFragmentManager.beginTransaction().replace(R.id.rl_content, mPreMatchFragment, fragmentTAG).commitAllowingStateLoss();
                }
            } else {//比赛进行状态
                // Needs embattle and mFusion; until both have arrived, the content area keeps
                // whatever it showed before.
                if (embattle != null && mFusion != null && mMatch != null) {
                    fragmentTAG = "MatchEventFragment";
                    mMatchEventFragment = new MatchEventFragment(embattle, mFusion, mMatch);
                    mFragmentManager.beginTransaction().replace(R.id.rl_content, mMatchEventFragment, fragmentTAG).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Splits a "yyyy-MM-dd HH:mm" string into parts. Example: for a value whose time part is
     * 19:30, "time" is " 19:30" with a leading space, "hour" is " 19" and "minite" is "30".
     * "millions" holds the parsed epoch milliseconds as text.
     */
    private Map<String, String> formatDate2Map(SimpleDateFormat sdf, String string) throws ParseException {
        Map<String, String> map = new HashMap<>();
        // With no space in the input, indexOf returns -1 and substring throws, which initData's
        // catch absorbs.
        int fenge = string.indexOf(" ");
        String time = string.substring(fenge);
        String date = string.substring(0, fenge);
        // Throws ParseException when the string does not match the pattern, before any entry is
        // added.
        Date parseDate = sdf.parse(string);
        long millions = parseDate.getTime();
        String[] splitDate = date.split("-");
        String[] splitTime = time.split(":");
        new Date(Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]) - 1, 0);
        map.put("year", splitDate[0]);//获取到年
        map.put("month", splitDate[1]);//获取到月
        map.put("day", splitDate[2]);//获取到日
        map.put("hour", splitTime[0]);//获取到时
        map.put("minite", splitTime[1]);//获取到分
        map.put("date", date);
        map.put("time", time);
        map.put("week", DateUtil.getWeek(date));
        map.put("millions", String.valueOf(millions));
        return map;
    }

    /**
     * Exactly one of the two bottom bars is visible after this call.
     */
    private void showBottomWholeOrParts(boolean isWhole) {
        if (isWhole) {
            lBottomWhole.setVisibility(View.VISIBLE);
            lBottomParts.setVisibility(View.GONE);
        } else {
            lBottomWhole.setVisibility(View.GONE);
            lBottomParts.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                activityFinish();
                break;
            case R.id.btn_match_info_hearder_right:
                // A new popup is built on every tap from the current mMatch and mFusion; mFusion
                // is still null if no events have loaded.
                mMoreSelectFragment = new MoreSelectFragment(mMatch, mFusion);
                if (!mMoreSelectFragment.isAdded()) {
                    mMoreSelectFragment.showAtLocation(
                            getSupportFragmentManager(), getWindow()
                                    .getDecorView());
                }
                break;
            case R.id.tv_match_show_address:
                //调用地图来查看比赛的场地的位置
                Intent inte = new Intent(getApplicationContext(), MapActivity.class);
                // The ground text shown on screen is what MapActivity receives under "city".
                inte.putExtra("city", tvMatchAddress.getText().toString());
                startActivity(inte);
                break;
            case R.id.rel_match_info_duibi_team_right:
                // The current create_team_id is first copied into SaveTeamId, so the previous
                // value is kept, then replaced with the away team id before the team screen opens.
                if (mMatch.matchId != 0) {
                    SharedUtil.putString(v.getContext(), "SaveTeamId", SharedUtil.getString(v.getContext(), "create_team_id"));
                    SharedUtil.putString(getApplicationContext(), "create_team_id", "" + mMatch.awayId);
                    inte = new Intent(this, LookTeamActivity2.class);
                    startActivity(inte);
                } else {
                    Toast.makeText(getApplicationContext(), "此球队为虚拟球队，无法查看！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_vedio_background:
                Intent vedioIntent = new Intent(this, WebViewPlayActivity.class);
                // Taps do nothing when no video link was passed in.
                if (TextUtils.isEmpty(vedioUrl)) {
                    return;
                } else {
                    vedioIntent.putExtra("url", vedioUrl);
                    startActivity(vedioIntent);
                }
                break;
            case R.id.btn_bottom_leftpart:
                //左侧按钮为请假，跳转到请假界面
                Intent intent = new Intent(this, LeaveReasonActivity.class);
                intent.putExtra("match", mMatch);//发送这个mMatch
                intent.putExtra("is_match", 1);//表是比赛
                // The result comes back in onActivityResult under ASKFORLEAVECODE.
                startActivityForResult(intent, ASKFORLEAVECODE);
                break;
            case R.id.btn_bottom_rightpart:
                // The action is chosen by the label initData put on the button: record opens a new
                // record popup each time, and enroll sends the enroll request.
                String rightButton = (String) btnBottomRightpart.getText();
                if (TextUtils.equals(rightButton, MATCHRECORD)) {//如果是记录比赛
                    mMatchRecordFragment = new RecordMatchPopupFragment(mMatch);
                    showPopupFragment(mMatchRecordFragment);
                } else if (TextUtils.equals(rightButton, ENROLL)) {//如果是报名抢首发
                    enroll();
                }
                break;
            case R.id.btn_bottom_whole:
                String text = (String) btnBottomWhole.getText();
                if (TextUtils.equals(text, MATCHRECORD)) {
                    // The whole-width button reuses one record popup instance, unlike the
                    // right-part button.
                    if (mMatchRecordFragment == null) {
                        mMatchRecordFragment = new RecordMatchPopupFragment(mMatch);
                    }
                    showPopupFragment(mMatchRecordFragment);
                } else if (TextUtils.equals(text, REENROLL)) {
                    enroll();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 访问网络将比赛报名发送上去（抢首发）
     */
    public void enroll() {
        // On "ok", joinStatus is set to 1 at once and the enroll popup is shown; initNetData then
        // reloads from the server. A non-null response that is not "ok" is reported as already
        // enrolled.
        uController.contendStartingLineup(matchid, 1, new AsyncTaskCallback<StartingLineup>() {
            @Override
            public void onPostExecute(StartingLineup data) {
                if (data == null) {
                    ToastUtils.show(MatchInfoActivity2.this, "网络故障，请求未能发出");
                    return;
                }
                if (data.result.equals("ok")) {
                    joinStatus = 1;
                    showPopupFragment(new EnrollPopupFragment(mMatch, data));
                    ToastUtils.show(MatchInfoActivity2.this, "报名成功，请准时参赛哦！");
                    initNetData();
                } else {
                    ToastUtils.show(MatchInfoActivity2.this, "您已经报过名了");
                }
            }
        });
    }

    /**
     * 显示PopupFragment的功能函数，比如报名成功等等.
     *
     * @param popupFragment 继承了BasePopupFragment 的一众PopupFragment
     */
    private void showPopupFragment(BasePopupFragment popupFragment) {
        // Skips showing when this instance is already added, which matters for the reused record
        // and share popups.
        if (!popupFragment.isAdded()) {
            popupFragment.showAtLocation(
                    getSupportFragmentManager(), getWindow()
                            .getDecorView());
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so events posted after destruction do not reach
        // this activity.
        EventBus.INSTANCE.unregister(this);
        super.onDestroy();
    }

    //通知刷新球队数据后关闭界面
    private void activityFinish() {
        // Tells other screens to refresh team data before this one closes. Both the back button
        // and the system back key come through here.
        EventBus.INSTANCE.post(new TeamDataLoadedEvent());
        finish();
    }

    @Override
    public void onBackPressed() {
        activityFinish();
    }

    @Subscribe
    public void onRecordMatchEvent(RecordMatchEvent event) {
        // The field must be set before initRecord, which reads the event's object for cases 8 and
        // 9; the local String below only shadows it.
        this.mEvent = event;
        String mEvent = event.event;
        // Any label other than the match-record one is looked up in recordmethod, and its index
        // picks the action in initRecord. Labels not in the array are ignored.
        if (!TextUtils.equals(mEvent, "比赛记录")) {
            for (int i = 0; i < recordmethod.length; i++) {
                if (TextUtils.equals(mEvent, recordmethod[i])) {
                    initData();
                    initRecord(i);
                    return;
                }
            }
        } else {
            // Setting matchStatus to 1 first makes initNetData request events at once, and
            // initFragment then builds the event fragment.
            if (matchStatus == 0) {
                matchStatus = 1;
            }
            //如果这是比赛记录,就直接刷新界面
            initNetData();
        }

    }


    @Subscribe
    public void onEnrollMatchEvent(EnrollMatchEvent event) {
        // Three command strings are handled: share, position and refresh. Any other string does
        // nothing.
        String s = event.string;
        if (TextUtils.equals(s, "share")) {
            // One share popup is kept for the life of the screen. Its arguments are replaced only
            // when the event carries a bundle, otherwise the previous ones stay.
            if (mShareFragment == null) {
                mShareFragment = new ShareFragment();
                mShareFragment.setArguments(new Bundle());
            }
            if (event.bundle != null) {
                mShareFragment.setArguments(event.bundle);
            }
            showPopupFragment(mShareFragment);
        }
        if (TextUtils.equals(s, "position")) {
            showPopupFragment(new EmbattlePopupFragment(mMatch, embattle));
        }
        if (TextUtils.equals(s, "refresh")) {
            initNetData();
        }
    }

    /**
     * i is an index into recordmethod, so reordering that array changes which action each label
     * triggers. Cases that only open a popup fall through to the single show at the end.
     */
    private void initRecord(int i) {
        BasePopupFragment popupFragment = null;
        switch (i) {
            case 0:
                // The record actions (0 to 3 and 6) mark the user as enrolled locally.
                joinStatus = 1;
                popupFragment = new GoalPopupFragment(mMatch);
                break;
            case 1:
                joinStatus = 1;
                popupFragment = new SubstitutionPopupFragment(mMatch);
                break;
            case 2:
                joinStatus = 1;
                popupFragment = new FoulPopupFragment(mMatch);
                break;
            case 3:
                joinStatus = 1;
                popupFragment = new LosePopupFragment(mMatch);
                break;
            case 4:
                //从相册选择图片
                Intent inte = new Intent(this, ZoneGetPhotoActivity.class);
                inte.putExtra("tag", TAG);
                startActivityForResult(inte, 2049);
                break;
            case 5:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to temp.png on external storage; onActivityResult case 2048
                // reads that same path back.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.png")));
                startActivityForResult(intent, 2048);
                break;
            case 6:
                joinStatus = 1;
                // A match whose mMatch.matchStatus is 2 only shows a toast instead of the
                // end-of-match screen.
                if (mMatch.matchStatus == 2) {
                    ToastUtils.show(getApplicationContext(), "比赛已经结束了");
                } else {
                    Intent inten = new Intent(this, MatchEndAttendanceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("match", mMatch);
                    inten.putExtras(bundle);
                    startActivity(inten);
                }
                break;
            case 7:
                EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                finish();
                break;
            case 8:
                // The event object is the position of the tapped entry in mFusion's data list.
                // Deleting is offered only when events are loaded and joinStatus is 1.
                int position = (int) mEvent.object;
                if (mFusion != null && joinStatus == 1) {
                    MatchCaseInfo matchCaseInfo = (MatchCaseInfo) mFusion.getData().get(position);
                    showDeleteDialog(matchCaseInfo);//显示删除事件的弹框
                } else {
                    ToastUtils.show(getApplicationContext(), "只有参赛的人才能修改哦～～");
                }
                break;
            case 9:
                // The event object is taken as a new match id; every later request uses it.
                matchid = (int) mEvent.object;
                initNetData();
                break;
            case 10:
                EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                initNetData();
                break;
            case 11:
                //查看阵容
                popupFragment = new LineupPopupFragment(mMatch, embattle);
                break;
            default:
                break;
        }
        // Stays null for the cases that start an activity, finish, reload or show a toast, so
        // nothing more is shown for them.
        if (popupFragment != null) {
            showPopupFragment(popupFragment);
        }
    }

    /**
     * Event name and id are captured before the dialog opens, because the delete request needs
     * both along with the match id.
     */
    private void showDeleteDialog(final MatchCaseInfo matchCaseInfo) {
        final String matchEvent = matchCaseInfo.getEvent();
        final long id = matchCaseInfo.getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要删除这个事件吗？");
        builder.setPositiveButton("马上删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog cannot be closed by tapping outside, so it stays up until the
                // delete callback dismisses it.
                final LoadingDialog loadingDialog = new LoadingDialog(MatchInfoActivity2.this,
                        R.style.MyPullDialog);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                //访问网络来删除这个比赛事件
                mController.matchEventDelete(mMatch.matchId, matchEvent, id, new AsyncTaskCallback<CommonResponse>() {
                    @Override
                    public void onPostExecute(CommonResponse data) {
                        // On success, team data listeners are told to refresh and this screen
                        // reloads so the deleted event disappears.
                        if (data != null && data.result.equals("ok")) {
                            ToastUtils.show(getApplicationContext(), "删除成功");
                            EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                            initNetData();
                        } else {
                            ToastUtils.show(getApplicationContext(), "删除失败");
                        }
                        // Runs after success and after failure, so the loading dialog is always
                        // closed.
                        loadingDialog.dismiss();
                    }
                });
                // The confirm dialog closes at once, without waiting for the delete request.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("容朕三思", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cancelled result stops here, including the leave screen.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Checked only by the photo and camera results; both stop with a toast when external
        // storage is not mounted.
        final boolean isSdCardUseful = TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
        switch (requestCode) {
            case 2049://选择图片的返回
                if (!isSdCardUseful) {
                    ToastUtils.show(getApplicationContext(), "SD卡状态不正确，请调整SD卡");
                    return;
                }
                @SuppressWarnings("unchecked")
                List<String> photolist = (List<String>) data
                        .getSerializableExtra("ChoicePhoto");
                if (photolist != null && photolist.size() > 0) {
                    Intent intent = new Intent(this, IssueZoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mMatch", mMatch);
                    intent.putExtra("paths", (Serializable) photolist);
                    intent.putExtra("matchinfo", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2050);
                }
                break;
            case 2048://照相的返回
                if (!isSdCardUseful) {
                    ToastUtils.show(getApplicationContext(), "SD卡状态不正确，请调整SD卡");
                    return;
                }
                // Same file the camera intent in initRecord case 5 was told to write.
                File picture = new File(Environment
                        .getExternalStorageDirectory() + "/temp.png");//拍完之后生成的临时文件存在这个地方
                Intent intent = new Intent(this, IssueZoneActivity.class);
                intent.putExtra("path", picture.getPath());
                intent.putExtra("matchinfo", true);
                Bundle bd = new Bundle();
                bd.putSerializable("mMatch", mMatch);
                intent.putExtras(bd);
                startActivityForResult(intent, 2050);
                break;
            case 2050://发布界面的返回
                // Publishing before the match starts also starts it: on an "ok" reply matchStatus
                // becomes 1 and the reload builds the event fragment. A failed start does nothing.
                if (matchStatus == 0) {
                    //比赛未开始时，发布之后开始比赛
                    mController.startMatch(matchid, new AsyncTaskCallback<CommonResponse>() {
                        @Override
                        public void onPostExecute(CommonResponse data) {
                            if (data != null) {
                                if (data.result.equals("ok")) {
                                    matchStatus = 1;//比赛开始了
                                    initNetData();
                                }
                            }
                        }
                    });
                } else {
                    initNetData();
                }
                break;
            case ASKFORLEAVECODE:
                // Only result code 1069 marks the user as on leave. initData then shows the
                // re-enroll button, and initFragment rebuilds the fragment from the data already
                // held.
                if (resultCode == 1069) {
                    joinStatus = 2;
                    initData();
                    initFragment();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Labels that a RecordMatchEvent may carry. The position of each label is the case number it
     * triggers in initRecord.
     */
    private static final String[] recordmethod = {
            "进球",
            "换人",
            "犯规",
            "失球",
            "相册",
            "照相",
            "比赛结束",
            "比赛删除",
            "删除比赛事件",
            "比赛事件修改",
            "endmatch",
            "查看阵容"
    };
}
