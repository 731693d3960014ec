/*
 * Screen for recording a yellow or red card against the opposing team during a match. The player
 * and the time are picked in two child screens started for result, and onActivityResult copies
 * their answers into foulMember and foulTime, while the radio group keeps foulType in step. On
 * save, setSave builds a one-event JSON array. It either hands the array back to the caller when
 * myflag is "true" or posts it to the addaction endpoint through setGoalFoulKeduiTask, which
 * finishes with RESULT_OK on an "ok" reply.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.rennorex.entity.Match;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.net.URLEncoder;

/**
 * 录入对方事件（犯规）
 */
public class GuestTeamFoulActivity extends MatchDetailsBaseActivity implements View.OnClickListener {

    @BindView(R.id.rel_guestfoul_fanhui)
    RelativeLayout rel_guestfoul_fanhui;
    @BindView(R.id.rg_foul)
    RadioGroup rg_foul;
    @BindView(R.id.rb_yellow_brand)
    RadioButton rb_yellow_brand;
    @BindView(R.id.rb_red_brand)
    RadioButton rb_red_brand;
    @BindView(R.id.rl_foul_player)
    RelativeLayout rl_foul_player;
    @BindView(R.id.rl_foul_time)
    RelativeLayout rl_foul_time;
    @BindView(R.id.et_gba)
    EditText et_gba;
    @BindView(R.id.bt_save)
    Button bt_save;
    @BindView(R.id.txt_foulqiuyuannumber)
    TextView txt_foulqiuyuannumber;
    @BindView(R.id.txt_foulqiuyuanshijian)
    TextView txt_foulqiuyuanshijian;

