/*
 * Records a goal event flagged with isrival 1 for a match and either posts it to the server or
 * hands it back to the calling screen. onCreate reads the match, a default minute and a flag from
 * the intent, then wires the views, installs the listeners and starts a background load of the
 * team's players that fills a selectable grid. The radio group, the grid, two picker screens and
 * the caption box all write into shared string fields, and setSave reads those fields to build a
 * one-element JSON action array. When myflag is "true" the array is returned through setResult;
 * otherwise setEditGoalKeduiTask sends it to the addaction endpoint and closes the screen on an
 * "ok" reply.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.entity.Match;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.MatchDetailsNoGroupAdapter;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Description:对方进球
 */
public class MatchDetailsKeduiGoalActivity extends MatchDetailsBaseActivity implements View.OnClickListener {
    /**
     * Supplies the match id for the addaction request; read once from the "match" intent extra.
     */
    private Match mMatch;
    private RadioGroup radiogroup_editgoal;//进球方式
    private RadioButton radiobutton_yundongjinqiu;
    private RadioButton radiobutton_dianqiu;
    private RadioButton radiobutton_renyiqiu;
    private RadioButton radiobutton_wulongqiu;
    private RelativeLayout rel_wulongliebiao;
    private RecyclerView wulong_recyclerview;
    private RelativeLayout rel_jinqqiuduiy;
    private EditText edit_shikuangjieshuokedui;
    private RelativeLayout rel_keduigoal_fanhui;//返回
    private List<FootballEditGroupAdd> footbarMembers;//我的队伍成员
    private MatchDetailsNoGroupAdapter myGridViewAdapterjinqiu;//对方进球适配器
    /**
     * Holds the label of the checked goal-method button and is sent as "mark"; the value "乌龙" also
     * switches the member source used in setSave.
     */
    public  String jinqiufangshi = "";
    /**
     * Filled by the number picker as "-" plus the returned number, or overwritten in setSave with
     * the grid selection or "-101" when the method is "乌龙"; sent as "playerid".
     */
    public String jinqiumember="";//进球队员
    public String jinqiuPlayerName="";//进球队员名称
    private RelativeLayout rel_jinqiushijian;
    /**
     * Minute text returned by the time picker; setSave falls back to myTime when it is still
     * empty.
     */
    public String jinqiushijian = "";
    /**
     * Default minute from the intent, 0 if the caller did not pass "myTime".
     */
    private int myTime;
    public String shikuangjieshuo="";
    private Button btn_baocuo;
    public TextView txt_showwulongshijian;
    public TextView txt_showwulongnumber;
    /**乌龙球队员id*/
    public String wulongqiuyuan="";
    /**
     * When equal to "true", saving returns the JSON to the caller instead of calling the server.
     */
    private String myflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this has to run ahead of
        // setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keduigoal);
        mMatch = (Match) getIntent().getSerializableExtra("match");
        myTime = getIntent().getIntExtra("myTime", 0);
        myflag = getIntent().getStringExtra("myflag");
        // initView must run before setData because setData attaches listeners to views found here;
        // getList comes last since its result fills the grid built from those views.
        initView();
        setData();
        getList();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        radiogroup_editgoal = (RadioGroup) findViewById(R.id.radiogroup_editgoal);
        radiobutton_yundongjinqiu = (RadioButton) findViewById(R.id.radiobutton_yundongjinqiu);
        radiobutton_dianqiu = (RadioButton) findViewById(R.id.radiobutton_dianqiu);
        radiobutton_renyiqiu = (RadioButton) findViewById(R.id.radiobutton_renyiqiu);
        radiobutton_wulongqiu = (RadioButton) findViewById(R.id.radiobutton_wulongqiu);
        wulong_recyclerview = (RecyclerView) findViewById(R.id.wulong_recyclerview);
        edit_shikuangjieshuokedui = (EditText) findViewById(R.id.edit_shikuangjieshuokedui);
        rel_keduigoal_fanhui = (RelativeLayout) findViewById(R.id.rel_keduigoal_fanhui);
        rel_jinqiushijian = (RelativeLayout) findViewById(R.id.rel_jinqiushijian);

        rel_jinqqiuduiy = (RelativeLayout) findViewById(R.id.rel_jinqqiuduiy);
        rel_wulongliebiao = (RelativeLayout) findViewById(R.id.rel_wulongliebiao);
        txt_showwulongnumber = (TextView) findViewById(R.id.txt_showwulongnumber);
        txt_showwulongshijian = (TextView) findViewById(R.id.txt_showwulongshijian);
        btn_baocuo = (Button) findViewById(R.id.btn_baocuo);


