/*
 * Screen that collects a notice's title, body and pinning duration, then posts it to the team
 * space through SpaceDataController. Touching the duration field opens a dropdown list backed by
 * TopDateAdapter. The adapter calls back into onResult, which writes the chosen label into the
 * field and maps it to a day count in topTime. The submit button checks the title and body, shows
 * a progress dialog, and sends the team id from shared preferences, the literal "notice", both
 * texts and topTime. On an "ok" reply it posts a SpaceFragmentResultEvent carrying a "result"
 * extra and closes; bus registration spans onCreate to onDestroy.
 */
package com.rennorex.footapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rennorex.adapter.TopDateAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.SpaceDataController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.SpaceFragmentResultEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 空间-发公告界面
 */
public class IssueZoneNoticeActivity extends BaseActivity implements TopDateAdapter.ResultCallBack {

    private Context context;

    private ListView listView;

    private HttpUtils httpUtils;

    private EditText etxt_issue_notice_title;// 公告标题

    private EditText etxt_issue_notice_context;// 公告内容

    private EditText etxt_issue_notice_topdata;// 置顶内容

    private Button btn_zone_issue_notice_item_header_left;// 返回

    private Button btn_issue_notice_ok;// 发公告按钮

    /**
     * Dropdown labels; onResult compares the picked text against these exact strings to set
     * topTime, so any change here must be matched there.
     */
    private List<String> topdate;// 置顶时间集合

    private TopDateAdapter topDateAdapter;

    /**
     * Created lazily on the first touch of the duration field, reused on later touches, and
     * dismissed from onResult.
     */
    private PopupWindow dataPop;

    /**
     * Pinning duration in days sent with the notice; it starts at 7 to agree with the "置顶7天" label
     * preset in initView until onResult replaces it.
     */
    private long topTime = 7;

    private SpaceDataController mController;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the rest of setup and undone in onDestroy, so the subscription lasts
        // exactly as long as the activity.
        EventBus.INSTANCE.register(this);

        setContentView(R.layout.activity_issue_notice_zone);

        mController = ControllerFactory.getController(SpaceDataController.class);
        this.context = this;
        httpUtils = new HttpUtils();

        // initView must run first, because addListener attaches listeners to the views it looks
        // up.
        initView();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.INSTANCE.unregister(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // Built in code rather than inflated; it becomes the content view of the dropdown popup.
        listView = new ListView(this);

        topdate = new ArrayList<String>();
        topdate.add("置顶3天");
        topdate.add("置顶7天");
        topdate.add("置顶14天");
        topdate.add("长期置顶");

        topDateAdapter = new TopDateAdapter(topdate, this);
        // Routes a tap on a list entry back to onResult in this activity.
        topDateAdapter.setResultListener(this);

        btn_zone_issue_notice_item_header_left = (Button) findViewById(R.id.btn_zone_issue_notice_item_header_left);
        btn_issue_notice_ok = (Button) findViewById(R.id.btn_issue_notice_ok);

        etxt_issue_notice_title = (EditText) findViewById(R.id.etxt_issue_notice_title);
        etxt_issue_notice_context = (EditText) findViewById(R.id.etxt_issue_notice_context);
        etxt_issue_notice_topdata = (EditText) findViewById(R.id.etxt_issue_notice_topdata);
        // The preset label and topTime's initial value of 7 must stay in step, since a notice can
        // be sent without opening the dropdown.
        etxt_issue_notice_topdata.setText("置顶7天");
    }

    /**
     * 监听器
     */
    private void addListener() {
        // 返回按钮
        btn_zone_issue_notice_item_header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IssueZoneNoticeActivity.this.finish();
            }
        });

        // 置顶
        etxt_issue_notice_topdata.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The popup width is read from the field on the first touch, when the
                        // field is already laid out, so the dropdown lines up with it.
                        if (dataPop == null) {
                            // 加载视图
                            listView.setAdapter(topDateAdapter);
                            // 加载弹出框的宽高
                            dataPop = new PopupWindow(listView, etxt_issue_notice_topdata.getWidth(),
                                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            // 设置空视图
                            dataPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                        }
                        dataPop.showAsDropDown(etxt_issue_notice_topdata, 0, 0);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally.
                return false;
            }
        });

        // 发公告
        btn_issue_notice_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure shows a toast; nothing is sent
                // until every check passes.
                if (TextUtils.isEmpty(etxt_issue_notice_title.getText().toString())) {
                    ShowToastUtil.ShowMsg(IssueZoneNoticeActivity.this, "公告标题不能为空");
                }
                else if (TextUtils.isEmpty(etxt_issue_notice_context.getText().toString())) {
                    ShowToastUtil.ShowMsg(IssueZoneNoticeActivity.this, "公告内容不能为空");
                }
                else if (TextUtils.isEmpty(etxt_issue_notice_topdata.getText().toString()) && topTime == 0) {
                    ShowToastUtil.ShowMsg(IssueZoneNoticeActivity.this, "公告期限不能为空");
                }
                else {
                    // Kept in a field so the asynchronous callback can dismiss it after the reply
                    // arrives.
                    pd = createProgressDialog(context, "请求正在发送的路上……", false);
                    // The team id comes from the shared-preference key "create_team_id".
                    mController.issueZoneNotice(
                            SharedUtil.getString(getApplicationContext(), "create_team_id"),
                            "notice",
                            etxt_issue_notice_title.getText().toString(),
                            etxt_issue_notice_context.getText().toString(),
                            topTime,
                            new AsyncTaskCallback<CommonResponse>() {
                                @Override
                                public void onPostExecute(CommonResponse data) {
                                    // Only an "ok" result closes the screen; on a null or other
                                    // reply the fields keep their text so the user can resend.
                                    if (data != null && data.result.equals("ok")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("result", "ISSUE_SCCESS");
                                        EventBus.INSTANCE.post(
                                                new SpaceFragmentResultEvent(intent));
                                        finish();
                                    }
                                    // Runs for both outcomes; the isShowing check keeps it from
                                    // acting on a dialog that is already gone.
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            }
                    );
                }
            }
        });
    }

    @Override
    public void onResult(String date) {
        etxt_issue_notice_topdata.setText(date);
        if ("置顶3天".equals(date)) {
            topTime = 3;
        }
        if ("置顶7天".equals(date)) {
            topTime = 7;
        }
        if ("置顶14天".equals(date)) {
            topTime = 14;
        }
        if ("长期置顶".equals(date)) {
            topTime = 365 * 30;
        }
        dataPop.dismiss();
    }

    /**
     * Posts params[0] with ProtUtil.postJsonString off the UI thread, then parses the reply as
     * JSON on the UI thread and finishes the enclosing activity when "result" is "ok"; malformed
     * or null replies throw and are caught and printed.
     */
    public class IssuePingjiaTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Requires at least one argument; executing with none throws an index exception here.
            return ProtUtil.postJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String str_result) {
            try {
                JSONObject json = new JSONObject(str_result);// json结果
                String result = json.getString("result");// 上传结果
                if (result.equals("ok")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "ISSUE_SCCESS");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
