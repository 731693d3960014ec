/*
 * Lets the user pick one of ten formations and submit each player's position in it. onCreate wires
 * views and intent extras, then loads ten pre-built fragments into a pager and jumps to the page
 * whose formation string matches the received reply entry. onPageSelected keeps mCurrentPageIndex
 * in step with the visible page. On save, setSave fetches that page's fragment, getMyPosition
 * fills the shared jsonArray from its buttons, and an AsyncTask posts the match id, formation and
 * array. A reply with result "ok" finishes the activity with RESULT_OK; other replies or failures
 * show a toast and re-enable the save button.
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
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sansisan;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sanwuer;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Siersanyi;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sisaneryi;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sisansan;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sisanyier;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sisier;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Siwuyi;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Wusaner;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Wusiyi;
import com.rennorex.footapp.matchdetails.matchview.MyImageButton;
import com.rennorex.footapp.matchdetails.matchview.NoScrollViewPager;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：调整阵容
 */
public class ReviseLineUpShiyiActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    /**
     * Save area; it is disabled while a submit is running so a second request cannot start.
     */
    private RelativeLayout rel_modifiedlineupshiyi_savebutton;
    private NoScrollViewPager viewpager;
    /**
     * Pages in a fixed order; an index here is the same index used by setData's formation jump and
     * by setSave's lookup.
     */
    private List<Fragment> list;
    /**
     * Index of the visible page, written only by onPageSelected; it starts at 0, which matches the
     * pager's initial page.
     */
    private int mCurrentPageIndex;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private LineUpFragment_Sisier lineUpFragment_sisier;
    private LineUpFragment_Siwuyi lineUpFragment_siwuyi;
    private LineUpFragment_Sisansan lineUpFragment_sisansan;
    private LineUpFragment_Sisanyier lineUpFragment_sisanyier;
    private LineUpFragment_Siersanyi lineUpFragment_siersanyi;
    private LineUpFragment_Sisaneryi lineUpFragment_sisaneryi;
    private LineUpFragment_Sanwuer lineUpFragment_sanwuer;
    private LineUpFragment_Sansisan lineUpFragment_sansisan;
    private LineUpFragment_Wusaner lineUpFragment_wusaner;
    private LineUpFragment_Wusiyi lineUpFragment_wusiyi;
    /**
     * Reply entry from the intent extra "matchreplylist"; its lineup type chooses the opening
     * page.
     */
    public Matchreplylist matchreplylist;
    /**
     * Match from the "match" extra; only its id is sent on save.
     */
    private Match mMatch;
    private RelativeLayout rel_tiaozhenglineup_left;
    /**
     * Player/position pairs for one save; it is recreated at the start of each setSave and filled
     * by getMyPosition.
     */
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviselineupzhenxing);
        // initView must run first, because setData reads matchreplylist and viewpager, which
        // initView assigns.
        initView();
        setData();
    }
    /**
     * 初始化组件
     */
    private void initView() {
        // Both extras are expected: setData calls getLineuptype on this value, and setSave reads
        // the match id.
        matchreplylist=(Matchreplylist) getIntent().getSerializableExtra("matchreplylist");
        mMatch=(Match) getIntent().getSerializableExtra("match");
        rel_modifiedlineupshiyi_savebutton=(RelativeLayout)findViewById(R.id.rel_modifiedlineupshiyi_savebutton);
        rel_tiaozhenglineup_left=(RelativeLayout)findViewById(R.id.rel_tiaozhenglineup_left);
        viewpager=(NoScrollViewPager)findViewById(R.id.viewpager);
        rel_modifiedlineupshiyi_savebutton.setOnClickListener(this);
        rel_tiaozhenglineup_left.setOnClickListener(this);
    }

    /**
     * 设置数据
     */
    private void setData() {
        list=new ArrayList<Fragment>();
        lineUpFragment_sisier=new LineUpFragment_Sisier();
        lineUpFragment_siwuyi=new LineUpFragment_Siwuyi();
        lineUpFragment_sisansan=new LineUpFragment_Sisansan();
        lineUpFragment_sisanyier=new LineUpFragment_Sisanyier();
        lineUpFragment_siersanyi=new LineUpFragment_Siersanyi();
        lineUpFragment_sisaneryi=new LineUpFragment_Sisaneryi();
        lineUpFragment_sanwuer=new LineUpFragment_Sanwuer();
        lineUpFragment_sansisan=new LineUpFragment_Sansisan();
        lineUpFragment_wusaner=new LineUpFragment_Wusaner();
        lineUpFragment_wusiyi=new LineUpFragment_Wusiyi();
        list.add(lineUpFragment_sisier);
        list.add(lineUpFragment_siwuyi);
        list.add(lineUpFragment_sisansan);
        list.add(lineUpFragment_sisanyier);
        list.add(lineUpFragment_siersanyi);
        list.add(lineUpFragment_sisaneryi);
        list.add(lineUpFragment_sanwuer);
        list.add(lineUpFragment_sansisan);
        list.add(lineUpFragment_wusaner);
        list.add(lineUpFragment_wusiyi);
        // Registered before the jump below so that the initial setCurrentItem reaches
        // onPageSelected and mCurrentPageIndex matches the opening page.
        viewpager.setOnPageChangeListener(this);
        // The adapter reads the same list that the fragment fields point into, so each pager
        // position holds one of these instances.
        myFragmentPagerAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager(),list);
        viewpager.setAdapter(myFragmentPagerAdapter);
        viewpager.setNoScroll(false);
        // Exact string compare against ten formations; a value matching none leaves the pager on
        // page 0. Example: "3-5-2" selects index 6, the LineUpFragment_Sanwuer page, which setSave
        // later reports as "3-5-2" again.
        String lineUpType = matchreplylist.getLineuptype();
        if(lineUpType.equals("4-4-2")){
            viewpager.setCurrentItem(0);
        }
        if(lineUpType.equals("4-5-1")){
            viewpager.setCurrentItem(1);
        }
        if(lineUpType.equals("4-3-3")){
            viewpager.setCurrentItem(2);
        }
        if(lineUpType.equals("4-3-1-2")){
            viewpager.setCurrentItem(3);
        }
        if(lineUpType.equals("4-2-3-1")){
            viewpager.setCurrentItem(4);
        }
        if(lineUpType.equals("4-3-2-1")){
            viewpager.setCurrentItem(5);
        }
        if(lineUpType.equals("3-5-2")){
            viewpager.setCurrentItem(6);
        }
        if(lineUpType.equals("3-4-3")){
            viewpager.setCurrentItem(7);
        }
        if(lineUpType.equals("5-3-2")){
            viewpager.setCurrentItem(8);
        }
        if(lineUpType.equals("5-4-1")){
            viewpager.setCurrentItem(9);
        }
    }

    /**
     * Serves the activity's pre-built fragment list rather than creating pages on demand, so each
     * position always maps to the same instance.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter{
        private List<Fragment> listMyFragment;
        public MyFragmentPagerAdapter(FragmentManager fm,List<Fragment> listMyFragments) {
            super(fm);
            listMyFragment=listMyFragments;
        }
        /**
         * The empty body skips the state adapter's removal, so a page that leaves the offscreen
         * range keeps its fragment attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the same instance held in the list, not a fresh fragment.
            return listMyFragment.get(position);
        }
        @Override
        public int getCount() {
            return listMyFragment.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sole writer of mCurrentPageIndex, which setSave uses to pick the fragment to read.
     */
    @Override
    public void onPageSelected(int position) {
        mCurrentPageIndex=position;
    }

    /**
     * Public entry for switching the formation page from outside; the change reaches
     * onPageSelected the same way a swipe does.
     */
    public void setViewpagerIndex(int index){
        viewpager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Back area: closes the screen without saving and without setting a result.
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

    /**
     * 功能：保存
     */
    private void setSave(){
        try {
            jsonArray = new JSONArray();
            String lineuptype="";
            // instantiateItem returns the fragment the adapter already holds at this position, or
            // else falls back to getItem, which returns the list entry; either way this is the
            // page on screen.
            Fragment fragment = (Fragment) myFragmentPagerAdapter.instantiateItem(viewpager, mCurrentPageIndex);
            // Each branch reads the buttons of one fragment type and sets the formation string
            // paired with it. For example, on page 2 the LineUpFragment_Sisansan branch runs and
            // lineuptype becomes "4-3-3". If no branch matches, both lineuptype and jsonArray stay
            // empty.
            if(fragment instanceof  LineUpFragment_Sisier){
                LineUpFragment_Sisier lineUpFragment_sisier=(LineUpFragment_Sisier) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_sisier.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="4-4-2";
            }
            if(fragment instanceof  LineUpFragment_Siwuyi){
                LineUpFragment_Siwuyi lineUpFragment_siwuyi=(LineUpFragment_Siwuyi) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_siwuyi.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="4-5-1";
            }
            if(fragment instanceof  LineUpFragment_Sisansan){
                LineUpFragment_Sisansan lineUpFragment_sisansan=(LineUpFragment_Sisansan) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_sisansan.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="4-3-3";
            }
            if(fragment instanceof  LineUpFragment_Sisanyier){
                LineUpFragment_Sisanyier lineUpFragment_sisanyier=(LineUpFragment_Sisanyier)fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_sisanyier.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="4-3-1-2";
            }
            if(fragment instanceof LineUpFragment_Siersanyi){
                LineUpFragment_Siersanyi lineUpFragment_siersanyi=(LineUpFragment_Siersanyi) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_siersanyi.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="4-2-3-1";
            }
            if(fragment instanceof LineUpFragment_Sisaneryi){
                LineUpFragment_Sisaneryi lineUpFragment_sisaneryi=(LineUpFragment_Sisaneryi) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_sisaneryi.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="4-3-2-1";
            }
            if(fragment instanceof LineUpFragment_Sanwuer){
                LineUpFragment_Sanwuer lineUpFragment_sanwuer=(LineUpFragment_Sanwuer) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_sanwuer.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="3-5-2";
            }
            if(fragment instanceof LineUpFragment_Sansisan){
                LineUpFragment_Sansisan lineUpFragment_sansisan=(LineUpFragment_Sansisan) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_sansisan.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="3-4-3";
            }
            if(fragment instanceof LineUpFragment_Wusaner){
                LineUpFragment_Wusaner lineUpFragment_wusaner=(LineUpFragment_Wusaner) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_wusaner.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="5-3-2";
            }
            if(fragment instanceof LineUpFragment_Wusiyi){
                LineUpFragment_Wusiyi lineUpFragment_wusiyi=(LineUpFragment_Wusiyi) fragment;
                List<MyImageButton> myImageButtons = lineUpFragment_wusiyi.getMyList();
                getMyPosition(myImageButtons);
                lineuptype="5-4-1";
            }
            Map<String, String> map = new HashMap<>();
            map.put("matchid", String.valueOf(mMatch.getMatchId()));
            map.put("lineuptype", lineuptype);
            // Both branches send a JSON array; with no assigned players the value is the empty
            // array "[]", so the lineupArray field is always present.
            if(jsonArray.size()>0){
                map.put("lineupArray", jsonArray.toJSONString());
            }else{
                map.put("lineupArray", new JSONArray().toJSONString());
            }
            StringBuffer stringBuffer = new StringBuffer();
            // The user id and login token from shared storage go in the query string, while the
            // match id, formation and lineup travel in the posted form map.
            stringBuffer.append(ProtUtil.PATH+"v2/adjustposition?userid=")
                    .append(SharedUtil.getString(this, "user_id")).append("&token=")
                    .append(SharedUtil.getString(this, "login_token"));
            String result = stringBuffer.toString();
            // Runs off the UI thread; onPreExecute disables the button before the request starts.
            new setAdjustPositionTask(map).execute(result);//提交阵容
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：添加数据到集合中
     * @param myImageButtons
     */
    private void getMyPosition(List<MyImageButton> myImageButtons) {
        // Appends to the field jsonArray rather than returning a list, so it relies on setSave
        // having reset the array first.
        for (MyImageButton myImaButton : myImageButtons) {
            LiueUpZhenxing liueUpZhenxing = myImaButton.getLiueUpOther();
            // Buttons with no player attached are skipped, so the array can hold fewer entries
            // than the formation has buttons.
            if (liueUpZhenxing != null) {
                // The view tag's text is sent as choiceposition; a button tagged T holding player
                // 9 adds {"playerid":9,"choiceposition":"T"}.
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
     * Posts the lineup form to the URL given as the first execute argument, then turns the reply
     * into a toast or a finished activity.
     */
    public class setAdjustPositionTask extends AsyncTask<String, Void, String> {
        Map<String, String> map = new HashMap<String, String>();
        public setAdjustPositionTask(Map<String, String> ma) {
            // Keeps the form map built in setSave for use in doInBackground.
            this.map = ma;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rel_modifiedlineupshiyi_savebutton.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... url) {
            // Only url[0] is used; the returned string goes to onPostExecute, where a null or
            // empty value counts as a server failure.
            return ProtUtil.Post(url[0], map);
        }

        @Override
        protected void onPostExecute(String result) {
            String hihtStr;
            // TextUtils.isEmpty covers both null and "" replies.
            if (!TextUtils.isEmpty(result)) {
                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(result);
                    String re = jsobj.getString("result");
                    // A "result" of "ok" shows a toast, returns RESULT_OK with the extra
                    // button="baocun" to the caller, and closes the screen. Any other value shows
                    // the reply's "message" text instead.
                    if (re.equals("ok")) {
                        hihtStr = "调整成功";
                        Toast.makeText(ReviseLineUpShiyiActivity.this,hihtStr,Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent();
                        intent.putExtra("button", "baocun");
                        setResult(RESULT_OK, intent);
                        ReviseLineUpShiyiActivity.this.finish();
                    } else {
                        hihtStr = jsobj.getString("message");
                        Toast.makeText(ReviseLineUpShiyiActivity.this,hihtStr,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ReviseLineUpShiyiActivity.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                }finally {
                    rel_modifiedlineupshiyi_savebutton.setEnabled(true);
                }
            } else {
                hihtStr = "服务器异常！";
                Toast.makeText(ReviseLineUpShiyiActivity.this,hihtStr,Toast.LENGTH_SHORT).show();
                // The empty-reply path sits outside the try, so it re-enables the button itself.
                rel_modifiedlineupshiyi_savebutton.setEnabled(true);
            }
        }
    }
}