        rel_jinqiushijian.setOnClickListener(this);
        rel_jinqqiuduiy.setOnClickListener(this);
        btn_baocuo.setOnClickListener(this);
        rel_keduigoal_fanhui.setOnClickListener(this);

        // This same list object is handed to the adapter later, so grid positions index straight
        // into it in the click handler.
        footbarMembers = new ArrayList<FootballEditGroupAdd>();
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Default label, kept if the radio group listener never fires.
        jinqiufangshi = "运动进球";
        radiogroup_editgoal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not matched here leaves jinqiufangshi and both row visibilities unchanged,
                // though the clearing below still runs.
                switch (checkedId) {
                    case R.id.radiobutton_yundongjinqiu:
                        rel_wulongliebiao.setVisibility(View.GONE);
                        rel_jinqqiuduiy.setVisibility(View.VISIBLE);
                        jinqiufangshi = "运动进球";
                        break;
                    case R.id.radiobutton_dianqiu:
                        rel_wulongliebiao.setVisibility(View.GONE);
                        rel_jinqqiuduiy.setVisibility(View.VISIBLE);
                        jinqiufangshi = "点球";
                        break;
                    case R.id.radiobutton_renyiqiu:
                        rel_wulongliebiao.setVisibility(View.GONE);
                        rel_jinqqiuduiy.setVisibility(View.VISIBLE);
                        jinqiufangshi = "任意球";
                        break;
                    case R.id.radiobutton_wulongqiu:
                        rel_wulongliebiao.setVisibility(View.VISIBLE);
                        rel_jinqqiuduiy.setVisibility(View.GONE);
                        jinqiufangshi = "乌龙";
                        break;

                }
                // Any change of method clears the list highlight, wulongqiuyuan and
                // jinqiuPlayerName.
                wulongqiuyuan = "";
                jinqiuPlayerName = "";
                // jinqiumember is not reset here, so a number chosen earlier stays in effect for
                // the new method.
                setUpdate();
            }
        });
        edit_shikuangjieshuokedui.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String myStr = s.toString();
                // Only warns; the text is not cut, and the toast repeats on every edit while the
                // length is 30 or more, so the full text still goes out as "caption".
                if (!TextUtils.isEmpty(myStr)) {
                    if (myStr.length() >= 30) {
                        Toast.makeText(MatchDetailsKeduiGoalActivity.this, "字数不能超过30", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * 清除列表的选中状态
     */
    private void setUpdate() {
        // The adapter is created only after the member list loads successfully, so before that, or
        // after a failed load, this does nothing.
        if (myGridViewAdapterjinqiu != null) {
            myGridViewAdapterjinqiu.setMyPosition(-1);
            myGridViewAdapterjinqiu.notifyDataSetChanged();
        }
    }

    /**
     * 获取队伍成员列表
     */
    private void getList() {
        GetFootMembeManagerTask task = new GetFootMembeManagerTask();
        // The user id, token and team id come from shared preferences; the response is parsed in
        // GetFootMembeManagerTask.onPostExecute.
        task.execute(ProtUtil.PATH + "playergrouplist?" +
                "userid=" + SharedUtil.getString(getApplicationContext(), "user_id") +
                "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") +
                "&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id")
        );
    }

    /**
     * Builds the member grid: a vertical staggered layout with 6 columns and a 10-pixel spacing
     * decoration, with the adapter fed from the shared footbarMembers list.
     */
    private void initJinqiuData(final List<FootballEditGroupAdd> footbarMembers) {
        myGridViewAdapterjinqiu = new MatchDetailsNoGroupAdapter(MatchDetailsKeduiGoalActivity.this, footbarMembers);
        final int spacingInPixels = 10;
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
        wulong_recyclerview.setLayoutManager(layoutManager);
        wulong_recyclerview.setHasFixedSize(true);
        wulong_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        wulong_recyclerview.setItemAnimator(new DefaultItemAnimator());
        wulong_recyclerview.setAdapter(myGridViewAdapterjinqiu);

        myGridViewAdapterjinqiu.setOnItemClickLitener(new MatchDetailsNoGroupAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView_choose) {
                // Clicking works as a toggle keyed by player id: tapping player 12 sets
                // wulongqiuyuan to "12" and highlights that cell, tapping it again clears both
                // fields and passes -1 so no cell is highlighted.
                int myCurPosition=position;
                FootballEditGroupAdd footballEditGroupAdd = footbarMembers.get(myCurPosition);
                String curStrId=String.valueOf(footballEditGroupAdd.getPlayerid());
                //如果点击的是相同的
                if (wulongqiuyuan.equals(curStrId)) {
                    wulongqiuyuan="";
                    jinqiuPlayerName="";
                    myCurPosition = -1;
                } else {
                    wulongqiuyuan = String.valueOf(footballEditGroupAdd.getPlayerid());
                    jinqiuPlayerName = footballEditGroupAdd.getName();
                }
                myGridViewAdapterjinqiu.setMyPosition(myCurPosition);
                myGridViewAdapterjinqiu.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Request code 1 opens the time picker and 2 opens the number picker; onActivityResult
        // tells the replies apart by these codes.
        switch (v.getId()) {
            case R.id.rel_keduigoal_fanhui:
                finish();
                break;
            case R.id.rel_jinqqiuduiy:
                Intent intentJinqiu = new Intent(MatchDetailsKeduiGoalActivity.this, MatchDetailsGoalNumberActivity.class);
                startActivityForResult(intentJinqiu, 2);
                break;
            case R.id.rel_jinqiushijian:
                Intent intentTime = new Intent(MatchDetailsKeduiGoalActivity.this, MatchDetailsGoalDateActivity.class);
                startActivityForResult(intentTime, 1);
                break;
            case R.id.btn_baocuo:
                setSave();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any reply that carries data is applied, and a null
        // Intent, as from pressing back, changes nothing.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String shijian = data.getStringExtra("shijian");
                    jinqiushijian = shijian;
                    txt_showwulongshijian.setText("" + jinqiushijian);
                }
                break;
            case 2:
                if (data != null) {
                    String number = data.getStringExtra("number");
                    // The number is shown as returned but stored with a leading "-", so a reply of
                    // "7" shows "7" and stores "-7".
                    jinqiumember = "-" + number;
                    txt_showwulongnumber.setText("" + number);
                }
                break;
        }
    }

    /**
     * Builds and dispatches the event from the current field values; it can be called repeatedly,
     * and each call makes a new event id.
     */
    private void setSave() {
        if (TextUtils.isEmpty(jinqiufangshi)) {
            Toast.makeText(this, "请选择进球方式", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(jinqiumember)) {
                if (!jinqiufangshi.equals("乌龙")) {
                }
            }
            if (TextUtils.isEmpty(jinqiushijian)) {
                // With no time picked, the intent's minute is used, so myTime 35 gives "35".
                jinqiushijian = "" + myTime;
            }

            //事件id
            long myId = System.currentTimeMillis();

            // The caption is read from the text box at save time, not tracked as it is typed.
            shikuangjieshuo = edit_shikuangjieshuokedui.getText().toString();
            // For "乌龙" the grid selection replaces any picked number; with nothing selected the id
            // becomes "-101", and choosing the appended extra entry gives "-100".
            if (jinqiufangshi.equals("乌龙")) {
                if (!TextUtils.isEmpty(wulongqiuyuan)) {
                    jinqiumember=wulongqiuyuan;
                }else {
                    jinqiumember="-101";
                }
            }
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                // The player keys are added only when a member id exists; for methods other than
                // "乌龙" that needs a prior number pick, and playername is whatever the grid last
                // set, since every method change clears it.
                if (!TextUtils.isEmpty(jinqiumember)) {
                    jsonObject.put("playerid", jinqiumember);
                    jsonObject.put("playername", jinqiuPlayerName);
                }
                jsonObject.put("event", "goal");
                jsonObject.put("time", jinqiushijian);
                jsonObject.put("caption", shikuangjieshuo);
                jsonObject.put("mark", jinqiufangshi);
                jsonObject.put("isrival", 1);
                // The timestamp taken above, as text, serves as the event's id.
                jsonObject.put("id", String.valueOf(myId));
                jsonArray.add(jsonObject);

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(ProtUtil.PATH + "addaction?userid=").append(SharedUtil.getString(MatchDetailsKeduiGoalActivity.this, "user_id"))
                        .append("&token=").append(SharedUtil.getString(MatchDetailsKeduiGoalActivity.this, "login_token"))
                        .append("&matchid=").append(mMatch.getMatchId())
                        .append("&actionarray=");
                // Only the JSON array is URL-encoded as UTF-8; the prefix is appended as built.
                String result = stringBuffer.toString() + URLEncoder.encode(jsonArray.toJSONString(), "UTF-8");

                Log.v("yuan","---result+"+jsonArray.toJSONString());
                // In this mode no request is made; the caller receives the JSON array string in
                // the "result" extra with RESULT_OK.
                if (!TextUtils.isEmpty(myflag)&&"true".equals(myflag)){
                    Intent intent=new Intent();
                    intent.putExtra("result",jsonArray.toJSONString());
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    setEditGoalKeduiTask task = new setEditGoalKeduiTask();
                    task.execute(result);
                }
            } catch (Exception e) {
                // Any failure while building the request, including a missing match, is only
                // printed, and the screen stays open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the prepared addaction URL in the background and reports the server's reply.
     */
    public class setEditGoalKeduiTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabling the save button stops a second tap from posting a duplicate event while
            // this request is running.
            btn_baocuo.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            // The full request URL comes in as the first parameter.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(result);
                    String hihtStr = "";
                    // A missing "result" or "message" key makes getString throw, which lands in
                    // the catch and shows the server-error toast.
                    if (jsobj.getString("result").equals("ok")) {//添加成功
                        hihtStr = "添加成功";
                        Toast.makeText(MatchDetailsKeduiGoalActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // The caller gets RESULT_OK with an empty Intent, unlike the flag path,
                        // which carries the JSON.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        hihtStr = jsobj.getString("message");
                        Toast.makeText(MatchDetailsKeduiGoalActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MatchDetailsKeduiGoalActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(MatchDetailsKeduiGoalActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
            }
            // Runs after every branch, so the button is usable again after a failure; on success
            // the activity is already finishing.
            btn_baocuo.setEnabled(true);
        }
    }

    /**
     * 获取队员管理数据
     */
    class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {
        /**
         * Each task instance has its own dialog, shown before the request and dismissed when it
         * ends.
         */
        private LoadingDialog loadingDialog = new LoadingDialog(MatchDetailsKeduiGoalActivity.this, R.style.MyDialog);

        public GetFootMembeManagerTask() {

        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            return ProtUtil.getJsonString(url);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                org.json.JSONObject json;
                try {
                    json = new org.json.JSONObject(result);
                    // The status is compared after trimming, so " ok " also counts as success.
                    if (json.getString("result").toString().trim().equals("ok")) {
                        org.json.JSONObject object=new org.json.JSONObject(result);
                        org.json.JSONArray jsonArray=object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            org.json.JSONObject  jsonObject2= jsonArray.getJSONObject(i);
                            FootballEditGroupAdd footbarMemberAdd = new FootballEditGroupAdd();
                            footbarMemberAdd.setDesc(jsonObject2.optString("desc"));
                            footbarMemberAdd.setLogo(jsonObject2.optString("logo"));
                            footbarMemberAdd.setName(jsonObject2.optString("name"));
                            // optInt yields 0 for a missing id, and "no" defaults to -1 instead.
                            footbarMemberAdd.setPlayerid(jsonObject2.optInt("playerid"));
                            footbarMemberAdd.setUserid(jsonObject2.optInt("userid"));
                            footbarMemberAdd.setNo(jsonObject2.optInt("no",-1));
                            footbarMemberAdd.setFlag(false);
                            footbarMembers.add(footbarMemberAdd);
                        }

                        // One extra entry with ids of -100 is always appended after the server's
                        // players, so it sits in the last grid cell.
                        FootballEditGroupAdd waiyuanAdd=new FootballEditGroupAdd();
                        waiyuanAdd.setDesc("外援");
                        waiyuanAdd.setLogo("");
                        waiyuanAdd.setName("外援");
                        waiyuanAdd.setPlayerid(-100);
                        waiyuanAdd.setUserid(-100);
                        waiyuanAdd.setNo(-100);
                        waiyuanAdd.setFlag(false);
                        footbarMembers.add(waiyuanAdd);
                        // The grid is built only after a successful load; on any failure the
                        // adapter stays null and the grid stays empty.
                        initJinqiuData(footbarMembers);
                    } else {
                        String hihtStr = json.getString("message");
                        Log.i("verify", hihtStr);
                        Toast.makeText(MatchDetailsKeduiGoalActivity.this.getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MatchDetailsKeduiGoalActivity.this.getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MatchDetailsKeduiGoalActivity.this.getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
            }
            // The loading dialog is dismissed on every path, including empty and unparsable
            // replies.
            loadingDialog.dismiss();
        }
    }
}
