/*
 * Loads a match's event list from the server, shows it as a score line with home and away columns,
 * lets the user add or delete events, and posts the edited list back. onCreate starts
 * getMatchDetailsTask, whose result fills mySelectMatch and myTime and then calls setInitData,
 * which rebuilds the score, both adapters and both list heights. Each editor screen returns one
 * event, with an optional assist, through onActivityResult, and setDeleteEvent adds ids to
 * listLong; both paths end in setInitData. setSave turns mySelectMatch into one flat JSON array,
 * and setModifyEntryGameTask posts it and returns the server's updated Match to the caller.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every tappable view, so onClick tells them apart by view id.
 */
public class ModifyEntryGameActivity extends MatchDetailsBaseActivity implements View.OnClickListener{


    /**
     * Read from the "match" intent extra. It supplies the match id for both requests, the team
     * names and logos, and it is passed unchanged to every editor screen.
     */
    private Match mMatch;
    private RelativeLayout rel_entrygame_fanhui; //返回
    private TextView txt_qiuduiname; //球队名
    private TextView txt_qiudduikeduiname;//客队名
    private TextView txt_entrygame_vs;//vs
    private ListView listview_zhuduilist;//主队的listview
    private ListView listview_keduilistview;//客队的listview
    /**
     * Working list of events. The getMatchDetailsTask constructor replaces it with an empty list,
     * the task's result refills it, editor results are appended to it, deletions remove from it,
     * and setSave sends whatever it holds at that moment.
     */
    private ArrayList<MatchDetails> mySelectMatch; //这里边存放的是数据
    private EntryGameListViewAdapter entryGameListViewzhuduiAdapter;//主队
    private EntryGameListViewAdapter entryGameListViewkeduiAdapter;//客队
    private RelativeLayout rel_modify_savebutton; //添加按钮保存
    private TextView txt_zhuduijinqiu; //主队进球
    private TextView tv_host_foul; //主队犯规
    private TextView txt_zhuduihuanren; //主队换人
    private TextView kedui_jinqiu; //客队进球
    private TextView tv_guest_foul; //客队犯规
    private TextView txt_keduihuanren; //客队换人
    private XCRoundRectImageView img_entrygame_zhudui;
    private XCRoundRectImageView img_entrygame_kedui;
    /**
     * Time of the latest event, computed in getMatchDetailsTask, and sent to each editor screen as
     * "myTime".
     */
    public int myTime = 0;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;
    /**
     * Ids the user has deleted. Nothing clears it, so setInitData filters these ids out again on
     * every rebuild.
     */
    List<Long> listLong = new ArrayList<Long>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyentrygame);
        // Nothing later checks this for null, so the launching screen must put a Match under
        // "match".
        mMatch= (Match)getIntent().getSerializableExtra("match");
        mOptions =new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_team_logo_default_normal) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.new_team_logo_default_normal) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.new_team_logo_default_normal) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
        // Views are looked up before setMyData writes to them and before the fetched events are
        // bound to the lists.
        initView();
        // Starts the event fetch and fills in the team names.
        setMyData();
    }


    private void initView(){
        listview_zhuduilist=(ListView)findViewById(R.id.listview_zhuduilist);
        listview_keduilistview=(ListView)findViewById(R.id.listview_keduilistview);
        rel_entrygame_fanhui = (RelativeLayout)findViewById(R.id.rel_entrygame_fanhui);
        txt_qiuduiname = (TextView)findViewById(R.id.txt_qiuduiname);
        txt_qiudduikeduiname = (TextView)findViewById(R.id.txt_qiudduikeduiname);
        txt_entrygame_vs = (TextView)findViewById(R.id.txt_entrygame_vs);
        listview_zhuduilist.setFocusable(false);
        listview_keduilistview.setFocusable(false);
        img_entrygame_zhudui=(XCRoundRectImageView)findViewById(R.id.img_entrygame_zhudui);
        img_entrygame_kedui=(XCRoundRectImageView)findViewById(R.id.img_entrygame_kedui);

        txt_zhuduijinqiu = (TextView)findViewById(R.id.txt_zhuduijinqiu); //主队进球
        tv_host_foul = (TextView) findViewById(R.id.tv_host_foul); //主队犯规
        txt_zhuduihuanren = (TextView)findViewById(R.id.txt_zhuduihuanren); //主队换人
        kedui_jinqiu = (TextView) findViewById(R.id.kedui_jinqiu); //客队进球
        tv_guest_foul = (TextView) findViewById(R.id.tv_guest_foul); //客队犯规
        txt_keduihuanren = (TextView)findViewById(R.id.txt_keduihuanren); //客队换人

        rel_modify_savebutton = (RelativeLayout)findViewById(R.id.rel_modify_savebutton);

        // All eight views share this listener, and onClick routes each one by its id.
        txt_zhuduijinqiu.setOnClickListener(this);
        tv_host_foul.setOnClickListener(this);
        txt_zhuduihuanren.setOnClickListener(this);
        txt_keduihuanren.setOnClickListener(this);
        rel_entrygame_fanhui.setOnClickListener(this);
        kedui_jinqiu.setOnClickListener(this);
        tv_guest_foul.setOnClickListener(this);
        rel_modify_savebutton.setOnClickListener(this);
    }



    /**
     * 动态设置ListView的高度
     */
    private void setZhuduiListViewHeight() {
        int totalHeight = 0;
        // Each row is built with a null convertView so that a fresh view is measured. measure(0,
        // 0) passes an UNSPECIFIED spec, so each row reports its natural height.
        for (int i = 0; i < entryGameListViewzhuduiAdapter.getCount(); i++) {
            View listItem = entryGameListViewzhuduiAdapter.getView(i, null, listview_zhuduilist);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // The computed height replaces the layout height, so the ListView is as tall as all of its
        // rows together.
        ViewGroup.LayoutParams params = listview_zhuduilist.getLayoutParams();
        // For example, three rows of 60 px with a 2 px divider give 180 + 2 × 2 = 184. With no
        // rows, the result is 0.
        params.height = totalHeight + (listview_zhuduilist.getDividerHeight() * Math.max(0, entryGameListViewzhuduiAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.MarginLayoutParams mp= (ViewGroup.MarginLayoutParams) params;

        mp.setMargins(10,10,10,10);   //设置这个才OK了
        listview_zhuduilist.setLayoutParams(params);
    }

    /**
     * 动态设置ListView的高度
     */
    private void setKeduiListViewHeight() {
        // Same measurement as setZhuduiListViewHeight, applied to the away adapter and list.
        int totalHeight = 0;
        for (int i = 0; i < entryGameListViewkeduiAdapter.getCount(); i++) {
            View listItem = entryGameListViewkeduiAdapter.getView(i, null, listview_keduilistview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview_keduilistview.getLayoutParams();
        // For example, three rows of 60 px with a 2 px divider give 180 + 2 × 2 = 184. With no
        // rows, the result is 0.
        params.height = totalHeight + (listview_keduilistview.getDividerHeight() * Math.max(0, entryGameListViewkeduiAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        ViewGroup.MarginLayoutParams mp= (ViewGroup.MarginLayoutParams) params;

        mp.setMargins(10,10,10,10);   //设置这个才OK了
        listview_keduilistview.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // All five editor screens get the same bundle (the match, the string flag "true" and
        // myTime) and the same request code 1, so onActivityResult handles all their replies in
        // one branch.
        switch (v.getId()){
            case R.id.rel_entrygame_fanhui: //返回按钮
                finish();
                break;
            case R.id.txt_zhuduijinqiu: //主队进球跳转到进球界面
                // The home-goal editor is launched for a result. What it returns is appended to
                // mySelectMatch.
                Intent intent = new Intent(this,MatchDetailsEditGoalActivity.class); //在这里只是修改了相应的内容
                Bundle bundle = new Bundle();
                bundle.putSerializable("match",mMatch);
                bundle.putString("myflag","true");
                bundle.putInt("myTime",myTime);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
                break;
            case R.id.tv_host_foul: //主队犯规
                Intent intentHost = new Intent(this,HostTeamFoulActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("match",mMatch);
                bundle2.putString("myflag","true");
                bundle2.putInt("myTime",myTime);
                intentHost.putExtras(bundle2);
                startActivityForResult(intentHost,1);
                break;
            case R.id.txt_zhuduihuanren: //主队换人
                Intent intent3 = new Intent(this,MatchDetailsGoalChangePersonActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("match",mMatch);
                bundle3.putString("myflag","true");
                bundle3.putInt("myTime",myTime);
                intent3.putExtras(bundle3);
                startActivityForResult(intent3,1);
                break;
            case  R.id.kedui_jinqiu: //客队进球
                Intent intent4 = new Intent(this,MatchDetailsKeduiGoalActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("match",mMatch);
                bundle4.putString("myflag","true");
                bundle4.putInt("myTime",myTime);
                intent4.putExtras(bundle4);
                startActivityForResult(intent4,1);
                break;
            case R.id.tv_guest_foul: //客队犯规
                Intent intent1 = new Intent(this,GuestTeamFoulActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("match",mMatch);
                bundle1.putString("myflag","true");
                bundle1.putInt("myTime",myTime);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1,1);
                break;
            case R.id.txt_keduihuanren: //客队换人
                Intent intent5 = new Intent(this,MatchDetailsKeduiChangePersonActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("match",mMatch);
                bundle5.putString("myflag","true");
                bundle5.putInt("myTime",myTime);
                intent5.putExtras(bundle5);
                startActivityForResult(intent5,1);
                break;
            case R.id.rel_modify_savebutton:
                // Sends the current list. The button stays disabled until the request finishes.
                setSave();
                break;
        }
    }

    private void setSave(){
        //请求服务器，进行添加数据
        //传入数据 matchid ,actionarray
        //保存
        /**
         * 请求参数列表
         参数名	参数说明
         matchid	赛事表ID
         actionarray 每一项都是一个 MatchDetails, 每一个 MatchDetails 的 assist（MatchDetailsAssist）项紧跟其后,
         将这些转成协议给出的格式就可以了
         */
        try {
            // The array is flat: each event object is followed directly by its assist object, if
            // it has one. For example, a goal with an assist plus a foul gives three objects in
            // that order.
            JSONArray jsonArray = new JSONArray();
            for ( MatchDetails matchDetails : mySelectMatch){
                JSONObject jsonObject = new JSONObject();
                // Caption is always Base64-encoded, so every event needs a non-null caption.
                jsonObject.put("caption", getBASE64(matchDetails.getCaption()));
                jsonObject.put("event",matchDetails.getEvent());
                jsonObject.put("id",matchDetails.getId());
                if (!TextUtils.isEmpty(matchDetails.getIsrival())){
                    // For main events, isrival is sent as a number, so "0" becomes 0 and the start
                    // marker "-1" becomes -1. A string that isn't numeric throws, and the catch
                    // below drops the whole save.
                    jsonObject.put("isrival",Long.parseLong(matchDetails.getIsrival()));
                }
                if (!TextUtils.isEmpty(matchDetails.getMark())){
                    // The mark key is left out when the mark is empty, rather than sent as an
                    // encoded empty string.
                    jsonObject.put("mark",getBASE64(matchDetails.getMark()));
                }
                jsonObject.put("playerid",matchDetails.getPlayerid());
                jsonObject.put("time",matchDetails.getTime());
                jsonArray.add(jsonObject);
                if (matchDetails.getAssist() != null){
                    MatchDetailsAssist matchDetailsAssist = matchDetails.getAssist();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("caption", getBASE64(matchDetailsAssist.getCaption()));
                    jsonObject1.put("event",matchDetailsAssist.getEvent());
                    jsonObject1.put("id",matchDetailsAssist.getId());
                    if (!TextUtils.isEmpty(matchDetailsAssist.getIsrival())){
                        // Unlike the main event, the assist's isrival is sent as the string
                        // unchanged.
                        jsonObject1.put("isrival",matchDetailsAssist.getIsrival());
                    }
                    if (!TextUtils.isEmpty(matchDetailsAssist.getMark())){
                        jsonObject1.put("mark",getBASE64(matchDetailsAssist.getMark()));
                    }
                    jsonObject1.put("playerid",matchDetailsAssist.getPlayerid());
                    jsonObject1.put("time",matchDetailsAssist.getTime());
                    jsonArray.add(jsonObject1);
                }
            }
            StringBuffer stringBuffer = new StringBuffer();
            // The user id and login token go in the query string, while matchid and actionarray go
            // in the POST body through the map.
            stringBuffer.append(ProtUtil.PATH + "match/modifyendmatch?userid=")
                    .append(SharedUtil.getString(this,"user_id"))
                    .append("&token=")
                    .append(SharedUtil.getString(this,"login_token"));
            Map<String,String> map = new HashMap<String,String>();
            map.put("matchid",String.valueOf(mMatch.getMatchId()));
            map.put("actionarray",jsonArray.toJSONString());
            Log.v("yuan","actionarray---->"+jsonArray.toJSONString());
            String result = stringBuffer.toString();
            // Runs the POST off the UI thread. The task shows a dialog and disables the save
            // button until it finishes.
            new setModifyEntryGameTask(map).execute(result);
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    private void setMyData(){
        // The fetch is asynchronous, so the names below appear first and the events fill in when
        // the task finishes.
        setMatchIng();
        // String concatenation shows a null name as the text "null".
        txt_qiuduiname.setText(""+mMatch.getHomeName());
        txt_qiudduikeduiname.setText(""+mMatch.getAwayName());
    }



    public void setMatchIng(){
        StringBuffer stringBuffer = new StringBuffer();
        // GET request for the match's action list, authenticated with the stored user id and
        // token.
        stringBuffer.append(ProtUtil.PATH + "actionlist?userid=")
                .append(SharedUtil.getString(this,"user_id"))
                .append("&token=")
                .append(SharedUtil.getString(this,"login_token"))
                .append("&matchid=")
                .append(mMatch.getMatchId());
        String result = stringBuffer.toString();
        // Constructing the task replaces mySelectMatch with an empty list before the request
        // starts.
        new getMatchDetailsTask().execute(result);
    }


    /**
     * 主要是为了展示数据
     */
    private void setInitData(){
        // Every deleted id is removed from the current list. Removing an id that is already gone
        // does nothing, so repeated rebuilds stay consistent.
        for (Long myLong : listLong){
            Iterator<MatchDetails> iterator = mySelectMatch.iterator();
            while (iterator.hasNext()){
                MatchDetails next = iterator.next();
                long sssId = next.getId();
                if (sssId == myLong){
                    iterator.remove();
                }
            }
        }

        // Only "goal" events count toward the score, split by isrival. For example, two home goals
        // and one away goal show "2 : 1". Assists live inside their event and are never counted.
        int myLeft  = 0;
        int myRight = 0;
        for (int i=0;i<mySelectMatch.size();i++){
            String isrivalStr = mySelectMatch.get(i).getIsrival();
            String eventStr = mySelectMatch.get(i).getEvent();
            if (isrivalStr.equals("0") && eventStr.equals("goal")){
                myLeft++;
            }
            if (isrivalStr.equals("1") && eventStr.equals("goal")){
                myRight++;
            }
        }
        String myDesc = myLeft+" : "+myRight;
        txt_entrygame_vs.setText(myDesc+"");
        ArrayList<MatchDetails> zhuduiList = new ArrayList<>();
        ArrayList<MatchDetails> keduiiList = new ArrayList<>();
        // Start and end markers carry isrival "-1" and "-2", so they go into neither column. They
        // stay in mySelectMatch and are still sent on save.
        for (MatchDetails matchDetails : mySelectMatch){
            String str = matchDetails.getIsrival();
            if (str.equals("0")){ //主队
                zhuduiList.add(matchDetails);
            }
            if (str.equals("1")){//客队
                keduiiList.add(matchDetails);
            }
        }
        // New adapters are built on every rebuild, and the height methods below read these new
        // adapters, so they must run after setAdapter.
        entryGameListViewzhuduiAdapter = new EntryGameListViewAdapter(this,zhuduiList);
        listview_zhuduilist.setAdapter(entryGameListViewzhuduiAdapter);
        entryGameListViewkeduiAdapter = new EntryGameListViewAdapter(this,keduiiList);
        listview_keduilistview.setAdapter(entryGameListViewkeduiAdapter);
        setZhuduiListViewHeight();
        setKeduiListViewHeight();
        // The home logo comes from getLogo and the away logo from getAwayLogo.
        String zhuduiLogo = mMatch.getLogo();
        String keduiLogo = mMatch.getAwayLogo();
        // Each logo is checked on its own. An empty URL shows the default image for that team only.
        if (!TextUtils.isEmpty(zhuduiLogo)){
            mImageLoader.displayImage(zhuduiLogo, img_entrygame_zhudui, mOptions, mAnimateFirstListener);
        }else {
            img_entrygame_zhudui.setImageResource(R.drawable.new_team_logo_default_normal);
        }
        if (!TextUtils.isEmpty(keduiLogo)){
            mImageLoader.displayImage(keduiLogo,img_entrygame_kedui,mOptions,mAnimateFirstListener);
        }else {
            img_entrygame_kedui.setImageResource(R.drawable.new_team_logo_default_normal);
        }



    }


    /**
     * 转成BASE64方法
     * @param result
     * @return
     */
    public String getBASE64(String result){
        // Base64.DEFAULT wraps long output and ends it with a newline, so "ab" encodes to
        // "YWI=\n". The bytes come from the platform default charset, and a null input throws.
        String strBase64 = new String(Base64.encode(result.getBytes(), Base64.DEFAULT)); // base64编码
        return strBase64;
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. resultCode is not checked, so any returned Intent that
        // carries a "result" string is parsed.
        switch (requestCode){
            case 1:
                if (data!=null){
                    String myString = data.getStringExtra("result");
                    Log.v("yuan","--string--"+myString);
                    try {
                        // The reply is a JSON array. Index 0 is the event, and index 1, when
                        // present, is its assist. optJSONObject(1) returns null when there is no
                        // second element.
                        org.json.JSONArray jsonArray = new org.json.JSONArray(myString);
                        org.json.JSONObject jsonObject = jsonArray.optJSONObject(0);
                        String caption = jsonObject.optString("caption");
                        String event = jsonObject.optString("event");
                        long id        = jsonObject.optLong("id");
                        // isrival is kept exactly as the editor returned it. It is not normalized
                        // the way fetched events are.
                        String isrival   =jsonObject.optString("isrival");
                        int playerid   = jsonObject.optInt("playerid");
                        int time       = jsonObject.optInt("time");
                        String mark = jsonObject.optString("mark");
                        String playername = jsonObject.optString("playername");
                        MatchDetails matchDetails = new MatchDetails();
                        matchDetails.setTime(time);
                        matchDetails.setMark(mark);
                        matchDetails.setPlayerid(playerid);
                        matchDetails.setIsrival(isrival);
                        matchDetails.setEvent(event);
                        matchDetails.setCaption(caption);
                        matchDetails.setId(id);
                        matchDetails.setPlayername(playername);
                        org.json.JSONObject assistObj = jsonArray.optJSONObject(1);
                        if (assistObj != null){
                            String caption1 = assistObj.optString("caption");
                            String event1 = assistObj.optString("event");
                            long id1 = assistObj.optLong("id");
                            String isrival1 = assistObj.optString("isrival");
                            int playerid1 = assistObj.optInt("playerid");
                            int time1 = assistObj.optInt("time");
                            String mark1 = assistObj.optString("mark");
                            String playername1 = assistObj.optString("playername");
                            MatchDetailsAssist matchDetailsAssist = new MatchDetailsAssist();
                            matchDetailsAssist.setTime(time1);
                            matchDetailsAssist.setMark(mark1);
                            matchDetailsAssist.setPlayerid(playerid1);
                            matchDetailsAssist.setIsrival(isrival1);
                            matchDetailsAssist.setEvent(event1);
                            matchDetailsAssist.setCaption(caption1);
                            matchDetailsAssist.setId(id1);
                            matchDetailsAssist.setPlayername(playername1);
                            matchDetails.setAssist(matchDetailsAssist);
                        }
                        // The new event goes to the end of the list, and setInitData then
                        // recomputes the score and both columns.
                        mySelectMatch.add(matchDetails);
                        setInitData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The event stays in memory but is filtered out by setInitData. Because the save sends only
     * mySelectMatch, a deleted event is simply missing from the next actionarray.
     */
    public void setDeleteEvent(long myId){
        listLong.add(myId);
        setInitData();
    }



    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty Intent, so the caller gets OK without the "refresh"
        // extra that a successful save provides.
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    /**
     * Fetches the action list and rebuilds mySelectMatch from it. Nothing is shown until
     * onPostExecute runs.
     */
    public class getMatchDetailsTask extends AsyncTask<String,Void,String>{
        public getMatchDetailsTask(){
            // Resetting the list here, on the UI thread, clears it before the request starts.
            mySelectMatch = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread and returns the raw response text, which is empty when
            // the request fails.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String data) {
            // An empty response shows the server-error toast and leaves the lists empty.
            if (!TextUtils.isEmpty(data)){
                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(data);
                    // getString throws when "result" is missing, so that case ends in the catch
                    // without a message to the user.
                    if (jsobj.getString("result").equals("ok")){
                        org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                        MatchSaikuang matchSaikuang = new MatchSaikuang();
                        org.json.JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Collects every parsed event in server order.
                        List<MatchDetails> assist = new ArrayList<MatchDetails>();
                        for (int i =0;i<jsonArray.length();i++){
                            org.json.JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            String avator = jsonObject2.optString("avator");
                            String caption = jsonObject2.optString("caption");
                            String desc = jsonObject2.optString("desc");
                            String event = jsonObject2.optString("event");
                            long id        = jsonObject2.optLong("id");
                            // isrival is read as an int and turned into a string, so a missing
                            // value becomes "0" and the event is counted as home.
                            String isrival   = String.valueOf(jsonObject2.optInt("isrival"));
                            String mark = jsonObject2.optString("mark");
                            int playerid   = jsonObject2.optInt("playerid");
                            String playername = jsonObject2.optString("playername");
                            int time       = jsonObject2.optInt("time");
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
                            // optString returns a nested object's JSON text, which is parsed
                            // again. When the key is absent, the empty string skips this block.
                            String assistStr = jsonObject2.optString("assist");
                            if (!TextUtils.isEmpty(assistStr)){
                                org.json.JSONObject assistJson = new org.json.JSONObject(assistStr);
                                String avator1 = assistJson.optString("avator");
                                String caption1 = assistJson.optString("caption");
                                String desc1= assistJson.optString("desc");
                                String event1 = assistJson.optString("event");
                                long id1        = assistJson.optLong("id");
                                String isrival1 = String.valueOf(assistJson.optInt("isrival"));
                                String mark1 =assistJson.optString("mark");
                                int playerid1   = assistJson.optInt("playerid");
                                String playername1 = assistJson.optString("playername");
                                int time1       = assistJson.optInt("time");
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
                            // A subdown object is stored through setAssist too. When an event has
                            // both assist and subdown, the subdown replaces the assist.
                            String subdownStr = jsonObject2.optString("subdown");
                            if (!TextUtils.isEmpty(subdownStr)){
                                org.json.JSONObject subdownJson = new org.json.JSONObject(subdownStr);
                                String avator1 = subdownJson.optString("avator");
                                String caption1 = subdownJson.optString("caption");
                                String desc1= subdownJson.optString("desc");
                                String event1 = subdownJson.optString("event");
                                long id1        = subdownJson.optLong("id");
                                String isrival1 = String.valueOf(subdownJson.optInt("isrival"));
                                String mark1 =subdownJson.optString("mark");
                                int playerid1   = subdownJson.optInt("playerid");
                                String playername1 = subdownJson.optString("playername");
                                int time1       = subdownJson.optInt("time");
                                MatchDetailsAssist subdown = new MatchDetailsAssist();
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
                        // A missing "match" key gives an empty string, and parsing it throws. The
                        // catch then skips the rest, so no events are shown.
                        org.json.JSONObject jsonObject6 = new org.json.JSONObject(jsobj.optString("match"));
                        String color =  jsonObject6.optString("color");
                        String cupid = jsonObject6.optString("cupid");
                        String cuptype = jsonObject6.optString("cuptype");
                        int goals = jsonObject6.optInt("goals");
                        String ground = jsonObject6.optString("ground");
                        String groupname = jsonObject6.optString("groupname");
                        int joinstatus = jsonObject6.optInt("joinstatus");
                        String lineuptype = jsonObject6.optString("lineuptype");
                        String logo = jsonObject6.optString("logo");
                        int loses = jsonObject6.optInt("loses");
                        int matchid = jsonObject6.optInt("matchid");
                        int matchstatus = jsonObject6.optInt("matchstatus");
                        String name = jsonObject6.optString("name");
                        String remark = jsonObject6.optString("remark");
                        int rivalid = jsonObject6.optInt("rivalid");
                        String rivallogo = jsonObject6.optString("rivallogo");
                        String rivalname = jsonObject6.optString("rivalname");
                        String rounds = jsonObject6.optString("rounds");
                        String starttime = jsonObject6.optString("starttime");
                        long starttimems = jsonObject6.optLong("starttimems");
                        String summary = jsonObject6.optString("summary");
                        int teamid = jsonObject6.optInt("teamid");
                        String type = jsonObject6.optString("type");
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
                        matchSaikuang.setMatchBasic(matchBasic);
                        // Clears the list again right before refilling it from the parsed events.
                        mySelectMatch.clear();
                        List<MatchDetails> matchDetailsList = matchSaikuang.getAssist();
                        for (int i =0;i<matchDetailsList.size();i++){
                            MatchDetails matchDetails = matchDetailsList.get(i);
                            String eventStr = matchDetails.getEvent();
                            // Start and end get the markers "-1" and "-2" so setInitData keeps
                            // them out of both columns. "lose" keeps "0" as home, and any other
                            // value, or an empty one, becomes "1".
                            if (eventStr.equals("start")){
                                matchDetails.setIsrival("-1");
                            }else if (eventStr.equals("end")){
                                matchDetails.setIsrival("-2");
                            }else if (eventStr.equals("lose")){
                                String isrivlStr = matchDetails.getIsrival();
                                if (!TextUtils.isEmpty(isrivlStr)){
                                    if (isrivlStr.equals("0")){
                                        matchDetails.setIsrival("0");
                                    }else {
                                        matchDetails.setIsrival("1");
                                    }
                                }else {
                                    matchDetails.setIsrival("1");
                                }

                            }
                            mySelectMatch.add(matchDetails);
                        }

                        // If the last event is "end", the time comes from the event before it. For
                        // example, start at 0, a goal at 30 and end at 90 give myTime 30. A list
                        // that is empty, or holds only "end", throws here and the catch skips
                        // setInitData.
                        if (mySelectMatch.get(mySelectMatch.size()-1).getEvent().equals("end")){ //最后一个是end,那么倒数第二个才是最后的时间
                            myTime = mySelectMatch.get(mySelectMatch.size()-2).getTime();
                        }else {
                            myTime = mySelectMatch.get(mySelectMatch.size()-1).getTime();
                        }
                        // A time of -1 is passed on to the editors as 0.
                        if (myTime == -1){
                            myTime = 0;
                        }
                        setInitData();

                    }else {
                        // When the result is not "ok", the server's message is shown as a toast.
                        String  hihtStr = jsobj.getString("message");
                        Toast.makeText(ModifyEntryGameActivity.this,hihtStr,Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                String  hihtStr = "服务器异常！";
                Toast.makeText(ModifyEntryGameActivity.this,hihtStr,Toast.LENGTH_SHORT).show();
            }


        }
    }



    /**
     * Posts the edited action list. The response becomes the Match handed back to the calling
     * screen.
     */
    public class setModifyEntryGameTask extends AsyncTask<String,Void,String>{

        Map<String,String> map = new HashMap<String,String>();
        private LoadingDialog dialog;

        public setModifyEntryGameTask(Map<String,String>  ma){
            map = ma;
            dialog = new LoadingDialog(ModifyEntryGameActivity.this, R.style.MyDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabling the button stops repeated saves while one request is in flight.
            rel_modify_savebutton.setEnabled(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // POSTs the map's fields to the URL given to execute, on a background thread.
            return ProtUtil.Post(params[0],map);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)){
                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(result);
                    if (jsobj.getString("result").equals("ok")){
                        // The "data" field holds the updated match as JSON text, which is mapped
                        // onto a new Match: name and logo go to the home side, rivalname,
                        // rivallogo and rivalid go to the away side.
                        String myString = jsobj.getString("data");
                        org.json.JSONObject jsonObject2 = new org.json.JSONObject(myString);
                        String color = jsonObject2.optString("color");
                        int goals = jsonObject2.optInt("goals");
                        String ground = jsonObject2.optString("ground");
                        int joinstatus = jsonObject2.optInt("joinstatus");
                        jsonObject2.optString("lineuptype");
                        String logo = jsonObject2.optString("logo");
                        int loses = jsonObject2.optInt("loses");
                        int matchid = jsonObject2.optInt("matchid");
                        int matchstatus = jsonObject2.optInt("matchstatus");
                        String name = jsonObject2.optString("name");
                        int rivalid = jsonObject2.optInt("rivalid");
                        String rivallogo = jsonObject2.optString("rivallogo");
                        String rivalname = jsonObject2.optString("rivalname");
                        String starttime = jsonObject2.optString("starttime");
                        long starttimems = jsonObject2.optLong("starttimems");
                        String summary = jsonObject2.optString("summary");
                        int teamid = jsonObject2.optInt("teamid");
                        String type = jsonObject2.optString("type");
                        String remark = jsonObject2.optString("remark");

                        Match myMatch = new Match();
                        myMatch.setType(type);
                        myMatch.setTeamId(teamid);
                        myMatch.setStarttimems(starttimems);
                        myMatch.setStartTime(starttime);
                        myMatch.setAwayName(rivalname);
                        myMatch.setAwayLogo(rivallogo);
                        myMatch.setAwayId(rivalid);
                        myMatch.setHomeName(name);
                        myMatch.setMatchStatus(matchstatus);
                        myMatch.setMatchId(matchid);
                        myMatch.setLoses(loses);
                        myMatch.setLogo(logo);
                        myMatch.setJoinStatus(joinstatus);
                        myMatch.setGoals(goals);
                        myMatch.setColor(color);
                        myMatch.setGround(ground);
                        myMatch.setSummary(summary);
                        myMatch.setRemark(remark);
                        String  hihtStr = "添加成功";
                        Toast.makeText(ModifyEntryGameActivity.this,hihtStr,Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // The caller receives the rebuilt Match under "refresh" with RESULT_OK,
                        // and then this screen closes.
                        intent.putExtra("refresh",myMatch); //添加成功之后返回结果
                        setResult(RESULT_OK,intent);
                        finish();

                    }else {
                        // When the result is not "ok", the server's message is shown and the
                        // screen stays open for another try.
                        String  hihtStr = jsobj.getString("message");
                        Toast.makeText(ModifyEntryGameActivity.this,hihtStr,Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                String  hihtStr = "服务器异常！";
                Toast.makeText(ModifyEntryGameActivity.this,hihtStr,Toast.LENGTH_SHORT).show();
            }
            // Runs on every path, including after finish and after a caught exception, so the
            // dialog is dismissed and the button is enabled again.
            dialog.dismiss();
            rel_modify_savebutton.setEnabled(true);
        }
    }






}
