/*
 * Shows an MVP vote on top of the shared vote screen, with two views in the same content area: a
 * NoScrollGridView for choosing and a NoScrollListView for results, only one of them visible after
 * a load. onCreate sets up the title bar and finds both views, then initData reads the intent
 * extras, builds the grid and result adapters and loads the detail. Each load shows results when
 * visitorTrueOrFalse is 1, status is 0 or voteTrueOrFalse is nonzero, and the selectable grid
 * otherwise. A true vote result reloads and decides again.
 */
package com.rennorex.footapp.team.vote.activity;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.team.vote.adapter.MvpStartVoteAdapter;
import com.rennorex.footapp.team.vote.adapter.VoteMvpAdapter;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.NoScrollListView;

import java.util.List;

/**
 * mvp投票
 */
public class MvpVoteActivity extends BaseVoteActivity {

    /**
     * Hidden in initTitleBar and made visible only by the selectable branch of refreshVoteDetail.
     */
    private NoScrollGridView gridView;

    private NoScrollListView listView;

    private VoteMvpAdapter mvpAdapter;

    private MvpStartVoteAdapter resultAdapter;

    @Override
    public int setupScreen() {
        return R.layout.activity_mvp_vote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initTitleBar must run first, because initData passes gridView to the VoteMvpAdapter
        // constructor.
        initTitleBar();

        initData();
    }


    /**
     * 标题栏
     */
    public void initTitleBar()
    {
        setLeftImageVisibility(View.VISIBLE);

        setCenterTitle(R.string.mvp_vote);

        setRightImageVisibility(View.VISIBLE);

        setRightImage(R.drawable.matchdetails_more);

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                finish();
            }
        });


        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Opens the popup with 2; initData replaces this listener with sharing when
                // voteCount is 0.
                showPopupMenu(v, 2);
            }
        });

        gridView = (NoScrollGridView) voteContent.findViewById(R.id.vote_gridview);

        gridView.setVisibility(View.GONE);

        listView = (NoScrollListView) voteContent.findViewById(R.id.vote_listview);

    }


    /**
     * 初始数据
     */
    public void initData() {

        voteId = getIntent().getLongExtra("voteid", 0);

        teamId= getIntent().getLongExtra("teamid",0);

        // Comes from the isadmin extra and defaults to 0, which selects the share button below.
        voteCount = getIntent().getIntExtra("isadmin", 0);

        imageUrl = getIntent().getStringExtra("teamLogo");

        mvpAdapter = new VoteMvpAdapter(this,gridView);

        mvpAdapter.setOnItemSelectListener(new VoteMvpAdapter.VoteMvpSelectListener() {
            @Override
            public void onItemSelected(int position) {
            }
        });

        resultAdapter = new MvpStartVoteAdapter(this);

        if(voteCount == 0)
        {
            setRightImage(R.drawable.menu_share_icon);

            setRightClickListener(new NoDoubleClickListener()
            {
                @Override
                public void onNoDoubleClick(View v)
                {
                    showShareDialog();
                }
            });
        }

        //加载
       refreshVoteDetail();

        // Only a true result reloads; false keeps the current view.
        setVoteResultListener(new VoteResultListener() {

            @Override
            public void onVoteResult(boolean flag) {

                if(flag) {

                    refreshVoteDetail();
                }
            }
        });
    }


    /**
     * 加载投票详情
     */
    public void refreshVoteDetail() {

        loadVoteDetail(voteId, new VoteDetailListener() {
            @Override
            public void onVoteDetailLoaded(VoteDetail detail) {
                // When the detail or its items are null, nothing is shown or changed.
                if (detail != null && detail.data.voteItems != null) {
                    List<VoteDetail.DataBean.VoteItemsBean> voteItems = detail.data.voteItems;
                    if (detail.data.visitorTrueOrFalse == 1 || detail.data.vote.status == 0) {//分享链接,投票已结束
                        showResultList();
                    } else {
                        //显示选项列表
                        if (detail.data.voteTrueOrFalse==0) {
                            //可投票
                            setButtonsVisibility(View.VISIBLE);

                            // The grid and list swap visibility here and in showResultList, so the
                            // branch taken decides which one is visible.
                            gridView.setVisibility(View.VISIBLE);

                            listView.setVisibility(View.GONE);

                            gridView.setAdapter(mvpAdapter);

                            mvpAdapter.setItems(voteItems);

                            // Any exception, such as a null vote, falls back to the generic vote
                            // title and skips the remaining settings.
                            try {
                                mvpAdapter.selectMode = detail.data.vote.selectedmore;

                                voteSetting = detail.data.vote.selectedmore;

                                setVoteTitle(detail.data.vote.title);

                                // playeridList counts as 0 when it is null.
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
    public void showResultList()
    {
        // Title and display mode come from the inherited voteDetail field. If reading them fails,
        // the title falls back to the generic text and the rest of the method still runs.
        try {
            setVoteTitle(voteDetail.data.vote.title);
            resultAdapter.displayMode = voteDetail.data.vote.showname;
        } catch (Exception e) {
            setVoteTitle(getString(R.string.vote));
        }

        gridView.setVisibility(View.GONE);

        listView.setVisibility(View.VISIBLE);

        setButtonsVisibility(View.GONE);

        // Items come from the inherited voteItems field, not from the callback's local list.
        resultAdapter.setItems(voteItems);

        listView.setAdapter(resultAdapter);
    }
}
