/*
 * Shows a match-time vote on top of the shared vote screen in BaseVoteActivity, using one
 * NoScrollListView for either a selectable list or a result list. onCreate binds views and sets up
 * the title bar and list, then initData reads the intent extras, builds both adapters and loads
 * the detail. Each load shows results when visitorTrueOrFalse is 1, status is 0 or voteTrueOrFalse
 * is nonzero, and the selectable list otherwise; a true vote result reloads and chooses again.
 * Unlike the plain and MVP screens, every path here sets the vote title to an empty string.
 */
package com.rennorex.footapp.team.vote.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.team.vote.adapter.VoteMatchTimeResultAdapter;
import com.rennorex.footapp.team.vote.adapter.VoteMatchTimeSelectAdapter;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.widget.common.NoScrollListView;

import java.util.List;

/**
 * 比赛时间投票
 */
public class MatchTimeVoteActivity extends BaseVoteActivity  {

    private NoScrollListView voteListView;

    private VoteMatchTimeSelectAdapter voteAdapter;

    private VoteMatchTimeResultAdapter resultAdapter;

    @Override
    public int setupScreen() {
        return R.layout.activity_matchtime_vote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // initTitleBar must run first, because it assigns voteListView, which initData passes to
        // the selection adapter.
        initTitleBar();

        initData();
    }

    /**
     * 标题栏
     */
    public void initTitleBar() {

        setLeftImageVisibility(View.VISIBLE);

        setCenterTitle(R.string.matchtime_vote);

        setRightImageVisibility(View.VISIBLE);

        setRightImage(R.drawable.matchdetails_more);

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                finish();
            }
        });


        // Opens the popup with 3, where the plain and MVP screens pass 1 and 2; initData swaps
        // this listener for sharing when voteCount is 0.
        setRightClickListener(new NoDoubleClickListener(){


            @Override
            public void onNoDoubleClick(View v) {

                showPopupMenu(v, 3);
            }
        });

        voteListView = (NoScrollListView) voteContent.findViewById(R.id.vote_listview);

    }


    /**
     * 初始化数据
     */
    public void initData() {

        voteId = getIntent().getLongExtra("voteid", 0);

        teamId= getIntent().getLongExtra("teamid",0);

        // Taken from the isadmin extra. A value of 0, which is also the default, switches the
        // right button to sharing.
        voteCount = getIntent().getIntExtra("isadmin",0);

        imageUrl = getIntent().getStringExtra("teamLogo");

        voteAdapter = new VoteMatchTimeSelectAdapter(this,voteListView);

        voteAdapter.setOnItemSelectListener(new VoteMatchTimeSelectAdapter.VoteMatchTimeSelectListener() {
            @Override
            public void onItemSelected(int position) {
            }
        });

        resultAdapter = new VoteMatchTimeResultAdapter(this);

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


        refreshVoteDetail();

        // Only a true result reloads, and the reload runs the branch in refreshVoteDetail again.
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
     * 加载详情
     */
    public void refreshVoteDetail() {

        loadVoteDetail(voteId, new VoteDetailListener() {
            @Override
            public void onVoteDetailLoaded(VoteDetail detail) {
                // A null detail or a null item list leaves the screen unchanged.
                if (detail != null && detail.data.voteItems != null) {
                    List<VoteDetail.DataBean.VoteItemsBean>  voteItems = detail.data.voteItems;
                    // Results are shown when visitorTrueOrFalse is 1 or status is 0, before
                    // voteTrueOrFalse is even checked.
                    if(detail.data.visitorTrueOrFalse == 1  || detail.data.vote.status == 0){
                        //分享链接,投票已结束
                        showResultList();
                    } else {

                        if(detail.data.voteTrueOrFalse == 0) {
                            //可投票
                            setButtonsVisibility(View.VISIBLE);

                            voteAdapter.setItems(voteItems);

                            voteListView.setAdapter(voteAdapter);

                            // The title is empty either way, so the catch only stops the remaining
                            // steps. After an exception such as a null vote, selectMode,
                            // voteSetting or the rule text may stay unset.
                            try {
                                voteAdapter.selectMode = detail.data.vote.selectedmore;

                                voteSetting = detail.data.vote.selectedmore;

                                setVoteTitle("");

                                // The last argument is the size of playeridList, or 0 when the
                                // list is null.
                                showVoteRule(detail.data.vote.showname, detail.data.vote.selectedmore
                                        , detail.data.vote.endingtime, detail.data.vote.playeridList == null ? 0
                                                : detail.data.vote.playeridList.size());

                            } catch (Exception e) {

                                setVoteTitle("");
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

        try {

            setVoteTitle("");

            // showname is read from the inherited voteDetail field, not from the detail passed to
            // the callback.
            resultAdapter.mode = voteDetail.data.vote.showname;

        } catch (Exception e) {
            setVoteTitle("");
        }

        // Hides the buttons that the selectable branch made visible.
        setButtonsVisibility(View.GONE);

        // Items come from the inherited voteItems field, not from the local list in
        // refreshVoteDetail.
        resultAdapter.setItems(voteItems);

        voteListView.setAdapter(resultAdapter);
    }
}
