/*
 * Shows a team-join invitation and lets the user accept or ignore it. The invitation comes in one
 * of two ways: as a serializable AddRequestResult extra plus a message id (requestFlag true), or
 * as JSON in a JPush notification extra that setJsonObject parses. Both the extra and a successful
 * parse go through setValue, which fills the header and starts GetFootMembeManagerTask to load the
 * team's player list into the adapter. Accepting or ignoring calls v3/replyinvit through
 * SetFootballMemberRequest, which hands its response to setRead. SetDeleteReadTask then marks the
 * notice read and either opens the team page (status 1) or finishes with result 1 (status -1).
 * Each request fetches JSON with ProtUtil.getJsonString in an AsyncTask's doInBackground and
 * handles it in onPostExecute.
 */
package com.rennorex.footapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.rennorex.adapter.FootballRequestListViewAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.AddRequestResult;
import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.PhoneDialog;
import com.rennorex.view.RoundImageView;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 球员请求消息
 */
public class FootballMemberRequestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Back button in the header; onCreate makes it visible only on the requestFlag path.
     */
    private Button btn_football_request_header_left;
    private ListViewForScrollView list_foot_team_listview;
    private CircleImageView circle_rel_foot_request_icon;
    private RoundImageView circle_rel_foot_team_icon;

    private Button txt_foot_team_bottom_ignore, txt_foot_team_bottom_request;
    private RelativeLayout rel_foot_team;
    private FootballRequestListViewAdapter footballRequestListViewAdapter;
    /**
     * The invitation on screen. init replaces it with an empty object, then onCreate swaps in the
     * intent extra or setJsonObject fills it; onClick and setRequest read its team id, inviter
     * name, player id and invite time.
     */
    private AddRequestResult addRequestResult;
    /**
     * Backing list for the player adapter, shared by setJsonObject and GetFootMembeManagerTask;
     * the task clears it before refilling it.
     */
    private List<FootbarMember> footbarMemberList;
    private TextView txt_foot_team_title;
    private TextView txt_rel_foot_request_name, txt_rel_foot_team_item_name, view_details_item1;


    /**
     * Built in onCreate before setValue runs; the same options, with the team placeholder for
     * loading, failure and empty URI, serve both the person and the team icon.
     */
    private DisplayImageOptions mOptions = null; // DisplayImageOptions是用于设置图片显示的类
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

    /**
     * True when the caller passed an AddRequestResult extra; false, the default, when opened from
     * a push notification.
     */
    private boolean requestFlag = false;
    /**
     * Sent as ids= to notice/read and notice/void; only the requestFlag branch of onCreate assigns
     * it, so on the push path it keeps 0.
     */
    private long messageId;//消息ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView; calling it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_foot_manager_request);
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        mOptions = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.team_logo_default_normal)
                        // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.team_logo_default_normal)
                        // 设置图片Uri为空的时候显示的图片
                .showImageForEmptyUri(R.drawable.team_logo_default_normal)
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();// 构建完成
        // initView must run first because init uses the views it looks up; init in turn must run
        // before setJsonObject, which writes into the list and result object that init creates.
        initView();
        init();
        // A missing extra reads as false, so any intent without it takes the push branch.
        requestFlag = getIntent().getBooleanExtra("requestFlag", false);
        if (requestFlag == false) {
            btn_football_request_header_left.setVisibility(View.GONE);
            Bundle bundle = getIntent().getExtras();
            // Reads the push's custom JSON string stored under JPushInterface.EXTRA_EXTRA; the
            // branch depends on the intent carrying an extras bundle.
            String myResult = bundle.getString(JPushInterface.EXTRA_EXTRA);
            setJsonObject(myResult);
        } else {
            btn_football_request_header_left.setVisibility(View.VISIBLE);
            // Replaces the empty object made in init with the one the caller sent.
            addRequestResult = (AddRequestResult) this.getIntent().getExtras().getSerializable("addRequest");
            // Read as an int with default 0 and widened to the long field.
            messageId = getIntent().getIntExtra("id", 0);
            setValue(addRequestResult);
        }

    }

    /**
     * 初始化view
     **/
    private void initView() {

        circle_rel_foot_request_icon = (CircleImageView) findViewById(R.id.circle_rel_foot_request_icon);
        txt_rel_foot_request_name = (TextView) findViewById(R.id.txt_rel_foot_request_name);
        txt_rel_foot_team_item_name = (TextView) findViewById(R.id.txt_rel_foot_team_item_name);
        view_details_item1 = (TextView) findViewById(R.id.view_details_item1);
        circle_rel_foot_team_icon = (RoundImageView) findViewById(R.id.circle_rel_foot_team_icon);
        list_foot_team_listview = (ListViewForScrollView) findViewById(R.id.list_foot_team_listview);
        rel_foot_team = (RelativeLayout) findViewById(R.id.rel_foot_team);
        txt_foot_team_bottom_ignore = (Button) findViewById(R.id.txt_foot_team_bottom_ignore);
        txt_foot_team_bottom_request = (Button) findViewById(R.id.txt_foot_team_bottom_request);
        txt_foot_team_title = (TextView) findViewById(R.id.txt_foot_team_title);
        btn_football_request_header_left = (Button) findViewById(R.id.btn_football_request_header_left);

        btn_football_request_header_left.setOnClickListener(this);
    }

    private void init() {

        rel_foot_team.setOnClickListener(this);
        txt_foot_team_bottom_ignore.setOnClickListener(this);
        txt_foot_team_bottom_request.setOnClickListener(this);

        // Drawable alpha runs 0 to 255, so 20 leaves both backgrounds about 8% opaque.
        rel_foot_team.getBackground().setAlpha(20);
        txt_foot_team_title.getBackground().setAlpha(20);

        // Must exist before setJsonObject fills it and before onClick reads from it.
        addRequestResult = new AddRequestResult();
        footbarMemberList = new ArrayList<FootbarMember>();
        // The adapter is built with footbarMemberList; GetFootMembeManagerTask later passes the
        // list again through setList before notifying it.
        footballRequestListViewAdapter = new FootballRequestListViewAdapter(this, footbarMemberList);
        list_foot_team_listview.setAdapter(footballRequestListViewAdapter);


    }

    //作废消息接口
    private void deleteRead() {
        // notice/void for the message messageId; like every request here, it takes the user id and
        // login token from SharedUtil.
        String addTeamUrl = ProtUtil.PATH + "notice/void?" + "userid="
                + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
                + SharedUtil.getString(getApplicationContext(), "login_token") + "&ids=" + messageId;
        new SetReadTask().execute(addTeamUrl);
    }

    /**
     * Parses the push JSON: the outer object's "page" value is itself parsed as an object, and
     * only a "result" of "ok" fills the player list and addRequestResult and calls setValue. Empty
     * input does nothing. Any exception, such as a missing required key, is printed and swallowed,
     * so nothing is shown; players added before the failure stay in the list.
     */
    private void setJsonObject(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString returns the text of the nested value, so "page" parses the same
                // whether it is sent as a string or as an object.
                String pageStr = jsonObject.getString("page");
                JSONObject jsonObject2 = new JSONObject(pageStr);
                // 判断请求详情是否成功
                if (jsonObject2.getString("result").toString().trim().equals("ok")) {
                    String areaname = jsonObject2.getString("areaname");
                    String page = jsonObject2.getString("page");
                    String personlogo = jsonObject2.optString("personlogo");
                    String personname = jsonObject2.getString("personname");
                    long invittime = jsonObject2.getLong("invittime");
                    // The invitation's own player id, later sent as playerid to v3/replyinvit;
                    // distinct from each listed player's id below.
                    int myplayerid = jsonObject2.getInt("playerid");
                    JSONArray jsonArray = jsonObject2.getJSONArray("players");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                        String admin = jsonObject3.getString("admin");
                        // optString gives "" for a missing key, while the getString/getInt calls
                        // throw and end the whole parse.
                        String no = jsonObject3.optString("no");
                        String groupflag = jsonObject3.getString("groupflag");
                        String logo = jsonObject3.optString("logo");
                        String name = jsonObject3.optString("name");
                        int playerid = jsonObject3.getInt("playerid");
                        String position = jsonObject3.getString("position");
                        String role = jsonObject3.getString("role");
                        int teamid = jsonObject3.getInt("teamid");
                        String remarkname = jsonObject3.optString("remarkname");
                        String teamname = jsonObject3.getString("teamname");
                        int type = jsonObject3.getInt("type");
                        int userid = jsonObject3.getInt("userid");

                        FootbarMember footbarMember = new FootbarMember();

                        footbarMember.setAdmin(admin);
                        // Group flag is a single string wrapped in a one-element array.
                        footbarMember.setGroupflag(new String[]{groupflag});
                        footbarMember.setLogo(logo);
                        footbarMember.setNo(no);
                        footbarMember.setName(name);
                        footbarMember.setPlayerid(playerid);
                        footbarMember.setRemarkname(remarkname);
                        // Each array element overwrites the same two slots, so only the last one
                        // is kept: [{"type":"1","value":"a"},{"type":"2","value":"b"}] yields
                        // {"2","b"}; an empty array leaves {null,null}.
                        String[] myPosition = new String[2];
                        JSONArray myJson = new JSONArray(position);
                        for (int j = 0; j < myJson.length(); j++) {
                            JSONObject jsonObj = myJson.getJSONObject(j);
                            String mytype = jsonObj.getString("type");
                            String value = jsonObj.getString("value");
                            myPosition[0] = mytype;
                            myPosition[1] = value;
                        }

                        // Same last-element-wins rule as position.
                        String[] myRole = new String[2];
                        JSONArray myJson1 = new JSONArray(role);
                        for (int k = 0; k < myJson1.length(); k++) {
                            JSONObject jsonObject4 = myJson1.getJSONObject(k);
                            String mytype = jsonObject4.getString("type");
                            String value = jsonObject4.getString("value");
                            myRole[0] = mytype;
                            myRole[1] = value;
                        }

                        footbarMember.setRole(myRole);// 角色
                        footbarMember.setPosition(myPosition);
                        footbarMember.setTeamid(teamid);
                        footbarMember.setTeamname(teamname);
                        footbarMember.setType(type);
                        footbarMember.setUserid(userid);
                        // These entries are short-lived: setValue starts GetFootMembeManagerTask,
                        // whose onPreExecute clears the list during execute.
                        footbarMemberList.add(footbarMember);
                    }

                    // Team fields are read after the loop, so a bad player entry stops parsing
                    // before the team is set.
                    int teamid = jsonObject2.getInt("teamid");
                    String teamlogo = jsonObject2.optString("teamlogo");
                    String teamname = jsonObject2.getString("teamname");
                    String invitname = jsonObject2.optString("invitname");

                    addRequestResult.setAreaname(areaname);
                    addRequestResult.setPage(page);
                    addRequestResult.setPersonlogo(personlogo);
                    addRequestResult.setPersonname(personname);
                    addRequestResult.setTeamid(teamid);
                    addRequestResult.setTeamlogo(teamlogo);
                    addRequestResult.setTeamname(teamname);
                    addRequestResult.setInvittime(invittime);
                    addRequestResult.setPlayerid(myplayerid);
                    addRequestResult.setInvitname(invitname);
                    setValue(addRequestResult);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param addRequestResult
     **/
    private void setValue(AddRequestResult addRequestResult) {
        // The inviter's name comes from invitname; personname is stored but not shown here.
        txt_rel_foot_request_name.setText(addRequestResult.getInvitname());
        txt_rel_foot_team_item_name.setText(addRequestResult.getTeamname());
        view_details_item1.setText(addRequestResult.getAreaname());
        String logo = addRequestResult.getPersonlogo();
        // A null or empty URL skips ImageLoader and sets a fixed drawable as background; mOptions
        // placeholders only apply when displayImage is called.
        if (logo != null && !"".equals(logo)) {
            mImageLoader.displayImage(logo, circle_rel_foot_request_icon, mOptions, mAnimateFirstListener);
        } else {
            circle_rel_foot_request_icon.setBackgroundResource(R.drawable.person_logo_default_max);
        }
        String teamLogo = addRequestResult.getTeamlogo();
        if (teamLogo != null && !"".equals(teamLogo)) {
            mImageLoader.displayImage(teamLogo, circle_rel_foot_team_icon, mOptions, mAnimateFirstListener);
        } else {
            circle_rel_foot_team_icon.setBackgroundResource(R.drawable.team_logo_default_max);
        }
        //获取管理
        getListManager(addRequestResult.getTeamid());

    }

    //获取管理列表
    private void getListManager(int teamId) {
        // v3/playerlist for the invitation's team id.
        String addTeamUrl = ProtUtil.PATH + "v3/playerlist?" + "userid="
                + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
                + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + teamId;
        new GetFootMembeManagerTask().execute(addTeamUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_football_request_header_left: // 返回
                finish();
                break;

            case R.id.rel_foot_team: // 跳到球队详情

                // Team id comes from whichever path filled addRequestResult.
                int teamId = addRequestResult.getTeamid();
                setMyIntent(teamId);
                break;

            case R.id.txt_foot_team_bottom_ignore: // 忽略
                // Ignoring goes through a confirm dialog that then replies with status -1.
                setCancelRequest("确认忽略" + addRequestResult.getInvitname() + "的入队邀请？");
                break;

            case R.id.txt_foot_team_bottom_request: // 接受请求
                // Accepting replies with status 1 at once, without confirmation.
                setRequest(1);
                break;

        }
    }


    /**
     * Sends the reply to the invitation: status 1 for accept, -1 for ignore, keyed by the
     * invitation's player id and invite time. The status travels with the task so the later steps
     * know where to go.
     */
    private void setRequest(int mystatus) {
        int myPlayerId = addRequestResult.getPlayerid();
        long invittime = addRequestResult.getInvittime();

        String addTeamUrl = ProtUtil.PATH + "v3/replyinvit?" + "userid="
                + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
                + SharedUtil.getString(getApplicationContext(), "login_token") + "&playerid=" + myPlayerId
                + "&invittime=" + invittime + "&status=" + mystatus;
        new SetFootballMemberRequest(mystatus).execute(addTeamUrl);

    }

    /**
     * Marks notice messageId read, carrying the reply response and status so SetDeleteReadTask can
     * act on them afterwards.
     */
    private void setRead(JSONObject jsobj, int mystatus) {
        String addTeamUrl = ProtUtil.PATH + "notice/read?" + "userid="
                + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
                + SharedUtil.getString(getApplicationContext(), "login_token") + "&ids=" + messageId;
        new SetDeleteReadTask(jsobj, mystatus).execute(addTeamUrl);

    }

    /**
     * Opens LookTeamActivity2 and closes this screen; the team id travels through SharedUtil under
     * "create_team_id", not as an intent extra.
     */
    private void setMyIntent(int myTeaId) {
        Intent intent = new Intent(FootballMemberRequestActivity.this, LookTeamActivity2.class);
        // Stored before startActivity so the value is in place when the new screen starts.
        SharedUtil.putString(FootballMemberRequestActivity.this, "create_team_id", myTeaId + "");
        startActivity(intent);
        // Result code 1 is set before finish so the caller receives it.
        setResult(1, intent);
        FootballMemberRequestActivity.this.finish();

    }

    // 确认后以状态-1回复邀请
    private void setCancelRequest(String request) {
        // Built with the phone_dialog style and reused for the ignore confirmation.
        CancelRequestDialog footDialog = new CancelRequestDialog(this, R.style.phone_dialog);
        // A method named like its class, not a constructor; it must be called before show to set
        // the text and button listeners.
        footDialog.CancelRequestDialog(request, new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                setRequest(-1);
            }
        });
        footDialog.show();
    }

    // 请求管理我的球队
    class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {

        /**
         * Created in the constructor, so the task must be built on the UI thread, as
         * getListManager does.
         */
        private LoadingDialog loadingDialog;

        public GetFootMembeManagerTask() {
            loadingDialog = new LoadingDialog(FootballMemberRequestActivity.this, R.style.MyDialog);
        }

        @Override
        protected void onPreExecute() {
            // Runs synchronously inside execute on the UI thread, so the list is empty before any
            // network reply arrives.
            footbarMemberList.clear();
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // 获取json数据
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // 判断请求详情是否成功
                    if (json.getString("result").toString().trim().equals("ok")) {

                        // Parses the same response text a second time to read "data".
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            FootbarMember footbarMember = new FootbarMember();

                            // Every key here uses getString/getInt, so a member missing any of
                            // them throws and aborts the rest of the array.
                            footbarMember.setAdmin(jsonObject2.getString("admin")); // 是否为管理员

                            footbarMember.setDesc(jsonObject2.getString("desc"));

                            footbarMember.setGroupflag(new String[]{jsonObject2.getString("groupflag")});
                            footbarMember.setLogo(jsonObject2.getString("logo"));

                            footbarMember.setName(jsonObject2.getString("name"));

                            footbarMember.setNo(jsonObject2.getString("no"));

                            footbarMember.setPlayerid(jsonObject2.getInt("playerid"));// ID

                            String[] myPosition = new String[2];
                            String myPo = jsonObject2.getString("position");
                            JSONArray myJson = new JSONArray(myPo);
                            // Last element wins, as in setJsonObject: two entries keep only the
                            // second.
                            for (int j = 0; j < myJson.length(); j++) {
                                JSONObject jsonObj = myJson.getJSONObject(j);
                                String type = jsonObj.getString("type");
                                String value = jsonObj.getString("value");
                                myPosition[0] = type;
                                myPosition[1] = value;

                            }
                            footbarMember.setPosition(myPosition);// 位置

                            footbarMember.setRemarkname(jsonObject2.getString("remarkname"));

                            String[] myRole = new String[2];
                            JSONArray myJson1 = new JSONArray(jsonObject2.getString("role"));
                            for (int k = 0; k < myJson1.length(); k++) {
                                JSONObject jsonObject4 = myJson1.getJSONObject(k);
                                String mytype = jsonObject4.getString("type");
                                String value = jsonObject4.getString("value");
                                myRole[0] = mytype;
                                myRole[1] = value;

                            }
                            footbarMember.setRole(myRole);// 角色

                            footbarMember.setTeamid(jsonObject2.getInt("teamid"));// ID

                            footbarMember.setTeamname(jsonObject2.getString("teamname"));

                            footbarMember.setType(jsonObject2.getInt("type"));

                            footbarMember.setUserid(jsonObject2.getInt("userid"));// ID

                            footbarMemberList.add(footbarMember);
                        }
                        // 设置adapter
                        footballRequestListViewAdapter.setList(footbarMemberList);
                        footballRequestListViewAdapter.notifyDataSetChanged();

                    } else {
                        // On a non-ok result the server's "message" is shown as a notification.
                        String hihtStr = json.getString("message");
                        showNotification(hihtStr);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty or null response shows a fixed server-error notice.
                String hihtStr = "服务器异常！";
                showNotification(hihtStr);
            }
            // Placed after every branch, including a caught JSONException, so the loading dialog
            // always closes.
            loadingDialog.dismiss();
        }
    };

    /**
     * Dialog框
     *
     */
    public class CancelRequestDialog extends PhoneDialog {
        /**
         * The confirm text; it is also passed back through the callback.
         */
        public String myrequest;
        private CallBackInterface callBackInterface;

        public CancelRequestDialog(Context context, int theme) {
            super(context, theme);
        }

        /**
         * Sets the confirm text, relabels the confirm button and wires both buttons; the views are
         * fields inherited from PhoneDialog.
         */
        public void CancelRequestDialog(String request, CallBackInterface callBackInterfac) {
            myrequest = request;
            callBackInterface = callBackInterfac;
            dialog_phone_vale.setText(myrequest);
            dialog_phone_phone.setText("忽略");

            dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Cancel only closes the dialog; no reply is sent.
                    dismiss();

                }
            });

            dialog_phone_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The callback runs before dismiss, so setRequest(-1) starts while the dialog
                    // is still showing.
                    callBackInterface.callBackFunction(myrequest);
                    dismiss();
                }
            });
        }

    }

    class SetFootballMemberRequest extends AsyncTask<String, Void, String> {
        private LoadingDialog loadingDialog;
        /**
         * Reply status, 1 or -1, forwarded to SetDeleteReadTask.
         */
        private int mystatus;

        public SetFootballMemberRequest(int mystatu) {
            mystatus = mystatu;
            loadingDialog = new LoadingDialog(FootballMemberRequestActivity.this, R.style.MyDialog);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // 获取json数据
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            if (!TextUtils.isEmpty(result)) {
                // 把json格式的字符串转换成json对象
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj != null) {
                        // 判断回复是否成功，无论结果都标记已读
                        if (jsobj.getString("result").equals("ok")) {
                            setRead(jsobj, mystatus);
                        } else {
                            String hihtStr = jsobj.getString("message");
                            showNotification(hihtStr);
                            setRead(jsobj, mystatus);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常";
                showNotification(hihtStr);
            }
            // Always closes the dialog, including after an exception or an empty response.
            loadingDialog.dismiss();
        }
    }

    class SetDeleteReadTask extends AsyncTask<String, Void, String> {
        /**
         * The v3/replyinvit response; for status 1 its teamid picks the team page to open.
         */
        private JSONObject jsobj;
        private int mystatus;

        public SetDeleteReadTask(JSONObject jsob, int mystatu) {
            jsobj = jsob;
            mystatus = mystatu;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // 获取json数据
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // 判断请求详情是否成功
                    if (json.getString("result").toString().trim().equals("ok")) {
                        // Navigation happens only after the read call succeeds; a failure leaves
                        // the screen open with a message.
                        if (mystatus == 1) {
                            // The values are discarded, but getInt throws when a key is missing or
                            // not numeric, which skips navigation through the catch below.
                            jsobj.getInt("invitstatus");
                            jsobj.getInt("playerid");
                            int teamid = jsobj.getInt("teamid");
                            setMyIntent(teamid);
                        } else if (mystatus == -1) {
                            // The empty intent only carries result code 1 back to the caller
                            // before the screen closes.
                            Intent intent = new Intent();
                            setResult(1, intent);
                            FootballMemberRequestActivity.this.finish();
                        }

                    } else {
                        String hihtStr = json.getString("message");
                        showNotification(hihtStr);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常！";
                showNotification(hihtStr);
            }
        }
    };

    /**
     * Background call used by deleteRead for notice/void; success needs no UI change, and only
     * failures are shown.
     */
    class SetReadTask extends AsyncTask<String, Void, String> {

        public SetReadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // 获取json数据
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // 判断请求详情是否成功
                    if (json.getString("result").toString().trim().equals("ok")) {

                    } else {
                        String hihtStr = json.getString("message");
                        showNotification(hihtStr);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常！";
                showNotification(hihtStr);
            }
        }
    };

    /**
     * 显示通知
     *
     * @param hihtString
     */
    public void showNotification(String hihtString) {
        // Builds a slide-from-top notice inside the layout's R.id.mLyout container; every error
        // message in this screen is shown this way.
        NiftyNotificationView.build(FootballMemberRequestActivity.this, hihtString, Effects.slideOnTop, R.id.mLyout)
                .show();
    }
}
