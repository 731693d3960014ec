/*
 * Shows a season-award vote. After the title bar is set up, it loads the vote detail through the
 * base class. It then fills one list view with either the voting adapter or the read-only result
 * adapter, based on flags in that detail. A successful vote triggers a reload, so the page
 * switches to whichever list the new detail calls for. When the "isadmin" extra is 0, the right
 * title button shares instead of opening the menu.
 */
package com.rennorex.footapp.team.vote.activity;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.team.vote.adapter.YearAwardsStartVoteAdapter;
import com.rennorex.footapp.team.vote.adapter.YearAwardsVoteAdapter;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.widget.common.NoScrollListView;

import java.util.List;

/**
 * Describe:赛年评奖投票页面
 */
public class YearAwardsVoteActivity extends BaseVoteActivity {

    /**
     * A single list view whose adapter is swapped between the voting adapter and the result
     * adapter.
     */
    private NoScrollListView voteListView;
    private YearAwardsVoteAdapter voteAdapter;
    private YearAwardsStartVoteAdapter voteInfoAdapter;

    @Override
    public int setupScreen() {
        return R.layout.activity_yearawards_vote;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initData();
    }

    public void initTitleBar() {
        setLeftImageVisibility(0);
        setCenterTitle(R.string.year_awards);
        setRightImageVisibility(0);
        setRightImage(R.drawable.matchdetails_more);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                YearAwardsVoteActivity.this.finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showPopupMenu(v, 4);
            }
        });
        // voteContent is inherited, so initTitleBar must run before initData uses voteListView.
        voteListView = (NoScrollListView) voteContent.findViewById(R.id.vote_listview);
    }

    public void initData() {
        // A missing extra gives 0 for each of these ids.
        voteId = getIntent().getLongExtra("voteid", 0);
        teamId = getIntent().getLongExtra("teamid", 0);
        voteCount = getIntent().getIntExtra("isadmin", 0);
        imageUrl = getIntent().getStringExtra("teamLogo");
        voteAdapter = new YearAwardsVoteAdapter(this, voteListView);
        // A selection makes no change at page level, so the listener is empty.
        voteAdapter.setOnItemSelectListener(new YearAwardsVoteAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
            }
        });
        voteInfoAdapter = new YearAwardsStartVoteAdapter(this);
        // When voteCount (the "isadmin" extra) is 0, the more-menu icon and its listener set in
        // initTitleBar are replaced by the share action.
        if (voteCount == 0) {
            setRightImage(R.drawable.menu_share_icon);
            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    //分享
                    showShareDialog();
                }
            });
        }
        loadVoteData();
        // Only a successful vote reloads. A failure leaves the page as it is.
        setVoteResultListener(new VoteResultListener() {
            @Override
            public void onVoteResult(boolean success) {
                if (success) {
                    //投票成功
                    loadVoteData();
                }
            }
        });
    }

    public void loadVoteData() {
        loadVoteDetail(voteId, new VoteDetailListener() {
            @Override
            public void onVoteDetailLoaded(VoteDetail voteDetail) {
                // A null detail or null item list returns without changing the page.
                if (voteDetail != null) {
                    List<VoteDetail.DataBean.VoteItemsBean> items = voteDetail.data.voteItems;
                    if (items == null) {
                        return;
                    }
                    // Either flag shown here sends the page to the read-only list. Otherwise
                    // voteTrueOrFalse == 0 shows the voting list and any other value falls back.
                    if (voteDetail.data.visitorTrueOrFalse == 1 || voteDetail.data.vote.status == 0) {
                        showFallback();
                    } else {
                        if (voteDetail.data.voteTrueOrFalse == 0) {
                            setButtonsVisibility(View.VISIBLE);
                            voteAdapter.setItems(items);
                            voteListView.setAdapter(voteAdapter);
                            // If anything below throws, the title becomes the generic vote string.
                            // The buttons and adapter stay as set above.
                            try {
                                int max = voteDetail.data.vote.selectedmore;
                                // selectedmore caps how many items may be picked in the adapter.
                                // It is also kept in voteSetting for the page.
                                voteAdapter.selectMode = max;
                                voteSetting = max;
                                setVoteTitle(voteDetail.data.vote.title);
                                // The last argument is the size of playeridList, or 0 when that
                                // list is null.
                                showVoteRule(voteDetail.data.vote.showname, max,
                                        voteDetail.data.vote.endingtime, voteDetail.data.vote.playeridList != null ? voteDetail.data.vote.playeridList.size() : 0);
                            } catch (Exception e) {
                                setVoteTitle(getString(R.string.vote));
                            }
                        } else {
                            showFallback();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the inherited voteDetail and voteItems, not the detail passed to the callback, and
     * hides the vote buttons.
     */
    public void showFallback() {
        try {
            setVoteTitle(voteDetail.data.vote.title);
            // If reading the vote throws, displayMode keeps its previous value and only the title
            // falls back.
            voteInfoAdapter.displayMode = voteDetail.data.vote.showname;
        } catch (Exception e) {
            setVoteTitle(getString(R.string.vote));
        }
        setButtonsVisibility(View.GONE);
        voteInfoAdapter.setItems(voteItems);
        voteListView.setAdapter(voteInfoAdapter);
    }


}
