/*
 * Shows a screen where the user sets a joining player's role, shirt number, position and groups,
 * then sends a checkplayer request with permit=1 for that player. initView fills the four edit
 * boxes from ProtUtil.en. Tapping a row opens a picker screen with request code 101 and passes it
 * the player id and the current values. onActivityResult copies each returned value into its edit
 * box and into one of the fields juese, nums, posi or group. The finish button builds the request
 * URL from stored login values and those fields. RequestJoinTeam sends it off the UI thread and
 * opens the main screen only when the reply's result is ok.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 验证信息界面
 */
public class RatifyEnqueueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 上一页button 返回
     * 完成
     */
    private Button
            btn_ratify_enqueue_header_left,
            btn_ratify_enqueue_finish;

    /**
     * role 职位情
     * number 球衣号
     * location 位置
     * group 分组
     */
    private EditText
            etxt_ratify_enqueue_role_value,
            etxt_ratify_enqueue_number_value,
            etxt_ratify_enqueue_location_value,
            etxt_ratify_enqueue_group_value;

    /**
     * 职位情
     * 号码
     * 位置
     * 分组
     */
    private RelativeLayout
            rel_ratify_enqueue_role,
            rel_ratify_enqueue_number,
            rel_ratify_enqueue_location,
            rel_ratify_enqueue_group;


    /**
     * Player id read from the launching intent's "playerid" extra, or 0 if the extra is absent; it
     * is passed to every picker screen.
     */
    private int playyerId;

    /**
     * Target for the finish button, kept as a field because RequestJoinTeam.onPostExecute starts
     * it only after the server replies ok.
     */
    Intent inte = null;
    /**
     * Values returned by the picker screens. They are set only in onActivityResult, so text filled
     * in from ProtUtil.en is not sent unless a picker returns it again. A null or empty field
     * leaves its parameter out of the finish request.
     */
    String juese = null;
    String posi = null;
    String nums = null;
    String group = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratify_enqueue);
        playyerId = getIntent().getIntExtra("playerid", 0);
        initView();
    }

    /**
     * 初始化控件
     * 添加监听
     */
    private void initView() {
        // 职位情布局
        rel_ratify_enqueue_role = (RelativeLayout) findViewById(R.id.rel_ratify_enqueue_role);
        if (rel_ratify_enqueue_role != null)
            rel_ratify_enqueue_role.setOnClickListener(this);
        // 位置布局
        rel_ratify_enqueue_location = (RelativeLayout) findViewById(R.id.rel_ratify_enqueue_location);
        if (rel_ratify_enqueue_location != null) {
            rel_ratify_enqueue_location.setOnClickListener(this);
        }
        // 号码布局
        rel_ratify_enqueue_number = (RelativeLayout) findViewById(R.id.rel_ratify_enqueue_number);
        if (rel_ratify_enqueue_number != null) {
            rel_ratify_enqueue_number.setOnClickListener(this);
        }
        // 分组布局
        rel_ratify_enqueue_group = (RelativeLayout) findViewById(R.id.rel_ratify_enqueue_group);
        rel_ratify_enqueue_group.setOnClickListener(this);
        // 返回 上一页 按钮
        btn_ratify_enqueue_header_left = (Button) findViewById(R.id.btn_ratify_enqueue_header_left);
        if (btn_ratify_enqueue_header_left != null)
            btn_ratify_enqueue_header_left.setOnClickListener(this);


        // 职位情编辑框
        etxt_ratify_enqueue_role_value = (EditText) findViewById(R.id.etxt_ratify_enqueue_role_value);
        // 位置编辑框
        etxt_ratify_enqueue_location_value = (EditText) findViewById(R.id.etxt_ratify_enqueue_location_value);
        // 号码编辑框
        etxt_ratify_enqueue_number_value = (EditText) findViewById(R.id.etxt_ratify_enqueue_number_value);
        // 分组编辑框
        etxt_ratify_enqueue_group_value = (EditText) findViewById(R.id.etxt_ratify_enqueue_group_value);
        // 完成按钮
        btn_ratify_enqueue_finish = (Button) findViewById(R.id.btn_ratify_enqueue_finish);
        if (btn_ratify_enqueue_finish != null)
            btn_ratify_enqueue_finish.setOnClickListener(this);

        // Each box is filled only when its getter returns non-null, so an absent value leaves the
        // box at its layout default.
        if (ProtUtil.en.getRole() != null) {
            etxt_ratify_enqueue_role_value.setText(ProtUtil.en.getRole());
        }
        if (ProtUtil.en.getPlace() != null) {
            etxt_ratify_enqueue_location_value.setText(ProtUtil.en.getPlace());
        }
        if (ProtUtil.en.getNumber() != null) {
            // Concatenating with "" gives setText a String built from the number rather than the
            // object itself.
            etxt_ratify_enqueue_number_value.setText(ProtUtil.en.getNumber() + "");
        }
        if (ProtUtil.en.getGroup() != null) {
            etxt_ratify_enqueue_group_value.setText(ProtUtil.en.getGroup());
        }

    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Every row opens its picker with the same request code 101, so onActivityResult tells the
        // results apart by which extras are present, not by the code.
        switch (v.getId()) {
            case R.id.btn_ratify_enqueue_header_left:
                finish();
                break;
            case R.id.rel_ratify_enqueue_role:
                // 职位情布局
                String mmmm = etxt_ratify_enqueue_group_value
                        .getText().toString().trim() + "、";
                String[] strings = mmmm
                        .split("、");
                String myDezu = "";
                for (String id : strings) {
                    myDezu += id + ",";
                }
                if (myDezu.length() > 0)
                    myDezu = myDezu.substring(0, myDezu.length() - 1);
                else
                    myDezu = "";
                if (TextUtils.isEmpty(myDezu)) {
                    myDezu = "null";
                }

                Intent intent4 = new Intent(this, NewFootballMemberRoleActivity.class);
                intent4.putExtra("playerid", playyerId);
                String myRole = etxt_ratify_enqueue_role_value
                        .getText().toString().trim();
                // When no role is set, the picker gets the text "null" rather than a missing
                // extra.
                if (TextUtils.isEmpty(myRole)) {
                    myRole = "null";
                }
                intent4.putExtra("role", myRole);
                intent4.putExtra("myGroup", myDezu);
                intent4.putExtra("approveflag", true);
                startActivityForResult(intent4, 101);

                break;
            case R.id.rel_ratify_enqueue_location:
                // 位置布局
                String ggggg = etxt_ratify_enqueue_group_value
                        .getText().toString().trim() + "、";
                String[] ssssgggg = ggggg
                        .split("、");
                String rrrrrr = "";
                for (String id : ssssgggg) {
                    rrrrrr += id + ",";
                }
                if (rrrrrr.length() > 0)
                    rrrrrr = rrrrrr.substring(0, rrrrrr
                            .length() - 1);
                else
                    rrrrrr = "";
                if (TextUtils.isEmpty(rrrrrr)) {
                    rrrrrr = "null";
                }
                Intent intent5 = new Intent(this, NewLikePositionOneActivity2.class);
                String place = etxt_ratify_enqueue_location_value.getText().toString().trim();
                // Unlike the role row, an empty place is left out of the intent instead of being
                // sent as "null".
                if (!TextUtils.isEmpty(place))
                    intent5.putExtra("Place", place);
                intent5.putExtra("playerid", playyerId);
                intent5.putExtra("myGroup", rrrrrr);
                startActivityForResult(intent5, 101);

                break;
            case R.id.rel_ratify_enqueue_number:
                // 球衣号布局
                String sss = etxt_ratify_enqueue_group_value
                        .getText().toString().trim() + "、";
                String[] stringsss = sss
                        .split("、");
                String woGroup = "";
                for (String id : stringsss) {
                    woGroup += id + ",";
                }
                if (woGroup.length() > 0)
                    woGroup = woGroup.substring(0, woGroup
                            .length() - 1);
                else
                    woGroup = "";
                if (TextUtils.isEmpty(woGroup)) {
                    woGroup = "null";
                }
                Intent intent2 = new Intent(this, NewFootballNumberActivity.class);
                intent2.putExtra("playerid", playyerId);
                intent2.putExtra("woGroup", woGroup);
                intent2.putExtra("approveflag", true);
                startActivityForResult(intent2, 101);

                break;
            case R.id.rel_ratify_enqueue_group:
                // 分组布局
                String myGroup = etxt_ratify_enqueue_group_value
                        .getText().toString().trim();
                Intent intent3 = new Intent(this, NewFootballMemberSelectGroupActivity.class);
                intent3.putExtra("fromMemberList", true);
                if (TextUtils.isEmpty(myGroup)) {
                    myGroup = "null";
                }
                intent3.putExtra("group", myGroup);
                intent3.putExtra("playerid", playyerId);
                intent3.putExtra("approveflag", true);
                startActivityForResult(intent3, 101);

                break;
            case R.id.btn_ratify_enqueue_finish:
                // With FLAG_ACTIVITY_CLEAR_TOP, an APPMainActivity already in the task comes to
                // the front and the screens above it are finished, instead of a new copy being
                // stacked.
                inte = new Intent(getApplicationContext(), APPMainActivity.class);
                inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // joinplayerid comes from ProtUtil.cr, while the picker screens were given
                // playyerId from the intent; permit=1 is fixed.
                String path = ProtUtil.PATH + "checkplayer?userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
                        + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid="
                        + SharedUtil.getString(getApplicationContext(), "create_team_id") + "&joinplayerid=" + ProtUtil.cr.getPlayerid() + "&permit=1";

                // Each optional value is URL-encoded, so text with spaces, & or non-ASCII
                // characters stays inside its own query parameter.
                if (!TextUtils.isEmpty(juese)) {
                    path += "&role=" + encodeParam(juese);
                }

                if (!TextUtils.isEmpty(posi)) {
                    path += "&position=" + encodeParam(posi);
                }

                if (!TextUtils.isEmpty(nums)) {
                    path += "&no=" + encodeParam(nums);
                }

                if (!TextUtils.isEmpty(group)) {
                    path += "&grouplist=" + encodeParam(group);
                }

                new RequestJoinTeam().execute(path);

                break;

            default:
                break;
        }
    }

    /**
     * Every Java platform must support UTF-8, so the catch that returns the raw value is not
     * expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 接收选择页返回的分组、号码、职位、位置
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted; only a null intent is skipped.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (data != null) {
                    // Each extra is applied only when present, so a picker that returns just one
                    // value leaves the other boxes and fields as they were.
                    if (data.getStringExtra("group") != null) {
                        group = data.getStringExtra("group");
                        etxt_ratify_enqueue_group_value.setText(group);
                    }
                    if (data.getStringExtra("number") != null) {
                        nums = data.getStringExtra("number");
                        etxt_ratify_enqueue_number_value.setText(nums);
                    }
                    if (data.getStringExtra("role") != null) {
                        juese = data.getStringExtra("role");
                        etxt_ratify_enqueue_role_value.setText(juese);
                    }
                    if (data.getStringExtra("place") != null) {
                        posi = data.getStringExtra("place");
                        etxt_ratify_enqueue_location_value.setText(posi);
                    }
                }


                break;

            default:
                break;
        }
    }

    public class RequestJoinTeam extends AsyncTask<String, Void, String> {
        /**
         * One dialog per task instance, created when the task object is built on the UI thread.
         */
        private LoadingDialog loadingDialog = new LoadingDialog(RatifyEnqueueActivity.this, R.style.MyDialog);

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Any exception from the fetch leaves str null, which onPostExecute reports as a
            // server error.
            String str = null;
            try {
                str = ProtUtil.getJsonString(params[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, where starting an activity and showing toasts is allowed.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    // A reply that is not JSON, or has no "result" key, falls into the catch,
                    // which reports a server error.
                    if (jsobj.getString("result").equals("ok")) {
                        Log.i("str", "ok:" + jsobj.toString());
                        // inte was set by the finish click that started this task.
                        startActivity(inte);
                    } else {
                        // A result other than ok shows the reply's message. If message is missing,
                        // getString throws and the generic server-error toast appears instead.
                        Toast.makeText(RatifyEnqueueActivity.this, jsobj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RatifyEnqueueActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RatifyEnqueueActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
            }
            // Reached on every path, including caught exceptions, so the dialog shown in
            // onPreExecute is always dismissed.
            loadingDialog.dismiss();
        }
    }
}
