/*
 * Records a foul (a yellow or red card) for the rival side of a match and either uploads it or
 * hands it back to the caller. onCreate reads the match, the fallback minute and the flag from the
 * launching intent, then builds the screen and wires listeners. The time and player rows open
 * picker screens whose results fill goalTime and playerId. submit fetches the server time and
 * builds a one-element JSON array from the shared fields. With flag "modify" the array returns
 * through setResult; with any other non-empty flag it is posted with addAction.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.NowTime;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;

/**
 * 犯规事件
 */
public class MatchEventGuestFoulActivity extends BaseTitleBarActivity {

    /**
     * Match passed in by the caller; uploadEvent sends nothing while this is null.
     */
    private Match match;
    private RadioGroup cardGroup;
    private EditText captionInput;
    /**
     * initListeners sets this to "yellow", so it holds a value before any radio click.
     */
    private String cardType = "";
    /**
     * Starts as "0", so a foul saved without picking a player is sent with playerid "0"; the
     * number picker replaces it with a negative id.
     */
    private String playerId = "0";
    /**
     * Minute chosen in the time picker; empty means submit falls back to lastTime.
     */
    private String goalTime = "";
    private TextView playerNumberText;
    private TextView timeText;
     public int lastTime = 0;
     /**
      * Mode from the launching intent; it picks between returning the event ("modify") and
      * uploading it, and nothing is built when it is empty.
      */
     public  String flag ="";

    /**
     * Validates the form, takes the event id from the server clock and then routes the event by
     * flag; every remote step runs in callbacks, so the screen closes only after a response.
     */
    private void submit() {
        if (TextUtils.isEmpty(cardType)) {
            ToastUtils.showToast("请选择犯规类型");
            return;
        }

        // Only a null playerId reaches this, since it starts as "0"; the empty value keeps
        // "playerid" out of the JSON below.
        if (TextUtils.isEmpty(playerId)) {
            playerId = "";
        }

        // With no picked time the minute passed in as lastTime is used, e.g. lastTime 37 makes
        // goalTime "37".
        if (TextUtils.isEmpty(goalTime)) {
            goalTime = "" + lastTime;
        }

        // Read before the async call so the callback uses the text as it was when save was
        // pressed.
        final String caption = captionInput.getText().toString();
        showLoading();
        // The server's current milliseconds become the event "id", so ids do not depend on the
        // device clock.
        HttpDataManager.getHttpManager().getNowTime(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                NowTime nowTime = JsonUtils.fromJson(data.toString(), NowTime.class);
                long now_ms = nowTime.now_ms;
                try {
                    if (!TextUtils.isEmpty(flag)) {
                        if ("modify".equals(flag)) {
                            JSONArray array = new JSONArray();
                            JSONObject json = new JSONObject();
                            if (!TextUtils.isEmpty(playerId)) {
                                json.put("playerid", playerId);
                            }
                            json.put("event", cardType);
                            // A time that is not a number makes parseInt throw; the catch below
                            // then drops the event.
                            json.put("time", Integer.parseInt(goalTime));
                            json.put("caption", caption);
                            // Marks the event as belonging to the rival team, sent here as the
                            // string "1".
                            json.put("isrival", "1");
                            json.put("id", now_ms);
                            array.add(json);
                            Intent intent = new Intent();
                            // Both extras carry the same array; the caller decides which one to
                            // upload and which to keep locally.
                            intent.putExtra("uploadJsonArray", JSON.toJSONString(array));
                            intent.putExtra("localJsonArray", JSON.toJSONString(array));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            JSONArray array = new JSONArray();
                            JSONObject json = new JSONObject();
                            if (!TextUtils.isEmpty(playerId)) {
                                json.put("playerid", playerId);
                            }
                            json.put("event", cardType);
                            json.put("time", Integer.parseInt(goalTime));
                            json.put("caption", caption);
                            json.put("isrival", "1");
                            json.put("id", now_ms);
                            array.add(json);
                            // uploadEvent hides the loading state and closes the screen when
                            // addAction answers.
                            uploadEvent(JSON.toJSONString(array));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guest_foul;
    }

    /**
     * The buttons here use plain OnClickListeners set in initListeners, so this hook does nothing.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }

    public void uploadEvent(String json) {
        if (match != null) {
            HttpDataManager.getHttpManager().addAction("" + match.matchid, json, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    hideLoading();
                    ToastUtils.showToast("添加成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    // Posting the match on the bus lets other registered screens refresh after a
                    // successful upload.
                    MatchEvent ev = new MatchEvent(match);
                    BusHelper.instance.postEvent(ev);
                    finish();
                }

                @Override
                public void onFailure(String msg, long code) {
                    hideLoading();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    public void setupScreen() {
        setCenterTitle(getString(R.string.breakrule));
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        cardGroup = (RadioGroup) findViewById(R.id.rg_foul);
        captionInput = (EditText) findViewById(R.id.et_gba);
        playerNumberText = (TextView) findViewById(R.id.txt_foulqiuyuannumber);
        timeText = (TextView) findViewById(R.id.txt_foulqiuyuanshijian);
    }


    public void initListeners() {

        // The watcher only warns once the caption reaches 30 characters; the text itself is left
        // as typed.
        captionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String scoreType = s.toString();
                if (!TextUtils.isEmpty(scoreType)) {
                    if (scoreType.length() >= 30) {
                        ToastUtils.showToast("字数不能超过30");
                        return;
                    }
                }
            }
        });

        cardType = "yellow";
        // Radio ids other than the two cards leave cardType unchanged.
        cardGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_yellow_brand:
                        cardType = "yellow";
                        break;
                    case R.id.rb_red_brand:
                        cardType = "red";
                        break;
                }
            }
        });

        findViewById(R.id.btn_baocunbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Request code 1 is matched in onActivityResult to read the chosen minute.
        findViewById(R.id.rl_foul_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchEventGuestFoulActivity.this, MatchEventTimeActivity.class);
                startActivityForResult(intent, 1);

            }
        });
        // Request code 2 is matched in onActivityResult to read the chosen shirt number.
        findViewById(R.id.rl_foul_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchEventGuestFoulActivity.this, MatchEventNumberActivity.class);
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any returned intent is used, and a missing extra leaves
        // goalTime null, which submit treats as empty.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    goalTime = data.getStringExtra("goaltime");
                    timeText.setText("" + goalTime);
                }

                break;

            case 2:
                if (data != null) {
                    String number = data.getStringExtra("number");
                    // The shirt number is stored as a negative id, e.g. number "10" becomes
                    // playerid "-10".
                    playerId = "-" + number;
                    playerNumberText.setText("" + number);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and released in onDestroy, so the bus never holds a finished activity.
        BusHelper.instance.register(this);

        match = (Match) getIntent().getSerializableExtra("match");
        lastTime = getIntent().getIntExtra("lastTime", 0);
        flag = getIntent().getStringExtra("flag");
        // The views must be found before initListeners attaches listeners to them.
        setupScreen();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }


}
