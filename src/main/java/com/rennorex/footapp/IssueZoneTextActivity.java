/*
 * Screen for posting a plain text status to the team space. onCreate registers the activity on the
 * EventBus and wires the back and submit buttons. Submit sends the text and the team id from
 * shared preferences through SpaceDataController.issueZoneText under a progress dialog. An "ok"
 * reply shows a success toast, posts a SpaceFragmentResultEvent with a "result" extra and closes
 * the screen; onDestroy undoes the bus registration.
 */
package com.rennorex.footapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.SpaceDataController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.SpaceFragmentResultEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.lidroid.xutils.HttpUtils;

public class IssueZoneTextActivity extends BaseActivity {

    private Context context;

    private HttpUtils httpUtils;

    private EditText etxt_issuetext_context;// 状态内容

    private Button btn_zone_issuetext_item_header_left;// 返回

    private Button btn_issuetext_ok;// 发状态按钮

    private SpaceDataController mController;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so the subscription ends with the activity.
        EventBus.INSTANCE.register(this);

        setContentView(R.layout.activity_issuetext_zone);

        mController = ControllerFactory.getController(SpaceDataController.class);
        this.context = this;
        httpUtils = new HttpUtils();

        // initView must run first, because addListener attaches listeners to the views it finds.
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

        btn_zone_issuetext_item_header_left = (Button) findViewById(R.id.btn_zone_issuetext_item_header_left);
        btn_issuetext_ok = (Button) findViewById(R.id.btn_issuetext_ok);

        etxt_issuetext_context = (EditText) findViewById(R.id.etxt_issuetext_context);
    }

    /**
     * 监听器
     */
    private void addListener() {
        // 返回按钮
        btn_zone_issuetext_item_header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IssueZoneTextActivity.this.finish();
            }
        });

        // 发状态
        btn_issuetext_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sends nothing and shows no message, and the screen stays open.
                if (!TextUtils.isEmpty(etxt_issuetext_context.getText().toString())) {
                    pd = createProgressDialog(context, "请求正在发送的路上……", false);
                    // The team id is read from the shared-preference key "create_team_id" at the
                    // moment of sending.
                    mController.issueZoneText(SharedUtil.getString(getApplicationContext(), "create_team_id"),
                            etxt_issuetext_context.getText().toString(),
                            new AsyncTaskCallback<CommonResponse>() {
                                @Override
                                public void onPostExecute(CommonResponse data) {
                                    // Only an "ok" result counts as success; on a null or other
                                    // reply the typed text is kept so the user can resend.
                                    if (data != null && data.result.equals("ok")) {
                                        ShowToastUtil.ShowMsg(IssueZoneTextActivity.this, "发布成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("result", "ISSUE_SCCESS");
                                        EventBus.INSTANCE.post(new SpaceFragmentResultEvent(intent));
                                        finish();
                                    }
                                    // Runs after either outcome, so the dialog never outlives the
                                    // request.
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
}
