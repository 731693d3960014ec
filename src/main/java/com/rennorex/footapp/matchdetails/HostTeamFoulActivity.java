/*
 * Records a yellow or red card against a home-team player for a match. onCreate binds the views,
 * reads the match, a default time and a flag from the intent, and loads the team's player list for
 * yellows; switching the radio group reloads the list for reds and clears the chosen player. Each
 * load turns off save until its reply arrives, appends a synthetic -100 entry, and shows a
 * six-column grid whose taps toggle the shared foulMember and playerName. A picked time comes back
 * through onActivityResult. Saving builds a one-element JSON action array, then either hands it
 * back to the caller or posts it to the server, which finishes the screen on an "ok" reply.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.rennorex.entity.HostTeamFoulBean;
import com.rennorex.entity.Match;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.HostTeamYellowAdapter;
import com.rennorex.task.AsyncTask;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.net.URLEncoder;
import java.util.List;

/**
 * 主队犯规
 */
public class HostTeamFoulActivity extends MatchDetailsBaseActivity implements View.OnClickListener {
    @BindView(R.id.rel_hostfoul_fanhui)
    RelativeLayout rel_hostfoul_fanhui;
    @BindView(R.id.rg_foul)
    RadioGroup rg_foul;
    @BindView(R.id.rb_yellow_brand)
    RadioButton rb_yellow_brand;
    @BindView(R.id.rb_red_brand)
    RadioButton rb_red_brand;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.rl_foul_time)
    RelativeLayout rl_foul_time;
    @BindView(R.id.et_gba)
    EditText et_gba;
    @BindView(R.id.btn_baocunbtn)
    Button btn_baocunbtn;
    @BindView(R.id.txt_foultime)
    TextView txt_foultime;

    /**
     * Only getMatchId is read from it, to address the save request.
     */
    private Match mMatch;//传过来的值

    /**
     * Fallback foul time, used when no time was picked; 0 when the intent lacks it.
     */
    private int myTime;
    /**
     * "true" makes save return the JSON to the caller instead of posting it; null, empty or any
     * other value posts it.
     */
    private String myflag;

    /**
     * Replaced by each load, so it always holds the list of the most recent reply.
     */
    private List<HostTeamFoulBean.HostTeamFoulItem> mDatas;

    private String foulType = "";//犯规类型：yellow：警告\red：罚下
    /**
     * Empty means no player is chosen; setSave turns empty into "-101".
     */
    private String foulMember = "";//犯规球员id
    /**
     * Empty until a time comes back from the picker; setSave then falls back to myTime.
     */
    private String foulTime = "";//犯规时间
    private String playerName = "";//被罚球员名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_foul);
        // Binds manually with this activity as both target and source; it must follow
        // setContentView, or the required-view lookups fail.
        new HostTeamFoulActivity$$ViewBinder<HostTeamFoulActivity>().bind(Finder.ACTIVITY, this, this);

        mMatch = (Match) getIntent().getSerializableExtra("match");
        myTime = getIntent().getIntExtra("myTime", 0);
        myflag = getIntent().getStringExtra("myflag");
        rv_list.addItemDecoration(new SpacesItemDecoration(10));
        // The first load asks for yellows, matching the "yellow" type that initListener sets as
        // the default.
        initDataYellows();

        initListener();

        // Only warns: the text is not cut. The toast fires at 30 characters or more, so typing the
        // 30th character warns and so does each later edit while the length stays at 30 or above.
        et_gba.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String myStr = s.toString();
                if (!TextUtils.isEmpty(myStr) && myStr.length() >= 30) {
                    Toast.makeText(HostTeamFoulActivity.this, "字数不能超过30", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initListener() {
        // Sets the default type directly, because the listener only fires on a change of checked
        // button.
        foulType = "yellow";
        rg_foul.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each reload builds a new adapter, so an id kept from the previous list would be
                // saved with no visible highlight.
                foulMember = "";
                playerName = "";
                switch (checkedId) {
                    case R.id.rb_yellow_brand:
                        foulType = "yellow";
                        initDataYellows();
                        break;
                    case R.id.rb_red_brand:
                        foulType = "red";
                        initDataReds();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initDataYellows() {
        // Differs from the reds request only in orderName; user id, token and team id come from
        // shared preferences.
        String urlYellows = ProtUtil.PATH + "playergrouplist?userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + "" +
                "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id") + "&orderName=-yellows";
        new GetFoulPlayerYellowsTask().execute(urlYellows);
    }

    private void initDataReds() {
        String urlReds = ProtUtil.PATH + "playergrouplist?userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + "" +
                "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id") + "&orderName=-reds";
        new GetFoulPlayerRedsTask().execute(urlReds);
    }

    /**
     * Loads the list for yellows and shows it through initHostTeamYellows.
     */
    class GetFoulPlayerYellowsTask extends AsyncTask<String, Void, String> {
        private LoadingDialog dialog = new LoadingDialog(HostTeamFoulActivity.this, R.style.MyDialog);

        /**
         * Save is off from the moment the task is built, so setSave cannot run against a list that
         * is half loaded.
         */
        public GetFoulPlayerYellowsTask() {
            //加载数据时先禁用保存按钮
            btn_baocunbtn.setEnabled(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("PAOPAO", "主队犯规返回参数result==" + result);
            // An empty reply only shows the server-error toast and leaves the current grid in
            // place.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                HostTeamFoulBean bean = gson.fromJson(result, HostTeamFoulBean.class);
                // With a null bean the grid is left as it is, but the dialog still closes and save
                // is turned back on below.
                if (bean != null) {
                    mDatas = bean.getData();
                    //添加外援元素（球队主动添加-100）
                    HostTeamFoulBean.HostTeamFoulItem hostTeamFoulItem = new HostTeamFoulBean.HostTeamFoulItem();
                    hostTeamFoulItem.setDesc("外援");
                    hostTeamFoulItem.setLogo("");
                    hostTeamFoulItem.setName("外援");
                    // The entry is appended last, so it sits at the end of the grid; picking it
                    // saves playerid -100.
                    hostTeamFoulItem.setNo("-100");
                    hostTeamFoulItem.setPlayerid(-100);
                    hostTeamFoulItem.setUserid(-100);
                    mDatas.add(hostTeamFoulItem);

                    initHostTeamYellows(mDatas);
                }

            } else {
                Toast.makeText(HostTeamFoulActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            //加载完成后恢复保存按钮
            btn_baocunbtn.setEnabled(true);
        }
    }

    /**
     * Same flow as the yellows task, but the list is shown through initHostTeamReds.
     */
    class GetFoulPlayerRedsTask extends AsyncTask<String, Void, String> {
        private LoadingDialog dialog = new LoadingDialog(HostTeamFoulActivity.this, R.style.MyDialog);

        public GetFoulPlayerRedsTask() {
            //加载数据时先禁用保存按钮
            btn_baocunbtn.setEnabled(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("PAOPAO", "主队犯规返回参数result==" + result);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                HostTeamFoulBean bean = gson.fromJson(result, HostTeamFoulBean.class);
                if (bean != null) {
                    mDatas = bean.getData();
                    //添加外援元素（球队主动添加-100）
                    HostTeamFoulBean.HostTeamFoulItem hostTeamFoulItem = new HostTeamFoulBean.HostTeamFoulItem();
                    hostTeamFoulItem.setDesc("外援");
                    hostTeamFoulItem.setLogo("");
                    hostTeamFoulItem.setName("外援");
                    hostTeamFoulItem.setNo("-100");
                    hostTeamFoulItem.setPlayerid(-100);
                    hostTeamFoulItem.setUserid(-100);
                    mDatas.add(hostTeamFoulItem);

                    initHostTeamReds(mDatas);
                }

            } else {
                Toast.makeText(HostTeamFoulActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            //加载完成后恢复保存按钮
            btn_baocunbtn.setEnabled(true);
        }
    }

    private void initHostTeamYellows(final List<HostTeamFoulBean.HostTeamFoulItem> mDatas) {
        final HostTeamYellowAdapter hostTeamYellowAdapter = new HostTeamYellowAdapter(this, mDatas);
        // Six spans, filled vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setHasFixedSize(true);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(hostTeamYellowAdapter);
        // The handler indexes the list passed in, which is the list this adapter shows, so a
        // position always maps to the tapped entry.
        hostTeamYellowAdapter.setOnItemClickLitener(new HostTeamYellowAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                int myCurPosition = position;
                HostTeamFoulBean.HostTeamFoulItem hostTeamFoulItem = mDatas.get(myCurPosition);
                String curStrId = String.valueOf(hostTeamFoulItem.getPlayerid());

                // Toggle by player id: with foulMember empty, tapping player 7 sets "7"; tapping 7
                // again clears it and passes -1 to the adapter; tapping 9 instead switches the
                // selection to "9".
                if (foulMember.equals(curStrId)) {
                    //再次点击同一球员则取消选择
                    foulMember = "";
                    playerName = "";
                    myCurPosition = -1;
                } else {
                    foulMember = String.valueOf(hostTeamFoulItem.getPlayerid());
                    playerName = hostTeamFoulItem.getName();
                }

                // The whole list is redrawn so the previous highlight is removed as well.
                hostTeamYellowAdapter.setMyPosition(myCurPosition);
                hostTeamYellowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void initHostTeamReds(final List<HostTeamFoulBean.HostTeamFoulItem> mDatas) {
        // Same adapter class and handler as the yellows grid; only foulType differs when saving.
        final HostTeamYellowAdapter hostTeamRedsAdapter = new HostTeamYellowAdapter(this, mDatas);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setHasFixedSize(true);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(hostTeamRedsAdapter);
        hostTeamRedsAdapter.setOnItemClickLitener(new HostTeamYellowAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                int myCurPosition = position;
                HostTeamFoulBean.HostTeamFoulItem hostTeamFoulItem = mDatas.get(myCurPosition);
                String curStrId = String.valueOf(hostTeamFoulItem.getPlayerid());

                if (foulMember.equals(curStrId)) {
                    //再次点击同一球员则取消选择
                    foulMember = "";
                    playerName = "";
                    myCurPosition = -1;
                } else {
                    foulMember = String.valueOf(hostTeamFoulItem.getPlayerid());
                    playerName = hostTeamFoulItem.getName();
                }

                hostTeamRedsAdapter.setMyPosition(myCurPosition);
                hostTeamRedsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    /**
     * Clicks arrive here from the manual binder's debounced listeners; the back row closes the
     * screen with no result set.
     */
    @OnClick({R.id.rel_hostfoul_fanhui, R.id.rl_foul_time, R.id.btn_baocunbtn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_hostfoul_fanhui:
                finish();
                break;
            case R.id.rl_foul_time://犯规时间
                Intent intent = new Intent(HostTeamFoulActivity.this, MatchDetailsGoalDateActivity.class);
                // Request code 1 is what onActivityResult matches to read the picked time.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_baocunbtn://保存
                setSave();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A null intent leaves foulTime and its label unchanged.
                if (data != null) {
                    String shijian = data.getStringExtra("shijian");
                    foulTime = shijian;
                    txt_foultime.setText("" + foulTime);
                }
                break;
        }
    }

    /**
     * Checks that there is a type, fills defaults for the player and the time, and sends the
     * single action. Example: no player and no time chosen, with myTime 35, gives playerid "-101"
     * and time "35".
     */
    private void setSave() {
        if (TextUtils.isEmpty(foulType)) {
            Toast.makeText(this, "请选择犯规类型", Toast.LENGTH_SHORT).show();
        } else {

            if (TextUtils.isEmpty(foulMember)) {
                //未选择球员时默认-101
                foulMember = -101 + "";
            }
            if (TextUtils.isEmpty(foulTime)) {
                foulTime = myTime + "";
            }

            String fouljsStr = et_gba.getText().toString();
            // The current time in milliseconds, sent as a string, serves as the id of the action.
            long myId = System.currentTimeMillis();

            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playerid", foulMember);//犯规人id；外援为-100
                jsonObject.put("playername", playerName);//犯规人姓名
                jsonObject.put("event", foulType);//犯规类型
                jsonObject.put("time", foulTime);//犯规时间
                jsonObject.put("caption", fouljsStr);//描述
                jsonObject.put("isrival", "0");//是否客队。主队为0
                // Every value is put as a string, including isrival "0" and the id.
                jsonObject.put("id", String.valueOf(myId));

                jsonArray.add(jsonObject);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(ProtUtil.PATH + "addaction?userid=")
                        .append(SharedUtil.getString(this, "user_id"))
                        .append("&token=")
                        .append(SharedUtil.getString(this, "login_token"))
                        .append("&matchid=")
                        .append(mMatch.getMatchId())
                        .append("&actionarray=");
                // The JSON array text is URL-encoded as UTF-8 and appended as the actionarray
                // value.
                String result = stringBuffer.toString() + URLEncoder.encode(jsonArray.toJSONString(), "UTF-8");


                // With an empty flag, or any value other than "true", the action is posted; "true"
                // returns it unsent in the "result" extra and finishes.
                if (TextUtils.isEmpty(myflag)) {
                    //提交数据
                    new setGoalFoulTask().execute(result);
                } else {
                    if ("true".equals(myflag)) {
                        Intent intent = new Intent();
                        intent.putExtra("result", jsonArray.toJSONString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        //提交数据
                        new setGoalFoulTask().execute(result);
                    }
                }

            } catch (Exception e) {
                // Any failure while building the request is only printed; the screen stays open
                // and nothing is sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the foul, with no loading dialog. It uses the platform AsyncTask rather than
     * com.rennorex.task.AsyncTask.
     */
    public class setGoalFoulTask extends android.os.AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Fetches the full addaction URL that setSave built.
         */
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        /**
         * Expects a JSON reply with a "result" field.
         */
        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(result);
                    // On "ok" the screen finishes with RESULT_OK and an empty intent; any other
                    // value shows the server's "message" text.
                    if (jsobj.getString("result").equals("ok")) {
                        String hihtStr = "添加成功";
                        Toast.makeText(HostTeamFoulActivity.this, hihtStr, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(HostTeamFoulActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing "result" or "message" key ends here and shows
                    // the generic server-error toast.
                    e.printStackTrace();
                    Toast.makeText(HostTeamFoulActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(HostTeamFoulActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
