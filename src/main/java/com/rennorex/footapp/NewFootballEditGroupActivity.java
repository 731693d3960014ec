/*
 * Shows the current team's player groups and lets the user add a group or open one. GetTeamGroup
 * fetches playergroup for the team stored under create_team_id and rebuilds the adapter from the
 * reply. Tapping the 未分组 entry opens NewFootballNoGroupActivity; any other group opens
 * NewFootballEditGroupItemActivity with its name. Both use request code 101, and coming back with
 * that code reloads the list. The add row opens editGrouoNameDialog, whose callback sends
 * creategroup through AddGroupTask, and an ok reply reloads the list again.
 */
package com.rennorex.footapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.NewFootballMemberSelectGroupTrueAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.Group;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 编辑分组页面
 */
public class NewFootballEditGroupActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView btn_editgroup_header_left;
    private RelativeLayout rel_addgroup_myRelativelayout;
    private ListView lv_teamadd_editgroup_list;
    /**
     * A new adapter replaces the old one on every successful load; the existing one is never
     * updated.
     */
    private NewFootballMemberSelectGroupTrueAdapter adapter;
    /**
     * One Toast reference, shared with the dialog for the empty-name warning; each warning
     * replaces it.
     */
    private Toast toast;
    private int playerid;
    /**
     * Made visible when GetTeamGroup starts and hidden in its onPostExecute.
     */
    private ProgressBar editgroup_progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footballmember_editgroup);
        initView();
        init();
        // Starts loading at once. The views must already be bound, because GetTeamGroup shows the
        // progress bar in onPreExecute.
        getList();
    }

    private void initView() {
        btn_editgroup_header_left = (TextView) findViewById(R.id.btn_editgroup_header_left);
        rel_addgroup_myRelativelayout = (RelativeLayout) findViewById(R.id.rel_addgroup_myRelativelayout);
        lv_teamadd_editgroup_list = (ListView) findViewById(R.id.lv_teamadd_editgroup_list);
        editgroup_progressbar = (ProgressBar) findViewById(R.id.editgroup_progressbar);
        btn_editgroup_header_left.setOnClickListener(this);
        rel_addgroup_myRelativelayout.setOnClickListener(this);
    }

    private void init() {
        lv_teamadd_editgroup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItemAtPosition asks the list's adapter for the item, so the cast relies on
                // NewFootballMemberSelectGroupTrueAdapter returning Group objects.
                ListView listView = (ListView) parent;
                Group group = (Group) listView.getItemAtPosition(position);
                String groupName = group.getName();
                // Groups are matched by name text, so any group named exactly 未分组 opens the
                // ungrouped screen.
                if ("未分组".equals(groupName)) {
                    Intent intent = new Intent(
                            NewFootballEditGroupActivity.this,
                            NewFootballNoGroupActivity.class);
                    // onActivityResult reloads on request code 101 whatever the result code is.
                    startActivityForResult(intent, 101);
                } else {
                    Intent intent = new Intent(
                            NewFootballEditGroupActivity.this,
                            NewFootballEditGroupItemActivity.class);
                    intent.putExtra("groupName", groupName);
                    startActivityForResult(intent, 101);
                }
            }
        });
    }

    /**
     * Builds the playergroup query from user_id, login_token and create_team_id in SharedUtil,
     * with shownone=true. Each call starts a new task.
     */
    private void getList() {
        new GetTeamGroup().execute(ProtUtil.PATH
                + "playergroup?userid="
                + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&token="
                + SharedUtil.getString(getApplicationContext(), "login_token")
                + "&teamid="
                + SharedUtil.getString(getApplicationContext(), "create_team_id")
                + "&shownone=true");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_editgroup_header_left:
                finish();
                break;

            case R.id.rel_addgroup_myRelativelayout:
                setGroup();
                break;
            default:
                break;
        }
    }

    /**
     * Only a non-empty name reaches the callback, which then sends the create request.
     */
    public void setGroup() {
        editGrouoNameDialog footDialog = new editGrouoNameDialog(
                NewFootballEditGroupActivity.this,
                R.style.phone_dialog, new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                setAddMyGroup(string);
            }
        });
        footDialog.show();

    }
    /**
     * 编辑分组的弹出框
     *
     */
    public class editGrouoNameDialog extends Dialog{
        public Button dialog_editgroup_cancel;
        public Button dialog_editgroup_phone;
        public EditText dialog_editgroup_vale;
        private CallBackInterface callBackInterface;
        /**
         * The last accepted name, set just before the callback runs.
         */
        public String grouName;
        private Context context;
        /**
         * Inflates the layout and wires both buttons in the constructor, so the dialog is ready
         * before show is called.
         */
        public editGrouoNameDialog(Context context, int theme,
                                   CallBackInterface callBackInterfac) {
            super(context, theme);
            this.context = context;
            this.callBackInterface = callBackInterfac;
            this.setContentView(R.layout.dialog_editgroupname);
            dialog_editgroup_vale = (EditText) findViewById(R.id.dialog_editgroup_vale);
            dialog_editgroup_cancel = (Button) findViewById(R.id.dialog_editgroup_cancel);
            dialog_editgroup_phone = (Button) findViewById(R.id.dialog_editgroup_phone);
            dialog_editgroup_cancel
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
            dialog_editgroup_phone
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input keeps the dialog open and shows a centered toast. Any
                            // other text, including spaces only, is passed to the callback and the
                            // dialog closes.
                            String myStr = dialog_editgroup_vale.getText().toString();
                            if(TextUtils.isEmpty(myStr)){
                                toast = Toast.makeText(context, "组名称不能为空！", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }else{
                                grouName = myStr;
                            callBackInterface.callBackFunction(grouName);
                            dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Uri.encode escapes reserved characters, so a name like A&B is sent as A%26B and cannot split
     * the query into two parameters.
     */
    private void setAddMyGroup(String group_add_name) {
        // The group name goes into the URL encoded as a query value.
        new AddGroupTask().execute(ProtUtil.PATH
                + "creategroup?userid="
                + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&token="
                + SharedUtil.getString(getApplicationContext(), "login_token")
                + "&teamid="
                + SharedUtil.getString(getApplicationContext(), "create_team_id")
                + "&groupname=" + Uri.encode(group_add_name));
    }

    /**
     * Shows a modal loading dialog while the request runs. The dialog is created along with the
     * task, so each execute gets its own.
     */
    public class AddGroupTask extends AsyncTask<String, Void, String> {

        private LoadingDialog loadingDialog = new LoadingDialog(
                NewFootballEditGroupActivity.this, R.style.MyDialog);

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
                    JSONObject jsobj = new JSONObject(result);
                    // On ok the list is reloaded through getList; otherwise the server's message
                    // field is shown. A reply that is not JSON, or lacks result or message, throws
                    // and shows the generic error.
                    if (jsobj.getString("result").equals("ok")) {
                        getList();
                    } else {
                        String hihtStr = jsobj.getString("message");
                        showNotification(hihtStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNotification("服务器异常！");
                }
            } else {
                String hihtStr = "服务器异常！";
                showNotification(hihtStr);
            }
            // Reached on every path, because every exception is caught above.
            loadingDialog.dismiss();
        }
    }


    /**
     * 分组列表
     *
     */
    public class GetTeamGroup extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            editgroup_progressbar.setVisibility(View.VISIBLE);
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
                    // Stays empty; it is passed to the adapter as its second list.
                    List<String> list = new ArrayList<String>();
                    List<Group> myGroupList = new ArrayList<Group>();
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        // Each data element needs both name and playernumbers. A missing key
                        // throws, which is only logged, and the previous adapter stays in place.
                        if (!jsobj.isNull("data")) {
                            JSONArray ja_name = jsobj.getJSONArray("data");
                            for (int i = 0; i < ja_name.length(); i++) {
                                JSONObject j = ja_name.getJSONObject(i);
                                Group g = new Group(j.getString("name"), j.getString("playernumbers"));
                                myGroupList.add(g);
                            }
                            adapter = new NewFootballMemberSelectGroupTrueAdapter(
                                    NewFootballEditGroupActivity.this,
                                    myGroupList, list);
                            lv_teamadd_editgroup_list.setAdapter(adapter);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An empty reply shows a toast here, while AddGroupTask uses the notification view
                // instead.
                ShowToastUtil.ShowMsg(NewFootballEditGroupActivity.this, "服务器异常");
            }
            // Hidden on every path, including parse errors.
            editgroup_progressbar.setVisibility(View.GONE);
        }
    }

    private void showNotification(String hihtString) {
        NiftyNotificationView.build(this, hihtString, Effects.slideOnTop,
                R.id.mLyout).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 reloads even when the child screen was cancelled, because resultCode
        // and data are not read.
        switch (requestCode) {
            case 101:
                getList();
                break;

            default:
                break;
        }
    }

}
