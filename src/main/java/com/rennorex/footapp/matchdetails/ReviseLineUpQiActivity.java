/*
 * Shows three formation layouts in a pager, opens on the one matching the received reply's
 * lineuptype, and saves which player sits at which position in the page currently shown. onCreate
 * reads the intent extras and wires the click targets, then builds the pager. The save button
 * drives setSave, which resets the shared jsonArray, lets getMyPosition fill it from the current
 * fragment's buttons, and hands a form map to setAdjustPositionTask. That task posts the map and,
 * on an "ok" reply, returns RESULT_OK to the caller and finishes. mCurrentPageIndex, written only
 * by onPageSelected, tells setSave which page to read.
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
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Ererer;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Ersanyi;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Saneryi;
import com.rennorex.footapp.matchdetails.matchview.MyImageButton;
import com.rennorex.footapp.matchdetails.matchview.NoScrollViewPager;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//修改阵型
public class ReviseLineUpQiActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private RelativeLayout rel_tiaozhenglineup_left;
    /**
     * Holds the three formation fragments; a fragment's index here is its page number, and setData
     * and setSave both rely on this order.
     */
    private List<Fragment> list;
    private NoScrollViewPager viewpager;
    private LineUpFragment_Ererer lineUpFragment_ererer;
    private LineUpFragment_Ersanyi lineUpFragment_ersanyi;
    private LineUpFragment_Saneryi lineUpFragment_saneryi;
    /**
     * Starts at 0 and changes only in onPageSelected.
     */
    private int mCurrentPageIndex;
    private RelativeLayout rel_modifiedlineupshiyi_savebutton;
    /**
     * Comes from the "matchreplylist" intent extra; setData uses its lineuptype to choose the
     * starting page.
     */
    public Matchreplylist matchreplylist;
    private Match mMatch;
    /**
     * Rebuilt on every save; getMyPosition appends one object per placed player before the request
     * map is built.
     */
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // setData, which needs the pager and matchreplylist.
        setContentView(R.layout.activity_reviselineupzhenxing);
        initView();
        setData();
    }

    private void initView() {
        matchreplylist = (Matchreplylist) getIntent().getSerializableExtra("matchreplylist");
        mMatch = (Match) getIntent().getSerializableExtra("match");
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        rel_tiaozhenglineup_left = (RelativeLayout) findViewById(R.id.rel_tiaozhenglineup_left);
        rel_modifiedlineupshiyi_savebutton = (RelativeLayout) findViewById(R.id.rel_modifiedlineupshiyi_savebutton);
        rel_modifiedlineupshiyi_savebutton.setOnClickListener(this);
        rel_tiaozhenglineup_left.setOnClickListener(this);
    }

    private void setData() {
        //阵型数据
        list = new ArrayList<Fragment>();
        lineUpFragment_saneryi = new LineUpFragment_Saneryi();
        lineUpFragment_ersanyi = new LineUpFragment_Ersanyi();
        lineUpFragment_ererer = new LineUpFragment_Ererer();
        // Order gives page 0 to "3-2-1", page 1 to "2-3-1" and page 2 to "2-2-2", matching the
        // checks below and the type names in setSave.
        list.add(lineUpFragment_saneryi);
        list.add(lineUpFragment_ersanyi);
        list.add(lineUpFragment_ererer);

        // The listener is attached before any page is selected so page changes update
        // mCurrentPageIndex.
        viewpager.setOnPageChangeListener(this);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(myFragmentPagerAdapter);
        viewpager.setNoScroll(false);

        // Only one of the three values can match; for any other lineuptype the pager keeps its
        // default first page.
        String lineUpType = matchreplylist.getLineuptype();
        if (lineUpType.equals("3-2-1")) {
            viewpager.setCurrentItem(0);
        }
        if (lineUpType.equals("2-3-1")) {
            viewpager.setCurrentItem(1);
        }
        if (lineUpType.equals("2-2-2")) {
            viewpager.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPageIndex = position;
    }

    /**
     * Serves the fragments from the list passed in, so pages are the instances created in setData
     * rather than new ones.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> listMyFragment;
        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> listMyFragments) {
            super(fm);
            listMyFragment = listMyFragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int arg0) {
            return listMyFragment.get(arg0);
        }

        @Override
        public int getCount() {
            return listMyFragment.size();
        }
    }

    /**
     * Public so other code can switch the shown formation, for example index 2 for the "2-2-2"
     * layout.
     */
    public void setViewpagerIndex(int toPageIndex) {
        viewpager.setCurrentItem(toPageIndex);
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
            default:
                break;
        }
    }

    private void setSave() {
        try {
            // A fresh array per save keeps players from an earlier attempt out of the new request.
            jsonArray = new JSONArray();
            String lineuptype = "";
            // Asks the adapter for the fragment at the current index; it returns the instance
            // already attached to that page, or one taken from getItem, so the buttons read are
            // the ones on screen.
            Fragment fragment = (Fragment) myFragmentPagerAdapter.instantiateItem(viewpager, mCurrentPageIndex);
            // Exactly one instanceof check can match, so getMyPosition runs once and lineuptype
            // names the chosen layout.
            if (fragment instanceof LineUpFragment_Saneryi) {
                LineUpFragment_Saneryi lineUpFragment_saneryi = (LineUpFragment_Saneryi) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_saneryi.getMyList();
                getMyPosition(myImageButtons);
                lineuptype = "3-2-1";
            }
            if (fragment instanceof LineUpFragment_Ersanyi) {
                LineUpFragment_Ersanyi lineUpFragment_ersanyi = (LineUpFragment_Ersanyi) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_ersanyi.getMyList();
                getMyPosition(myImageButtons);
                lineuptype = "2-3-1";
            }
            if (fragment instanceof LineUpFragment_Ererer) {
                LineUpFragment_Ererer lineUpFragment_ererer = (LineUpFragment_Ererer) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_ererer.getMyList();
                getMyPosition(myImageButtons);
                lineuptype = "2-2-2";
            }

            Map<String, String> map = new HashMap<>();
            map.put("matchid", String.valueOf(mMatch.getMatchId()));
            map.put("lineuptype", lineuptype);
            // Either branch puts a JSON array string, so an empty formation is sent as "[]" and
            // the key is always present.
            if (jsonArray.size() > 0) {
                map.put("lineupArray", jsonArray.toJSONString());
            } else {
                map.put("lineupArray", new JSONArray().toJSONString());
            }

            StringBuffer stringBuffer = new StringBuffer();
            // The URL carries the stored user_id and login_token as query parameters, while the
            // match id, type and positions go in the posted map.
            stringBuffer.append(ProtUtil.PATH + "v2/adjustposition?userid=")
                    .append(SharedUtil.getString(this, "user_id"))
                    .append("&token=")
                    .append(SharedUtil.getString(this, "login_token"));
            String result = stringBuffer.toString();

            new setAdjustPositionTask(map).execute(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the jsonArray field rather than returning a list, so setSave must create the
     * array first.
     */
    private void getMyPosition(List<MyImageButton> myImageButtons) {
        for (MyImageButton myImaButton : myImageButtons) {
            LiueUpZhenxing liueUpZhenxing = myImaButton.getLiueUpOther();
            // Buttons with no attached player are skipped; with three buttons of which two hold
            // players, two objects are added.
            if (liueUpZhenxing != null) {
                // The button's tag, as a string, is sent as the position name for that player.
                String positionStr = myImaButton.getTag().toString();
                int playerid = liueUpZhenxing.getPlayerid();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playerid", playerid);
                jsonObject.put("choiceposition", positionStr);
                jsonArray.add(jsonObject);
            }
        }
    }

    public class setAdjustPositionTask extends AsyncTask<String, Void, String> {
        /**
         * Form fields posted with the request; the constructor replaces this empty map with the
         * one built in setSave.
         */
        Map<String, String> map = new HashMap<String, String>();

        public setAdjustPositionTask(Map<String, String> ma) {
            map = ma;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabling the save area stops a second tap from starting a parallel request while
            // this one runs.
            rel_modifiedlineupshiyi_savebutton.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; params[0] is the full URL built in setSave.
            return ProtUtil.Post(params[0], map);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or null reply is treated as a server failure and only re-enables the
            // button.
            if (!TextUtils.isEmpty(result)) {
                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(result);
                    // A reply without a "result" field throws, and the catch below shows the
                    // server error toast.
                    if (jsobj.getString("result").equals("ok")) {
                        String hihtStr = "调整成功";
                        Toast.makeText(ReviseLineUpQiActivity.this, hihtStr, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        // The caller receives RESULT_OK with the "button" extra only after the
                        // server confirms the change.
                        intent.putExtra("button", "baocun");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // On any result other than "ok", the server's message is shown and the
                        // screen stays open for another attempt.
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(ReviseLineUpQiActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ReviseLineUpQiActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }finally{
                    // Runs after every parsed reply, success included, so the button is never left
                    // disabled.
                    rel_modifiedlineupshiyi_savebutton.setEnabled(true);
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(ReviseLineUpQiActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                rel_modifiedlineupshiyi_savebutton.setEnabled(true);
            }
        }
    }
}