    private String foulType = "";
    private String foulMember = "";
    private String foulTime = "";
    private Match mMatch;
    /**
     * Fallback foul time from the caller, 0 when the extra is missing.
     */
    private int myTime;
    /**
     * "true" means the event is collected and returned to the caller instead of being sent.
     */
    private String myflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_foul);
        // Must run after setContentView so that the required views exist.
        new GuestTeamFoulActivity$$ViewBinder<GuestTeamFoulActivity>().bind(Finder.ACTIVITY, this, this);

        //获取赛事信息
        mMatch = (Match) getIntent().getSerializableExtra("match");

        //得到传过来的时间
        myTime = getIntent().getIntExtra("myTime", 0);
        myflag = getIntent().getStringExtra("myflag");


        initListener();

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
                if (!TextUtils.isEmpty(myStr)) {
                    // Only warns once the text reaches 30 characters; the text is not shortened,
                    // so a longer caption is still saved.
                    if (myStr.length() >= 30) {
                        Toast.makeText(GuestTeamFoulActivity.this, "字数不能超过30", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sets foulType to "yellow" first, so a save without touching the radios records a yellow
     * card, then keeps it in step with whichever radio is checked.
     */
    private void initListener() {
        //红黄牌监听
        foulType = "yellow";
        rg_foul.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yellow_brand:
                        foulType = "yellow";
                        break;
                    case R.id.rb_red_brand:
                        foulType = "red";
                        break;
                }
            }
        });

    }


    @OnClick({R.id.rel_guestfoul_fanhui, R.id.rl_foul_player, R.id.rl_foul_time, R.id.et_gba, R.id.bt_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_guestfoul_fanhui:
                finish();
                break;
            case R.id.rl_foul_player:

                //进入选择会员界面
                Intent numberIntent = new Intent(this, MatchDetailsGoalNumberActivity.class);
                // Request code 2 is matched in onActivityResult for the player pick; code 1 below
                // is the time pick.
                startActivityForResult(numberIntent, 2);

                break;
            case R.id.rl_foul_time:

                //进入选择时间界面
                Intent dateIntent = new Intent(this, MatchDetailsGoalDateActivity.class);
                startActivityForResult(dateIntent, 1);
                break;
            case R.id.bt_save:
                //点击完成的时候保存
                setSave();
                break;
        }
    }

    /*回调函数*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // resultCode is not checked: any return that carries data updates the choice, and a return
        // with no data leaves the previous value.
        switch (requestCode) {

            case 1:
                if (data != null) {
                    String shijian = data.getStringExtra("shijian");
                    foulTime = shijian;
                    txt_foulqiuyuanshijian.setText("" + foulTime);
                }
                break;

            case 2:
                if (data != null) {
                    String number = data.getStringExtra("number");
                    // The player id is stored with a leading minus, so number "7" gives playerid
                    // "-7", while the label shows plain "7".
                    foulMember = "-" + number;
                    txt_foulqiuyuannumber.setText("" + number);
                }
                break;
        }
    }

    private void setSave() {

        if (TextUtils.isEmpty(foulType)) {
            Toast.makeText(this, "请选择犯规类型", Toast.LENGTH_SHORT).show();

        } else {

            // With no player picked the id falls back to "-101"; with no time picked the caller's
            // value is used, so myTime 35 gives "35".
            if (TextUtils.isEmpty(foulMember)) {
                foulMember = "-101";
            }
            if (TextUtils.isEmpty(foulTime)) {
                foulTime = myTime + "";
            }

            String fouljsStr = et_gba.getText().toString();


            // The current time in milliseconds, sent as a string, gives the event its id.
            long myId = System.currentTimeMillis();
            try {

                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(foulMember)) {
                    jsonObject.put("playerid", foulMember);
                }
                jsonObject.put("event", foulType);
                jsonObject.put("time", foulTime);
                jsonObject.put("caption", fouljsStr);
                // isrival is always "1" on this screen.
                jsonObject.put("isrival", "1");
                jsonObject.put("id", String.valueOf(myId));
                jsonArray.add(jsonObject);
                StringBuffer stringBuffer = new StringBuffer();

                // Builds the addaction URL up to "actionarray=", adding the user id and token from
                // shared storage and the match id. The array JSON is URL-encoded and appended
                // last, so [{"event":"red",...}] becomes %5B%7B%22event%22...
                stringBuffer.append(ProtUtil.PATH + "addaction?userid=").append(SharedUtil.getString(GuestTeamFoulActivity.this, "user_id")).append("&token=")
                        .append(SharedUtil.getString(GuestTeamFoulActivity.this, "login_token")).append("&matchid=").append(mMatch.getMatchId()).append("&actionarray=");
                Log.v("devlog", jsonArray.toJSONString());
                String result = stringBuffer.toString() + URLEncoder.encode(jsonArray.toJSONString(), "UTF-8");


                // The URL is built in both branches but is only used when the event goes straight
                // to the server; in collect mode the raw array JSON is returned in the "result"
                // extra.
                if (!TextUtils.isEmpty(myflag) && "true".equals(myflag)) {
                    Intent intent = new Intent();
                    intent.putExtra("result", jsonArray.toJSONString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    new setGoalFoulKeduiTask().execute(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public class setGoalFoulKeduiTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabling save while the request runs stops repeated taps from adding a second
            // event; the button is re-enabled at the end whatever the reply.
            bt_save.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            return ProtUtil.getJsonString(url);
        }

        @Override
        protected void onPostExecute(String result) {

            String hihtStr = "";
            // An ok reply shows a success toast and returns RESULT_OK with an empty intent; any
            // other result shows the server's message and leaves the form open for another try.
            if (!TextUtils.isEmpty(result)) {

                try {
                    org.json.JSONObject jsobj = new org.json.JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        hihtStr = "添加成功";
                        Toast.makeText(GuestTeamFoulActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        hihtStr = jsobj.getString("message");
                        Toast.makeText(GuestTeamFoulActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Unparsable replies, and replies missing "result" or "message", land here and
                    // show the generic server-error toast.
                    e.printStackTrace();
                    Toast.makeText(GuestTeamFoulActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }

            } else {
                hihtStr = "服务器异常！";
                Toast.makeText(GuestTeamFoulActivity.this, hihtStr, Toast.LENGTH_SHORT).show();
            }

            bt_save.setEnabled(true);
        }
    }


}
