/*
 * Shows one match's details tab: a header that depends on the match status, above a
 * pull-to-refresh list of team comments. When the view is first built, the status read from the
 * activity's myMatch picks one header: a countdown and start button (0), in-match admin controls
 * with an event timeline (1), or report, attendance, MVP row and timeline (2). A one-second
 * delayed auto refresh, pull-to-refresh, load-more and setRefresh all issue the same requests:
 * comments, plus the action list when the status is not 0, plus MVPs when it is 2. Each AsyncTask
 * builds its URL from the stored user_id and login_token, parses the JSON in onPostExecute on the
 * main thread, and then fills an adapter or, after a write, fetches the comments again. The
 * countdown runs on a single-thread executor that posts ticks through mHandler, and onDestroy
 * stops both.
 */
package com.rennorex.footapp.matchdetails.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity.SpacesItemDecoration;
import com.rennorex.footapp.matchdetails.EditReportActivity;
import com.rennorex.footapp.matchdetails.EntryGameActivity;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;
import com.rennorex.footapp.matchdetails.MatchDetailsConfirmAttendanceActivity;
import com.rennorex.footapp.matchdetails.MatchDetailsMVPActivity;
import com.rennorex.footapp.matchdetails.entity.Comment;
import com.rennorex.footapp.team.match.matchdetail.bean.Creater;
import com.rennorex.footapp.team.match.matchdetail.bean.Fromperson;
import com.rennorex.footapp.matchdetails.entity.MatchBasic;
import com.rennorex.footapp.matchdetails.entity.MatchComment;
import com.rennorex.footapp.matchdetails.entity.MatchCommentList;
import com.rennorex.footapp.matchdetails.entity.MatchDetails;
import com.rennorex.footapp.matchdetails.entity.MatchDetailsAssist;
import com.rennorex.footapp.matchdetails.entity.MatchSaikuang;
import com.rennorex.footapp.team.match.matchdetail.bean.Thumbsup;
import com.rennorex.footapp.team.match.matchdetail.bean.Toperon;
import com.rennorex.footapp.matchdetails.fragment.adapter.MatchDetailsMyMvpAdapter;
import com.rennorex.footapp.matchdetails.fragment.adapter.OutsListAdapter;
import com.rennorex.footapp.matchdetails.fragment.adapter.OutstimelistAdapter;
import com.rennorex.footapp.matchdetails.matchview.HuifuDialog;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.PhoneDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutsFragment extends MatchDetailsBaseFragment implements View.OnClickListener{
    /**
     * Filled from getActivity() on the first onCreateView. Almost every method reads myMatch,
     * team_isAdmin, the score views and getBasicMatchData through it, so it must be set before
     * initView runs.
     */
    public MatchDetailsActivity matchDetailsActivity;
    private View rootView;
    /**
     * Wraps waterDropListView. The pull-to-refresh handler and the load-more listener are attached
     * to it in initData.
     */
    public PtrClassicFrameLayout  ptrClassicFrameLayout;
    /**
     * Carries the single status header added in initView and, below it, the comment rows from
     * outsListAdapter.
     */
    private ListView waterDropListView;
    /**
     * Exactly one of these three headers is inflated, chosen by the match status; the other two
     * stay null for the fragment's lifetime.
     */
    private View headerView;
    private View outsheadering;
    private View outsheaderend;
    //开始比赛
    private Button button_startouts;
    private TextView txt_starttime_shoucount_day;
    private TextView txt_starttime_shoucount_hours;
    private TextView txt_starttime_shoucount_minute;
    private TextView txt_starttime_shoucount_second;
    //比赛中
    private ListView list_mylistview;
    private Button button_querenchuqin;
    private Button button_matchdetials_mvpbutton;
    private Button button_jieshubisai;
    private LinearLayout rel_buttonrelative;
    private  TextView txt_writerelative;

    //比赛结束
    private RelativeLayout rel_zhanbaocontent;
    /**
     * Declared as a TextView even though its id suggests an image button. It opens
     * EditReportActivity in add mode and is shown only while the summary is empty.
     */
    private TextView imge_myzhaobaoimagebutton;
    private EditText edit_zhanbao_value;
    private TextView btn_bianji;
    private Button bt_chakanchuqin;
    private RecyclerView matchdetails_end_mvplist;
    private RelativeLayout rel_buttonrelative_jieshuzuijia;

    //适配器
    private OutsListAdapter outsListAdapter;
    /**
     * Stays null when the status is 0. That is acceptable because getMatchDetailsTask, its only
     * later user, is started only when the status is not 0.
     */
    private OutstimelistAdapter outstimelistAdapter;

    /**
     * Delays the pull-to-refresh and load-more work by one second. It is not cleared in onDestroy.
     */
    Handler handler = new Handler();
    /**
     * Seconds left before kick-off. getTimeInterval sets it, and the countdown thread then
     * decrements it once per second.
     */
    private int time=0;

    /**
     * Bound to the looper of the thread that constructs the fragment. The countdown posts its
     * label updates here, and onDestroy drops any updates still queued.
     */
    private Handler mHandler=new Handler();
    /**
     * Runs the countdown loop. Because there is only one thread, a second startThread call would
     * wait until the first loop ends.
     */
    private ExecutorService executorService= Executors.newSingleThreadExecutor();
    /**
     * Replaced by a new list each time a getMatchDetailsTask is constructed, then filled with the
     * normalised events in its onPostExecute and handed to outstimelistAdapter.
     */
    private ArrayList<MatchDetails> mySelectMatch=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept once assigned, so a later onCreateView reuses the same activity reference.
        if (matchDetailsActivity==null){
            this.matchDetailsActivity = (MatchDetailsActivity) getActivity();
        }
        // The root is inflated and wired only once. A later call returns the same tree with its
        // adapters and listeners, and initData does not run again.
        if (rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_outs, container, false);
            initView(rootView);
            initData();
        }
        // A view can have only one parent, so a cached root still attached to an earlier container
        // is detached before it is returned; otherwise the framework would throw when it adds the
        // view.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts the countdown's sleep, which makes the loop return. Clearing
        // mHandler then discards ticks already posted, so none of them touches the labels
        // afterwards.
        executorService.shutdownNow();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView(View view) {
        ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.test_list_view_frame);
        waterDropListView = (ListView) view.findViewById(R.id.waterdrop_listview);

        //开始比赛
        int matchStatus = matchDetailsActivity.myMatch.getMatchStatus();
        // Status 0: a countdown header with a start button and a button that opens the comment
        // dialog.
        if(matchStatus==0){
            headerView= LayoutInflater.from(matchDetailsActivity).inflate(R.layout.listviewheader,null);
            txt_starttime_shoucount_day= (TextView) headerView.findViewById(R.id.txt_starttime_shoucount_day);
            txt_starttime_shoucount_hours= (TextView) headerView.findViewById(R.id.txt_starttime_shoucount_hours);
            txt_starttime_shoucount_minute= (TextView) headerView.findViewById(R.id.txt_starttime_shoucount_minute);
            txt_starttime_shoucount_second= (TextView) headerView.findViewById(R.id.txt_starttime_shoucount_second);
            button_startouts= (Button) headerView.findViewById(R.id.button_startouts);
            if(matchDetailsActivity.team_isAdmin==0){
                button_startouts.setVisibility(View.GONE);
            }
            Button txt_suibianshuo= (Button) headerView.findViewById(R.id.txt_suibianshuo);

            // Headers are added before setAdapter at the end of this method; on older platform
            // versions ListView rejects a header added after an adapter has been set.
            waterDropListView.addHeaderView(headerView,null,true);
            txt_suibianshuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHuifuKuang(1,"");
                }
            });
            // Starts the match with a GET request that carries the credentials and the match id in
            // the query. On an ok result, setStartMatchTask asks the activity to reload the basic
            // match data.
            button_startouts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringBuffer stringBuffer=new StringBuffer();
                    stringBuffer.append(ProtUtil.PATH + "startmatch?userid=")
                            .append(SharedUtil.getString(matchDetailsActivity, "user_id"))
                            .append("&token=").append(SharedUtil.getString(matchDetailsActivity,"login_token"))
                            .append("&matchid=").append(matchDetailsActivity.myMatch.getMatchId());
                    String result = stringBuffer.toString();
                    new setStartMatchTask().execute(result);
                }
            });
        }
        //比赛中
        if(matchStatus==1){
            outsheadering= LayoutInflater.from(matchDetailsActivity).inflate(R.layout.outslistheadering, null);
            Button txt_suibianshuo= (Button) outsheadering.findViewById(R.id.txt_suibianshuo);
            txt_writerelative= (TextView) outsheadering.findViewById(R.id.txt_writerelative);
            if(matchDetailsActivity.team_isAdmin==0){
                txt_writerelative.setVisibility(View.GONE);
            }
            button_querenchuqin= (Button) outsheadering.findViewById(R.id.button_querenchuqin);
            button_matchdetials_mvpbutton= (Button) outsheadering.findViewById(R.id.button_matchdetials_mvpbutton);
            button_jieshubisai= (Button) outsheadering.findViewById(R.id.button_jieshubisai);
            rel_buttonrelative= (LinearLayout) outsheadering.findViewById(R.id.rel_buttonrelative);
            if(matchDetailsActivity.team_isAdmin==0){
                rel_buttonrelative.setVisibility(View.GONE);
            }
            txt_suibianshuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHuifuKuang(1,"");
                }
            });
            txt_writerelative.setOnClickListener(this);
            button_querenchuqin.setOnClickListener(this);
            button_matchdetials_mvpbutton.setOnClickListener(this);
            button_jieshubisai.setOnClickListener(this);

            // The timeline begins empty and is sized right away. With no rows the height works out
            // to 100 minus one divider height.
            list_mylistview= (ListView) outsheadering.findViewById(R.id.list_mylistview);
            List<MatchDetails> matchDetailsList=new ArrayList<>();
            outstimelistAdapter=new OutstimelistAdapter(matchDetailsActivity,matchDetailsList);
            list_mylistview.setAdapter(outstimelistAdapter);
            setListViewHeight();

            waterDropListView.addHeaderView(outsheadering,null,true);
        }

        //比赛结束
        if(matchStatus==2){
            outsheaderend= LayoutInflater.from(matchDetailsActivity).inflate(R.layout.outslistheaderend, null);
            edit_zhanbao_value= (EditText) outsheaderend.findViewById(R.id.edit_zhanbao_value);
            Button txt_suibianshuo= (Button) outsheaderend.findViewById(R.id.txt_suibianshuo);
            rel_zhanbaocontent= (RelativeLayout) outsheaderend.findViewById(R.id.rel_zhanbaocontent);
            imge_myzhaobaoimagebutton= (TextView) outsheaderend.findViewById(R.id.imge_myzhaobaoimagebutton);
            btn_bianji= (TextView) outsheaderend.findViewById(R.id.btn_bianji);
            bt_chakanchuqin= (Button) outsheaderend.findViewById(R.id.bt_chakanchuqin);
            matchdetails_end_mvplist= (RecyclerView) outsheaderend.findViewById(R.id.matchdetails_end_mvplist);
            rel_buttonrelative_jieshuzuijia= (RelativeLayout) outsheaderend.findViewById(R.id.rel_buttonrelative_jieshuzuijia);
            // A starttimems of 0 hides both the attendance button and the MVP row. initMyMvp can
            // show that row again when MVPs arrive.
            if(matchDetailsActivity.myMatch.getStarttimems()==0){
                bt_chakanchuqin.setVisibility(View.GONE);
                rel_buttonrelative_jieshuzuijia.setVisibility(View.GONE);
            }
            bt_chakanchuqin.setOnClickListener(this);
            txt_suibianshuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHuifuKuang(1, "");
                }
            });
            btn_bianji.setOnClickListener(this);
            imge_myzhaobaoimagebutton.setOnClickListener(this);
            list_mylistview= (ListView) outsheaderend.findViewById(R.id.list_mylistview);
            List<MatchDetails> matchDetailsList=new ArrayList<>();
            outstimelistAdapter=new OutstimelistAdapter(matchDetailsActivity,matchDetailsList);
            list_mylistview.setAdapter(outstimelistAdapter);
            setListViewHeight();

            waterDropListView.addHeaderView(outsheaderend,null,true);
        }
        // The comment adapter is set for every status and starts with an empty list until
        // GetCommentTask delivers data.
        List<MatchComment> lists=new ArrayList<>();
        outsListAdapter=new OutsListAdapter(this,lists);
        waterDropListView.setAdapter(outsListAdapter);
    }

    /**
     * Gives the nested timeline list a fixed height large enough to show every row. Each row is
     * built and measured with unspecified size specs, then the heights, the dividers between rows
     * and 100 extra pixels are added up.
     */
    private void setListViewHeight(){
        int totalHeight = 0;
        for (int i = 0; i < outstimelistAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = outstimelistAdapter.getView(i, null, list_mylistview);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = list_mylistview.getLayoutParams();
        // Example: three rows of 60 px and a 2 px divider give 180 + 2×2 + 100 = 284 px.
        params.height = totalHeight+list_mylistview.getDividerHeight()*(outstimelistAdapter.getCount()-1)+100;
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        ((ViewGroup.MarginLayoutParams)params).setMargins(0,0,0,0);
        list_mylistview.setLayoutParams(params);
    }
    /**
     * Fetches the match's event list. The result is parsed in getMatchDetailsTask, which also
     * updates the score in the activity.
     */
    public void setMatchIng(){
        new getMatchDetailsTask().execute(
                ProtUtil.PATH + "actionlist?userid=" + SharedUtil.getString(matchDetailsActivity, "user_id")
                        + "&token=" + SharedUtil.getString(matchDetailsActivity, "login_token")
                        + "&matchid=" + matchDetailsActivity.myMatch.getMatchId());
    }
    /**
     * Reply target, set by setHuifuButton. setHuifu reads it when a type 2 dialog is submitted,
     * and it keeps its last values between replies.
     */
    private int teamzoneid;
    private int topersonid;
    private String name;
    /**
     * Stores the reply target first and only then opens the dialog in type 2, so that the submit
     * callback can reach setHuifu with these values.
     */
    public void setHuifuButton(int teamzoneid,int topersonid,String name){
        this.teamzoneid=teamzoneid;
        this.topersonid=topersonid;
        this.name=name;
        setHuifuKuang(2,name);
    }
    /**
     * Fetches the match's team-zone entries (ismatchcomment=0, type=match). The request has no
     * page or offset parameter, so every call asks for the same list.
     */
    private void getComment(){
        new GetCommentTask().execute(
                ProtUtil.PATH + "teamzone?userid="+SharedUtil.getString(matchDetailsActivity, "user_id")
                        +"&token="+SharedUtil.getString(matchDetailsActivity, "login_token")
                        +"&ismatchcomment=0&type=match&matchid="+matchDetailsActivity.myMatch.getMatchId());
    }
    /**
     * Fetches the MVP list; GetMyMvpTask parses it and passes it to initMyMvp.
     */
    private void getMyMvp(){
        new GetMyMvpTask().execute(
                ProtUtil.PATH + "v2/getmvps?userid=" + SharedUtil.getString(matchDetailsActivity, "user_id")
                        + "&token=" + SharedUtil.getString(matchDetailsActivity, "login_token")
                        + "&type=match"
                        + "&matchid=" + matchDetailsActivity.myMatch.getMatchId());
    }
    /**
     * The status is captured once in a final local, and all three refresh paths below use that
     * value rather than reading myMatch again.
     */
    private void initData() {
        final int matchStatus = matchDetailsActivity.myMatch.getMatchStatus();
        // The first load is posted one second later on the refresh layout. By then the refresh
        // handler below is registered, so autoRefresh runs with it in place.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh(true);
               getComment();
                if (matchStatus!=0){
                    setMatchIng();
                }else{
                    // Before kick-off the activity shows its plain versus label instead of the
                    // score switchers.
                    matchDetailsActivity.txt_vstextview.setVisibility(View.VISIBLE);
                    matchDetailsActivity.rel_jibijitextswicher.setVisibility(View.GONE);
                }

                if(matchStatus==2){
                    getMyMvp();
                }
            }
        }, 1000);
        // On a pull, the requests are issued after one second and refreshComplete is called right
        // away. The indicator therefore stops when the requests start, not when their results
        // arrive.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getComment();
                        if (matchStatus!=0){
                            setMatchIng();
                        }else{
                            matchDetailsActivity.txt_vstextview.setVisibility(View.VISIBLE);
                            matchDetailsActivity.rel_jibijitextswicher.setVisibility(View.GONE);
                        }
                        if(matchStatus==2){
                            getMyMvp();
                        }
                        ptrClassicFrameLayout.refreshComplete();
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                    }
                }, 1000);
            }
        });
        // Load-more repeats the same comment (and, for status 2, MVP) requests and then signals
        // that more can still be loaded.
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                       getComment();
                            if(matchStatus==2){
                                getMyMvp();
                            }
                       ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                }, 1000);
            }
        });
        // The countdown exists only before kick-off. ":00" is appended because getTimeInterval
        // parses with seconds, so the start time is expected as "yyyy-MM-dd HH:mm".
        if(matchStatus==0){
            String myDate=matchDetailsActivity.myMatch.getStartTime()+":00";
            time=getTimeInterval(myDate);
            startThread();

        }
        //监控字数
        if(edit_zhanbao_value!=null) {
            edit_zhanbao_value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String myStr = s.toString();
                    if (!TextUtils.isEmpty(myStr)) {
                        // At 1000 or more characters it shows a toast but does not trim the text;
                        // each further edit past the limit shows the toast again.
                        if (myStr.length() >= 1000) {
                            Toast.makeText(matchDetailsActivity, "字数不能超过1000", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
    /**
     * Counts down the time field once per second on the executor thread, posting each new value to
     * mHandler for display.
     */
    private void startThread() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The posted runnable reads the time field when it runs rather than a captured
                    // copy, so it shows whatever value the loop holds at that moment. A time of 0
                    // or below skips the loop and goes straight to the zero display.
                    while (time>0){
                        time--;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getInterval(time);
                            }
                        });
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Reached when the countdown ends normally, or at once for a past start time;
                    // all four labels are set to "00".
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            txt_starttime_shoucount_day.setText("00");
                            txt_starttime_shoucount_hours.setText("00");
                            txt_starttime_shoucount_minute.setText("00");
                            txt_starttime_shoucount_second.setText("00");
                        }


                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the whole seconds from now until the given time, truncated to int. For example, a
     * start 90 seconds ahead gives 90, and a past start gives a negative number. A string the
     * pattern cannot parse is logged and yields 0.
     */
    public int  getTimeInterval(String data){
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int time=0;
        try {
            Date currentTime=new Date();
            Date beginTime=dateFormat.parse(data);
            long _time=(beginTime.getTime()-currentTime.getTime())/1000;
            time= (int) _time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Splits a second count into days, hours, minutes and seconds without zero padding. Example:
     * 93784 gives 1 day (86400), remainder 7384 gives 2 hours, 93784 % 3600 = 184 gives 3 minutes,
     * and 184 % 60 gives 4 seconds.
     */
    public void getInterval(int time){
        if(time>=0) {
            long day = time / (24 * 60 * 60);
            long hour = (time % (24 * 60 * 60)) / (60 * 60);
            long minute = (time % (60 * 60)) / 60;
            long second = time % 60;
            txt_starttime_shoucount_day.setText(day +"");
            txt_starttime_shoucount_hours.setText(hour +"");
            txt_starttime_shoucount_minute.setText(minute +"");
            txt_starttime_shoucount_second.setText(second +"");
        }else{
            txt_starttime_shoucount_day.setText("0");
            txt_starttime_shoucount_hours.setText("0");
            txt_starttime_shoucount_minute.setText("0");
            txt_starttime_shoucount_second.setText("0");
        }
    }
    /**
     * Sends the start request built by the start button. On an ok result, it asks the activity to
     * reload the basic match data, passing this fragment along.
     */
    public class setStartMatchTask extends AsyncTask<String, Void, String> {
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
            // An empty body is treated as a server failure. A body without "result" makes
            // getString throw, and that exception is caught and only printed.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        matchDetailsActivity.getBasicMatchData("yes",OutsFragment.this);
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                String hihtStr="服务器异常！";
                Toast.makeText(matchDetailsActivity,hihtStr,Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Handles the status 1 and status 2 header buttons registered in initView. Screens opened with
     * request code 1 lead to a data reload in onActivityResult when they return.
     */
    @Override
    public void onClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.txt_writerelative:
                 // The whole match object is passed as a serializable extra for recording an
                 // event.
                 intent=new Intent(matchDetailsActivity, EntryGameActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("match",matchDetailsActivity.myMatch);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            break;
            case R.id.button_matchdetials_mvpbutton:
                // The MVP and attendance screens receive only the match id and a mode string;
                // "normal" is used here and "look" for the read-only attendance button below.
                intent=new Intent(matchDetailsActivity, MatchDetailsMVPActivity.class);
                intent.putExtra("matchid",matchDetailsActivity.myMatch.getMatchId());
                intent.putExtra("modify","normal");
                startActivity(intent);
            break;
            case R.id.button_querenchuqin:
                intent=new Intent(matchDetailsActivity, MatchDetailsConfirmAttendanceActivity.class);
                intent.putExtra("matchid",matchDetailsActivity.myMatch.getMatchId());
                intent.putExtra("modify","normal");
                startActivity(intent);
            break;
            case R.id.button_jieshubisai:
                setJieshuMatch();
            break;
            case R.id.bt_chakanchuqin:
                intent = new Intent(matchDetailsActivity, MatchDetailsConfirmAttendanceActivity.class);
                intent.putExtra("matchid", matchDetailsActivity.myMatch.getMatchId());
                intent.putExtra("modify", "look");
                startActivity(intent);
                break;
            // Opens the report editor in "bianji" mode with the report text currently shown, so
            // the editor starts from that content.
            case R.id.btn_bianji://编辑战报
                intent=new Intent(matchDetailsActivity, EditReportActivity.class);
                Bundle bundle2=new Bundle();
                bundle2.putSerializable("match",matchDetailsActivity.myMatch);
                bundle2.putString("myType", "bianji");
                bundle2.putString("content",edit_zhanbao_value.getText().toString());
                intent.putExtras(bundle2);
                startActivityForResult(intent, 1);
                break;
            // Opens the same editor in "tianjia" mode without any content, for a match that has no
            // summary yet.
            case R.id.imge_myzhaobaoimagebutton:
                intent=new Intent(matchDetailsActivity, EditReportActivity.class);
                Bundle bundle5=new Bundle();
                bundle5.putString("myType", "tianjia");
                bundle5.putSerializable("match", matchDetailsActivity.myMatch);
                intent.putExtras(bundle5);
                startActivityForResult(intent, 1);
                break;
        }
    }
    /**
     * Ends the match with a GET request; setJieshuMatchTask disables the end button while the
     * request is in flight.
     */
    public void setJieshuMatch(){
        new setJieshuMatchTask().execute(
                ProtUtil.PATH + "endmatch?userid=" + SharedUtil.getString(matchDetailsActivity, "user_id")
                        +"&token="+SharedUtil.getString(matchDetailsActivity,"login_token")
                        +"&matchid="+matchDetailsActivity.myMatch.getMatchId()
        );
    }
    public class setJieshuMatchTask extends AsyncTask<String, Void, String> {
        /**
         * The loading dialog is created when the task is constructed, so a task must be built
         * while matchDetailsActivity is set.
         */
        private LoadingDialog dialog=new LoadingDialog(matchDetailsActivity,R.style.MyDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
            // Disabling the button keeps a second end request from starting until onPostExecute
            // enables it again, whatever the outcome.
            button_jieshubisai.setEnabled(false);
        }
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        // Unlike the start task, this passes null instead of the fragment to
                        // getBasicMatchData.
                        matchDetailsActivity.getBasicMatchData("yes",null);
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                String hihtStr="服务器异常！";
                Toast.makeText(matchDetailsActivity,hihtStr,Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            button_jieshubisai.setEnabled(true);
        }
    }
    /**
     * Opens the bottom input dialog. Type 1 sends the text as a new comment through setComment;
     * type 2 sends it as a reply through setHuifu, using the target stored by setHuifuButton.
     * Other types do nothing on submit.
     */
    private void setHuifuKuang(final int type, String name){
        final HuifuDialog huifuDialog=new HuifuDialog(matchDetailsActivity, new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                if (type==1){
                    setComment(string);
                }
                if(type==2){
                    setHuifu(string);
                }
            }
        });
        huifuDialog.setHuifuName(name);
        Window footWindow=huifuDialog.getWindow();
        footWindow.setWindowAnimations(R.style.ani_dialog);
        huifuDialog.show();
        WindowManager m=matchDetailsActivity.getWindowManager();
        Display d=m.getDefaultDisplay();
        WindowManager.LayoutParams p=footWindow.getAttributes();
        // The window attributes are changed after show(). The dialog spans the full display width
        // and 8% of its height; for example, 1920 px gives (int)153.6 = 153 px.
        p.height=(int)(d.getHeight()*0.08);
        p.width=d.getWidth();
        p.gravity=Gravity.BOTTOM;
        footWindow.setAttributes(p);
        // After 200 ms the timer asks the dialog to show the keyboard and then cancels itself,
        // which ends the timer's thread.
        final Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                huifuDialog.showKeyboard();
                timer.cancel();
            }
        },200);
    }
    /**
     * Posts a new team-zone entry for this match. The credentials go in the URL query and the
     * entry fields go in the POST map.
     */
    private void setComment(String edit_pinglunStr){
        String startTime= matchDetailsActivity.myMatch.getStartTime();
        // Keeps the last five characters of the start time. A start time ending in 19:30 gives
        // "19:30", and a start time shorter than five characters makes substring throw.
        String myTime=startTime.substring(startTime.length()-5,startTime.length());
        Map<String, String> map = new HashMap<>();
        // The team id is read from the stored create_team_id, not from the match object.
        map.put("teamid", SharedUtil.getString(matchDetailsActivity, "create_team_id"));
        map.put("type", "match");
        map.put("matchid", String.valueOf(matchDetailsActivity.myMatch.getMatchId()));
        map.put("matchtime", myTime);
        map.put("desc", edit_pinglunStr);
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(ProtUtil.PATH + "teamzone?userid=")
                .append(SharedUtil.getString(matchDetailsActivity, "user_id"))
                .append("&token=").append(SharedUtil.getString(matchDetailsActivity,"login_token"));
        String result = stringBuffer.toString();
        // Logs the whole form map, including the entry text, at verbose level.
        Log.v("yuan","--result-->"+map.toString());
        new setCommentTask(map).execute(result);
    }

    /**
     * Posts the form map given to the constructor. On an ok result it shows a toast and reloads
     * the comments, so the new entry appears in the list.
     */
    public class setCommentTask extends AsyncTask<String, Void, String> {
        Map<String, String> map = new HashMap<>();
        public setCommentTask(Map<String, String> ma){
            this.map=ma;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.Post(params[0], map);
        }
        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        String hihtStr = "添加成功";
                        Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();
                        getComment();
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                String hihtStr="服务器异常！";
                Toast.makeText(matchDetailsActivity,hihtStr,Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Sends the action string unchanged to the thumbs-up endpoint of the given entry. Here the
     * credentials travel in the POST body rather than in the query.
     */
    public void setThing(long teamzoneid,String action){//点赞
        Map<String, String> map = new HashMap<>();
        map.put("teamzoneid", String.valueOf(teamzoneid));
        map.put("action", action);
        map.put("userid", SharedUtil.getString(matchDetailsActivity, "user_id"));
        map.put("token", SharedUtil.getString(matchDetailsActivity, "login_token"));
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(ProtUtil.PATH+"teamzone/"+teamzoneid+"/thumbsup/");
        String result= stringBuffer.toString();
        new setThingTask(map).execute(result);
    }
    /**
     * Shows a loading dialog for the duration of the request and reloads the comments on an ok
     * result. The dialog is dismissed on every path through onPostExecute.
     */
    public class setThingTask extends AsyncTask<String, Void, String> {
        Map<String, String> map = new HashMap<>();
        private LoadingDialog dialog;
        public setThingTask(Map<String, String> ma){
            this.map=ma;
            dialog = new LoadingDialog(matchDetailsActivity, R.style.MyDialog);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.Post(params[0], map);
        }
        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        getComment();
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                String hihtStr="服务器异常！";
                Toast.makeText(matchDetailsActivity,hihtStr,Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        }
    }
    /**
     * Asks for confirmation first; only the confirm button sends the delete request, with the id
     * carried in as zoneid.
     */
    public void deletePinglun(int commentid) {
        final int thisId=commentid;
        DeletePinglunDialog noGroupDialog = new DeletePinglunDialog(matchDetailsActivity, R.style.phone_dialog);
        noGroupDialog.DeletePinglunDialog("确定删除此评论?", new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                new setDeletePinglunTask().execute(
                        ProtUtil.PATH + "teamzone/delete/?userid=" + SharedUtil.getString(matchDetailsActivity, "user_id")
                                + "&token=" + SharedUtil.getString(matchDetailsActivity, "login_token")
                                + "&zoneid=" + thisId);
            }
        });
        noGroupDialog.show();
    }
    /**
     * A confirmation dialog built on PhoneDialog's inherited views, which are reused for a prompt
     * and a confirm button.
     */
    public class DeletePinglunDialog extends PhoneDialog{
        private CallBackInterface callBackInterface;
        public String phoneNumber;
        public DeletePinglunDialog(Context context, int theme) {
            super(context, theme);
        }
        /**
         * Shares the class name but is an ordinary method, not a constructor. It must be called
         * after construction and before show() to fill in the text and set the button listeners.
         */
        public void DeletePinglunDialog(String phone, CallBackInterface callBackInterfac) {
            this.phoneNumber = phone;
            this.callBackInterface=callBackInterfac;
            dialog_phone_vale.setText(phoneNumber);
            dialog_phone_phone.setText("确定");
            dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeletePinglunDialog.this.dismiss();
                }
            });
            dialog_phone_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the prompt text that was stored in phoneNumber;
                    // deletePinglun's callback ignores this argument.
                    callBackInterface.callBackFunction(phoneNumber);
                    DeletePinglunDialog.this.dismiss();
                }
            });
        }
    }
    /**
     * Sends the delete request and reloads the comments on an ok result, so the deleted entry
     * disappears from the list.
     */
    public class setDeletePinglunTask extends AsyncTask<String, Void, String> {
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
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        getComment();
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                String hihtStr="服务器异常！";
                Toast.makeText(matchDetailsActivity,hihtStr,Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Posts a reply using the teamzoneid and topersonid stored by the last setHuifuButton call;
     * the entry id also forms part of the URL path.
     */
    public void setHuifu(String edit_huifuStr){
        Map<String, String> map = new HashMap<>();
        map.put("teamzoneid", String.valueOf(teamzoneid));
        map.put("topersonid", String.valueOf(topersonid));
        map.put("content", edit_huifuStr);
        map.put("userid", SharedUtil.getString(matchDetailsActivity, "user_id"));
        map.put("token", SharedUtil.getString(matchDetailsActivity, "login_token"));
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(ProtUtil.PATH+"teamzone/"+teamzoneid+"/comment/");
        String result= stringBuffer.toString();
        new setHuifuTask(map).execute(result);
    }

    /**
     * Posts the reply map and refreshes the comments on an ok result; failures only produce a
     * toast.
     */
    public class setHuifuTask extends AsyncTask<String, Void, String> {
        Map<String, String> map = new HashMap<>();

        public setHuifuTask(Map<String, String> ma) {
            this.map = ma;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.Post(params[0], map);
        }
        @Override
        protected  void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        getComment();
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                String hihtStr="服务器异常！";
                Toast.makeText(matchDetailsActivity,hihtStr,Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Parses the action list into MatchDetails rows, normalises each row's side and player name,
     * derives the score shown in the activity, and then refreshes the timeline and the report
     * header.
     */
    public class getMatchDetailsTask extends AsyncTask<String, Void, String> {
        /**
         * The constructor, which runs on the calling thread, replaces mySelectMatch with a new
         * empty list.
         */
        public getMatchDetailsTask(){
            mySelectMatch = new ArrayList<>();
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
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        JSONObject jsonObject=new JSONObject(result);
                        MatchSaikuang matchSaikuang = new MatchSaikuang();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<MatchDetails> assist = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            String avator =jsonObject2.optString("avator");
                            String caption = jsonObject2.optString("caption");
                            String desc = jsonObject2.optString("desc");
                            String event = jsonObject2.optString("event");
                            long id = jsonObject2.optLong("id");
                            String isrival = jsonObject2.optString("isrival");
                            String mark = jsonObject2.optString("mark");
                            int playerid = jsonObject2.optInt("playerid");
                            String playername = jsonObject2.optString("playername");
                            int time = jsonObject2.optInt("time");
                            MatchDetails matchDetails=new MatchDetails();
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

                            // optString returns "" for a missing key, so an entry without "assist"
                            // (or "subdown") skips the nested object.
                            String jsonObject3 = jsonObject2.optString("assist");
                            if (!TextUtils.isEmpty(jsonObject3)) {
                                JSONObject jsonObject4 = new JSONObject(jsonObject3);
                                String avator1 = jsonObject4.optString("avator");
                                String caption1 = jsonObject4.optString("caption");
                                String desc1 = jsonObject4.optString("desc");
                                String event1 = jsonObject4.optString("event");
                                long id1 = jsonObject4.optLong("id");
                                String isrival1 = jsonObject4.optString("isrival");
                                String mark1 = jsonObject4.optString("mark");
                                int playerid1 = jsonObject4.optInt("playerid");
                                String playername1 = jsonObject4.optString("playername");
                                int time1 = jsonObject4.optInt("time");
                                MatchDetailsAssist assistmatch = new MatchDetailsAssist();
                                assistmatch.setAvator(avator1);
                                assistmatch.setCaption(caption1);
                                assistmatch.setDesc(desc1);
                                assistmatch.setEvent(event1);
                                assistmatch.setId(id1);
                                assistmatch.setIsrival(isrival1);
                                assistmatch.setMark(mark1);
                                assistmatch.setPlayerid(playerid1);
                                assistmatch.setPlayername(playername1);
                                assistmatch.setTime(time1);
                                matchDetails.setAssist(assistmatch);
                            }

                            String jsonObject5 = jsonObject2.optString("subdown");
                            if (!TextUtils.isEmpty(jsonObject5)) {
                                JSONObject jsonObject6 = new JSONObject(jsonObject5);
                                String avator1 = jsonObject6.optString("avator");
                                String caption1 = jsonObject6.optString("caption");
                                String desc1 = jsonObject6.optString("desc");
                                String event1 = jsonObject6.optString("event");
                                long id1 = jsonObject6.optLong("id");
                                String isrival1 = jsonObject6.optString("isrival");
                                String mark1 = jsonObject6.optString("mark");
                                int playerid1 = jsonObject6.optInt("playerid");
                                String playername1 = jsonObject6.optString("playername");
                                int time1 = jsonObject6.optInt("time");
                                MatchDetailsAssist subdown=new MatchDetailsAssist();
                                subdown.setAvator(avator1);
                                subdown.setCaption(caption1);
                                subdown.setDesc(desc1);
                                subdown.setEvent(event1);
                                subdown.setId(id1);
                                subdown.setIsrival(isrival1);
                                subdown.setMark(mark1);
                                subdown.setPlayerid(playerid1);
                                subdown.setPlayername(playername1);
                                subdown.setTime(time1);
                                matchDetails.setAssist(subdown);
                            }
                            assist.add(matchDetails);

                            matchSaikuang.setAssist(assist);
                        }
                        // If "match" is missing, optString yields "" and new JSONObject("")
                        // throws. The outer catch then skips the score and timeline update for
                        // this response.
                        JSONObject jsonObject6=new JSONObject(jsobj.optString("match"));
                            String color= jsonObject6.optString("color");
                            String cupid= jsonObject6.optString("cupid");
                            String cuptype= jsonObject6.optString("cuptype");
                        
                            int goals=jsonObject6.optInt("goals");
                            String ground=jsonObject6.optString("ground");
                            String  groupname=jsonObject6.optString("groupname");
                        
                            int joinstatus=jsonObject6.optInt("joinstatus");
                            String lineuptype=jsonObject6.optString("lineuptype");
                            String logo=jsonObject6.optString("logo");
                        
                            int loses=jsonObject6.optInt("loses");
                            int matchid=jsonObject6.optInt("matchid");
                            int matchstatus=jsonObject6.optInt("matchstatus");
                        
                    
                            String name=jsonObject6.optString("name");
                            String remark=jsonObject6.optString("remark");
                            int rivalid=jsonObject6.optInt("rivalid");
                        
                            String rivallogo=jsonObject6.optString("rivallogo");
                            String rivalname=jsonObject6.optString("rivalname");
                            String rounds=jsonObject6.optString("rounds");
                        
  
                        
                        
                            String starttime=jsonObject6.optString("starttime");
                            long starttimems=jsonObject6.optLong("starttimems");
                            String summary=jsonObject6.optString("summary");
                            int teamid=jsonObject6.optInt("teamid");
                            String type=jsonObject6.optString("type");

                            MatchBasic matchBasic=new MatchBasic();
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
                            matchSaikuang.setMatchBasic(matchBasic);
            
                        // Each event is normalised before display, and the last non-empty desc
                        // seen becomes the score text.
                        mySelectMatch.clear();
                        String myDesc="";
                        if(matchSaikuang.getAssist()!=null){
                            for (MatchDetails matchDetails:matchSaikuang.getAssist()){
                                String eventStr=matchDetails.getEvent();
                                Log.v("yuan","---matchDetails--->"+matchDetails.toString());
                                // Start and end events get isrival "-1" and "-2". A lose event
                                // keeps "0" when it is "0" and otherwise, empty included, becomes
                                // "1".
                                if(eventStr.equals("start")){
                                    matchDetails.setIsrival("-1");
                                }else if(eventStr.equals("end")){
                                    matchDetails.setIsrival("-2");
                                }else if(eventStr.equals("lose")){
                                    String isrivlStr=matchDetails.getIsrival();
                                    if(!TextUtils.isEmpty(isrivlStr)){
                                        if(isrivlStr.equals("0")){
                                            matchDetails.setIsrival("0");
                                        }else{
                                            matchDetails.setIsrival("1");    
                                        }
                                    }else{
                                        matchDetails.setIsrival("1");
                                    }
                                }
                                String isrel=matchDetails.getIsrival();
                                // An empty isrival is replaced with "0", and isrel follows it for
                                // the checks below.
                                if(TextUtils.isEmpty(isrel)){
                                    matchDetails.setIsrival("0");
                                    isrel="0";
                                }
                                // For player id -101 on side "0", the mark decides the name: a
                                // mark equal to 乌龙 gives the other side's label, anything else
                                // gives the own side's label. Side "1" below reverses the test.
                                if(isrel.equals("0")){
                                    int myId=matchDetails.getPlayerid();
                                    if(myId==-101){
                                        if(matchDetails.getMark().equals("乌龙")){
                                            matchDetails.setPlayername("对方球员");
                                        }else{
                                            matchDetails.setPlayername("本方球员");
                                        }

                                    }
                                }
                                if(isrel.equals("1")){
                                    int myId=matchDetails.getPlayerid();
                                    if(myId==-101){
                                        if(!matchDetails.getMark().equals("乌龙")){
                                            matchDetails.setPlayername("对方球员");
                                        }else{
                                            matchDetails.setPlayername("本方球员");
                                        }
                                    }
                                }
                                // Player id -100 gets a fixed name, and so does an attached assist
                                // row with the same id; the assist is checked only when the main
                                // row has id -100.
                                if(matchDetails.getPlayerid()==-100){
                                    matchDetails.setPlayername("外援");
                                    MatchDetailsAssist matchDetailsAssist=matchDetails.getAssist();
                                    if(matchDetailsAssist!=null){
                                        if(matchDetailsAssist.getPlayerid()==-100){
                                            matchDetailsAssist.setPlayername("外援");
                                        }
                                    }
                                }

                                mySelectMatch.add(matchDetails);
                                // The score text ends up as the desc of the last event that has
                                // one. For example, descs "1:0" then "2:0" leave "2:0".
                                if(!TextUtils.isEmpty(matchDetails.getDesc())){
                                    myDesc=matchDetails.getDesc();
                                }
                            }
                        }

                        // A starttimems of 0 overrides the event data with the match's own goals
                        // and loses; for example, 3 and 1 give "3:1".
                        if (matchDetailsActivity.myMatch.getStarttimems()==0){
                            int goalsInt= matchDetailsActivity.myMatch.getGoals();
                            int losesInt= matchDetailsActivity.myMatch.getLoses();
                            myDesc=goalsInt+":"+losesInt;
                        }
                        
                        if(TextUtils.isEmpty(myDesc)){
                            myDesc="0:0";
                        }
                        // A score without a colon leaves only one part, so string[1] throws. The
                        // outer catch then skips the update, and non-numeric parts fail the same
                        // way in parseInt.
                        String[] string=myDesc.split(":");
                        // Any status above 0 shows the two score switchers and stores the score as
                        // "one:two" in the activity; otherwise the plain versus label is shown.
                        if( matchDetailsActivity.myMatch.getMatchStatus()>0){
                            matchDetailsActivity.txt_vstextview.setVisibility(View.GONE);
                            matchDetailsActivity.rel_jibijitextswicher.setVisibility(View.VISIBLE);
                            Integer one=Integer.parseInt(string[0].toString().trim());
                            Integer two=Integer.parseInt(string[1].toString().trim());
                            matchDetailsActivity.textswitcher_zhudui.setText(String.valueOf(one));
                            matchDetailsActivity.textswitcher_kedui.setText(String.valueOf(two));
                            matchDetailsActivity.bifenxiansStr=one+":"+two;
                        }else{
                            matchDetailsActivity.txt_vstextview.setVisibility(View.VISIBLE);
                            matchDetailsActivity.rel_jibijitextswicher.setVisibility(View.GONE);
                        }

                       // The new list is handed over before setListViewHeight runs, because that
                       // method measures the adapter's current rows.
                       outstimelistAdapter.setList(mySelectMatch);
                        outstimelistAdapter.notifyDataSetChanged();
                        setListViewHeight();
                       setMySummary();
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                String hihtStr="服务器异常！";
                Toast.makeText(matchDetailsActivity,hihtStr,Toast.LENGTH_SHORT).show();
            }

        }
    }
    
    /**
     * Acts only when the status 2 header exists. A non-empty summary shows the report block and
     * hides the add button, and non-admins lose both the add and the edit control regardless.
     */
    private void setMySummary(){
        if(rel_zhanbaocontent!=null) {
            if (!TextUtils.isEmpty(matchDetailsActivity.myMatch.getSummary())) {
                rel_zhanbaocontent.setVisibility(View.VISIBLE);
                imge_myzhaobaoimagebutton.setVisibility(View.GONE);
            } else {
                rel_zhanbaocontent.setVisibility(View.GONE);
                imge_myzhaobaoimagebutton.setVisibility(View.VISIBLE);
            }
            edit_zhanbao_value.setText(matchDetailsActivity.myMatch.getSummary());
            if(matchDetailsActivity.team_isAdmin==0){
                imge_myzhaobaoimagebutton.setVisibility(View.GONE);
                btn_bianji.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode){
            case 1:
                matchDetailsActivity.getBasicMatchData("no", OutsFragment.this);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Performs the same requests as a pull, but reads the status fresh from myMatch instead of
     * using the value captured in initData.
     */
    public void setRefresh(){
        getComment();
        int matchStatus=matchDetailsActivity.myMatch.getMatchStatus();
        if (matchStatus!=0){
            setMatchIng();
        }else{
            matchDetailsActivity.txt_vstextview.setVisibility(View.VISIBLE);
            matchDetailsActivity.rel_jibijitextswicher.setVisibility(View.GONE);
        }
        if(matchStatus==2){
            getMyMvp();
        }
    }

    /**
     * Parses "mvps" into FootballEditGroupAdd items (a missing "no" becomes -1, and every flag
     * starts false) and passes them to initMyMvp. Only JSONException is caught here.
     */
    class GetMyMvpTask extends AsyncTask<String, Void, String> {
        public GetMyMvpTask() {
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
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("result").toString().trim().equals("ok")) {
                        JSONArray jsonArray=new JSONObject(result).getJSONArray("mvps");
                        List<FootballEditGroupAdd> footbarMembers=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            FootballEditGroupAdd footbarMemberAdd=new FootballEditGroupAdd();
                            footbarMemberAdd.setDesc(jsonObject2.optString("desc"));
                            footbarMemberAdd.setLogo(jsonObject2.optString("logo"));
                            footbarMemberAdd.setName(jsonObject2.optString("name"));
                            footbarMemberAdd.setPlayerid(jsonObject2.optInt("playerid"));
                            footbarMemberAdd.setUserid(jsonObject2.optInt("userid"));
                            footbarMemberAdd.setNo(jsonObject2.optInt("no", -1));
                            footbarMemberAdd.setFlag(false);
                            footbarMembers.add(footbarMemberAdd);
                        }
                        initMyMvp(footbarMembers);
                    } else {
                        Log.i("verify", json.getString("message"));
                        Toast.makeText(matchDetailsActivity, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(matchDetailsActivity, "服务器异常！", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Each addItemDecoration call adds another decoration, so without this guard the spacing would
     * grow with every MVP reload.
     */
    private boolean mvpDecorationAdded=false;
    //初始化适配器
    private void initMyMvp(List<FootballEditGroupAdd> myList) {
        // An empty list hides the MVP row, and a non-empty one shows it again, even for a match
        // whose starttimems of 0 hid it in initView.
        if(myList.size()<=0){
            rel_buttonrelative_jieshuzuijia.setVisibility(View.GONE);
        }else{
            rel_buttonrelative_jieshuzuijia.setVisibility(View.VISIBLE);
        }
        // Each call builds a new adapter and layout manager, so the horizontal list is rebuilt
        // from scratch on every reload.
        MatchDetailsMyMvpAdapter matchDetailsMyMvpAdapter=new MatchDetailsMyMvpAdapter(matchDetailsActivity,myList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(matchDetailsActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        matchdetails_end_mvplist.setLayoutManager(linearLayoutManager);
        matchdetails_end_mvplist.setHasFixedSize(true);
        int spacingInPixels=5;
        if(!mvpDecorationAdded){
            matchdetails_end_mvplist.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
            mvpDecorationAdded=true;
        }
        matchdetails_end_mvplist.setItemAnimator(new DefaultItemAnimator());
        matchdetails_end_mvplist.setAdapter(matchDetailsMyMvpAdapter);
        // Item clicks and long clicks are registered but do nothing.
        matchDetailsMyMvpAdapter.setOnItemClickLitener(new MatchDetailsMyMvpAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position,ImageView imageView) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    /**
     * Parses the team-zone list: for each entry its reply comments (sender and target), its
     * creator and its thumbs-up users, then gives the result to outsListAdapter.
     */
    class GetCommentTask extends AsyncTask<String, Void, String> {
        public GetCommentTask() {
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
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("result").toString().trim().equals("ok")) {
                        MatchCommentList matchCommentList=new MatchCommentList();
                        List<MatchComment> matchComments=new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            List<Comment> comments=new ArrayList<>();
                            MatchComment matchComment=new MatchComment();
                            // getJSONArray requires "comment" and "thumbsup" to be arrays. Any
                            // entry without them throws, and the whole list update is abandoned
                            // through the JSONException catch.
                            JSONArray jsonArray2 = jsonObject2.getJSONArray("comment");
                            for (int j=0;j<jsonArray2.length();j++){
                                JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
                                int commentid = jsonObject3.optInt("commentid");
                                String content = jsonObject3.optString("content");
                                String fromperson = jsonObject3.optString("fromperson");
                                // The sender, target and creator come back as strings that are
                                // parsed again. A missing key yields "", which also throws and
                                // aborts the update.
                                JSONObject jsonObject4 = new JSONObject(fromperson);
                                int fromPersonId = jsonObject4.optInt("id");
                                String fromPersonName = jsonObject4.optString("name");
                                Fromperson fromperson1=new Fromperson();
                                fromperson1.setId(fromPersonId);
                                fromperson1.setName(fromPersonName);

                                String toperon = jsonObject3.optString("toperon");
                                JSONObject jsonObject5 = new JSONObject(toperon);
                                int toperonId = jsonObject5.optInt("id");
                                String topersonName = jsonObject5.optString("name");
                                Toperon toperon1=new Toperon();
                                toperon1.setId(toperonId);
                                toperon1.setName(topersonName);
                                Comment comment=new Comment();
                                comment.setCommentid(commentid);
                                comment.setContent(content);
                                comment.setFromperson(fromperson1);
                                comment.setToperon(toperon1);
                                comments.add(comment);
                            }
                            String creater = jsonObject2.optString("creater");
                            JSONObject jsonObject6 = new JSONObject(creater);
                            String avator = jsonObject6.optString("avator");
                            int createrId = jsonObject6.optInt("id");
                            String createName = jsonObject6.optString("name");
                            Creater creater1=new Creater();
                            creater1.setAvator(avator);
                            creater1.setId(createrId);
                            creater1.setName(createName);
                            String createtime = jsonObject2.optString("createtime");
                            String desc = jsonObject2.optString("desc");
                            int id = jsonObject2.optInt("id");
                            String isthumbsup = jsonObject2.optString("isthumbsup");
                            String logo = jsonObject2.optString("logo");
                            int matchid = jsonObject2.optInt("matchid");
                            String matchtime = jsonObject2.optString("matchtime");
                            int maxid = jsonObject2.optInt("maxid");
                            int rivalid = jsonObject2.optInt("rivalid");
                            String rivallogo = jsonObject2.optString("rivallogo");
                            String rivalname = jsonObject2.optString("rivalname");
                            int teamid = jsonObject2.optInt("teamid");
                            String teamname = jsonObject2.optString("teamname");
                            JSONArray jsonArray3 = jsonObject2.getJSONArray("thumbsup");
                            List<Thumbsup> thumbsups=new ArrayList<>();
                            for (int k=0;k<jsonArray3.length();k++){
                                JSONObject jsonObject7 = jsonArray3.getJSONObject(k);
                                int thumbsupId = jsonObject7.optInt("id");
                                String thumbsupLogo = jsonObject7.optString("logo");
                                String thumbsupName = jsonObject7.optString("name");
                                Thumbsup thumbsup1=new Thumbsup();
                                thumbsup1.setId(thumbsupId);
                                thumbsup1.setLogo(thumbsupLogo);
                                thumbsup1.setName(thumbsupName);
                                thumbsups.add(thumbsup1);
                            }
                            String type = jsonObject2.optString("type");
                            String urls = jsonObject2.optString("urls");
                            matchComment.setComments(comments);
                            matchComment.setLogo(logo);
                            matchComment.setId(id);
                            matchComment.setCreater(creater1);

                            matchComment.setCreatetime(createtime);
                            matchComment.setDesc(desc);
                            matchComment.setIsthumbsup(isthumbsup);
                            matchComment.setMatchid(matchid);
                            matchComment.setMatchtime(matchtime);

                            matchComment.setMaxid(maxid);
                            matchComment.setThumbsups(thumbsups);
                            matchComment.setUrls(urls);
                            matchComment.setRivalid(rivalid);
                            matchComment.setRivallogo(rivallogo);

                            matchComment.setRivalname(rivalname);
                            matchComment.setTeamid(teamid);
                            matchComment.setTeamname(teamname);
                            matchComment.setType(type);
                            matchComments.add(matchComment);
                        }
                        String lastTime = jsonObject.optString("lastTime");
                        int playercertstatus = jsonObject.optInt("playercertstatus");
                        int total = jsonObject.optInt("total");
                        matchCommentList.setMatchComment(matchComments);
                        matchCommentList.setLastTime(lastTime);
                        matchCommentList.setPlayercertstatus(playercertstatus);
                        matchCommentList.setTotal(total);
                        // When no entries come back, the adapter still gets one MatchComment whose
                        // only set field is id -100.
                        if(matchComments.size()<1){
                            MatchComment matchCommentNo=new MatchComment();
                            matchCommentNo.setId(-100);
                            matchComments.add(matchCommentNo);
                        }
                        outsListAdapter.setList(matchComments);
                        outsListAdapter.notifyDataSetChanged();
                    } else {
                        Log.i("verify", json.getString("message"));
                        Toast.makeText(matchDetailsActivity, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(matchDetailsActivity, "服务器异常！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
