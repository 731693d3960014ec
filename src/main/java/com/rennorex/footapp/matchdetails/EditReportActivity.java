/*
 * Screen for editing or publishing a match report, chosen by the myType extra: "bianji" loads
 * existing content with cancel and save, and "tianjia" starts empty with a back area and a publish
 * button. Both saving and deleting run ReportTask on the match/modifysummary URL. ReportTask shows
 * a loading dialog and reads the server's JSON reply; on result "ok" it returns RESULT_OK to the
 * caller and closes. Views are bound in onCreate before initView reads the extras and configures
 * them.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.rennorex.entity.Match;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTask;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 编辑战报
 */
public class EditReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_edit_report)
    EditText et_edit_report;
    @BindView(R.id.bt_delete)
    Button bt_delete;
    @BindView(R.id.rel_matcheditreport_header_left)
    RelativeLayout rel_matcheditreport_header_left;
    @BindView(R.id.txt_team_intro_edit_header_center)
    TextView txt_team_intro_edit_header_center;
    String myType = "";
    private Match mMatch;
    private String summary;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_save)
    TextView tv_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_report);
        // Binding must follow setContentView, since the views are looked up in the layout that was
        // just set.
        new EditReportActivity$$ViewBinder<EditReportActivity>().bind(Finder.ACTIVITY, this, this);

        myType = getIntent().getStringExtra("myType");

        mMatch = (Match) getIntent().getSerializableExtra("match");

        initView();
    }

    private void initView() {

        // In edit mode the bottom button keeps its delete role, and the cursor is placed after the
        // loaded text; for example, 12 characters puts it at index 12.
        if (myType.equals("bianji")) {
            txt_team_intro_edit_header_center.setText("编辑战报");
            tv_cancel.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            bt_delete.setBackgroundResource(R.drawable.delete_report_bg);
            rel_matcheditreport_header_left.setVisibility(View.GONE);
            String content = getIntent().getStringExtra("content");
            et_edit_report.setText(content);
            et_edit_report.setSelection(content.length());
        }

        if (myType.equals("tianjia")) {
            txt_team_intro_edit_header_center.setText("发布战报");
            tv_cancel.setVisibility(View.GONE);
            rel_matcheditreport_header_left.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.GONE);
            et_edit_report.setText("");
            // In add mode the same bottom button becomes a publish button, and onClick sends it to
            // report() instead of delete().
            bt_delete.setBackgroundResource(R.drawable.matchdetails_editreport_fabubutton);
        }

        // The back area is not in the @OnClick list and the binder gives it no listener, so it is
        // wired here.
        rel_matcheditreport_header_left.setOnClickListener(this);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_save, R.id.bt_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                report();
                break;
            case R.id.rel_matcheditreport_header_left:
                finish();
                break;
            case R.id.bt_delete:
                if (myType.equals("tianjia")) {
                    report();
                } else {
                    delete();
                }
                break;
        }
    }

    /*删除战报*/
    private void delete() {
        // Deleting reuses the modify-summary endpoint, sending user id, token and match id but no
        // summary parameter.
        String url = ProtUtil.PATH + "match/modifysummary?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&matchid=" + mMatch.getMatchId();

        new ReportTask().execute(url);
    }

    /*添加战报*/
    private void report() {
        // The text is trimmed before encoding, so whitespace-only input becomes empty and is
        // rejected below; for example, "Good game" encodes to "Good+game" for the summary
        // parameter.
        summary = et_edit_report.getText().toString().trim();
        try {
            summary = URLEncoder.encode(summary, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(summary)) {
            String url = ProtUtil.PATH + "match/modifysummary?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
                    + "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&matchid=" + mMatch.getMatchId() + "&summary=" + summary;

            new ReportTask().execute(url);

        } else {
            Toast.makeText(this, "战报不能为空", Toast.LENGTH_SHORT).show();
        }


    }


    class ReportTask extends AsyncTask<String, Void, String> {
        /**
         * The dialog is created with the task, so each ReportTask owns its own dialog.
         */
        private LoadingDialog dialog = new LoadingDialog(EditReportActivity.this, R.style.MyDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            return ProtUtil.getJsonString(url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty reply and unparsable JSON both show the same server-error toast; a non-ok
            // result shows the server's message and keeps the screen open.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);

                    if (json.getString("result").toString().trim().equals("ok")) {
                        Intent intent = new Intent();
                        // The empty intent only carries RESULT_OK; the caller receives no data
                        // back.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(EditReportActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EditReportActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(EditReportActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
            }

            // This is reached on every path because parse errors are caught above, so the dialog
            // is dismissed whatever the reply.
            dialog.dismiss();
        }
    }


}
