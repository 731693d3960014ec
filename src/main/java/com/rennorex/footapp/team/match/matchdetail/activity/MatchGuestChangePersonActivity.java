/*
 * Records a substitution for the opposing side during a match. It reads the match, a fallback
 * minute ("lastTime") and a mode "flag" from the launching intent. Three child screens, opened
 * with request codes 1 to 3, supply the minute and the shirt numbers of the outgoing and incoming
 * players. On save, it fetches the server's current time and builds a "subup" event and a
 * "subdown" event, both marked isrival "1". In "modify" mode it hands the JSON back to the caller
 * in the result intent. For any other non-empty flag it posts the events to the server, broadcasts
 * a MatchEvent on the bus and finishes.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.NowTime;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;

/**
 * 比赛中，客队换人
 */

public class MatchGuestChangePersonActivity extends BaseTitleBarActivity {


    private RelativeLayout goalTimeLayout,outPlayerLayout,inPlayerLayout;
    private TextView outPlayerName,inPlayerName,goalTimeText;
    private EditText descEdit;

    private Match match;
    /**
     * Minute used when the user never picks one. It comes from the "lastTime" intent extra and
     * defaults to 0.
     */
    private int lastTime=0;
    /**
     * The player ids here are the shirt number with a "-" prefix, for example "-7", set in
     * onActivityResult. They stay empty until a number is chosen.
     */
    public String outPlayerId = "";
    public String inPlayerId = "";
    public String goalTime = "";
    public String caption = "";
    /**
     * Read from the "flag" intent extra, so it is null when the extra is absent.
     */
    public String flag="";//flag为modify时，修改

    @Override
    public int getLayoutId() {
        return R.layout.activity_guest_changeperson;
    }

