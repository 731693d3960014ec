/*
 * Activity for recording one goal in a match. onCreate binds the views, registers the goal-type
 * and commentary listeners, then starts GetFootMembeManagerTask, which fills footbarMembers and
 * builds two six-column grids over that same list: one for the scorer and one for the assist. Taps
 * in the grids, the radio group and the two sub-screens write the public selection fields. setSave
 * reads those fields, fills in fallbacks and builds a JSON action array. If myflag is "true" the
 * array goes back to the caller as a result extra; otherwise setEditGoalTask posts it to the
 * addaction endpoint and closes the screen when the server answers "ok".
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

public class MatchDetailsEditGoalActivity extends MatchDetailsBaseActivity implements View.OnClickListener {
    private RadioGroup radiogroup_editgoal;
    private RadioButton radiobutton_yundongjinqiu, radiobutton_dianqiu, radiobutton_renyiqiu, radiobutton_wulongqiu;
    private RecyclerView jinqiu_recyclerview,zhugong_recyclerview;
    private RelativeLayout rel_editgoal_fanhui, rel_jinqiushijian, rel_wulongqiuyuan,rel_jinqiuliebiao;
    private TextView txt_wodejinqiutime, txt_wulongqiuyuannumber;
    private Button btn_baocunbutton;
    private EditText edit_shikuangjieshuo;
    /**
     * Created empty in initView and filled once by GetFootMembeManagerTask. Both adapters get this
     * same instance, so a position in either grid indexes the same player here.
     */
    private List<FootballEditGroupAdd> footbarMembers;
    private MatchDetailsNoGroupAdapter myGridViewAdapterjinqiu,myGridViewAdapterzhugong;
    /**
     * Goal type, sent as "mark". setData assigns it before the user can act, so a save with no
     * radio change still carries "运动进球".
     */
    public String jinqiufangshi = "";
    /**
     * Scorer's player id as a string, with "" meaning nobody picked. The scorer grid toggles it,
     * any goal-type change clears it, and setSave may overwrite it with "-101" or a negated
     * number.
     */
    public String jinqiumember = "";
    public String playerName = "";
    /**
     * Assist player id. When it is non-empty, setSave emits a second, "assist" entry alongside the
     * goal.
     */
    public String zhugongMember = "";
    public String zhugongPlayerName = "";
    /**
     * Set from the time sub-screen (request code 1). If it is still empty, setSave falls back to
     * myTime.
     */
    public String jinqiushijian = "";
    public String shikuangjieshuo = "";
    private Match mMatch;
    /**
     * From the "myTime" intent extra, defaulting to 0 when absent.
     */
    private int myTime;
    /**
     * Only the exact value "true" makes setSave hand the JSON back to the caller instead of
     * posting it.
     */
    private String myflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView, so this runs before the
        // layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editgoal);
        // Only read in setSave, which takes its match id for the matchid query parameter.
        mMatch = (Match) getIntent().getSerializableExtra("match");
        myTime = getIntent().getIntExtra("myTime", 0);
        myflag = getIntent().getStringExtra("myflag");
        // Order matters: setData attaches listeners to views found in initView, and the task
        // started by getList appends to the list that initView creates.
        initView();
        setData();
        getList();
    }

    private void initView() {
        radiogroup_editgoal = findViewById(R.id.radiogroup_editgoal);
        radiobutton_yundongjinqiu = findViewById(R.id.radiobutton_yundongjinqiu);
        radiobutton_dianqiu = findViewById(R.id.radiobutton_dianqiu);
        radiobutton_renyiqiu = findViewById(R.id.radiobutton_renyiqiu);
        radiobutton_wulongqiu = findViewById(R.id.radiobutton_wulongqiu);
        jinqiu_recyclerview = findViewById(R.id.jinqiu_recyclerview);
        zhugong_recyclerview = findViewById(R.id.zhugong_recyclerview);
        rel_editgoal_fanhui = findViewById(R.id.rel_editgoal_fanhui);
        rel_jinqiushijian = findViewById(R.id.rel_jinqiushijian);
        rel_wulongqiuyuan = findViewById(R.id.rel_wulongqiuyuan);
        rel_jinqiuliebiao=findViewById(R.id.rel_jinqiuliebiao);
        txt_wodejinqiutime = findViewById(R.id.txt_wodejinqiutime);
        btn_baocunbutton = findViewById(R.id.btn_baocunbutton);
        edit_shikuangjieshuo = findViewById(R.id.edit_shikuangjieshuo);
        txt_wulongqiuyuannumber = findViewById(R.id.txt_wulongqiuyuannumber);

        rel_jinqiushijian.setOnClickListener(this);
        rel_wulongqiuyuan.setOnClickListener(this);
        btn_baocunbutton.setOnClickListener(this);
        rel_editgoal_fanhui.setOnClickListener(this);
        // Must exist before getList starts, because the loader task adds members to it rather than
        // replacing it.
        footbarMembers=new ArrayList<>();
    }

    private void setData() {
        // Assigned before the listener is registered, so this default is not routed through
        // onCheckedChanged.
        jinqiufangshi ="运动进球";
        radiogroup_editgoal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radiogroup, int chooseItem) {
                // The three shot types show the scorer grid container and hide the own-goal row.
                // "乌龙" does the reverse, because its scorer id comes from the number sub-screen
                // instead of the grid.
                switch (chooseItem) {
                    case R.id.radiobutton_yundongjinqiu:
                        MatchDetailsEditGoalActivity.this.rel_jinqiuliebiao.setVisibility(View.VISIBLE);
                        MatchDetailsEditGoalActivity.this.rel_wulongqiuyuan.setVisibility(View.GONE);
                        jinqiufangshi="运动进球";
                        break;
                    case R.id.radiobutton_dianqiu:
                        MatchDetailsEditGoalActivity.this.rel_jinqiuliebiao.setVisibility(View.VISIBLE);
                        MatchDetailsEditGoalActivity.this.rel_wulongqiuyuan.setVisibility(View.GONE);
                        jinqiufangshi="点球";
                        break;
                    case R.id.radiobutton_renyiqiu:
                        MatchDetailsEditGoalActivity.this.rel_jinqiuliebiao.setVisibility(View.VISIBLE);
                        MatchDetailsEditGoalActivity.this.rel_wulongqiuyuan.setVisibility(View.GONE);
                        jinqiufangshi="任意球";
                        break;
                    case R.id.radiobutton_wulongqiu:
                        MatchDetailsEditGoalActivity.this.rel_jinqiuliebiao.setVisibility(View.GONE);
                        MatchDetailsEditGoalActivity.this.rel_wulongqiuyuan.setVisibility(View.VISIBLE);
                        jinqiufangshi="乌龙";
                        break;
                    default:
                        break;
                }
                // Any change of goal type clears the highlight in both grids and the players
                // picked in them.
                jinqiumember = "";
                playerName = "";
                zhugongMember = "";
                zhugongPlayerName = "";
                setUpdate();
            }
        });

        // Only the after-change hook does anything; the other two are required by TextWatcher and
        // left empty.
        edit_shikuangjieshuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String myStr = s.toString();
                // Only warns, from the 30th character on. The text is neither truncated nor
                // blocked, and setSave sends whatever the field holds.
                if(!TextUtils.isEmpty(myStr) && myStr.length()>=30){
                    Toast.makeText(MatchDetailsEditGoalActivity.this,"字数不能超过30",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Position -1 means no highlighted cell. The null checks matter because the goal type can
     * change before the player list has loaded and the adapters exist.
     */
    private void setUpdate(){
        if(myGridViewAdapterjinqiu != null){
            myGridViewAdapterjinqiu.setMyPosition(-1);
            myGridViewAdapterjinqiu.notifyDataSetChanged();
        }
        if(myGridViewAdapterzhugong != null){
            myGridViewAdapterzhugong.setMyPosition(-1);
            myGridViewAdapterzhugong.notifyDataSetChanged();
        }
    }

    private void getList() {
        // Runs asynchronously. Both grids are built only in the task's onPostExecute, after a
        // successful response.
        new GetFootMembeManagerTask().execute(ProtUtil.PATH + "playergrouplist?userid=" + SharedUtil.getString(this.getApplicationContext(), "user_id") + "&token=" + SharedUtil.getString(this.getApplicationContext(), "login_token") + "&teamid=" + SharedUtil.getString(this.getApplicationContext(), "create_team_id"));
    }

    /**
     * Builds the scorer grid: a vertical staggered layout with 6 columns and 10 px spacing, whose
     * click handler toggles the scorer fields.
     */
    private void initJinqiuData(List<FootballEditGroupAdd> footbarMembers){
        myGridViewAdapterjinqiu = new MatchDetailsNoGroupAdapter(MatchDetailsEditGoalActivity.this,footbarMembers);
        //瀑布流
        int spacingInPixels = 10;
        RecyclerView.LayoutManager layoutManager =
                new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
        jinqiu_recyclerview.setLayoutManager(layoutManager);
        jinqiu_recyclerview.setHasFixedSize(true);
        jinqiu_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        jinqiu_recyclerview.setItemAnimator(new DefaultItemAnimator());
        //点击事件
        jinqiu_recyclerview.setAdapter(myGridViewAdapterjinqiu);
        myGridViewAdapterjinqiu.setOnItemClickLitener(new MatchDetailsNoGroupAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                // Toggle by player id: tapping the player already chosen clears the fields and
                // passes -1, which removes the highlight. For example, with player 7 selected,
                // tapping 7 again leaves jinqiumember "" and no cell marked, while tapping player
                // 9 selects 9 instead.
                int myCurPosition = position;
                FootballEditGroupAdd footballEditGroupAdd = footbarMembers.get(myCurPosition);
                String curStrId = String.valueOf(footballEditGroupAdd.getPlayerid());
                if(MatchDetailsEditGoalActivity.this.jinqiumember.equals(curStrId)){
                    MatchDetailsEditGoalActivity.this.jinqiumember = "";
                    MatchDetailsEditGoalActivity.this.playerName = "";
                    myCurPosition = -1;
                }else{
                    MatchDetailsEditGoalActivity.this.jinqiumember = String.valueOf(footballEditGroupAdd.getPlayerid());
                    MatchDetailsEditGoalActivity.this.playerName = footballEditGroupAdd.getName();
                }
                myGridViewAdapterjinqiu.setMyPosition(myCurPosition);
                myGridViewAdapterjinqiu.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }
    /**
     * Same grid setup as the scorer grid, but the handler writes only the assist fields, so the
     * two selections are independent of each other.
     */
    private void initZhugongData(List<FootballEditGroupAdd> footbarMembers){
        myGridViewAdapterzhugong = new MatchDetailsNoGroupAdapter(MatchDetailsEditGoalActivity.this,footbarMembers);
        //瀑布流
        int spacingInPixels = 10;
        RecyclerView.LayoutManager layoutManager =
                new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
        zhugong_recyclerview.setLayoutManager(layoutManager);
        zhugong_recyclerview.setHasFixedSize(true);
        zhugong_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        zhugong_recyclerview.setItemAnimator(new DefaultItemAnimator());
        //点击事件
        zhugong_recyclerview.setAdapter(myGridViewAdapterzhugong);
        myGridViewAdapterzhugong.setOnItemClickLitener(new MatchDetailsNoGroupAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                // Same id-based toggle as the scorer grid: a second tap on the selected assist
                // player clears zhugongMember and zhugongPlayerName.
                int myCurPosition = position;
                FootballEditGroupAdd footballEditGroupAdd = footbarMembers.get(myCurPosition);
                String curStrId = String.valueOf(footballEditGroupAdd.getPlayerid());
                if(MatchDetailsEditGoalActivity.this.zhugongMember.equals(curStrId)){
                    MatchDetailsEditGoalActivity.this.zhugongMember = "";
                    MatchDetailsEditGoalActivity.this.zhugongPlayerName = "";
                    myCurPosition = -1;
                }else{
                    MatchDetailsEditGoalActivity.this.zhugongMember = String.valueOf(footballEditGroupAdd.getPlayerid());
                    MatchDetailsEditGoalActivity.this.zhugongPlayerName = footballEditGroupAdd.getName();
                }
                myGridViewAdapterzhugong.setMyPosition(myCurPosition);
                myGridViewAdapterzhugong.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Request codes 1 and 2 must match the cases in onActivityResult, which is how the
        // returned time and number are told apart.
        switch (v.getId()) {
            case R.id.rel_jinqiushijian:
                Intent intent = new Intent(this, MatchDetailsGoalDateActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rel_editgoal_fanhui:
                finish();
                break;
            case R.id.rel_wulongqiuyuan:
                Intent intent2 = new Intent(this, MatchDetailsGoalNumberActivity.class);
                startActivityForResult(intent2, 2);
                break;
            case R.id.btn_baocunbutton:
                setSave();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: //进球时间
                if (data != null) {
                    // Stored for setSave and shown verbatim. A missing extra yields null here,
                    // which the label shows as "null" through the string concatenation.
                    String shijian = data.getStringExtra("shijian");
                    jinqiushijian = shijian;
                    txt_wodejinqiutime.setText("" + jinqiushijian);
                }
                break;
            case 2:
                if (data != null) {
                    String number = data.getStringExtra("number");
                    // Shown in txt_wulongqiuyuannumber, which setSave reads for own goals.
                    txt_wulongqiuyuannumber.setText("" + number);
                }
                break;
        }
    }

    /**
     * Applies fallbacks to the selection fields, then builds one goal entry or a goal-plus-assist
     * pair, and either returns or posts it. The fallbacks write back into the fields, so they
     * persist if saving is retried.
     */
    private void setSave() {
        if(TextUtils.isEmpty(jinqiufangshi)){
            Toast.makeText(this,"请选择进球方式",Toast.LENGTH_SHORT).show();
            return;
        }
        // For a non-own goal with no scorer tapped, the id becomes "-101". An own goal is handled
        // below instead.
        if (TextUtils.isEmpty(jinqiumember) && !jinqiufangshi.equals("乌龙")) {
            jinqiumember = "-101";
        }
        // Example: no time was picked and the caller passed myTime 0, so "time" is sent as "0".
        if (TextUtils.isEmpty(jinqiushijian)) {
            jinqiushijian = ""+myTime;
        }
        // The same millisecond value is written as "id" on both the goal and the assist entry.
        long myId = System.currentTimeMillis();
        shikuangjieshuo = edit_shikuangjieshuo.getText().toString();
        // For own goals, the scorer id is the number text with a leading minus, e.g. "5" becomes
        // "-5"; an empty label gives "-101". Either way, this replaces whatever jinqiumember held
        // before.
        if (jinqiufangshi.equals("乌龙")) {
            String myWulong = txt_wulongqiuyuannumber.getText().toString();
            if (!TextUtils.isEmpty(myWulong)) {
                jinqiumember = "-" + myWulong;
            } else {
                jinqiumember = "-101";
            }
        }
        try {
            JSONArray jsonArray = new JSONArray();
            // Without an assist, a single goal entry is sent with isrival as the string "0". With
            // one, the goal entry carries isrival as the number 0 and is followed by an assist
            // entry that has no mark or isrival field.
            if(TextUtils.isEmpty(zhugongMember)){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playerid", jinqiumember);
                jsonObject.put("event", "goal");
                jsonObject.put("time", jinqiushijian);
                jsonObject.put("caption", shikuangjieshuo);
                jsonObject.put("mark", jinqiufangshi);
                jsonObject.put("isrival", "0");
                jsonObject.put("id", String.valueOf(myId));
                jsonObject.put("playername", playerName);
                jsonArray.add(jsonObject);
            }else{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playerid", jinqiumember);
                jsonObject.put("event", "goal");
                jsonObject.put("time", jinqiushijian);
                jsonObject.put("caption", shikuangjieshuo);
                jsonObject.put("mark", jinqiufangshi);
                jsonObject.put("id", String.valueOf(myId));
                jsonObject.put("isrival", 0);
                jsonObject.put("playername", playerName);
                jsonArray.add(jsonObject);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("playerid", zhugongMember);
                jsonObject2.put("event", "assist");
                jsonObject2.put("time", jinqiushijian);
                jsonObject2.put("caption", shikuangjieshuo);
                jsonObject2.put("id", String.valueOf(myId));
                jsonObject2.put("playername", zhugongPlayerName);
                jsonArray.add(jsonObject2);
            }

            //进行网络请求
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(ProtUtil.PATH + "addaction?userid=").append(SharedUtil.getString(this, "user_id"))
                    .append("&token=").append(SharedUtil.getString(this, "login_token"))
                    .append("&matchid=").append(mMatch.getMatchId())
                    .append("&actionarray=");
            // Only the JSON array is URL-encoded as UTF-8; the other query values are appended as
            // read.
            String result = stringBuffer.toString() + URLEncoder.encode(jsonArray.toJSONString(), "UTF-8");
            Log.v("yuan","---result"+jsonArray.toJSONString());
            // In return mode, the raw, unencoded JSON goes back under "result" with RESULT_OK, and
            // the request URL built above goes unused.
            if (!(TextUtils.isEmpty(myflag)) && ("true".equals(myflag))) {
                Intent intent = new Intent();
                intent.putExtra("result", jsonArray.toJSONString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                new setEditGoalTask().execute(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the action URL. The save button is disabled for the duration of the request and
     * re-enabled on every outcome, so a second tap cannot send a duplicate while one is pending.
     */
    public class setEditGoalTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            btn_baocunbutton.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A non-empty body with result "ok" sets RESULT_OK with an empty intent and finishes.
            // Any other result shows the server's "message"; an empty body or a parse failure
            // shows a generic error toast.
            if (!TextUtils.isEmpty(result)) {
                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        String hihtStr = "添加成功";
                        Toast.makeText(MatchDetailsEditGoalActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        MatchDetailsEditGoalActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(MatchDetailsEditGoalActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MatchDetailsEditGoalActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(MatchDetailsEditGoalActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
            }
            btn_baocunbutton.setEnabled(true);
        }
    }

    /**
     * Loads the team's players. The loading dialog is shown before the request and dismissed at
     * the end of onPostExecute, whichever branch ran.
     */
    class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {
        private LoadingDialog loadingDialog = new LoadingDialog(MatchDetailsEditGoalActivity.this, R.style.MyDialog);

        public GetFootMembeManagerTask() {
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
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
                    org.json.JSONObject json = new org.json.JSONObject(result);
                    // Each data element becomes a FootballEditGroupAdd through opt getters, so
                    // missing fields default: an absent playerid becomes 0, an absent no becomes
                    // -1, and absent strings become "".
                    if (json.getString("result").toString().trim().equals("ok")) {
                        org.json.JSONArray jsonArray = new org.json.JSONObject(result).getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            org.json.JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            FootballEditGroupAdd footbarMemberAdd = new FootballEditGroupAdd();
                            footbarMemberAdd.setDesc( jsonObject2.optString("desc"));
                            footbarMemberAdd.setLogo(jsonObject2.optString("logo"));
                            footbarMemberAdd.setName(jsonObject2.optString("name"));
                            footbarMemberAdd.setPlayerid(jsonObject2.optInt("playerid"));
                            footbarMemberAdd.setUserid(jsonObject2.optInt("userid"));
                            footbarMemberAdd.setNo(jsonObject2.optInt("no", -1));
                            footbarMemberAdd.setFlag(false);
                            footbarMembers.add(footbarMemberAdd);
                        }
                        // After the server players, one entry named "外援" with ids of -100 is
                        // always appended, so it is the last cell in both grids after any
                        // successful load.
                        FootballEditGroupAdd waiyuanAdd=new FootballEditGroupAdd();
                        waiyuanAdd.setDesc("外援");
                        waiyuanAdd.setLogo("");
                        waiyuanAdd.setName("外援");
                        waiyuanAdd.setPlayerid(-100);
                        waiyuanAdd.setUserid(-100);
                        waiyuanAdd.setNo(-100);
                        waiyuanAdd.setFlag(false);
                        footbarMembers.add(waiyuanAdd);
                        // Both grids are built only on the success path. If the load fails, the
                        // adapters stay null, which setUpdate and the empty grids tolerate.
                        initJinqiuData(footbarMembers);
                        initZhugongData(footbarMembers);
                    }else{
                        Log.i("verify",json.getString("message"));
                        Toast.makeText(MatchDetailsEditGoalActivity.this,json.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MatchDetailsEditGoalActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MatchDetailsEditGoalActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
            }
            loadingDialog.dismiss();
        }
    }

}
