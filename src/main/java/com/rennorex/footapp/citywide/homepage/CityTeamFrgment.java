/*
 * Shows a paged list of teams for one city in a pull-to-refresh RecyclerView, with a tip banner
 * above it. createContentView binds the views, builds a presenter from the "city" argument and
 * starts loading page 1. The presenter reports results back through showTeamList, which appends
 * them to the adapter, decides whether more pages exist and shows or hides the banner. Pull-down
 * refresh and load-more share the page and refreshMode fields, and finishLoading uses refreshMode
 * to stop whichever indicator the last request started. setCity lets the hosting screen switch the
 * city through the presenter.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.citywide.adapter.CityTeamListAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.TeamListResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.widget.common.RecycleDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述：同城球队列表
 */

public class CityTeamFrgment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, TeamListContract.TeamListView {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.team_list)
    RecyclerView recyclerView;

    @BindView(R.id.title_tip)
    RelativeLayout tipTitle;
    @BindView(R.id.close_tip)
    RelativeLayout closeTip;

    /**
     * Set once the user closes the banner; from then on showTeamList keeps the banner hidden even
     * when the listed city differs from the stored one.
     */
    public boolean tipDismissed;

    /**
     * Page number of the last request; starts at 1, is raised by onLoadMoreRequested and set back
     * to 1 by reload.
     */
    private int page = 1;

    /**
     * 0 while the first load or a pull-down refresh runs, 1 while a load-more request runs;
     * finishLoading reads it to end the right indicator.
     */
    private int refreshMode;
    private CityTeamListAdapter adapter;

    /**
     * List the adapter is built on and given again by reload; item clicks look up the clicked team
     * in it by position.
     */
    List<TeamListResponse.DataBean.TeamBean> teams =new ArrayList<>();

    private TeamListContract.TeamListPresenter presenter;


    @Override
    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.title_tip:
                if(ActivityNavigator.getInstance().requireLogin(getActivity(), true)){
                    ActivityNavigator.getInstance().openCreateTeam(getActivity(),"");
                }
                break;
            case R.id.close_tip:
                tipDismissed = true;
                tipTitle.setVisibility(View.GONE);
                break;
        }
    }
    //显示列表，添加更多，判定显示提示
    @Override
    public void showTeamList(TeamListResponse teamListResponse) {
        // The indicator is ended before the null checks, so a response without data still stops
        // the spinner.
        finishLoading();
        if(teamListResponse.data == null || teamListResponse.data.team == null){
            return;
        }

        // Pages hold 20 teams: a shorter page, e.g. 15 items, means the last page was reached and
        // load-more is ended, while a full page of 20 keeps load-more on for the next one.
        if(teamListResponse.data.team.size() < 20){
            adapter.loadMoreEnd();
        }else{
            adapter.setEnableLoadMore(true);
        }

        adapter.addData((Collection<TeamListResponse.DataBean.TeamBean>) teamListResponse.data.team);
        if(teamListResponse.data.team.isEmpty()){
            return;
        }
        //用第一个球队的城市判断是否显示顶部提示
        TeamListResponse.DataBean.TeamBean teamBean = teamListResponse.data.team.get(0);
        // The banner appears when the first team's city differs from the city stored under
        // "incity", unless the user has dismissed it.
        String city = PreferenceStore.getInstance(getActivity()).getString("incity");
        if(!teamBean.city.equals(city)){
            tipTitle.setVisibility(View.VISIBLE);
            if(tipDismissed){//如果已经被关闭，则不再显示
                tipTitle.setVisibility(View.GONE);
            }
        }else{
            tipTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public void accept(TeamListContract.TeamListPresenter presenter) {


    }

    /**
     * Asks the presenter to switch only when the city differs from the one it already holds, so
     * choosing the same city again triggers no reload; presenter is set in createContentView, so
     * this must run after the view is created.
     */
    public void setCity(String city,boolean reload) {
        if(!city.equals(presenter.getCity())){
            presenter.switchCity(city,reload);
        }
    }

    //对外暴露清除列表的接口
    @Override
    public void clearList() {
        teams.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Views must be bound before initView uses them, and the presenter must exist before initView
     * calls loadPage; the arguments must carry a "city" string.
     */
    @Override
    protected View createContentView() {
        View inflate = View.inflate(getActivity(), R.layout.fragment_cityteam, null);
        ButterKnife.bind(this, inflate);
        presenter =new TeamListPresenterImpl(this,new CitywideApi(),getArguments().getString("city"));
        initData();
        initView();
        return inflate;
    }

    public void initData() {

    }

    //上拉加载
    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is disabled while a page is appended so a refresh cannot run alongside it,
        // and finishLoading enables it again; the page is raised before the call, so after the
        // first load this requests page 2.
        swipeRefreshLayout.setEnabled(false);
        refreshMode = 1;
        ++page;
        presenter.loadPage(page);
    }

    public void initView() {
        adapter = new CityTeamListAdapter(teams);
        teams.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleDecoration(getActivity(), 0,
                R.drawable.divider_schdule));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load-more is triggered once the list is within 4 items of its end rather than at the
        // last item.
        adapter.setPreLoadNumber(4);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.rainbow_color));

        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            TeamListResponse.DataBean.TeamBean teamBean = teams.get(position);
            ActivityNavigator.getInstance().openOtherTeam(getActivity(), teamBean.teamid);
        });
        setClickListeners(closeTip,tipTitle);
        presenter.loadPage(page);
    }


    /**
     * refreshMode 0 stops the pull-down spinner; otherwise swipe refresh is re-enabled and the
     * adapter's load-more footer is marked complete.
     */
    public void finishLoading(){
        if(refreshMode == 0){
            swipeRefreshLayout.setRefreshing(false);
        }else{
            swipeRefreshLayout.setEnabled(true);
            adapter.loadMoreComplete();
        }
    }
    /**
     * Load-more is turned off while page 1 is fetched and turned on again by showTeamList if that
     * page is full; the list is emptied first so the new page replaces the old rows instead of
     * following them.
     */
    public void reload(){
        adapter.setEnableLoadMore(false);
        page = 1;
        refreshMode = 0;
        teams.clear();
        adapter.setNewData(teams);
        presenter.loadPage(page);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        reload();
    }
}