    private void submit() {
        // The outgoing player is checked first, then the incoming one. Only one toast shows per
        // tap.
        if (TextUtils.isEmpty(outPlayerId)) {
            ToastUtils.showToast("请选择换下球员");
        } else if (TextUtils.isEmpty(inPlayerId)) {
            ToastUtils.showToast("请选择换上球员");
        } else {
            // For example, with no minute chosen and lastTime 63, both events get time 63.
            if(TextUtils.isEmpty(goalTime)){
                goalTime=lastTime+"";
            }

            caption = descEdit.getText().toString();
            // The loading indicator is hidden in the failure callbacks and in submitAction's
            // success path.
            showLoading();

            HttpDataManager.getHttpManager().getNowTime(new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The server's current time in milliseconds becomes the event id, shared by
                    // both the up and down events of this substitution.
                    long id = JsonUtils.fromJson(result.toString(), NowTime.class).now_ms;
                    try {
                        // A null or empty flag skips both branches. "modify" returns the JSON to
                        // the caller, and any other value uploads it.
                        if (!TextUtils.isEmpty(flag)) {
                            if ("modify".equals(flag)) {
                                // uploadArray carries the two events as separate entries.
                                // localArray carries only the incoming event, with the outgoing
                                // event nested under its "subdown" key.
                                JSONArray uploadArray = new JSONArray();
                                JSONArray localArray = new JSONArray();
                                JSONObject ingoal = new JSONObject();
                                ingoal.put("playerid", inPlayerId);
                                ingoal.put("event", "subup");
                                // parseInt throws on a non-numeric minute. The catch below then
                                // swallows the error and the screen stays open.
                                ingoal.put("time", Integer.parseInt(goalTime));
                                ingoal.put("caption", caption);
                                ingoal.put("id", String.valueOf(id));
                                ingoal.put("isrival","1");
                                uploadArray.add(ingoal);

                                JSONObject outgoal = new JSONObject();
                                outgoal.put("playerid", outPlayerId);
                                outgoal.put("event", "subdown");
                                outgoal.put("time", Integer.parseInt(goalTime));
                                outgoal.put("caption", caption);
                                outgoal.put("isrival","1");
                                outgoal.put("id", id);
                                uploadArray.add(outgoal);
                                ingoal.put("subdown", outgoal);

                                localArray.add(ingoal);
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("uploadJsonArray", JSON.toJSONString(uploadArray));
                                resultIntent.putExtra("localJsonArray",JSON.toJSONString(localArray));
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            } else {
                                JSONArray uploadArray = new JSONArray();
                                JSONObject ingoal = new JSONObject();
                                ingoal.put("playerid", inPlayerId);
                                ingoal.put("event", "subup");
                                ingoal.put("time", Integer.parseInt(goalTime));
                                ingoal.put("caption", caption);
                                ingoal.put("id", String.valueOf(id));
                                ingoal.put("isrival","1");
                                uploadArray.add(ingoal);

                                JSONObject outgoal = new JSONObject();
                                outgoal.put("playerid", outPlayerId);
                                outgoal.put("event", "subdown");
                                outgoal.put("time", Integer.parseInt(goalTime));
                                outgoal.put("caption", caption);
                                outgoal.put("isrival","1");
                                outgoal.put("id", id);
                                uploadArray.add(outgoal);

                                // Sends the two events as a single JSON array string.
                                submitAction(JSON.toJSONString(uploadArray));//提交换人事件
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message, long errorCode) {
                    hideLoading();
                    ToastUtils.showToast(message);
                }
            });


        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, keeping the bus subscription within the
        // activity's lifetime.
        BusHelper.instance.register(this);
        setupScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    public void setupScreen() {
        setCenterTitle(getString(R.string.change_person));
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Back still reports RESULT_OK, but with an intent that has no extras.
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        // The match may be absent, in which case submitAction returns without uploading.
        match = (Match) getIntent().getSerializableExtra("match");
        lastTime =getIntent().getIntExtra("lastTime",0);
        flag=getIntent().getStringExtra("flag");

        goalTimeLayout= (RelativeLayout) findViewById(R.id.rel_jinqiushijian);
        outPlayerLayout= (RelativeLayout) findViewById(R.id.rel_huanxiaqiuy);
        inPlayerLayout= (RelativeLayout) findViewById(R.id.rel_huanshangqiuy);

        outPlayerName= (TextView) findViewById(R.id.txt_huanxiaqiuyuan);
        inPlayerName= (TextView) findViewById(R.id.txt_huanshangqiuyuan);

        goalTimeText= (TextView) findViewById(R.id.txt_huanrenshijian);
        descEdit= (EditText) findViewById(R.id.edit_huanrenshikuangjies);

        // These three rows are routed to onNoDoubleClick by view id, while the save button uses
        // its own plain listener below.
        goalTimeLayout.setOnClickListener(this);
        outPlayerLayout.setOnClickListener(this);
        inPlayerLayout.setOnClickListener(this);

        findViewById(R.id.btn_baocunbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            // The request codes 1, 2 and 3 here must match the cases in onActivityResult: 1 is the
            // minute, 2 the outgoing player and 3 the incoming player.
            case R.id.rel_jinqiushijian:
                Intent intent1 = new Intent(this, MatchEventTimeActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rel_huanxiaqiuy:
                Intent intent2 = new Intent(this, MatchEventNumberActivity.class);
                startActivityForResult(intent2, 2);
                break;
            case R.id.rel_huanshangqiuy:
                Intent intent3 = new Intent(this, MatchEventNumberActivity.class);
                startActivityForResult(intent3, 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // resultCode is not checked. Any returned intent is used, and a child that finishes
            // without setting a result delivers null data, leaving the earlier choice unchanged.
            case 1:
                if(data!=null){
                    // This reads the "goaltime" extra set by MatchEventTimeActivity on confirm.
                    goalTime=data.getStringExtra("goaltime");
                    goalTimeText.setText(goalTime+"");
                }
                break;
            case 2:
                if(data!=null){
                    String number=data.getStringExtra("number");
                    outPlayerId="-"+number;
                    outPlayerName.setText(number+"");
                }
                break;
            case 3:
                if(data!=null){
                    String number=data.getStringExtra("number");
                    inPlayerId="-"+number;
                    inPlayerName.setText(number+"");
                }
                break;
        }

    }

    /**
     * On success it reports RESULT_OK with no extras, posts a MatchEvent carrying the match so bus
     * subscribers can react to the new action, and finishes. A failure hides the loading indicator
     * and shows the server message, leaving the form open for retry.
     */
    public void submitAction(String actionResult) {
        if (match == null) {
            return;
        }
        HttpDataManager.getHttpManager().addAction(match.matchid + "", actionResult,
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        hideLoading();
                        ToastUtils.showToast("添加成功");
                        Intent resultIntent = new Intent();
                        setResult(RESULT_OK, resultIntent);
                        MatchEvent matchEvent = new MatchEvent(match);
                        BusHelper.instance.postEvent(matchEvent);
                        finish();
                    }

                    @Override
                    public void onFailure(String message, long errorCode) {
                        hideLoading();
                        ToastUtils.showToast(message);
                    }
                });
    }
}
