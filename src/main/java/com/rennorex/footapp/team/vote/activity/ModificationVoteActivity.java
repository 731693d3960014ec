/*
 * Opens an existing vote for editing and saves through the fragment it shows. The voteType extra
 * chooses one editing fragment, which is placed into fl_content. onCreate runs initTitleBar, which
 * also begins the fragment transaction, and then initIntentData, which reads the ids and the
 * serialized VoteDetail and commits the transaction with the chosen fragment. The save button
 * calls that fragment's submit method with true as its second argument. Types other than 1, 3 and
 * 4 add no fragment and make save do nothing.
 */
package com.rennorex.footapp.team.vote.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.team.vote.fragment.CommonVoteFragment;
import com.rennorex.footapp.team.vote.fragment.MatchTimeVoteFragment;
import com.rennorex.footapp.team.vote.fragment.YearAwardsVoteFragment;

/**
 * 修改投票
 */
public class ModificationVoteActivity extends BaseTitleBarActivity{

    /**
     * 投票id
     */
    public long voteId;

    /**
     * 球队id
     */
    public long teamId;

    /**
     * Deserialized from the voteDetail extra, null when absent, and passed to the chosen fragment
     * in its arguments bundle.
     */
    public VoteDetail voteDetail;

    /**
     * Begun in initTitleBar and committed in showFragment. A transaction cannot be committed
     * twice, so showFragment must not run again with this one.
     */
    public FragmentTransaction fragmentTransaction ;

    public MatchTimeVoteFragment matchTimeFragment;

    public YearAwardsVoteFragment yearAwardsFragment;

    public CommonVoteFragment commonFragment;

    /**投票类型，点击跳转过来的值*/
    private int voteType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modification_vote;
    }

    public void initTitleBar() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightTitleTextVisibility(View.VISIBLE);
        setRightTitle(R.string.save);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reads the voteType field that initIntentData sets, so save picks the same type
                // that was shown.
                submitVote(voteType);
            }
        });

        fragmentTransaction  = getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initIntentData, which uses the transaction begun here.
        initTitleBar();

        initIntentData();

    }


    /***初始化传入的数据*/
    public void initIntentData() {

        // Defaults to -1, which matches no case in showFragment or submitVote.
        voteType = getIntent().getIntExtra("voteType",-1);

        teamId = getIntent().getLongExtra("teamid", -1);

        voteId = getIntent().getLongExtra("voteid", -1);

        voteDetail = (VoteDetail) getIntent().getSerializableExtra("voteDetail");

        //显示fragment
        showFragment(voteType);

    }


    /***
     * 显示fragment
     *
     * @param voteType 普通投票：1
     *                 比赛时间投票：3
     *                 年终颁奖：4
     */
    private void showFragment(int voteType) {

        Bundle bundle = new Bundle();

        bundle.putSerializable("voteDetail",voteDetail);

        // Each case keeps its fragment in its own field so that submitVote can reach it; only the
        // field for the chosen type is set.
        switch (voteType) {
            case 1://普通投票

                setCenterTitle("修改投票");

                commonFragment = new CommonVoteFragment();

                commonFragment.setTargetId(String.valueOf(voteId));

                commonFragment.setArguments(bundle);

                fragmentTransaction.replace(R.id.fl_content, commonFragment);

                break;

            case 3://比赛时间投票

                setCenterTitle("修改比赛时间投票");

                matchTimeFragment = new MatchTimeVoteFragment();

                matchTimeFragment.setVoteId(String.valueOf(voteId));

                matchTimeFragment.setArguments(bundle);

                fragmentTransaction.replace(R.id.fl_content, matchTimeFragment);

                break;

            case 4://年终颁奖
                setCenterTitle("修改奖项设置");

                yearAwardsFragment = new YearAwardsVoteFragment();

                // Year awards gets the team id through setVoteId and the edited vote id, as a
                // string, through setEditingId; the other two types get only the vote id.
                yearAwardsFragment.setVoteId(teamId);

                yearAwardsFragment.setEditingId(String.valueOf(voteId));

                yearAwardsFragment.setArguments(bundle);

                fragmentTransaction.replace(R.id.fl_content, yearAwardsFragment);

                break;
        }

        // Committed even when no case matched, which leaves fl_content empty.
        fragmentTransaction.commit();
    }

    /***提交修改*/
    private void submitVote(int voteType) {
        // Uses the same type codes as showFragment, so each case calls the fragment field that
        // showFragment created for that type.
        switch (voteType) {
            case 1://普通投票

                commonFragment.publishVote(teamId, true);

                break;

            case 3://比赛时间投票

                matchTimeFragment.publish(teamId, true);

                break;

            case 4://年终颁奖
                yearAwardsFragment.validateAndSubmit(teamId,true);

                break;
        }
    }

}
