/*
 * Shows one team notice and, for admins, an edit button. The notice comes either as a serialized
 * MatchListNotice extra or, when that is absent, from a network fetch by team id and notice id;
 * after a fetch returns, notice and adminFlag are set as in the extra case, so the edit button can
 * pass notice on to the modify screen.
 */
package com.rennorex.footapp.team.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.MatchListNotice;
import com.rennorex.footapp.mine.bean.Notice;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;

/**
 * 通知详情页
 *
 */

public class NoticeDetailActivity extends BaseTitleBarActivity {
    private TextView titleView;
    private TextView contentView;

    private TextView editButton;
    private MatchListNotice notice;
    /**
     * Above zero shows the edit button; starts from the "isAdmin" extra and is replaced by the
     * server's isadmin flag after a fetch.
     */
    private int adminFlag;
    private String noticeId;
    private long teamId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    public void setupScreen() {
        setCenterTitle(R.string.notice);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });

        titleView = (TextView) findViewById(R.id.notice_title);
        contentView = (TextView) findViewById(R.id.notice_content);
        editButton = (TextView) findViewById(R.id.edit_btn);
        editButton.setOnClickListener(this);
    }

    public void loadData() {
        notice = (MatchListNotice) getIntent().getSerializableExtra("notice");
        adminFlag = getIntent().getIntExtra("isAdmin", 0);
        noticeId = getIntent().getStringExtra("noticeid");
        // Defaults to -1 when the "teamid" extra is missing, which is then sent as the string
        // "-1".
        teamId = getIntent().getLongExtra("teamid", -1);

        if (notice != null) {
            titleView.setText(notice.title);
            contentView.setText(notice.desc);
        } else {
            // Taken only without a "notice" extra; the views stay empty until the request returns.
            loadNoticeDetail(teamId, noticeId);
        }

        if (adminFlag > 0) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    private void loadNoticeDetail(long teamid, String noticeid) {
        showLoading();
        HttpDataManager.getHttpManager().getNoticeDetail(String.valueOf(teamid), noticeid, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The response is parsed into Notice and its fields copied into a new
                // MatchListNotice, the same type the intent extra carries, so the edit button can
                // forward it.
                Notice noticeBean = JsonUtils.fromJson(data.toString(), Notice.class);
                Notice.NoticeData n = noticeBean.notice;
                titleView.setText(n.title);
                contentView.setText(n.desc);
                notice = new MatchListNotice();
                notice.title = n.title;
                notice.desc = n.desc;
                notice.voidtime = n.voidtime;
                notice.teamid = n.teamid;
                notice.id = n.id;
                adminFlag = noticeBean.isadmin ? 1 : 0;
                if (adminFlag > 0) {
                    editButton.setVisibility(View.VISIBLE);
                } else {
                    editButton.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg, long code) {
                // A failed fetch closes the screen after the toast.
                hideLoading();
                ToastUtils.showToast(msg);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.edit_btn:
                // Opens the modify screen with the current notice and finishes this one, so it is
                // no longer on the back stack after editing.
                ActivityNavigator.getInstance().openModifyNotice(this, notice);
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
