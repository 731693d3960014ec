/*
 * Lets the user choose one of three formations, each shown as a page in a pager, and send the
 * resulting player positions for a match to the server. onCreate reads a reply list and a match
 * from the launching intent. It then builds the three formation fragments in a fixed order (3-1,
 * 2-2, 2-1-1) and opens the page that matches the stored lineup type. Page changes keep
 * mCurrentPageIndex current. The save button reads the fragment on that page, collects each
 * player's id and position tag into jsonArray, and posts it from an AsyncTask with the user id and
 * token from shared storage. A result of "ok" returns RESULT_OK with extra "button" set to
 * "baocun" and closes the screen.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.entity.Match;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.entity.LiueUpZhenxing;
import com.rennorex.footapp.matchdetails.entity.Matchreplylist;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Erer;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Eryiyi;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sanyi;
import com.rennorex.footapp.matchdetails.matchview.MyImageButton;
import com.rennorex.footapp.matchdetails.matchview.NoScrollViewPager;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调整阵型
 */
public class ReviseLineUpWuActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private RelativeLayout rel_tiaozhenglineup_left, rel_modifiedlineupshiyi_savebutton;
    private NoScrollViewPager viewpager;
    private List<Fragment> list;
    private LineUpFragment_Sanyi lineUpFragment_sanyi;
    private LineUpFragment_Erer lineUpFragment_erer;
    private LineUpFragment_Eryiyi lineUpFragment_eryiyi;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Written only by onPageSelected and read by setSave; it starts at 0, which is already correct
     * when the pager opens on the first page.
     */
    private int mCurrentPageIndex;
    /**
     * setData calls getLineuptype() on this with no null check, so the launching intent must carry
     * a "matchreplylist" extra with a lineup type.
     */
    public Matchreplylist matchreplylist;
    private Match mMatch = null;//比赛数据
    /**
     * Rebuilt empty at the start of each save, then filled by getMyPosition before the request map
     * is built.
     */
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviselineupzhenxing);
        // initView must run first, because setData uses the pager and the matchreplylist it fills
        // in.
        initView();
        setData();
    }

    private void initView() {
        Intent intent = getIntent();
        matchreplylist = (Matchreplylist) intent.getSerializableExtra("matchreplylist");
        // setSave reads the match id from this, so the intent must also carry a "match" extra
        // before save is pressed.
        mMatch=(Match)intent.getSerializableExtra("match");
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        rel_tiaozhenglineup_left = (RelativeLayout) findViewById(R.id.rel_tiaozhenglineup_left);
        rel_modifiedlineupshiyi_savebutton = (RelativeLayout) findViewById(R.id.rel_modifiedlineupshiyi_savebutton);
        rel_modifiedlineupshiyi_savebutton.setOnClickListener(this);
        rel_tiaozhenglineup_left.setOnClickListener(this);
    }

    private void setData() {
        // List order fixes the page index of each formation, and the lineup-type checks below
        // depend on that order.
        list = new ArrayList<>();
        lineUpFragment_sanyi = new LineUpFragment_Sanyi();
        lineUpFragment_erer = new LineUpFragment_Erer();
        lineUpFragment_eryiyi = new LineUpFragment_Eryiyi();

        list.add(lineUpFragment_sanyi);
        list.add(lineUpFragment_erer);
        list.add(lineUpFragment_eryiyi);

        // The listener is attached before setCurrentItem is called below, so choosing the starting
        // page also reaches onPageSelected.
        viewpager.setOnPageChangeListener(this);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(myFragmentPagerAdapter);
        viewpager.setNoScroll(false);
        // Maps the stored type to a page: "3-1" gives 0, "2-2" gives 1, "2-1-1" gives 2. Any other
        // value leaves the pager on page 0.
        String lineUpType = matchreplylist.getLineuptype();
        if (lineUpType.equals("3-1")) {
            viewpager.setCurrentItem(0);
        }
        if (lineUpType.equals("2-2")) {
            viewpager.setCurrentItem(1);
        }
        if (lineUpType.equals("2-1-1")) {
            viewpager.setCurrentItem(2);
        }
    }


    /**
     * Serves the same three fragment instances held in list, instead of creating new ones for each
     * position.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> listMyFragment;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> listMyFragments) {
            super(fm);
            listMyFragment = listMyFragments;
        }


        /**
         * This does nothing, so pages are never removed and each page keeps its live fragment,
         * which setSave reads.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Fragment getItem(int position) {
            return listMyFragment.get(position);
        }

        @Override
        public int getCount() {
            return listMyFragment.size();
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Records the visible page so that setSave reads the formation the user is looking at.
        mCurrentPageIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Moves the pager. When the page actually changes, onPageSelected updates mCurrentPageIndex.
     */
    public void setViewpagerIndex(int index) {
        viewpager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_tiaozhenglineup_left:
                finish();
                break;
            case R.id.rel_modifiedlineupshiyi_savebutton:
                setSave();
                break;
        }
    }

    /**
     * For a fragment already created at a position, instantiateItem on a FragmentStatePagerAdapter
     * returns that same instance, so the buttons read here are the ones on screen. The instanceof
     * checks choose both the button source and the lineuptype string. If none of them match, the
     * type stays "" and the array stays empty. Any exception is printed and no request is sent.
     */
    private void setSave() {
        try {
            String lineuptype = "";
            jsonArray = new JSONArray();
            Fragment f = (Fragment) myFragmentPagerAdapter.instantiateItem(viewpager, mCurrentPageIndex);
            if (f instanceof LineUpFragment_Sanyi) {
                LineUpFragment_Sanyi lineUpFragment_sanyi = (LineUpFragment_Sanyi) f;
                List <MyImageButton> myImageButtons = lineUpFragment_sanyi.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="3-1";
            }
            if (f instanceof LineUpFragment_Erer) {
                LineUpFragment_Erer lineUpFragment_erer = (LineUpFragment_Erer) f;
                List <MyImageButton> myImageButtons = lineUpFragment_erer.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="2-2";
            }
            if (f instanceof LineUpFragment_Eryiyi) {
                LineUpFragment_Eryiyi lineUpFragment_eryiyi = (LineUpFragment_Eryiyi) f;
                List <MyImageButton> myImageButtons = lineUpFragment_eryiyi.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="2-1-1";
            }
            Map<String, String> map = new HashMap<>();
            map.put("matchid", String.valueOf(mMatch.getMatchId()));
            map.put("lineuptype", lineuptype);
            // An empty selection still sends an empty JSON array, "[]", so the "lineupArray" key
            // is always present.
            if (jsonArray.size() > 0) {
                map.put("lineupArray", jsonArray.toJSONString());
            } else {
                map.put("lineupArray", new JSONArray().toJSONString());
            }
            StringBuffer stringBuffer = new StringBuffer();
            // The user id and login token go into the query string, while the match, type and
            // positions go in the posted map.
            stringBuffer.append(ProtUtil.PATH + "v2/adjustposition?userid=")
                    .append(SharedUtil.getString(ReviseLineUpWuActivity.this, "user_id"))
                    .append("&token=")
                    .append(SharedUtil.getString(ReviseLineUpWuActivity.this, "login_token"));
            String url = stringBuffer.toString();
            // A new task is created for each save, because an AsyncTask instance can be executed
            // only once.
            new setAdjustPositionTask(map).execute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one object per button that holds a player and skips empty buttons. For example, four
     * buttons with two players filled in give two entries, each with "playerid" and
     * "choiceposition". The position comes from the button's tag, which must be non-null for
     * buttons that hold a player.
     */
    private void getMyPosition(List<MyImageButton> myImageButtons) {
        for (MyImageButton myImaButton : myImageButtons) {
            LiueUpZhenxing liueUpZhenxing = myImaButton.getLiueUpOther();
            if (liueUpZhenxing != null) {
                //调整位置
                String positionStr = myImaButton.getTag().toString();
                int playerid = liueUpZhenxing.getPlayerid();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playerid", playerid);
                jsonObject.put("choiceposition", positionStr);
                jsonArray.add(jsonObject);
            }
        }
    }

    /**
     * Posts the map from a background thread. It disables the save button while the request runs
     * and enables it again on every outcome.
     */
    public class setAdjustPositionTask extends AsyncTask<String, Void, String> {
        Map<String, String> map = new HashMap<>();

        public setAdjustPositionTask(Map<String, String> map) {
            this.map = map;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks repeat taps, so a second save cannot be sent while one is still waiting for a
            // reply.
            rel_modifiedlineupshiyi_savebutton.setEnabled(false);//点击后不可再点
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the full URL built in setSave, and the map becomes the body.
            return ProtUtil.Post(params[0], map);
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or empty reply skips parsing and shows the generic server error.
            if (!TextUtils.isEmpty(s)) {
                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(s);
                    // A reply without a "result" key, or non-JSON text, throws and ends in the
                    // catch branch below.
                    if (jsobj.getString("result").equals("ok")) {
                        String hihtStr = "调整成功";
                        Toast.makeText(ReviseLineUpWuActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("button", "baocun");
                        // The caller gets RESULT_OK with "button" = "baocun" only after the server
                        // answers "ok".
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Any result other than "ok" shows the server's "message" text and keeps
                        // the screen open so the user can try again.
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(ReviseLineUpWuActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ReviseLineUpWuActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                } finally {
                    // Runs on the success, failure and exception paths alike, so the button never
                    // stays disabled after a parsed reply.
                    rel_modifiedlineupshiyi_savebutton.setEnabled(true);//点击后可再点
                }

            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(ReviseLineUpWuActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                rel_modifiedlineupshiyi_savebutton.setEnabled(true);
            }
        }

    }
}
