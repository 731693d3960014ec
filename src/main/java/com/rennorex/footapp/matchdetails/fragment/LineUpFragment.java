/*
 * Shows one match's line-up screen. On creation and on each pull-to-refresh it fetches the match's
 * reply lists from the server with GetLineUpListTask, parses the JSON into the shared
 * Matchreplylist, and calls initData to fill the views. The host MatchDetailsActivity supplies the
 * match (myMatch), the admin flag and the stored session values; the fragment reads them but never
 * replaces them. The parsed data goes to the single ShowHomeLineUpFragment page of the ViewPager
 * and to four RecyclerViews: the qt players, the noarray entries, the badarray entries and the
 * jersey colours. Tapping the line-up text opens a revise activity chosen by match type, and a
 * "baocun" result makes the activity reload match data. onCreateView must set matchDetailsActivity
 * before initView runs, and initView must run before setMyData, because later steps use the
 * helper, pager and fragment list it builds.
 */
package com.rennorex.footapp.matchdetails.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity.SpacesItemDecoration;
import com.rennorex.footapp.team.accountbook.adapter.MyFragmentPagerAdapter;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;
import com.rennorex.footapp.matchdetails.ReviseLineUpBaActivity;
import com.rennorex.footapp.matchdetails.ReviseLineUpJiuActivity;
import com.rennorex.footapp.matchdetails.ReviseLineUpQiActivity;
import com.rennorex.footapp.matchdetails.ReviseLineUpShiyiActivity;
import com.rennorex.footapp.matchdetails.ReviseLineUpWuActivity;
import com.rennorex.footapp.matchdetails.entity.Badarray;
import com.rennorex.footapp.matchdetails.entity.LineupList;
import com.rennorex.footapp.matchdetails.entity.LiueUpZhenxing;
import com.rennorex.footapp.matchdetails.entity.Matchreplylist;
import com.rennorex.footapp.matchdetails.entity.Noarray;
import com.rennorex.footapp.matchdetails.entity.OkArray;
import com.rennorex.footapp.matchdetails.fragment.adapter.MatchDetailsBadArrayAdapter;
import com.rennorex.footapp.matchdetails.fragment.adapter.MatchDetailsGridViewAdapter;
import com.rennorex.footapp.matchdetails.fragment.adapter.MatchDetailsNoArrayAdapter;
import com.rennorex.footapp.matchdetails.fragment.adapter.ReleaseMatchLineUpClothesAdapter;
import com.rennorex.footapp.matchdetails.matchview.CustomViewPager;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment whose view tree is built once and reused. Every refresh rewrites the same widgets
 * from the latest Matchreplylist rather than rebuilding them.
 */
public class LineUpFragment extends MatchDetailsBaseFragment implements View.OnClickListener {

    /**
     * txt_lineup_textView opens a revise-line-up activity and is shown only to admins of an
     * unfinished match; txt_shiyirenzhi shows the match type followed by "人制";
     * txt_matchgonggao_value shows the match remark.
     */
    private TextView txt_lineup_textView,txt_shiyirenzhi,txt_matchgonggao_value;

    private RecyclerView recyclerview_color;

    /**
     * Host activity, cast from getActivity() on the first onCreateView. All data reads, adapters
     * and Toasts go through it, so the host must be a MatchDetailsActivity or the cast throws
     * ClassCastException.
     */
    private MatchDetailsActivity matchDetailsActivity;

    public ImageView img_teamchangdi;
    /**
     * Shows the match nature. Only the values 0 and 1 set its text; any other value leaves
     * whatever text it already had.
     */
    private TextView youysai;

    /**
     * Three six-column grids: main_recyclerview lists the lineup's other list (qt),
     * main_recyclerview_qingjia the noarray entries and main_recyclerview_weibaomign the badarray
     * entries.
     */
    private RecyclerView main_recyclerview, main_recyclerview_qingjia, main_recyclerview_weibaomign;

    /**
     * rel_gonggao_relative wraps the remark and is hidden unless a real remark exists; cardview1
     * and cardview2 wrap the noarray and badarray grids and are hidden when their list is empty.
     */
    private RelativeLayout rel_gonggao_relative, cardview1, cardview2;

    /**
     * Cached root. It is kept across onCreateView calls so the views, adapters and listeners are
     * built only once per fragment instance.
     */
    private View rootView;

    /**
     * Pager that holds the one ShowHomeLineUpFragment page and forwards page changes to the host's
     * onPageChangeListener.
     */
    public CustomViewPager myviewpager;

    private ArrayList<Fragment> myFragmentList;

    /**
     * Field named the same as its type. In expressions such as
     * MyFragmentPagerAdapter.setMyList(...) Java resolves the name to this field, so those calls
     * are instance calls on the adapter built in initView.
     */
    private MyFragmentPagerAdapter MyFragmentPagerAdapter;

    /**
     * The pull-to-refresh layout. It also serves as the view whose post() queues the first load.
     */
    public SwipeRefreshLayout mSryt;

    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * One flag per RecyclerView. addItemDecoration stacks decorations, so without these flags
     * every refresh would add another SpacesItemDecoration and the gaps would grow each time.
     */
    private boolean mainDecorated, qingjiaDecorated, weibaomingDecorated, colorDecorated;

