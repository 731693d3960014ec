/*
 * Lets a team member create one of four kinds of vote, each on its own ViewPager page with a
 * matching fixed tab. onCreate binds the views, then initVoteViews builds the title bar, tabs and
 * pager, and initData reads the team and starting tab and gives the team id to the MVP and
 * year-award pages. The publish button asks the current page to submit, so the tab order, the
 * addPage order and the case numbers in the publish switch must stay the same. onActivityResult
 * reloads the MVP page or opens the photo screen for the plain-vote page.
 */
package com.rennorex.footapp.team.vote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.team.vote.fragment.CommonVoteFragment;
import com.rennorex.footapp.team.vote.fragment.MatchTimeVoteFragment;
import com.rennorex.footapp.team.vote.fragment.MvpAppraiseVoteFragment;
import com.rennorex.footapp.team.vote.fragment.YearAwardsVoteFragment;

/**
 * 发起投票
 */
public class LaunchVoteActivity extends BaseTitleBarActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.view_line)
    public View view_line;//线条

    @BindView(R.id.vp_vote)
    ViewPager vp_vote;

    public BaseFragmentPagerAdapter pagerAdapter;

    public long teamId;

    /**
     * Read from the tabIndex extra; 0, the first page, when absent.
     */
    public int tabIndex;//初始选中的tab

    /**
     * Read from the from extra (default 0) and passed only to the MVP and year-award pages through
     * their bundle.
     */
    public int from;//记录进入发起投票页面的入口
    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.launch_vote);
        setRightTitleTextVisibility(View.VISIBLE);
        setRightTitle(R.string.publish_str);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each case casts the current page to the fragment type added at that index in
                // initViewPager. The second argument is false here, while ModificationVoteActivity
                // passes true to publish, validateAndSubmit and publishVote.
                switch (vp_vote.getCurrentItem()) {
                    case 0:
                        //比赛时间
                        ((MatchTimeVoteFragment) pagerAdapter.getItem(vp_vote.getCurrentItem())).publish(teamId, false);
                        break;
                    case 1:
                        //MVP评选
                        ((MvpAppraiseVoteFragment) pagerAdapter.getItem(vp_vote.getCurrentItem())).submitVote(teamId, false);
                        break;
                    case 2:
                        //年终颁奖
                        ((YearAwardsVoteFragment) pagerAdapter.getItem(vp_vote.getCurrentItem())).validateAndSubmit(teamId, false);
                        break;
                    case 3:
                        //普通投票
                        ((CommonVoteFragment) pagerAdapter.getItem(vp_vote.getCurrentItem())).publishVote(teamId, false);
                        break;
                }

            }
        });
    }


    private void initViewPager() {
        from = getIntent().getIntExtra("from",0);
        // Only the MVP and year-award pages receive this bundle, with teamid stored as a String;
        // the other two pages get no arguments.
        Bundle bundle = new Bundle();
        bundle.putString("teamid",String.valueOf(teamId));
        bundle.putInt("from",from);
        // A limit of 4 covers the 3 other pages, so no page is torn down when switching tabs.
        vp_vote.setOffscreenPageLimit(4);
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPage(MatchTimeVoteFragment.class);
        pagerAdapter.addPage(MvpAppraiseVoteFragment.class,bundle);
        pagerAdapter.addPage(YearAwardsVoteFragment.class,bundle);
        pagerAdapter.addPage(CommonVoteFragment.class);

        vp_vote.setAdapter(pagerAdapter);
    }

    private void initTabs() {
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are added in the same order as the pages in initViewPager, so tab position equals
        // page index.
        tab_layout.addTab(tab_layout.newTab().setText(R.string.match_time));

        tab_layout.addTab(tab_layout.newTab().setText(R.string.mvp_appraise));

        tab_layout.addTab(tab_layout.newTab().setText(R.string.year_awards));

        tab_layout.addTab(tab_layout.newTab().setText(R.string.common_vote));

        // Swiping the pager moves the tab indicator, and onTabSelected moves the pager when a tab
        // is tapped, which keeps the two in step.
        vp_vote.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.addOnTabSelectedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch_vote;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // 设置当前页面
        vp_vote.setCurrentItem(tab.getPosition());

    }

    /**
     * Required by TabLayout.OnTabSelectedListener; nothing needs doing here.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Clicks are handled by the title bar listeners set in initTitleBar, so this override does
     * nothing.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }

    public void initVoteViews() {

        initTitleBar();

        initTabs();
        // 初始化viewpager
        initViewPager();
    }

    /**
     * 该方法需要在初始化完viewpager之后调用
     */
    public void initData() {

        // -1 when the teamid extra is missing.
        teamId = getIntent().getLongExtra("teamid",-1);

        tabIndex = getIntent().getIntExtra("tabIndex",0);

        ((MvpAppraiseVoteFragment) pagerAdapter.getItem(1)).loadNearSevenMatches(teamId);

        ((YearAwardsVoteFragment) pagerAdapter.getItem(2)).setVoteId(teamId);

        // Chooses the start page once the adapter is set; ViewPager clamps an index outside 0 to 3
        // to the nearest page.
        vp_vote.setCurrentItem(tabIndex);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 reloads the MVP page's recent matches. Code 6 opens VotePutPhotoActivity,
        // but only when the common page's newFile is non-null and has content; File.length() is
        // 0 for a missing file.
        if (requestCode == 3){

            ((MvpAppraiseVoteFragment)pagerAdapter.getItem(1)).requestNearSevenMatches(teamId+"");
        }
        // Checked for every request code, so a null newFile skips only the photo branch and not
        // the MVP reload above.
        if(((CommonVoteFragment)pagerAdapter.getItem(3)).newFile != null){
            CommonVoteFragment commonVoteFragment = (CommonVoteFragment) pagerAdapter.getItem(3);
            if (requestCode == 6 && commonVoteFragment.newFile.length() > 0){
                Intent intent = new Intent(LaunchVoteActivity.this,VotePutPhotoActivity.class);
                intent.putExtra("photoPath",((CommonVoteFragment)pagerAdapter.getItem(3)).newFile.getAbsolutePath());
                intent.putExtra("residueSum",commonVoteFragment.remainingPhotos);/*剩下的可上传数量*/
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before initVoteViews, which uses tab_layout and vp_vote.
        ButterKnife.bind(this);

        initVoteViews();

        initData();
    }
}
