/*
 * Shows the recorded events of one match as two lists, home and away, with a running score and
 * both team logos, and lets the user open entry screens for goals, fouls and substitutions on
 * either side. Data flows from setMatchIng to getMatchDetailsTask, which fetches the event list,
 * normalises each event's side and player name into mySelectMatch, and hands off to setInitData to
 * build the score, lists and logos. Each entry screen is started with request code 1 and the
 * current myTime, and its return reloads the list. setDeleteEvent asks the server to remove one
 * event and reloads on success. initView must run before setMyData, because setMyData and the
 * tasks use the views it looks up.
 */
package com.rennorex.footapp.matchdetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.rennorex.entity.Match;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.entity.MatchBasic;
import com.rennorex.footapp.matchdetails.entity.MatchDetails;
import com.rennorex.footapp.matchdetails.entity.MatchDetailsAssist;
import com.rennorex.footapp.matchdetails.entity.MatchSaikuang;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.EntryGameListViewAdapter;
import com.rennorex.footapp.matchdetails.matchview.XCRoundRectImageView;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赛况录入
 */
public class EntryGameActivity extends MatchDetailsBaseActivity implements View.OnClickListener {
    private RelativeLayout rel_entrygame_fanhui;//返回按钮
    private TextView txt_qiuduiname;//主队球队名称
    private TextView txt_qiudduikeduiname;//客队球队名称
    /**
     * Shows "home : away" goal counts, rebuilt from the event list on every load rather than taken
     * from the match object.
     */
    private TextView txt_entrygame_vs;//总比分
    private ListView listview_zhuduilist;
    private ListView listview_keduilistview;
    private XCRoundRectImageView img_entrygame_zhudui;
    private XCRoundRectImageView img_entrygame_kedui;
    /**
     * Both adapters are recreated on each load in setInitData, so they stay null until the first
     * successful fetch.
     */
    private EntryGameListViewAdapter entryGameListViewzhuduiAdapter;//主队数据
    private EntryGameListViewAdapter entryGameListViewkeduiAdapter;//客队数据
    /**
     * Read from the "match" intent extra; its id, names and logos drive every request and header.
     * It is passed unchanged to each entry screen.
     */
    private Match mMatch;
    private TextView txt_zhuduijinqiu;//主队进球
    private TextView tv_host_foul;//主队犯规
    private TextView txt_zhuduihuanren;//主队换人
    private TextView kedui_jinqiu;//客队进球
    private TextView tv_guest_foul;//客队犯规
    private TextView txt_keduihuanren;//客队换人

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built in onCreate so every logo load falls back to the default team logo while loading, on
     * failure or for an empty URI.
     */
    private DisplayImageOptions mOptions = null;

    /**
     * Created on the UI thread, so delayed runnables posted here run on the UI thread and may
     * touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Replaced with a fresh list by each getMatchDetailsTask constructor, then filled in
     * onPostExecute. It holds start and end events as well as both teams' events.
     */
    private ArrayList<MatchDetails> mySelectMatch;