    /**
     * Height of main_recyclerview as set in the layout, captured before anything changes it.
     * initData restores it after the empty case has shrunk the view to 140.
     */
    private int mainRecyclerviewHeight;

    /**
     * Created with the fragment, so it posts to the main thread's looper. It delays the refresh
     * work by 500 ms.
     */
    private Handler mHandler = new Handler();
    /**
     * One shared instance. initView replaces the null with a new object, and each successful fetch
     * fills it in place before initData reads it; the revise activity also receives it as a
     * Serializable extra.
     */
    public Matchreplylist matchreplylist = null;
    /**
     * The single page of the pager. initData pushes the parsed data into it on every successful
     * fetch.
     */
    public ShowHomeLineUpFragment showHomeLineUpFragment = null;

    public LineUpFragment() {

    }

    /**
     * On the first call this inflates the layout, wires the views and starts loading. Later calls,
     * for example after the pager or back stack recreates the view, return the same cached tree
     * with its current data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set only once, so a later call keeps the first activity reference.
        if (matchDetailsActivity == null) matchDetailsActivity = (MatchDetailsActivity) getActivity();
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_lineup_v1, container, false);
            initView(rootView);
            setMyData();
        }
        // A reused rootView may still be attached to the container from an earlier onCreateView. A
        // View can have only one parent, so it is detached first; otherwise adding it again would
        // throw IllegalStateException.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts the first load and registers the pull-to-refresh listener. It relies on initView
     * having created mSryt and mSwipeRefreshHelper.
     */
    private void setMyData() {
        // Posting through the view queues the first fetch until the view is attached and laid out,
        // so the refresh indicator from autoRefresh has a measured layout to draw in.
        mSryt.post(new Runnable() {
            @Override
            public void run() {
                getLineUpList();
                mSwipeRefreshHelper.autoRefresh();
            }
        });
        // 设置下拉刷新
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // After a pull, the refetch waits 500 ms. refreshComplete runs right after
                // getLineUpList returns, but that call only starts an AsyncTask, so the indicator
                // stops before the new data has arrived; initData fills the views later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLineUpList();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                }, 500);
            }
        });
    }

    /**
     * Looks up every widget, builds the refresh helper, replaces matchreplylist with an empty
     * object and sets up a pager with exactly one page. It reads
     * matchDetailsActivity.onPageChangeListener, so the host reference must already be set.
     */
    private void initView(View view) {
        main_recyclerview = (RecyclerView) view.findViewById(R.id.main_recyclerview);
        // Captured here, before initData can overwrite the height. The value is whatever the XML
        // declared, which may be a pixel size or the MATCH_PARENT or WRAP_CONTENT constant.
        mainRecyclerviewHeight = main_recyclerview.getLayoutParams().height;
        main_recyclerview_qingjia = (RecyclerView) view.findViewById(R.id.main_recyclerview_qingjia);
        main_recyclerview_weibaomign = (RecyclerView) view.findViewById(R.id.main_recyclerview_weibaomign);
        txt_lineup_textView = (TextView) view.findViewById(R.id.txt_lineup_textView);
        txt_shiyirenzhi = (TextView) view.findViewById(R.id.txt_shiyirenzhi);

        rel_gonggao_relative = (RelativeLayout) view.findViewById(R.id.rel_gonggao_relative);
        txt_matchgonggao_value = (TextView) view.findViewById(R.id.txt_matchgonggao_value);

        myviewpager = (CustomViewPager) view.findViewById(R.id.myviewpager);

        img_teamchangdi = (ImageView) view.findViewById(R.id.img_teamchangdi);

        youysai = (TextView)view.findViewById(R.id.youysai);

        recyclerview_color = (RecyclerView)view.findViewById(R.id.recyclerview_color);

        cardview1 = (RelativeLayout) view.findViewById(R.id.cardview1);
        cardview2 = (RelativeLayout) view.findViewById(R.id.cardview2);

        mSryt = (SwipeRefreshLayout) view.findViewById(R.id.sryt_swipe_listview);
        mSryt.setColorSchemeColors(Color.BLUE);

        // initData later replaces this listener with its own, so after the first successful load
        // the tap goes to that one.
        txt_lineup_textView.setOnClickListener(this);

        mSwipeRefreshHelper = new SwipeRefreshHelper(mSryt);

        matchreplylist = new Matchreplylist();

        myFragmentList = new ArrayList<Fragment>();

        // Created once and reused. Every refresh pushes new data into this same page rather than
        // adding pages.
        showHomeLineUpFragment = new ShowHomeLineUpFragment();

        myFragmentList.add(showHomeLineUpFragment);

        //设置点击viewPager适配器的监听
        myviewpager.setOnPageChangeListener(matchDetailsActivity.onPageChangeListener);
        //设置适配器
        MyFragmentPagerAdapter = new MyFragmentPagerAdapter(
                matchDetailsActivity.getSupportFragmentManager(), myFragmentList);
        myviewpager.setAdapter(MyFragmentPagerAdapter);
    }

    /**
     * Reads the stored user id and token plus the current match id and starts a new
     * GetLineUpListTask. Every call starts a separate task; the task's onPostExecute does the UI
     * update.
     */
    private void getLineUpList() {
        String user_id = SharedUtil.getString(matchDetailsActivity, "user_id");
        String login_token = SharedUtil.getString(matchDetailsActivity, "login_token");
        // myMatch must be non-null on the host by this point, or getMatchId throws
        // NullPointerException.
        String matchId = String.valueOf(matchDetailsActivity.myMatch.getMatchId());
        // Example: user_id "12", login_token "ab" and matchId 5 give the URL ProtUtil.PATH +
        // "yetchoice?userid=12&token=ab&matchid=5".
        new GetLineUpListTask()
                .execute(new String[]{ProtUtil.PATH + "yetchoice?userid=" + user_id
                        + "&token=" + login_token
                        + "&matchid=" + matchId});
    }

    /**
     * Fills the whole screen from a parsed Matchreplylist in this order: pager page, remark,
     * nature, jersey colours, edit-link visibility, match-type label, edit click handler, the qt
     * grid, then the noarray and badarray grids. It runs on the main thread from onPostExecute,
     * inside the task's try block.
     */
    private void initData(Matchreplylist matchreplylist) {
        // An instance method whose name matches its class. It hands over this fragment, the data
        // and the line-up type string so the page can render them.
        showHomeLineUpFragment.ShowHomeLineUpFragment(this,matchreplylist,matchreplylist.lineuptype);
        // Gives the same one-page list back to the adapter and notifies it, so the pager can
        // redraw with the new data.
        MyFragmentPagerAdapter.setMyList(myFragmentList);
        MyFragmentPagerAdapter.notifyDataSetChanged();
        int matchstate = matchDetailsActivity.myMatch.getMatchStatus();
        String gonggaoString = matchDetailsActivity.myMatch.getRemark();
        // The remark is shown only when it is non-empty and is not the literal text "null"; both
        // of those cases hide the whole remark block.
        if (!TextUtils.isEmpty(gonggaoString)){
            if (!gonggaoString.equals("null")){
                txt_matchgonggao_value.setText(gonggaoString);
                txt_matchgonggao_value.setVisibility(View.VISIBLE);
                rel_gonggao_relative.setVisibility(View.VISIBLE);
            }else{
                rel_gonggao_relative.setVisibility(View.GONE);
            }
        }else{
            rel_gonggao_relative.setVisibility(View.GONE);
        }

        // Nature 0 shows "友谊赛" and 1 shows "正式赛"; there is no default case.
        switch (matchDetailsActivity.myMatch.getNature()){
            case 0:
                youysai.setText("友谊赛");
                break;
            case 1:
                youysai.setText("正式赛");
                break;
        }

        String teamColor = matchDetailsActivity.myMatch.getColor();

        // One single-entry map per matched colour, mapping the colour string to the jersey value
        // at the same index in ProtUtil.teamJersey.
        List<Map<String, Integer>> mDatas = new ArrayList<>();

        // The result follows ProtUtil.teamColor's order, not the order in the match's colour
        // string, and a colour repeated in arrColor adds a repeated entry. Example: teamColor {A,
        // B, C} and arrColor {C, A} give [{A: teamJersey[0]}, {C: teamJersey[2]}]. An empty or
        // null colour string leaves mDatas empty, and the colour strip shows nothing.
        if (!TextUtils.isEmpty(teamColor)) {
            String[] arrColor = matchDetailsActivity.convertStrToArray(teamColor);
            for (int i = 0; i < ProtUtil.teamColor.length; i++) {
                String color = ProtUtil.teamColor[i];
                for (String s : arrColor) {
                    if (s.equals(color)) {
                        Map<String, Integer> map = new HashMap<>();
                        map.put(color, ProtUtil.teamJersey[i]);
                        mDatas.add(map);
                    }
                }
            }
        }
        initClothes(mDatas);

        // Status 2 always hides the edit text. For any other status it is shown only when
        // team_isAdmin is not 0, so non-admins never see it.
        if (matchstate == 2){
            txt_lineup_textView.setVisibility(View.GONE);
        }else{
            txt_lineup_textView.setVisibility(View.VISIBLE);
            if (matchDetailsActivity.team_isAdmin == 0){
                txt_lineup_textView.setVisibility(View.GONE);
            }
        }

        Log.v("LineUpFragment", "--matchreplylist---->"+matchreplylist.toString());

        // The type is used verbatim; for example matchtype "11" shows "11人制", and a missing key
        // shows just "人制" because optString returned "".
        txt_shiyirenzhi.setText(matchreplylist.getMatchtype()+"人制");

        // Type "0" does nothing. Types "11", "9", "8", "7" and "5" each open their own revise
        // activity with request code 1, and onActivityResult handles the reply.
        txt_lineup_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gametype=matchDetailsActivity.myMatch.getType();
                if (!"0".equals(gametype)) {
                    Intent intent = new Intent();  //要传递的内容放在Bundle中
                    Bundle mBundle = new Bundle();
                    // Both objects travel as Serializable extras, so Matchreplylist and the match
                    // class must be Serializable.
                    mBundle.putSerializable("matchreplylist", matchreplylist);
                    mBundle.putSerializable("match",matchDetailsActivity.myMatch);
                    intent.putExtras(mBundle);
                    if (gametype.equals("11")) {
                        intent.setClass(matchDetailsActivity, ReviseLineUpShiyiActivity.class);
                    } else if (gametype.equals("9")) {
                        intent.setClass(matchDetailsActivity, ReviseLineUpJiuActivity.class);
                    } else if (gametype.equals("8")) {
                        intent.setClass(matchDetailsActivity, ReviseLineUpBaActivity.class);
                    } else if (gametype.equals("7")) {
                        intent.setClass(matchDetailsActivity, ReviseLineUpQiActivity.class);
                    } else if (gametype.equals("5")) {
                        intent.setClass(matchDetailsActivity, ReviseLineUpWuActivity.class);
                    }
                    startActivityForResult(intent, 1);
                }
            }
        });

        // The main grid shows only the lineup's other list (filled from "qt"); the back, middle,
        // above and goalkeeper lists go to the pager page instead.
        List<LiueUpZhenxing> tibuarrayList = matchreplylist.getLineupList().getOtherList();
        if (tibuarrayList != null && tibuarrayList.size() > 0) {
           MatchDetailsGridViewAdapter myGridViewAdapter = new MatchDetailsGridViewAdapter(matchDetailsActivity, tibuarrayList);
            // Six columns in a vertical staggered grid, with a spacing value of 10 handed to
            // SpacesItemDecoration.
            int spanCount = 6;
            int spacing = 10;
            RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            main_recyclerview.setLayoutManager(mLayoutManager);
            main_recyclerview.setHasFixedSize(true);
            if (!mainDecorated) {
                main_recyclerview.addItemDecoration(new SpacesItemDecoration(spacing));
                mainDecorated = true;
            }
            main_recyclerview.setItemAnimator(new DefaultItemAnimator());
            main_recyclerview.setAdapter(myGridViewAdapter);
            // Restores the XML height because the empty branch shrinks it to 140. Without this
            // step, a non-empty result that follows an empty one would stay squeezed at 140.
            main_recyclerview.getLayoutParams().height = mainRecyclerviewHeight;
            main_recyclerview.requestLayout();
            myGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position, ImageView imageView) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        } else {
            // The cast requires the RecyclerView's parent in the layout to be a RelativeLayout;
            // any other parent makes this throw ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    main_recyclerview.getLayoutParams();
            // Layout params are in raw pixels, so 140 is 140 px on every screen density.
            lp.height = 140;
            main_recyclerview.setLayoutParams(lp);
            // A null adapter clears the players shown by a previous refresh.
            main_recyclerview.setAdapter(null);
        }

        initQingjia(matchreplylist);
        initWeibaoming(matchreplylist);
    }

    /**
     * Builds the noarray grid and toggles cardview1. The list must not be null because size() is
     * called on it directly; successful parses always set a non-null list.
     */
    private void initQingjia(Matchreplylist matchreplylist) {
        List<Noarray> noarrayList = matchreplylist.getNoarrayList();
        if (noarrayList.size() > 0) {
            MatchDetailsNoArrayAdapter myGridViewAdapter = new MatchDetailsNoArrayAdapter(matchDetailsActivity, noarrayList);
            int spanCount = 6;
            int spacing = 10;
            RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            main_recyclerview_qingjia.setLayoutManager(mLayoutManager);
            main_recyclerview_qingjia.setHasFixedSize(true);
            // Same once-only decoration rule as the other grids.
            if (!qingjiaDecorated) {
                main_recyclerview_qingjia.addItemDecoration(new SpacesItemDecoration(spacing));
                qingjiaDecorated = true;
            }
            main_recyclerview_qingjia.setItemAnimator(new DefaultItemAnimator());
            main_recyclerview_qingjia.setAdapter(myGridViewAdapter);
            myGridViewAdapter.setOnItemClickLitener(new MatchDetailsNoArrayAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position, ImageView imageView) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            // The card is shown only when at least one entry exists, so an empty list hides the
            // whole section rather than showing an empty grid.
            cardview1.setVisibility(View.VISIBLE);
        } else {
            cardview1.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the badarray grid and toggles cardview2 in the same way as initQingjia, with the same
     * rule that the list must not be null.
     */
    private void initWeibaoming(Matchreplylist matchreplylist) {
        List<Badarray> badarrayList = matchreplylist.getBadarrayList();
        if (badarrayList.size() > 0) {
            MatchDetailsBadArrayAdapter badArrayAdapter = new MatchDetailsBadArrayAdapter(matchDetailsActivity, badarrayList);
            int spanCount = 6;
            int spacing = 10;
            RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            main_recyclerview_weibaomign.setLayoutManager(mLayoutManager);
            main_recyclerview_weibaomign.setHasFixedSize(true);
            if (!weibaomingDecorated) {
                main_recyclerview_weibaomign.addItemDecoration(new SpacesItemDecoration(spacing));
                weibaomingDecorated = true;
            }
            main_recyclerview_weibaomign.setItemAnimator(new DefaultItemAnimator());
            main_recyclerview_weibaomign.setAdapter(badArrayAdapter);
            badArrayAdapter.setOnItemClickLitener(new MatchDetailsBadArrayAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position, ImageView imageView) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            cardview2.setVisibility(View.VISIBLE);
        } else {
            cardview2.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only request code 1, sent by the edit click in initData. The result code is ignored;
     * only the "button" extra matters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 1://阵型设置
                if (data != null) {
                    String previous_name = data.getStringExtra("button");
                    if (!TextUtils.isEmpty(previous_name)) {
                        // After "baocun", match status 0 and 1 each reload the host's data under a
                        // different key, passing this fragment along; any other status reloads
                        // nothing.
                        if ("baocun".equals(previous_name)) {//保存成功
                            int lineup = matchDetailsActivity.myMatch.getMatchStatus();
                            if (lineup == 0) {
                                matchDetailsActivity.getBasicMatchData("qingjiabaomiing",this);
                            }
                            if (lineup == 1) {
                                matchDetailsActivity.getBasicMatchData("qingjiabaomiingjinxingzhong",this);
                            }
                        }
                    }
                }
                break;
        }
        // Called for every request code, including ones this switch ignores, so the base class
        // still sees them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Fetches the line-up JSON for the URL in params[0] and parses it into the shared
     * matchreplylist. doInBackground runs on a worker thread; onPostExecute runs on the main
     * thread, where views may be touched.
     */
    public class GetLineUpListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String path = params[0];
            // Returns whatever ProtUtil.getJsonString yields; onPostExecute treats a null or empty
            // string as a server failure.
            return ProtUtil.getJsonString(path);
        }

        @Override
        protected void onPostExecute(String result) {
            // Any parse exception, and any exception thrown later by initData, since it runs
            // inside this try, ends in the catch block and shows the generic "服务器异常！" toast.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    // getString throws JSONException when "result" is missing, which also lands in
                    // the catch block.
                    String restlt = jsobj.getString("result");
                    if (restlt.equals("ok")) {
                        // The nested object is read as a string and parsed again. If
                        // matchreplylist is missing or empty, the lists from the previous refresh
                        // stay in place, and only the type fields below are updated.
                        String matchreplylistJson = jsobj.optString("matchreplylist");
                        if (!TextUtils.isEmpty(matchreplylistJson)) {
                            List<Badarray> badarrayList = new ArrayList<>();
                            JSONObject objson = new JSONObject(matchreplylistJson);
                            // Every entry of every array is read with opt* calls, so a missing key
                            // becomes "" for strings and 0 for numbers instead of throwing. A JSON
                            // null read by optString becomes the text "null".
                            JSONArray badarrayss = objson.optJSONArray("badarray");
                            if (badarrayss != null) {
                                for (int g = 0; g < badarrayss.length(); g++) {
                                    JSONObject badarrays = badarrayss.getJSONObject(g);
                                    String avator = badarrays.optString("avator");
                                    String choiceposition = badarrays.optString("choiceposition");
                                    String choicerole = badarrays.optString("choicerole");
                                    String logo = badarrays.optString("logo");
                                    int matchid = badarrays.optInt("matchid");
                                    String name = badarrays.optString("name");
                                    int no = badarrays.optInt("no");
                                    int playerid = badarrays.optInt("playerid");
                                    String playerposition = badarrays.optString("playerposition");
                                    String reason = badarrays.optString("reason");
                                    long replytime = badarrays.optLong("replytime");
                                    int status = badarrays.optInt("status");
                                    int userid = badarrays.optInt("userid");
                                    Badarray badarray = new Badarray();
                                    badarray.setAvator(avator);
                                    badarray.setChoiceposition(choiceposition);
                                    badarray.setChoicerole(choicerole);
                                    badarray.setLogo(logo);
                                    badarray.setMatchid(matchid);
                                    badarray.setName(name);
                                    badarray.setNo(no);
                                    badarray.setPlayerid(playerid);
                                    badarray.setPlayerposition(playerposition);
                                    badarray.setReason(reason);
                                    badarray.setReplytime(replytime);
                                    badarray.setStatus(status);
                                    badarray.setUserid(userid);
                                    badarrayList.add(badarray);
                                }
                            }
                            // lineup is another nested object holding five arrays: hw, zc, qf, qt
                            // and mj. They are stored as the back, middle, above, other and
                            // goalkeeper lists of a fresh LineupList.
                            String lineup = objson.optString("lineup");
                            LineupList lineupList = new LineupList();
                            if (!TextUtils.isEmpty(lineup)) {
                                JSONObject lineuplist = new JSONObject(lineup);
                                JSONArray hw = lineuplist.optJSONArray("hw");
                                List<LiueUpZhenxing> backArrayList = new ArrayList<>();
                                if (hw != null && hw.length() > 0) {
                                    for (int g = 0; g < hw.length(); g++) {
                                        JSONObject backss = hw.getJSONObject(g);
                                        String avator = backss.optString("avator");
                                        String choiceposition = backss.optString("choiceposition");
                                        String choicerole = backss.optString("choicerole");
                                        String logo = backss.optString("logo");
                                        int matchid = backss.optInt("matchid");
                                        String name = backss.optString("name");
                                        int no = backss.optInt("no");
                                        int playerid = backss.optInt("playerid");
                                        String playerposition = backss.optString("playerposition");
                                        String reason = backss.optString("reason");
                                        long replytime = backss.optLong("replytime");
                                        int status = backss.optInt("status");
                                        int userid = backss.optInt("userid");
                                        LiueUpZhenxing liueUpBack = new LiueUpZhenxing();
                                        liueUpBack.setAvator(avator);
                                        liueUpBack.setChoiceposition(choiceposition);
                                        liueUpBack.setChoicerole(choicerole);
                                        liueUpBack.setLogo(logo);
                                        liueUpBack.setMatchid(matchid);
                                        liueUpBack.setName(name);
                                        liueUpBack.setNo(no);
                                        liueUpBack.setPlayerid(playerid);
                                        liueUpBack.setPlayerposition(playerposition);
                                        liueUpBack.setReason(reason);
                                        liueUpBack.setReplytime(replytime);
                                        liueUpBack.setStatus(status);
                                        liueUpBack.setUserid(userid);
                                        backArrayList.add(liueUpBack);
                                    }
                                }
                                if (hw != null) {
                                    JSONArray zc = lineuplist.optJSONArray("zc");
                                    List<LiueUpZhenxing> middleArrayList = new ArrayList<>();
                                    if (zc != null && zc.length() > 0) {
                                        for (int g = 0; g < zc.length(); g++) {
                                            JSONObject middless = zc.getJSONObject(g);
                                            String avator = middless.optString("avator");
                                            String choiceposition = middless.optString("choiceposition");
                                            String choicerole = middless.optString("choicerole");
                                            String logo = middless.optString("logo");
                                            int matchid = middless.optInt("matchid");
                                            String name = middless.optString("name");
                                            int no = middless.optInt("no");
                                            int playerid = middless.optInt("playerid");
                                            String playerposition = middless.optString("playerposition");
                                            String reason = middless.optString("reason");
                                            long replytime = middless.optLong("replytime");
                                            int status = middless.optInt("status");
                                            int userid = middless.optInt("userid");
                                            LiueUpZhenxing liueUpMiddle = new LiueUpZhenxing();
                                            liueUpMiddle.setAvator(avator);
                                            liueUpMiddle.setChoiceposition(choiceposition);
                                            liueUpMiddle.setChoicerole(choicerole);
                                            liueUpMiddle.setLogo(logo);
                                            liueUpMiddle.setMatchid(matchid);
                                            liueUpMiddle.setName(name);
                                            liueUpMiddle.setNo(no);
                                            liueUpMiddle.setPlayerid(playerid);
                                            liueUpMiddle.setPlayerposition(playerposition);
                                            liueUpMiddle.setReason(reason);
                                            liueUpMiddle.setReplytime(replytime);
                                            liueUpMiddle.setStatus(status);
                                            liueUpMiddle.setUserid(userid);
                                            middleArrayList.add(liueUpMiddle);
                                        }
                                    }
                                    JSONArray qf = lineuplist.optJSONArray("qf");
                                    List<LiueUpZhenxing> aboveArrayList = new ArrayList<>();
                                    if (qf != null && qf.length() > 0) {
                                        for (int g = 0; g < qf.length(); g++) {
                                            JSONObject abovess = qf.getJSONObject(g);
                                            String avator = abovess.optString("avator");
                                            String choiceposition = abovess.optString("choiceposition");
                                            String choicerole = abovess.optString("choicerole");
                                            String logo = abovess.optString("logo");
                                            int matchid = abovess.optInt("matchid");
                                            String name = abovess.optString("name");
                                            int no = abovess.optInt("no");
                                            int playerid = abovess.optInt("playerid");
                                            String playerposition = abovess.optString("playerposition");
                                            String reason = abovess.optString("reason");
                                            long replytime = abovess.optLong("replytime");
                                            int status = abovess.optInt("status");
                                            int userid = abovess.optInt("userid");
                                            LiueUpZhenxing liueUpAbove = new LiueUpZhenxing();
                                            liueUpAbove.setAvator(avator);
                                            liueUpAbove.setChoiceposition(choiceposition);
                                            liueUpAbove.setChoicerole(choicerole);
                                            liueUpAbove.setLogo(logo);
                                            liueUpAbove.setMatchid(matchid);
                                            liueUpAbove.setName(name);
                                            liueUpAbove.setNo(no);
                                            liueUpAbove.setPlayerid(playerid);
                                            liueUpAbove.setPlayerposition(playerposition);
                                            liueUpAbove.setReason(reason);
                                            liueUpAbove.setReplytime(replytime);
                                            liueUpAbove.setStatus(status);
                                            liueUpAbove.setUserid(userid);
                                            aboveArrayList.add(liueUpAbove);
                                        }
                                    }
                                    JSONArray qt = lineuplist.optJSONArray("qt");
                                    List<LiueUpZhenxing> liueUpOthers = new ArrayList<>();
                                    if (qt != null && qt.length() > 0) {
                                        for (int g = 0; g < qt.length(); g++) {
                                            JSONObject othersed = qt.getJSONObject(g);
                                            String avator = othersed.optString("avator");
                                            String choiceposition = othersed.optString("choiceposition");
                                            String choicerole = othersed.optString("choicerole");
                                            String logo = othersed.optString("logo");
                                            int matchid = othersed.optInt("matchid");
                                            String name = othersed.optString("name");
                                            int no = othersed.optInt("no");
                                            int playerid = othersed.optInt("playerid");
                                            String playerposition = othersed.optString("playerposition");
                                            String reason = othersed.optString("reason");
                                            long replytime = othersed.optLong("replytime");
                                            int status = othersed.optInt("status");
                                            int userid = othersed.optInt("userid");
                                            LiueUpZhenxing liueUpOther = new LiueUpZhenxing();
                                            liueUpOther.setAvator(avator);
                                            liueUpOther.setChoiceposition(choiceposition);
                                            liueUpOther.setChoicerole(choicerole);
                                            liueUpOther.setLogo(logo);
                                            liueUpOther.setMatchid(matchid);
                                            liueUpOther.setName(name);
                                            liueUpOther.setNo(no);
                                            liueUpOther.setPlayerid(playerid);
                                            liueUpOther.setPlayerposition(playerposition);
                                            liueUpOther.setReason(reason);
                                            liueUpOther.setReplytime(replytime);
                                            liueUpOther.setStatus(status);
                                            liueUpOther.setUserid(userid);
                                            liueUpOthers.add(liueUpOther);
                                        }
                                    }
                                    JSONArray mj = lineuplist.optJSONArray("mj");
                                    List<LiueUpZhenxing> goalkeeperArrayList = new ArrayList<>();
                                    if (mj != null && mj.length() > 0) {
                                        for (int g = 0; g < mj.length(); g++) {
                                            JSONObject goalkeeper = mj.getJSONObject(g);
                                            String avator = goalkeeper.optString("avator");
                                            String choiceposition = goalkeeper.optString("choiceposition");
                                            String choicerole = goalkeeper.optString("choicerole");
                                            String logo = goalkeeper.optString("logo");
                                            int matchid = goalkeeper.optInt("matchid");
                                            String name = goalkeeper.optString("name");
                                            int no = goalkeeper.optInt("no");
                                            int playerid = goalkeeper.optInt("playerid");
                                            String playerposition = goalkeeper.optString("playerposition");
                                            String reason = goalkeeper.optString("reason");
                                            long replytime = goalkeeper.optLong("replytime");
                                            int status = goalkeeper.optInt("status");
                                            int userid = goalkeeper.optInt("userid");
                                            LiueUpZhenxing goalkeeperlinUp = new LiueUpZhenxing();
                                            goalkeeperlinUp.setAvator(avator);
                                            goalkeeperlinUp.setChoiceposition(choiceposition);
                                            goalkeeperlinUp.setChoicerole(choicerole);
                                            goalkeeperlinUp.setLogo(logo);
                                            goalkeeperlinUp.setMatchid(matchid);
                                            goalkeeperlinUp.setName(name);
                                            goalkeeperlinUp.setNo(no);
                                            goalkeeperlinUp.setPlayerid(playerid);
                                            goalkeeperlinUp.setPlayerposition(playerposition);
                                            goalkeeperlinUp.setReason(reason);
                                            goalkeeperlinUp.setReplytime(replytime);
                                            goalkeeperlinUp.setStatus(status);
                                            goalkeeperlinUp.setUserid(userid);
                                            goalkeeperArrayList.add(goalkeeperlinUp);
                                        }
                                    }
                                    // The five lists go into the fresh LineupList, replacing the
                                    // previous refresh's line-up once setLineupList runs.
                                    lineupList.setAboveList(aboveArrayList);
                                    lineupList.setBackList(backArrayList);
                                    lineupList.setMiddleList(middleArrayList);
                                    lineupList.setOtherList(liueUpOthers);
                                    lineupList.setGoalkeeperList(goalkeeperArrayList);
                                }
                            }
                            //请假
                            JSONArray nopost = objson.optJSONArray("noarray");
                            List<Noarray> noarrayList = new ArrayList<>();
                            if (nopost != null && nopost.length() > 0) {
                                for (int g = 0; g < nopost.length(); g++) {
                                    JSONObject noposts = nopost.getJSONObject(g);
                                    String avator = noposts.optString("avator");
                                    String choiceposition = noposts.optString("choiceposition");
                                    String choicerole = noposts.optString("choicerole");
                                    String logo = noposts.optString("logo");
                                    int matchid = noposts.optInt("matchid");
                                    String name = noposts.optString("name");
                                    int no = noposts.optInt("no");
                                    int playerid = noposts.optInt("playerid");
                                    String playerposition = noposts.optString("playerposition");
                                    String reason = noposts.optString("reason");
                                    long replytime = noposts.optLong("replytime");
                                    int status = noposts.optInt("status");
                                    int userid = noposts.optInt("userid");
                                    Noarray noarray = new Noarray();
                                    noarray.setAvator(avator);
                                    noarray.setChoiceposition(choiceposition);
                                    noarray.setChoicerole(choicerole);
                                    noarray.setLogo(logo);
                                    noarray.setMatchid(matchid);
                                    noarray.setName(name);
                                    noarray.setNo(no);
                                    noarray.setPlayerid(playerid);
                                    noarray.setPlayerposition(playerposition);
                                    noarray.setReason(reason);
                                    noarray.setReplytime(replytime);
                                    noarray.setStatus(status);
                                    noarray.setUserid(userid);
                                    noarrayList.add(noarray);
                                }
                            }
                            //出席
                            JSONArray okayrray = objson.optJSONArray("okarray");
                            List<OkArray> okarrayList = new ArrayList<>();
                            if (okayrray != null && okayrray.length() > 0) {
                                for (int g = 0; g < okayrray.length(); g++) {
                                    JSONObject okelayrayss = okayrray.getJSONObject(g);
                                    String avator = okelayrayss.optString("avator");
                                    String choiceposition = okelayrayss.optString("choiceposition");
                                    String choicerole = okelayrayss.optString("choicerole");
                                    String logo = okelayrayss.optString("logo");
                                    int matchid = okelayrayss.optInt("matchid");
                                    String name = okelayrayss.optString("name");
                                    int no = okelayrayss.optInt("no");
                                    int playerid = okelayrayss.optInt("playerid");
                                    String playerposition = okelayrayss.optString("playerposition");
                                    String reason = okelayrayss.optString("reason");
                                    long replytime = okelayrayss.optLong("replytime");
                                    int status = okelayrayss.optInt("status");
                                    int userid = okelayrayss.optInt("userid");
                                    OkArray okArray = new OkArray();
                                    okArray.setAvator(avator);
                                    okArray.setChoiceposition(choiceposition);
                                    okArray.setChoicerole(choicerole);
                                    okArray.setLogo(logo);
                                    okArray.setMatchid(matchid);
                                    okArray.setName(name);
                                    okArray.setNo(no);
                                    okArray.setPlayerid(playerid);
                                    okArray.setPlayerposition(playerposition);
                                    okArray.setReason(reason);
                                    okArray.setReplytime(replytime);
                                    okArray.setStatus(status);
                                    okArray.setUserid(userid);
                                    okarrayList.add(okArray);
                                }
                            }
                            // All four lists replace the previous ones on the shared object, so
                            // the edit activity later receives this refresh's data.
                            matchreplylist.setLineupList(lineupList);
                            matchreplylist.setNoarrayList(noarrayList);
                            matchreplylist.setOkArrayList(okarrayList);
                            matchreplylist.setBadarrayList(badarrayList);
                        }
                        // matchtype and lineuptype come from the top-level object, not from the
                        // nested matchreplylist.
                        String matchtype = jsobj.optString("matchtype");
                        String lineuptype = jsobj.optString("lineuptype");
                        // The pager becomes visible only after an "ok" response; failures leave
                        // its visibility unchanged.
                        myviewpager.setVisibility(View.VISIBLE);
                        matchreplylist.setMatchtype(matchtype);
                        matchreplylist.setLineuptype(lineuptype);
                        initData(matchreplylist);
                    } else {
                        // A non-"ok" response must carry "message"; if it does not, getString
                        // throws and the generic toast is shown instead.
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(matchDetailsActivity, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(matchDetailsActivity, hihtStr, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Shows the jersey colours in a horizontal list. An empty mDatas gives an empty strip, and
     * each call swaps in a new adapter built from the latest colours.
     */
    private void initClothes(List<Map<String, Integer>> mDatas){

        ReleaseMatchLineUpClothesAdapter clothesAdapter = new ReleaseMatchLineUpClothesAdapter(matchDetailsActivity, mDatas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(matchDetailsActivity);
        // HORIZONTAL is a static constant reached through the instance; the value is the same as
        // LinearLayoutManager.HORIZONTAL.
        linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
        recyclerview_color.setLayoutManager(linearLayoutManager);
        recyclerview_color.setHasFixedSize(true);
        int spacing = 1;
        // Spacing 1 is added only once for the same stacking reason as the grids.
        if (!colorDecorated) {
            recyclerview_color.addItemDecoration(new SpacesItemDecoration(spacing));
            colorDecorated = true;
        }
        recyclerview_color.setItemAnimator(new DefaultItemAnimator());
        recyclerview_color.setAdapter(clothesAdapter);
        clothesAdapter.setOnItemClickLitener(new ReleaseMatchLineUpClothesAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
}
