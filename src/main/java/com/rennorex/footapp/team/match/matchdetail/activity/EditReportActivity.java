/*
 * Lets the user write, replace or clear the text report for one match. The "flag" extra picks the
 * mode: 1 shows the existing report with save and delete, while any other value shows an empty
 * field with a publish button. Every path ends in saveSummary, which sends the text with matchId.
 * On success it posts a TitleEvent carrying the same text and closes the screen. Deleting is the
 * same request with an empty string.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.TitleEvent;
import com.rennorex.footapp.net.HttpDataManager;

/**
 * 编辑战报
 */
public class EditReportActivity extends BaseTitleBarActivity {

    private EditText editText;
    private TextView deleteButton;
    private TextView publishButton;
    /**
     * Set from the "flag" extra, which defaults to 0 when it is absent; only the value 1 selects
     * edit mode.
     */
    private int editMode;
    private int matchId;
    private String summary;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_report;
    }

    /**
     * On success the new text goes to subscribers in a TitleEvent and the activity finishes. On
     * failure the server's message is toasted and the screen stays open, so the user can retry. No
     * check is made on text here, so an empty string is sent as is.
     */
    public void saveSummary(final String text) {
        HttpDataManager.getHttpManager().modifySummary(this.matchId, text, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object t) {
                BusHelper.instance.postEvent(new TitleEvent(text));
                finish();
            }

            @Override
            public void onFailure(String errorDesc, long errorCode) {
                ToastUtils.showToast(errorDesc);
            }
        });
    }

    private void submit() {
        // Trimming means input made only of spaces counts as empty and gets the warning below
        // instead of a request.
        summary = editText.getText().toString().trim();
        try {
            if (!TextUtils.isEmpty(summary)) {
                saveSummary(summary);
            } else {
                ToastUtils.showToast("战报不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void delete() {
        // Deletion has no request of its own: it stores an empty summary through the same call as
        // a save.
        saveSummary("");
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    public void initView() {

        editText = (EditText) findViewById(R.id.et_edit_report);
        deleteButton = (TextView) findViewById(R.id.bt_delete);
        publishButton = (TextView) findViewById(R.id.bt_publish);
        //编辑
        if (editMode == 1) {
            publishButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            setCenterTitle(getString(R.string.editreport));
            // The current report arrives in the "content" extra. The cursor is placed after its
            // last character so the user continues typing at the end.
            String content = getIntent().getStringExtra("content");
            editText.setText(content);
            editText.setSelection(content.length());

            setLeftImageVisibility(View.VISIBLE);
            setLeftClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    finish();
                }
            });
            setRightTitle(R.string.save);
            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    submit();
                }
            });
        } else {
            //发表
            publishButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            setCenterTitle(getString(R.string.report_match));
            editText.setText("");
            setLeftImageVisibility(View.VISIBLE);
            setLeftClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    finish();
                }
            });
        }
        // The field is cleared on screen before the empty summary is sent, so it already looks
        // deleted while the request runs.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                delete();
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册 eventbus
        BusHelper.instance.register(this);
        // Both extras must be read before initView. It branches on editMode, and its handlers send
        // matchId.
        editMode = getIntent().getIntExtra("flag", 0);
        matchId = getIntent().getIntExtra("matchid", 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑 eventbus
        BusHelper.instance.unregister(this);
    }
}
