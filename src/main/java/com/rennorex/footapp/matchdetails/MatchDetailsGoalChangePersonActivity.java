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
 * Implements OnClickListener so that a single onClick switch serves the back row, the time row and
 * the save button.
 */
public class MatchDetailsGoalChangePersonActivity extends MatchDetailsBaseActivity implements View.OnClickListener {
    /**
     * Created empty in initView and filled once by GetFootMembeManagerTask; both grid adapters
     * receive this same list, so a position from either grid indexes into it.
     */
    private List<FootballEditGroupAdd> footbarMembers;
    private TextView txt_huanrenshijian_value;
    private RelativeLayout rel_jinqiushijian, rel_editchangeperson_fanhui;
    private Button btn_huanrenbutton;
    private RecyclerView huanrendown_recyclerview, huanrenup_recyclerview;
    private MatchDetailsNoGroupAdapter myGridViewAdapterjinqiu, myGridViewAdapterzhugong;
    private Match mMatch;
    /**
     * Picked player ids are held as strings of playerid, with names alongside; an empty id means
     * nothing is picked, which setSave rejects before building any request.
     */
    public String huanxiaqiuyuan = "";
    public String huanxiaplayerName = "";
    public String huanshangplayerName = "";
    public String huanshangqiuyuan = "";
    /**
     * Empty until the time picker returns a value; setSave fills it from myTime if it is still
     * empty at save time.
     */
    public String huanrentime = "";
    /**
     * Read from the commentary box only when saving, and written into the caption of both events.
     */
    public String shikuangjieshuo = "";
    private EditText edit_huanrenshikjies;
    /**
     * Default substitution time from the "myTime" extra, 0 when the extra is absent.
     */
    private int myTime;
    /**
     * When this equals "true", setSave returns the events to the caller instead of sending them to
     * the server.
     */
    private String myflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before content is added, so it has to come ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editchangeperson);
        // initView must run before getList, because the task's onPostExecute appends to the
        // footbarMembers list that initView creates.
        initView();
        setData();
        getList();
    }

    private void initView() {
        // The match is used only in setSave, where its getMatchId value becomes the matchid query
        // parameter.
        mMatch = (Match) getIntent().getSerializableExtra("match");
        myTime = getIntent().getIntExtra("myTime", 0);
        myflag = getIntent().getStringExtra("myflag");
        huanrendown_recyclerview = (RecyclerView) findViewById(R.id.huanrendown_recyclerview);
        huanrenup_recyclerview = (RecyclerView) findViewById(R.id.huanrenup_recyclerview);
        rel_editchangeperson_fanhui = (RelativeLayout) findViewById(R.id.rel_editchangeperson_fanhui);
        rel_jinqiushijian = (RelativeLayout) findViewById(R.id.rel_jinqiushijian);

        txt_huanrenshijian_value = (TextView) findViewById(R.id.txt_huanrenshijian_value);
        edit_huanrenshikjies = (EditText) findViewById(R.id.edit_huanrenshikjies);

        btn_huanrenbutton = (Button) findViewById(R.id.btn_huanrenbutton);

        rel_jinqiushijian.setOnClickListener(this);
        rel_editchangeperson_fanhui.setOnClickListener(this);
        btn_huanrenbutton.setOnClickListener(this);
        // Until the member request finishes this list stays empty and neither RecyclerView has an
        // adapter.
        footbarMembers = new ArrayList<FootballEditGroupAdd>();
    }

    private void setData() {
        // The watcher only warns: once the text reaches 30 characters, every further edit shows
        // the toast again, but the text itself is not cut.
        edit_huanrenshikjies.addTextChangedListener(new TextWatcher() {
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
                    if (myStr.length() >= 30)
                        Toast.makeText(MatchDetailsGoalChangePersonActivity.this, "字数不能超过30", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getList() {
        // The query carries the stored user_id, login_token and create_team_id values, with
        // orderName fixed to -work.
        String httpArg = "playergrouplist?" +
                "userid=" + SharedUtil.getString(getApplicationContext(), "user_id") +  //登录用户的userid
                "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") +  //登录成功后服务器生成的token
                "&teamid=" + SharedUtil.getString(getApplicationContext(), "create_team_id") +
                "&orderName=-work";
        String reqUrl = ProtUtil.PATH + httpArg;
        // The request runs on a background thread; the response is parsed in onPostExecute on the
        // main thread.
        new GetFootMembeManagerTask().execute(reqUrl);
    }

    /**
     * Builds the grid for the player going off; only the huanxia* fields are written here.
     */
    private void initHuanXiaData(final List<FootballEditGroupAdd> footbarMembers) {
        myGridViewAdapterjinqiu = new MatchDetailsNoGroupAdapter(this, footbarMembers);
        // Six columns per row, laid out vertically.
        RecyclerView.LayoutManager layoutManager2 = new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
        huanrendown_recyclerview.setLayoutManager(layoutManager2);
        huanrendown_recyclerview.setHasFixedSize(true);
        int spacingInPixels = 10;  //间距
        // Adds a SpacesItemDecoration with a spacing value of 10.
        huanrendown_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        huanrendown_recyclerview.setItemAnimator(new DefaultItemAnimator());
        huanrendown_recyclerview.setAdapter(myGridViewAdapterjinqiu);
        myGridViewAdapterjinqiu.setOnItemClickLitener(new MatchDetailsNoGroupAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView itemImage) {
                // Selection is matched by playerid, not by position. Example: with player 7
                // picked, tapping 7 again clears both fields and passes -1 to setMyPosition, while
                // tapping player 9 replaces the pick with 9.
                int myCurPosition = position;
                FootballEditGroupAdd footballEditGroupAdd = footbarMembers.get(myCurPosition);
                String curStrId = String.valueOf(footballEditGroupAdd.getPlayerid());
                if (huanxiaqiuyuan.equals(curStrId)) {
                    huanxiaqiuyuan = "";
                    huanxiaplayerName = "";
                    myCurPosition = -1;
                } else {
                    huanxiaqiuyuan = String.valueOf(footballEditGroupAdd.getPlayerid());
                    huanxiaplayerName = footballEditGroupAdd.getName();
                }
                // After the adapter's position is updated, notifyDataSetChanged redraws the whole
                // grid.
                myGridViewAdapterjinqiu.setMyPosition(myCurPosition);
                myGridViewAdapterjinqiu.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * Mirror of initHuanXiaData for the player coming on; it writes only the huanshang* fields and
     * has its own adapter over the same list.
     */
    private void initHuanShangData(final List<FootballEditGroupAdd> footbarMembers) {
        myGridViewAdapterzhugong = new MatchDetailsNoGroupAdapter(this, footbarMembers);
        RecyclerView.LayoutManager layoutManager1 = new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL);
        huanrenup_recyclerview.setLayoutManager(layoutManager1);
        huanrenup_recyclerview.setHasFixedSize(true);
        int spacingInPixels = 10;  //间距
        huanrenup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        huanrenup_recyclerview.setItemAnimator(new DefaultItemAnimator());
        huanrenup_recyclerview.setAdapter(myGridViewAdapterzhugong);
        myGridViewAdapterzhugong.setOnItemClickLitener(new MatchDetailsNoGroupAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView itemImage) {
                // Same toggle as the off grid: tapping the picked player again clears the pick and
                // passes -1.
                int myCurPosition = position;
                FootballEditGroupAdd footballEditGroupAdd = footbarMembers.get(myCurPosition);
                String curStrId = String.valueOf(footballEditGroupAdd.getPlayerid());
                if (huanshangqiuyuan.equals(curStrId)) {
                    huanshangqiuyuan = "";
                    huanshangplayerName = "";
                    myCurPosition = -1;
                } else {
                    huanshangqiuyuan = String.valueOf(footballEditGroupAdd.getPlayerid());
                    huanshangplayerName = footballEditGroupAdd.getName();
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
        switch (v.getId()) {
            case R.id.rel_editchangeperson_fanhui:
                finish();
                break;
            // Request code 1 here must match case 1 in onActivityResult.
            case R.id.rel_jinqiushijian:
                Intent intent = new Intent(this, MatchDetailsGoalDateActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_huanrenbutton:
                setSave();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only the presence of data is checked, not resultCode; if the picker closes
                // without returning an intent, the previous time is kept.
                if (data != null) {
                    String shijian = data.getStringExtra("shijian");
                    huanrentime = shijian;
                    txt_huanrenshijian_value.setText(huanrentime + "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the off player first, then the on player, so at most one prompt appears per tap.
     */
    private void setSave() {
        if (TextUtils.isEmpty(huanxiaqiuyuan)) {
            Toast.makeText(this, "请选择换下球员", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(huanshangqiuyuan)) {
            Toast.makeText(this, "请选择换上球员", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(huanrentime)) {
                // Example: with no picked time and myTime 35, both events get time "35".
                huanrentime = myTime + "";
            }
            // A single timestamp is used as the id of both events.
            long myId = System.currentTimeMillis();
            shikuangjieshuo = edit_huanrenshikjies.getText().toString();
            try {
                JSONArray jsonArray = new JSONArray();
                // The first event is "subup" for the incoming player and carries isrival "0"; the
                // second is "subdown" for the outgoing player and has no isrival key.
                JSONObject goal = new JSONObject();
                goal.put("playerid", huanshangqiuyuan);
                goal.put("playername", huanshangplayerName);
                goal.put("event", "subup");
                goal.put("time", huanrentime);
                goal.put("caption", shikuangjieshuo);
                goal.put("id", myId);
                goal.put("isrival", "0");
                jsonArray.add(goal);
                JSONObject goal2 = new JSONObject();
                goal2.put("playerid", huanxiaqiuyuan);
                goal2.put("playername", huanxiaplayerName);
                goal2.put("event", "subdown");
                goal2.put("time", huanrentime);
                goal2.put("caption", shikuangjieshuo);
                goal2.put("id", myId);
                jsonArray.add(goal2);

                StringBuffer stringBuffer = new StringBuffer();

                stringBuffer.append(ProtUtil.PATH + "addaction?userid=")
                        .append(SharedUtil.getString(this, "user_id")).append("&token=")
                        .append(SharedUtil.getString(this, "login_token")).append("&matchid=")
                        .append(mMatch.getMatchId()).append("&actionarray=");
                // Only the JSON array is URL-encoded as UTF-8; the rest of the query is appended
                // as stored.
                String actionStr = stringBuffer.toString() + URLEncoder.encode(jsonArray.toJSONString(), "UTF-8");

                // In this branch the caller receives the unencoded JSON text under the "result"
                // extra, with RESULT_OK.
                if (!TextUtils.isEmpty(myflag) && "true".equals(myflag)) {
                    Intent intent = new Intent();
                    intent.putExtra("result", jsonArray.toJSONString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    new setGoalFoulTask().execute(actionStr);
                }

            } catch (Exception e) {
                // Any exception here is only printed; no toast is shown and the activity stays
                // open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the member list; the loading dialog is built in the constructor, shown before the
     * request and dismissed after every outcome.
     */
    class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {
        private LoadingDialog loadingDialog;

        public GetFootMembeManagerTask() {
            loadingDialog = new LoadingDialog(MatchDetailsGoalChangePersonActivity.this, R.style.MyDialog);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Whatever string ProtUtil.getJsonString returns is passed to onPostExecute.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(result);
                    // The "result" field must equal "ok" after trimming; a missing field throws
                    // JSONException, which leads to the generic error toast.
                    if (json.getString("result").toString().trim().equals("ok")) {
                        // The response is parsed again here to read the required "data" array.
                        org.json.JSONArray jsonArray = new org.json.JSONObject(result).getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            org.json.JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            FootballEditGroupAdd footbarMemberAdd = new FootballEditGroupAdd();
                            // The opt* getters turn missing keys into "" or 0; only "no" gets -1
                            // as its default.
                            footbarMemberAdd.setDesc(jsonObject2.optString("desc"));
                            footbarMemberAdd.setLogo(jsonObject2.optString("logo"));
                            footbarMemberAdd.setName(jsonObject2.optString("name"));
                            footbarMemberAdd.setPlayerid(jsonObject2.optInt("playerid"));
                            footbarMemberAdd.setUserid(jsonObject2.optInt("userid"));
                            footbarMemberAdd.setNo(jsonObject2.optInt("no", -1));
                            footbarMemberAdd.setFlag(false);
                            footbarMembers.add(footbarMemberAdd);
                        }
                        // A fixed "外援" entry with playerid, userid and no all set to -100 is
                        // always added last, after the server's players.
                        FootballEditGroupAdd waiyuanAdd = new FootballEditGroupAdd();
                        waiyuanAdd.setDesc("外援");
                        waiyuanAdd.setLogo("");
                        waiyuanAdd.setName("外援");
                        waiyuanAdd.setPlayerid(-100);
                        waiyuanAdd.setUserid(-100);
                        waiyuanAdd.setNo(-100);
                        waiyuanAdd.setFlag(false);
                        footbarMembers.add(waiyuanAdd);

                        // Both grids are built only on an "ok" response; on any failure they stay
                        // without adapters.
                        initHuanXiaData(footbarMembers);
                        initHuanShangData(footbarMembers);

                    } else {
                        Log.i("verify", json.getString("message"));
                        Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
            }
            // Reached on every path, so the dialog never stays on screen.
            loadingDialog.dismiss();

        }
    }

    /**
     * Sends the addaction request; the save button is disabled while it runs to block repeat
     * submissions.
     */
    public class setGoalFoulTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            btn_huanrenbutton.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // This default text is shown when the response is empty or cannot be read. A non-"ok"
            // result shows the server's "message" instead.
            String hihtStr = "服务器异常！";
            if (!TextUtils.isEmpty(result)) {
                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(result);
                    // On "ok", an empty intent is returned with RESULT_OK and the activity
                    // finishes.
                    if (jsobj.getString("result").equals("ok")) {
                        hihtStr = "添加成功";
                        Toast.makeText(MatchDetailsGoalChangePersonActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // A missing "message" throws inside the try, so the generic toast from the
                        // catch is shown instead.
                        hihtStr = jsobj.getString("message");
                        Toast.makeText(MatchDetailsGoalChangePersonActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MatchDetailsGoalChangePersonActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MatchDetailsGoalChangePersonActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
            }
            // The button is re-enabled on every path, including after finish() on success.
            btn_huanrenbutton.setEnabled(true);

        }

    }


}
