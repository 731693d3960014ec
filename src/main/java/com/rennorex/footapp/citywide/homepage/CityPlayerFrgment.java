/*
 * Shows a city's players in a list with pull-to-refresh and load-more at the bottom. pageNumber is
 * the page last requested: load-more increments it before asking the presenter, and refresh resets
 * it to 1 and empties playerList. showPlayers appends each returned page, and loadMode tells
 * stopLoading which indicator to end.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.citywide.adapter.CityPlayerListAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.PlayerListResponse;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 城市球星页面
 */
public class CityPlayerFrgment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, CityPlayerContract.CityPlayerView {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.player_list)
    RecyclerView recyclerView;

    private CityPlayerListAdapter adapter;

    private CityPlayerContract.CityPlayerPresenter presenter;

    /**
     * Page last requested; starts at 1 and is reset to 1 by reloadData.
     */
    private int pageNumber = 1;
    // 0：刷新 1：加载
    private int loadMode;

    List<PlayerListResponse.DataBean.UserBean> playerList = new ArrayList<>();

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public void showPlayers(PlayerListResponse playerListResponse) {
        this.stopLoading();

        // A page of fewer than 20 players ends load-more, so no further page is requested.
        if (playerListResponse.data.user.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.setEnableLoadMore(true);
        }

        adapter.addData((Collection) playerListResponse.data.user);
    }

    @Override
    public void accept(CityPlayerContract.CityPlayerPresenter presenter) {

    }

    /**
     * A repeated city name is ignored; otherwise the presenter changes city with the isFirstData
     * flag.
     */
    public void switchCity(String cityName, boolean isFirstData) {
        if (!cityName.equals(presenter.getCity())) {
            presenter.changeCity(cityName, isFirstData);
        }
    }

    @Override
    public void resetList() {
        playerList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_cityplayer, null);
        ButterKnife.bind(this, view);
        presenter = new CityPlayerPresenterImpl(this, new CitywideApi(), getArguments().getString("city"));
        setupListeners();
        initViews();
        return view;
    }

    public void setupListeners() {

    }

    /**
     * Pull-to-refresh is turned off and the following page is requested; stopLoading turns refresh
     * back on because loadMode is 1.
     */
    @Override
    public void onLoadMoreRequested() {
        swipeRefreshLayout.setEnabled(false);
        pageNumber += 1;
        loadMode = 1;
        presenter.loadPage(pageNumber);
    }

    public void initViews() {

        adapter = new CityPlayerListAdapter(playerList);
        playerList.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setPreLoadNumber(4);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.rainbow_color));

        // A tap builds a request carrying the tapped player's userid and hands it to the
        // navigator.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.targetuserid = playerList.get(position).userid;
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(getActivity(), request);
        });

        presenter.loadPage(pageNumber);
    }

    public void stopLoading() {
        if (loadMode == 0) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Load-more stays off until page 1 arrives; the emptied list is given to the adapter again
     * before the request.
     */
    public void reloadData() {
        adapter.setEnableLoadMore(false);
        pageNumber = 1;
        loadMode = 0;
        playerList.clear();
        adapter.setNewData(playerList);

        presenter.loadPage(pageNumber);
    }

    @Override
    public void onRefresh() {
        reloadData();
    }
}
