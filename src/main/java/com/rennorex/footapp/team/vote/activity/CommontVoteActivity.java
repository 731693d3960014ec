/*
 * Shows a plain vote on top of the shared vote screen in BaseVoteActivity, using one
 * NoScrollListView that holds either a selectable option list or a result list. onCreate sets up
 * the title bar and finds the list, then initData reads the intent extras, builds both adapters
 * and loads the vote detail. Each load decides which adapter the list gets: results when
 * visitorTrueOrFalse is 1, status is 0 or voteTrueOrFalse is nonzero, and the selectable list
 * otherwise. A true vote result starts another load, so the same branch decides the view again.
 */
package com.rennorex.footapp.team.vote.activity;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.team.vote.adapter.VoteResultAdapter;
import com.rennorex.footapp.team.vote.adapter.VoteSelectAdapter;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.widget.common.NoScrollListView;

import java.util.List;

/**
 * 普通投票
 */
public class CommontVoteActivity extends BaseVoteActivity {

    /**
     * One list that swaps between commonAdapter and resultAdapter; it is assigned only at the end
     * of initTitleBar.
     */
    private NoScrollListView voteListView;

    private VoteSelectAdapter commonAdapter;

    private VoteResultAdapter resultAdapter;


    @Override
    public int setupScreen() {

        return R.layout.activity_common_vote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initData, because initData passes voteListView to the VoteSelectAdapter
        // constructor and that field is set only here.
        initTitleBar();

        initData();
    }

    /**
     * 标题栏
     */
    public void initTitleBar() {

        setLeftImageVisibility(View.VISIBLE);

        setCenterTitle(R.string.common_vote);

        setRightImageVisibility(View.VISIBLE);

        setRightImage(R.drawable.matchdetails_more);

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                finish();
            }
        });


        // initData replaces this icon and listener with a share button when voteCount is 0.
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                showPopupMenu(v, 1);
            }
        });

        voteListView = (NoScrollListView) voteContent.findViewById(R.id.vote_listview);

    }


    /**
     * 初始化数据
     */
    public void initData() {

        voteId = getIntent().getLongExtra("voteid", 0);

        teamId = getIntent().getLongExtra("teamid", 0);

        // voteCount comes from the isadmin extra and is 0 when the extra is absent, which also
        // picks the share button below.
        voteCount = getIntent().getIntExtra("isadmin", 0);

        imageUrl = getIntent().getStringExtra("teamLogo");

        commonAdapter = new VoteSelectAdapter(this, voteListView);

        commonAdapter.setOnItemSelectListener(new VoteSelectAdapter.VoteSelectListener() {
            @Override
            public void onItemSelected(int position) {
            }
        });

        resultAdapter = new VoteResultAdapter(this);

        // Because initTitleBar ran first, these calls override its more icon and popup listener.
        // For example, an intent without isadmin gives 0 here and shows sharing instead of the
        // menu.
        if (voteCount == 0) {

            setRightImage(R.drawable.menu_share_icon);

            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showShareDialog();
                }
            });
        }

        //加载数据
        refreshVoteDetail();

        // Registered after the first load; a false result leaves the current list as it is.
        setVoteResultListener(new VoteResultListener() {

            @Override
            public void onVoteResult(boolean flag) {

                if (flag) {

                    refreshVoteDetail();

                }
            }
        });
    }


    /**
     * 加载详情
     */
    public void refreshVoteDetail() {
        loadVoteDetail(voteId, new VoteDetailListener() {
            @Override
            public void onVoteDetailLoaded(VoteDetail detail) {
                // When the detail or its item list is null, nothing on screen changes.
                if (detail != null && detail.data.voteItems != null) {
                    List<VoteDetail.DataBean.VoteItemsBean> voteItems = detail.data.voteItems;
                    // Results are chosen whenever visitorTrueOrFalse is 1 or status is 0, whatever
                    // voteTrueOrFalse holds. Only when neither holds does voteTrueOrFalse 0 open
                    // the selectable list.
                    if (detail.data.visitorTrueOrFalse == 1 || detail.data.vote.status == 0) {
                        //分享链接,投票已结束
                        showResultList();
                    } else {

                        if (detail.data.voteTrueOrFalse == 0) {
                            //可投票
                            setButtonsVisibility(View.VISIBLE);

                            voteListView.setAdapter(commonAdapter);

                            commonAdapter.setItems(voteItems);

                            // Any exception here, such as a null vote, falls back to the generic
                            // vote title. The steps after the failing one are skipped, so
                            // selectMode, voteSetting or the rule text may stay unset.
                            try {
                                commonAdapter.selectMode = detail.data.vote.selectedmore;

                                voteSetting = detail.data.vote.selectedmore;

                                setVoteTitle(detail.data.vote.title);

                                // The last argument is the number of playeridList entries, or 0
                                // when the list is null.
                                showVoteRule(detail.data.vote.showname, detail.data.vote.selectedmore
                                        , detail.data.vote.endingtime, detail.data.vote.playeridList == null ? 0
                                                : detail.data.vote.playeridList.size());
                            } catch (Exception e) {
                                setVoteTitle(getString(R.string.vote));
                            }

                        } else {
                            //历史投过的,直接跳转到结果
                            showResultList();
                        }
                    }
                }
            }
        });
    }


    /**
     * 显示结果
     */
    public void showResultList() {

        try {

            // Title and mode come from the inherited voteDetail field, not from the detail the
            // callback received.
            setVoteTitle(voteDetail.data.vote.title);

            resultAdapter.mode = voteDetail.data.vote.showname;

        } catch (Exception e) {
            setVoteTitle(getString(R.string.vote));
        }
        setButtonsVisibility(View.GONE);

        // Items come from the inherited voteItems field, not from the local list built in
        // refreshVoteDetail.
        resultAdapter.setItems(voteItems);

        voteListView.setAdapter(resultAdapter);
    }
}
