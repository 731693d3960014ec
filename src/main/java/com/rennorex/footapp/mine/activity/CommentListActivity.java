/*
 * Lists comment or praise notifications, with paging and pull-to-refresh, chosen by the
 * "commentType" intent extra. Each page is fetched through MineRequest with noticetype, limit and
 * offset, and the response fills CommentListAdapter. Pull-down refresh, load-more and a
 * "CommentListRefresh" RxBus event all go through loadComments. Taps in the list open a user's
 * home or the detail screen of a forum post, challenge, retail match or feedback.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.mine.adapter.CommentListAdapter;
import com.rennorex.footapp.mine.bean.CommentMessageList;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.mine.request.MineRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

public class CommentListActivity extends BaseTitleBarActivity implements CommentListAdapter.OnCommentActionListener, PullToRefreshBase.OnRefreshListener {

    @BindView(R.id.lv_message_list)
    PullToRefreshListView lv_message_list;//通知列表View
    CommentListAdapter adapter;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.iv_no_data_image)
    ImageView ivNoDataImage;
    @BindView(R.id.tv_no_data_text)
    TextView tvNoDataText;

    private MineRequest presenter;
    private int commentType;
    /**
     * Advances by the number of rows each non-empty load returns and goes back to 0 on refresh.
     */
    int offset = 0;//已加载条数
    private int limit = 10;


    //监听界面刷新消息
    private void registerRefreshEvent() {
        RxBus.getInstance().subscribe("CommentListRefresh", new EventCallback<Integer>() {
            @Override
            public Class<Integer> getEventType() {
                return Integer.class;
            }

            @Override
            public void onEvent(Integer t) {
                //评论成功更新界面
                limit = 10;
                offset = 0;
                loadComments(commentType);
                //更新未读消息通知
                RxBus.getInstance().post("MessageRefresh", 1);

            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }


    /**
     * The query is built from the current limit and offset, so callers set those first; the
     * callback then moves offset on for the next page.
     */
    private void loadComments(int type) {
        HashMap<String, String> map = new HashMap();
        map.put("noticetype", String.valueOf(type));
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        presenter.submit(map, response -> {
            List<CommentMessageList.DataEntity> data = JsonUtils.fromJson(response, CommentMessageList.class).getData();
            // For example, a first load of 7 rows sets offset to 7; a later empty page then shows
            // the all-loaded toast instead of the empty view.
            if (data != null && data.size() > 0) {
                //首次加载替换数据，之后追加
                adapter.setData(data, offset != 0);
                offset += data.size();
                llNoData.setVisibility(View.GONE);
            } else if (offset == 0) {
                llNoData.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(R.string.all_data_load);
            }
            // Runs on every outcome so the pull-to-refresh indicator stops even when no rows were
            // added.
            lv_message_list.onRefreshComplete();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }


    @Override
    public void onCommentLike(int userId) {
        OtherPlayerHomeRequest otherPlayerHomeRequest = new OtherPlayerHomeRequest();
        otherPlayerHomeRequest.targetuserid = userId;
        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(this, otherPlayerHomeRequest);
    }


    @Override
    public void onZoneAction(int type, long zoneId) {
        switch (type) {
            case 1://论坛
                ActivityNavigator.getInstance().openTalkDetail(this, type, 0, zoneId, "");
                break;
            case 2://挑战赛
                ActivityNavigator.getInstance().openChallengeDetail(this, type, 0, zoneId, "");
                break;
            case 3://零售赛详情
                ActivityNavigator.getInstance().openRetailMatchDetail(this, type, 0, zoneId, "");
                break;
            case 9://反馈详情
                ActivityNavigator.getInstance().openFeedbackDetail(this, zoneId, type, 0, "");
                break;
        }

    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        limit = 10;
        offset = 0;
        loadComments(commentType);
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CommentListActivity.this.finish();

            }

        });
        lv_message_list.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        limit += 10;
        loadComments(commentType);
    }

    public void initData() {
        // Any value other than 1, including the -1 default for a missing extra, gets the praise
        // title and praise empty-state texts.
        commentType = getIntent().getIntExtra("commentType", -1);
        if (commentType == 1) {
            setCenterTitle(R.string.comment_str1);
            ivNoDataImage.setImageResource(R.drawable.no_comment_icon);
            tvNoDataText.setText(R.string.no_comment_list);
        } else {
            setCenterTitle(R.string.parise_str);
            ivNoDataImage.setImageResource(R.drawable.no_praise_icon);
            tvNoDataText.setText(R.string.no_praise_list);
        }
        // The presenter and adapter are created before the first loadComments, which uses both.
        presenter = new MineRequest();
        adapter = new CommentListAdapter(this);
        adapter.setListener(this);
        lv_message_list.setAdapter(adapter);
        loadComments(commentType);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupScreen and initData, which use the bound list
        // and empty-state views.
        ButterKnife.bind(this);
        registerRefreshEvent();
        setupScreen();
        initData();
    }


    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in registerRefreshEvent so the bus stops calling into this
        // finished activity.
        RxBus.getInstance().unregister("CommentListRefresh");
    }

}