    private SwipeRefreshLayout sryt_swipe_listview;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * Minute of the last event in the list, or 0 when that event's time is -1. It is sent to every
     * entry screen as "myTime".
     */
    public int myTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; a window feature cannot be requested once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_entrygame);
        // No null check follows, so a missing "match" extra makes setMyData fail when it reads the
        // team names.
        mMatch = (Match) getIntent().getSerializableExtra("match");
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.new_team_logo_default_normal)
                .showImageOnFail(R.drawable.new_team_logo_default_normal)
                .showImageForEmptyUri(R.drawable.new_team_logo_default_normal)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        // Views are looked up first because setMyData posts to the swipe layout and writes the
        // team-name views.
        initView();
        setMyData();

    }

    /**
     * Looks up every view and registers this activity as click listener for the back button and
     * the six entry fields, three per team.
     */
    private void initView() {
        sryt_swipe_listview = (SwipeRefreshLayout) findViewById(R.id.sryt_swipe_listview);
        sryt_swipe_listview.setColorSchemeColors(Color.BLUE);
        mSwipeRefreshHelper = new SwipeRefreshHelper(sryt_swipe_listview);

        listview_zhuduilist = (ListView) findViewById(R.id.listview_zhuduilist);
        listview_keduilistview = (ListView) findViewById(R.id.listview_keduilistview);
        rel_entrygame_fanhui = (RelativeLayout) this.findViewById(R.id.rel_entrygame_fanhui);
        txt_qiuduiname = (TextView) this.findViewById(R.id.txt_qiuduiname);
        txt_qiudduikeduiname = (TextView) this.findViewById(R.id.txt_qiudduikeduiname);
        txt_entrygame_vs = (TextView) this.findViewById(R.id.txt_entrygame_vs);
        // Keeps the lists from taking focus, so the enclosing layout is not scrolled to them when
        // they are filled.
        listview_zhuduilist.setFocusable(false);
        listview_keduilistview.setFocusable(false);

        img_entrygame_zhudui = (XCRoundRectImageView) this.findViewById(R.id.img_entrygame_zhudui);
        img_entrygame_kedui = (XCRoundRectImageView) this.findViewById(R.id.img_entrygame_kedui);
        /**
         * 主队
         */
        txt_zhuduijinqiu = (TextView) this.findViewById(R.id.txt_zhuduijinqiu);
        tv_host_foul = (TextView) findViewById(R.id.tv_host_foul);
        txt_zhuduihuanren = (TextView) findViewById(R.id.txt_zhuduihuanren);
        /**
         * 客队
         */
        kedui_jinqiu = (TextView) findViewById(R.id.kedui_jinqiu);
        tv_guest_foul = (TextView) findViewById(R.id.tv_guest_foul);
        txt_keduihuanren = (TextView) findViewById(R.id.txt_keduihuanren);


        //主队
        txt_zhuduijinqiu.setOnClickListener(this);
        tv_host_foul.setOnClickListener(this);
        txt_zhuduihuanren.setOnClickListener(this);

        //客队
        txt_keduihuanren.setOnClickListener(this);

        // Back row closes the screen through finish(); unlike the system back key it sets no
        // result.
        rel_entrygame_fanhui.setOnClickListener(this);

        kedui_jinqiu.setOnClickListener(this);
        tv_guest_foul.setOnClickListener(this);

    }

    // 根据所有列表项的高度设置ListView的高度
    private void setZhuduiListViewHeight() {
        // Sizes the home list to its full content so it does not scroll on its own: each row is
        // inflated and measured unconstrained, and the heights are summed. For example, 3 rows of
        // 80px with a 2px divider give 240 + 2*2 = 244px. An empty adapter gives 0, since Math.max
        // keeps the divider count from going negative.
        int height = 0;
        // 累加每一项的高度
        for (int i = 0, len = entryGameListViewzhuduiAdapter.getCount(); i < len; i++) {
            // Passing null as convertView makes the adapter inflate a new row just for measuring;
            // the list itself never sees it.
            View listItem = entryGameListViewzhuduiAdapter.getView(i, null, listview_zhuduilist);
            listItem.measure(0, 0);
            height += listItem.getMeasuredHeight();
        }


        // 获取ListView的布局参数信息
        ViewGroup.LayoutParams params = listview_zhuduilist.getLayoutParams();
        // 设置高度，这时候就能知道ListView元素占的总高度，最后加上分割线的总高度，就是ListView的总高度
        params.height = height + (listview_zhuduilist.getDividerHeight() * Math.max(0, entryGameListViewzhuduiAdapter.getCount() - 1));

        // The cast works only if the parent layout gives this list MarginLayoutParams. The margins
        // are raw pixels, 10 on each side.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(10, 10, 10, 10);

        // 给ListView设置布局参数，即修改过的高度
        listview_zhuduilist.setLayoutParams(params);
    }

    // 根据所有列表项的高度设置ListView的高度
    private void setKeduiListViewHeight() {
        // Same sizing as setZhuduiListViewHeight, applied to the away list and its adapter. It
        // must run after that adapter is set in setInitData.
        int height = 0;
        // 累加每一项的高度
        for (int i = 0, len = entryGameListViewkeduiAdapter.getCount(); i < len; i++) {
            View listItem = entryGameListViewkeduiAdapter.getView(i, null, listview_keduilistview);
            listItem.measure(0, 0);

            height += listItem.getMeasuredHeight();


        }
        // 获取ListView的布局参数信息
        ViewGroup.LayoutParams params = listview_keduilistview.getLayoutParams();
        // 设置高度，这时候就能知道ListView元素占的总高度，最后加上分割线的总高度，就是ListView的总高度
        params.height = height + (listview_keduilistview.getDividerHeight() * Math.max(0, entryGameListViewkeduiAdapter.getCount() - 1));
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(10, 10, 10, 10);
        // 给ListView设置布局参数，即修改过的高度
        listview_keduilistview.setLayoutParams(params);
    }

    @Override
    public void onClick(final View v) {
        // Each entry case packs the match and myTime into the same extras and uses request code 1,
        // which onActivityResult answers with a full reload.
        switch (v.getId()) {
            case R.id.rel_entrygame_fanhui:
                finish();
                break;
            // Home goal entry screen.
            case R.id.txt_zhuduijinqiu:
                Intent intent = new Intent(this, MatchDetailsEditGoalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("match", mMatch);
                bundle.putInt("myTime", myTime);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;

            // Home foul entry screen.
            case R.id.tv_host_foul:
                Intent hostTeam = new Intent(this, HostTeamFoulActivity.class);
                Bundle hostTeamBundle = new Bundle();
                hostTeamBundle.putSerializable("match", mMatch);
                hostTeamBundle.putInt("myTime", myTime);
                hostTeam.putExtras(hostTeamBundle);
                startActivityForResult(hostTeam, 1);
                break;
            // Home substitution entry screen.
            case R.id.txt_zhuduihuanren:
                Intent intzhuduihuanren = new Intent(this, MatchDetailsGoalChangePersonActivity.class);
                Bundle bundlezhuduihuanren = new Bundle();
                bundlezhuduihuanren.putSerializable("match", mMatch);
                bundlezhuduihuanren.putInt("myTime", myTime);
                intzhuduihuanren.putExtras(bundlezhuduihuanren);
                startActivityForResult(intzhuduihuanren, 1);
                break;


            /**
             * 客队
             */
            case R.id.kedui_jinqiu:
                Intent keDuiGoal = new Intent(this, MatchDetailsKeduiGoalActivity.class);
                Bundle bundleGoal = new Bundle();
                bundleGoal.putSerializable("match", mMatch);
                bundleGoal.putInt("myTime", myTime);
                keDuiGoal.putExtras(bundleGoal);
                startActivityForResult(keDuiGoal, 1);
                break;
            // Away foul entry screen.
            case R.id.tv_guest_foul:
                Intent guestTeam = new Intent(this, GuestTeamFoulActivity.class);
                Bundle guestTeamBundle = new Bundle();
                guestTeamBundle.putSerializable("match", mMatch);
                guestTeamBundle.putInt("myTime", myTime);
                guestTeam.putExtras(guestTeamBundle);
                startActivityForResult(guestTeam, 1);

                break;
            // Away substitution entry screen.
            case R.id.txt_keduihuanren:
                Intent intkeduihuanren = new Intent(this, MatchDetailsKeduiChangePersonActivity.class);
                Bundle bundlekeduihuanren = new Bundle();
                bundlekeduihuanren.putSerializable("match", mMatch);
                bundlekeduihuanren.putInt("myTime", myTime);
                intkeduihuanren.putExtras(bundlekeduihuanren);
                startActivityForResult(intkeduihuanren, 1);
                break;
        }
    }


    /**
     * Starts the first load and sets up pull-to-refresh, then writes the team names. It is called
     * again after every entry screen returns, so the post and the listener registration repeat
     * each time.
     */
    private void setMyData() {

        // Posting defers the request and the refresh spinner until the layout has been attached
        // and laid out.
        sryt_swipe_listview.post(new Runnable() {
            @Override
            public void run() {

                setMatchIng();

                mSwipeRefreshHelper.autoRefresh();
            }
        });

        // A pull waits one second, then starts a new fetch and stops the spinner at once. The
        // spinner therefore ends before the fetch's result arrives.
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setMatchIng();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                }, 1000);
            }
        });

        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        txt_qiuduiname.setText("" + mMatch.getHomeName());

        txt_qiudduikeduiname.setText("" + mMatch.getAwayName());//客队
    }

    /**
     * Builds the actionlist request from the stored user id, login token and match id, then
     * fetches it off the UI thread. Each call creates a new task, and its constructor resets
     * mySelectMatch at once.
     */
    public void setMatchIng() {
        String url = ProtUtil.PATH + "actionlist?userid=" + SharedUtil.getString(EntryGameActivity.this, "user_id")
                + "&token=" + SharedUtil.getString(EntryGameActivity.this, "login_token") + "&matchid=" + mMatch
                .getMatchId();
        new getMatchDetailsTask().execute(url);
    }

    /**
     * Runs on the UI thread after a successful fetch. It derives the score and myTime, splits
     * events by side, rebuilds both adapters and list heights, and loads the logos. Start and end
     * events carry isrival "-1" and "-2", so they are counted and listed for neither side.
     */
    private void setInitData() {
        //获取到此比赛对比的信息
        int myLeft = 0;
        int myRight = 0;
        // Only "goal" events count toward the score. For example, start (isrival -1), goal (0,
        // minute 12), foul (1), goal (1, minute 30) gives "1 : 1" with myTime 30. An empty list
        // leaves myTime at its previous value.
        for (int i = 0; i < mySelectMatch.size(); i++) {
            MatchDetails selectMatch = mySelectMatch.get(i);
            String isrivalStr = selectMatch.getIsrival();
            String eventStr = selectMatch.getEvent();
            if (isrivalStr.equals("0") && eventStr.equals("goal")) myLeft = myLeft + 1;
            if (isrivalStr.equals("1") && eventStr.equals("goal")) myRight = myRight + 1;
            // The list is taken in server order, so myTime is the time of its last entry, not
            // necessarily the largest time.
            if (i == mySelectMatch.size() - 1) myTime = selectMatch.getTime();
        }

        if (myTime == -1) {
            myTime = 0;
        }

        String myDesc = myLeft + " : " + myRight;
        txt_entrygame_vs.setText(myDesc + "");
        ArrayList<MatchDetails> zhuduiList = new ArrayList<MatchDetails>();//主队
        ArrayList<MatchDetails> keduiiList = new ArrayList<MatchDetails>();//客队
        // Each event goes to the home list for isrival "0" or the away list for "1"; any other
        // value is dropped.
        for (MatchDetails m : mySelectMatch) {
            String isrival = m.getIsrival();
            if (isrival.equals("0")) {//主队
                int myId = m.getPlayerid();
                // Player id -101 has its display name replaced. On the home side an event marked
                // "乌龙" names "对方球员", anything else "本方球员"; on the away side it is always "对方球员".
                // The name is written into the shared event object itself.
                if (myId == -101) {
                    if (m.getMark().equals("乌龙")) {
                        m.setPlayername("对方球员");
                    } else {
                        m.setPlayername("本方球员");
                    }
                }
                zhuduiList.add(m);
            }
            if (isrival.equals("1")) {//客队
                int myId = m.getPlayerid();
                if (myId == -101) {
                    m.setPlayername("对方球员");
                }
                keduiiList.add(m);
            }
        }
        // Adapters are built before the height methods run, since those read each adapter's count
        // and rows.
        entryGameListViewzhuduiAdapter = new EntryGameListViewAdapter(EntryGameActivity.this, zhuduiList);
        listview_zhuduilist.setAdapter(entryGameListViewzhuduiAdapter);

        entryGameListViewkeduiAdapter = new EntryGameListViewAdapter(EntryGameActivity.this, keduiiList);
        listview_keduilistview.setAdapter(entryGameListViewkeduiAdapter);
        setZhuduiListViewHeight();
        setKeduiListViewHeight();
        // Logos come from the intent's match, not from the "match" object parsed in the response.
        String zhuduiLogo = mMatch.getLogo();
        String keduiLogo = mMatch.getAwayLogo();
        // Each logo is checked on its own. An empty URL shows the default image for that team only.
        if (!TextUtils.isEmpty(zhuduiLogo)) {
            mImageLoader.displayImage(zhuduiLogo, img_entrygame_zhudui, mOptions, mAnimateFirstListener);
        } else {
            img_entrygame_zhudui.setImageResource(R.drawable.new_team_logo_default_normal);
        }
        if (!TextUtils.isEmpty(keduiLogo)) {
            mImageLoader.displayImage(keduiLogo, img_entrygame_kedui, mOptions, mAnimateFirstListener);
        } else {
            img_entrygame_kedui.setImageResource(R.drawable.new_team_logo_default_normal);
        }

    }

    /**
     * Sets RESULT_OK with an empty intent before the default back handling finishes the activity,
     * so the caller receives the result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, used by all six entry screens, triggers a reload. resultCode is not
        // checked, so a cancelled entry screen also reloads.
        switch (requestCode) {
            case 1:
                setMyData();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the deleteaction request from the stored user, token and created-team id plus the
     * match id, event name and event id, then runs it in DeleteEventTask.
     */
    public void setDeleteEvent(String event, long id) {
        final StringBuilder result = new StringBuilder();
        result.append(ProtUtil.PATH + "deleteaction?userid=")
                .append(SharedUtil.getString(getApplicationContext(), "user_id"))
                .append("&token=")
                .append(SharedUtil.getString(getApplicationContext(), "login_token"))
                .append("&teamid=")
                .append(SharedUtil.getString(getApplicationContext(), "create_team_id"))
                .append("&matchid=")
                .append(mMatch.getMatchId())
                .append("&event=")
                .append(event)
                .append("&id=")
                .append(id);
        String url = result.toString();
        // 不记录包含登录token的完整地址
        Log.v("yuan", "deleteaction---->event=" + event + "&id=" + id);
        new DeleteEventTask().execute(url);
    }

    /**
     * Sends one delete request off the UI thread and shows a progress dialog until the reply is
     * handled.
     */
    class DeleteEventTask extends AsyncTask<String, Void, String> {
        /**
         * ProgressDialog.show both creates and shows the dialog, so it appears as soon as the task
         * object is constructed, before execute() is called.
         */
        private ProgressDialog progressDialog = ProgressDialog.show(EntryGameActivity.this, "", "正在删除事件");

        public DeleteEventTask() {

        }

        @Override
        protected void onPreExecute() {
            // The dialog is already visible from the field initialiser, so this call re-shows the
            // same dialog.
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread and returns the raw reply, which onPostExecute parses on the
            // UI thread.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null or malformed response throws here. The exception is caught, a toast is
                // shown, and the dialog below is still dismissed.
                JSONObject jsobj = new JSONObject(result);
                // getString throws when "result" is missing, and that case falls to the catch
                // below.
                if (jsobj.getString("result").equals("ok")) {
                    String hihtStr = "删除成功！";
                    Toast.makeText(EntryGameActivity.this, hihtStr, Toast.LENGTH_SHORT).show();

                    // On success the list is fetched again and the refresh spinner is shown
                    // through the same post as the first load.
                    sryt_swipe_listview.post(new Runnable() {
                        @Override
                        public void run() {

                            setMatchIng();

                            mSwipeRefreshHelper.autoRefresh();
                        }
                    });

                } else {
                    // A non-"ok" reply shows the server's "message"; if that key is missing,
                    // getString throws into the catch.
                    String hihtStr = jsobj.getString("message");
                    Toast.makeText(EntryGameActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(EntryGameActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
            }
            // Runs after both the try and the catch, so the dialog is dismissed whether the reply
            // succeeds, fails or cannot be parsed.
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the event list and match record for mMatch, converts them to entity objects,
     * normalises each event, and fills mySelectMatch before calling setInitData.
     */
    public class getMatchDetailsTask extends AsyncTask<String, Void, String> {
        public getMatchDetailsTask() {
            // Runs on the thread that creates the task, replacing the shared list before the
            // request is sent.
            mySelectMatch = new ArrayList<MatchDetails>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            // An empty or null reply shows the server-error toast. Parse errors below are only
            // printed, so the screen keeps its previous content.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        // Parses the same reply a second time; this object is used only to read
                        // the "data" array.
                        JSONObject responseObj = new JSONObject(result);
                        MatchSaikuang matchSaikuang = new MatchSaikuang();
                        JSONArray jsonArray = responseObj.getJSONArray("data");
                        List<MatchDetails> assist = new ArrayList<MatchDetails>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObj = jsonArray.getJSONObject(i);
                            //第一层
                            String avator = itemObj.optString("avator");
                            String caption = itemObj.optString("caption");
                            String desc = itemObj.optString("desc");
                            String event = itemObj.optString("event");
                            long id = itemObj.optLong("id");
                            // optInt returns 0 for a missing or non-numeric isrival, so such
                            // events become "0" and are treated as home events.
                            String isrival = String.valueOf(itemObj.optInt("isrival"));
                            String mark = itemObj.optString("mark");
                            int playerid = itemObj.optInt("playerid");
                            String playername = itemObj.optString("playername");
                            int time = itemObj.optInt("time");

                            MatchDetails matchDetails = new MatchDetails();
                            matchDetails.setAvator(avator);
                            matchDetails.setCaption(caption);
                            matchDetails.setDesc(desc);
                            matchDetails.setEvent(event);
                            matchDetails.setId(id);
                            matchDetails.setIsrival(isrival);
                            matchDetails.setMark(mark);
                            matchDetails.setPlayerid(playerid);
                            matchDetails.setPlayername(playername);
                            matchDetails.setTime(time);

                            // optString yields "" when "assist" is absent, which skips the nested
                            // object. A present but non-object value makes the JSONObject
                            // constructor throw, which aborts the whole load.
                            String assistStr = itemObj.optString("assist");
                            if (!TextUtils.isEmpty(assistStr)) {
                                JSONObject assistObj = new JSONObject(assistStr);

                                String assistAvator = assistObj.optString("avator");
                                String assistCaption = assistObj.optString("caption");
                                String assistDesc = assistObj.optString("desc");
                                String assistEvent = assistObj.optString("event");
                                long assistId = assistObj.optLong("id");
                                String assistIsrival = String.valueOf(assistObj.optInt("isrival"));
                                String assistMark = assistObj.optString("mark");
                                int assistPlayerid = assistObj.optInt("playerid");
                                String assistPlayername = assistObj.optString("playername");
                                int assistTime = assistObj.optInt("time");

                                MatchDetailsAssist assistmatch = new MatchDetailsAssist();
                                assistmatch.setAvator(assistAvator);
                                assistmatch.setCaption(assistCaption);
                                assistmatch.setDesc(assistDesc);
                                assistmatch.setEvent(assistEvent);
                                assistmatch.setId(assistId);
                                assistmatch.setIsrival(assistIsrival);
                                assistmatch.setMark(assistMark);
                                assistmatch.setPlayerid(assistPlayerid);
                                assistmatch.setPlayername(assistPlayername);
                                assistmatch.setTime(assistTime);

                                matchDetails.setAssist(assistmatch);
                            }

                            // The substitution's outgoing player is parsed with the same fields as
                            // an assist.
                            String subdownStr = itemObj.optString("subdown");
                            if (!TextUtils.isEmpty(subdownStr)) {
                                JSONObject subdownObj = new JSONObject(subdownStr);
                                String subdownAvator = subdownObj.optString("avator");
                                String subdownCaption = subdownObj.optString("caption");
                                String subdownDesc = subdownObj.optString("desc");
                                String subdownEvent = subdownObj.optString("event");
                                long subdownId = subdownObj.optLong("id");
                                String subdownIsrival = String.valueOf(subdownObj.optInt("isrival"));
                                String subdownMark = subdownObj.optString("mark");
                                int subdownPlayerid = subdownObj.optInt("playerid");
                                String subdownPlayername = subdownObj.optString("playername");
                                int subdownTime = subdownObj.optInt("time");

                                MatchDetailsAssist subdown = new MatchDetailsAssist();
                                subdown.setAvator(subdownAvator);
                                subdown.setCaption(subdownCaption);
                                subdown.setDesc(subdownDesc);
                                subdown.setEvent(subdownEvent);
                                subdown.setId(subdownId);
                                subdown.setIsrival(subdownIsrival);
                                subdown.setMark(subdownMark);
                                subdown.setPlayerid(subdownPlayerid);
                                subdown.setPlayername(subdownPlayername);
                                subdown.setTime(subdownTime);
                                // setAssist is called for both nested objects, so when both are
                                // present the subdown object replaces the assist set above.
                                matchDetails.setAssist(subdown);
                            }

                            assist.add(matchDetails);
                            // Stores the same growing list on every pass, so after the loop it
                            // holds every parsed event in server order.
                            matchSaikuang.setAssist(assist);
                        }

                        // A missing "match" key gives "" from optString, and new JSONObject("")
                        // throws, so the event list is not shown.
                        JSONObject matchObj = new JSONObject(jsobj.optString("match"));
                        String color = matchObj.optString("color");
                        String cupid = matchObj.optString("cupid");
                        String cuptype = matchObj.optString("cuptype");
                        int goals = matchObj.optInt("goals");
                        String ground = matchObj.optString("ground");
                        String groupname = matchObj.optString("groupname");
                        int joinstatus = matchObj.optInt("joinstatus");
                        String lineuptype = matchObj.optString("lineuptype");
                        String logo = matchObj.optString("logo");
                        int loses = matchObj.optInt("loses");
                        int matchid = matchObj.optInt("matchid");
                        int matchstatus = matchObj.optInt("matchstatus");
                        String name = matchObj.optString("name");
                        String remark = matchObj.optString("remark");
                        int rivalid = matchObj.optInt("rivalid");
                        String rivallogo = matchObj.optString("rivallogo");
                        String rivalname = matchObj.optString("rivalname");
                        String rounds = matchObj.optString("rounds");
                        String starttime = matchObj.optString("starttime");
                        long starttimems = matchObj.optLong("starttimems");
                        String summary = matchObj.optString("summary");
                        int teamid = matchObj.optInt("teamid");
                        String type = matchObj.optString("type");
                        MatchBasic matchBasic = new MatchBasic();
                        matchBasic.setColor(color);
                        matchBasic.setCupid(cupid);
                        matchBasic.setCuptype(cuptype);
                        matchBasic.setGoals(goals);
                        matchBasic.setGround(ground);
                        matchBasic.setJoinstatus(joinstatus);
                        matchBasic.setLineuptype(lineuptype);
                        matchBasic.setLogo(logo);
                        matchBasic.setLoses(loses);
                        matchBasic.setMatchid(matchid);
                        matchBasic.setMatchstatus(matchstatus);
                        matchBasic.setName(name);
                        matchBasic.setRemark(remark);
                        matchBasic.setRivalid(rivalid);
                        matchBasic.setRivallogo(rivallogo);
                        matchBasic.setRivalname(rivalname);
                        matchBasic.setStarttime(starttime);
                        matchBasic.setStarttimems(starttimems);
                        matchBasic.setRounds(rounds);
                        matchBasic.setSummary(summary);
                        matchBasic.setTeamid(teamid);
                        matchBasic.setType(type);
                        matchBasic.setGroupname(groupname);
                        // The parsed match record is stored on matchSaikuang; nothing in this
                        // class reads it later.
                        matchSaikuang.setMatchBasic(matchBasic);
                        // Cleared just before refilling, so the list ends up holding only the
                        // events of this reply.
                        mySelectMatch.clear();
                        for (MatchDetails m : matchSaikuang.getAssist()) {
                            String eventStr = m.getEvent();
                            // Start and end events get the side markers "-1" and "-2", which
                            // setInitData routes to neither list.
                            if (eventStr.equals("start")) {
                                m.setIsrival("-1");
                            } else if (eventStr.equals("end")) {
                                m.setIsrival("-2");
                            } else if (eventStr.equals("lose")) {
                                String isrivlStr = m.getIsrival();
                                if (!TextUtils.isEmpty(isrivlStr)) {
                                    if (isrivlStr.equals("0")) {
                                        m.setIsrival("0");
                                    } else {
                                        m.setIsrival("1");
                                    }
                                } else {
                                    m.setIsrival("1");
                                }
                            }

                            // Gives any event still without a side the home marker "0".
                            if (TextUtils.isEmpty(m.getIsrival())) {
                                m.setIsrival("0");
                            }

                            // Player id -100 is shown as "外援", both for the event's player and,
                            // when its id is also -100, for the nested assist or subdown player.
                            if (m.getPlayerid() == -100) {
                                m.setPlayername("外援");
                                MatchDetailsAssist assistPlayer = m.getAssist();
                                if (assistPlayer != null) {
                                    if (assistPlayer.getPlayerid() == -100) {
                                        assistPlayer.setPlayername("外援");
                                    }
                                }
                            }
                            Log.v("yuan", "--->" + m.toString());
                            mySelectMatch.add(m);
                        }
                        // Called only after the list is fully rebuilt, since setInitData reads
                        // mySelectMatch straight away.
                        setInitData();
                    } else {
                        // A non-"ok" reply shows the server's "message" and leaves the lists as
                        // they were.
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(EntryGameActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse failure is only printed; no toast is shown and the screen keeps
                    // its earlier lists.
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(EntryGameActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
