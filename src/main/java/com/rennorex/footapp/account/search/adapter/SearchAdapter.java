/*
 * Outer search result list with a fixed four rows: teams, players, cups and grounds at positions 0
 * to 3, each holding a nested vertical RecyclerView fed by its own child adapter. setSearchResult
 * stores one response and rebinds. A section whose list is null or empty is collapsed to zero
 * height rather than removed, so the row count never changes. The static handlers take this
 * adapter as an argument and use its context and searchResult, so the context must be an Activity,
 * and a SearchActivity for the "more" links.
 */
package com.rennorex.footapp.account.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.search.activity.SearchActivity;
import com.rennorex.footapp.account.search.bean.SearchResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.TimeEvent;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int viewMode;
    /**
     * 0 shows the "more" row of every non-empty section; any other value hides it.
     */
    public int moreState;

    public Context context;
    public SearchResponse.ResponseData searchResult;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * A ground with bebooked equal to 1 opens its detail with groundid, isself and a fixed 1. Any
     * other ground opens the other-ground screen, which needs the context as an Activity and the
     * id widened to long.
     */
    static void onGroundItemClick(SearchAdapter adapter, int position) {
        if (adapter.searchResult.groundlist.get(position).bebooked == 1) {
            ActivityNavigator.getInstance().openGroundDetail(adapter.context, adapter.searchResult.groundlist.get(position).groundid, adapter.searchResult.groundlist.get(position).isself, 1);
        } else {
            ActivityNavigator.getInstance().openGroundOtherDetail((Activity) adapter.context, (long) adapter.searchResult.groundlist.get(position).groundid);
        }
    }

    /**
     * Each "more" handler passes the index of its own section (0 teams, 1 players, 2 cups, 3
     * grounds), matching the row positions.
     */
    static void onMoreGroundClick(SearchAdapter adapter, View view) {
        ((SearchActivity) adapter.context).onTypeSelected(3);
    }

    /**
     * Opens the competition at this position of cuplist; the context must be an Activity.
     */
    static void onCupItemClick(SearchAdapter adapter, int position) {
        ActivityNavigator.getInstance().openCompetitionDetails((Activity) adapter.context, adapter.searchResult.cuplist.get(position));
    }

    static void onMoreCupClick(SearchAdapter adapter, View view) {
        ((SearchActivity) adapter.context).onTypeSelected(2);
    }

    /**
     * Both branches open the other-player home screen. A joined player (isjoin equal to 1) is
     * addressed by playerId, and any other by targetuserid.
     */
    static void onPlayerItemClick(SearchAdapter adapter, int position) {
        if (adapter.searchResult.personlist.get(position).isjoin == 1) {
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.playerId = adapter.searchResult.personlist.get(position).playerid;
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(adapter.context, request);
        } else {
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.targetuserid = adapter.searchResult.personlist.get(position).userid;
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(adapter.context, request);
        }
    }

    static void onMorePlayerClick(SearchAdapter adapter, View view) {
        ((SearchActivity) adapter.context).onTypeSelected(1);
    }

    static void onTeamItemClick(SearchAdapter adapter, int position) {
        SearchResponse.SearchTeam team = adapter.searchResult.teamlist.get(position);
        // Any nonzero isjoin counts as joined here, while the player handler tests for exactly 1.
        if (team.isjoin != 0) {
            // joined team: notify and close the search screen
            BusHelper.post(new TimeEvent(team.teamid));
            ((Activity) adapter.context).finish();
        } else {
            ActivityNavigator.getInstance().openOtherTeam(adapter.context, team.teamid);
        }
    }

    static void onMoreTeamClick(SearchAdapter adapter, View view) {
        ((SearchActivity) adapter.context).onTypeSelected(0);
    }

    public void setViewMode(int mode) {
        viewMode = mode;
    }

    public void setMoreState(int state){
        moreState = state;
    }

    /**
     * Replacing the result here rebinds all four rows, and each row rebuilds its child adapter
     * from the new lists.
     */
    public void setSearchResult(SearchResponse.ResponseData result){
        searchResult = result;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always four section rows, even when searchResult is null; empty sections are collapsed
        // in onBindViewHolder instead.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map one to one to view types 0 to 3, and any position from 3 up gets type 3.
        int type = 1;
        if(position == 0){
            type = 0;
        }else if(position == 1){
            type = 1;
        }else if(position == 2){
            type = 2;
        }else{
            type = 3;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each bind creates a fresh child adapter and listeners, so nothing from an earlier result
        // carries over; the holder type, not the position, picks the section.
        if(holder instanceof TeamHolder) {
            // The team section shows only when teamlist has at least one entry. Otherwise its
            // layout gets height 0, which hides it while keeping the row.
            if(searchResult != null && searchResult.teamlist != null && searchResult.teamlist.size()>0){
                SearchAdapterTeam adapter = new SearchAdapterTeam(context);
                ((TeamHolder)holder).teamList.setAdapter(adapter);
                adapter.setTeams(searchResult.teamlist);
                adapter.setItemClickListener(TeamItemClickListener.create(this));
                ((TeamHolder)holder).teamMoreLayout.setOnClickListener(MoreTeamClickListener.create(this));
                ((TeamHolder)holder).teamResultLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The "more" row appears only when moreState is 0 and the section has data; empty
                // sections never reach this check.
                if(moreState == 0){
                    ((TeamHolder)holder).teamMoreLayout.setVisibility(View.VISIBLE);
                }else{
                    ((TeamHolder)holder).teamMoreLayout.setVisibility(View.GONE);
                }
            }else{
                ((TeamHolder)holder).teamResultLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        }else if(holder instanceof PlayerHolder) {
            // Players follow the same rule: a filled personlist gives wrap-content height and a
            // bound child adapter, while an empty or null one collapses the row.
            if(searchResult != null && searchResult.personlist != null && searchResult.personlist.size()>0){
                SearchAdapterPlayer adapter = new SearchAdapterPlayer(context);
                ((PlayerHolder)holder).playerList.setAdapter(adapter);
                adapter.setPlayers(searchResult.personlist);
                adapter.setItemClickListener(PlayerItemClickListener.create(this));
                ((PlayerHolder)holder).playerMoreLayout.setOnClickListener(MorePlayerClickListener.create(this));
                if(moreState == 0){
                    ((PlayerHolder)holder).playerMoreLayout.setVisibility(View.VISIBLE);
                }else{
                    ((PlayerHolder)holder).playerMoreLayout.setVisibility(View.GONE);
                }
                ((PlayerHolder)holder).playerResultLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }else{
                ((PlayerHolder)holder).playerResultLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        }else if(holder instanceof CupHolder){
            // Cups follow the same pattern, with the list handed over through setCompetitions.
            if(searchResult != null && searchResult.cuplist != null && searchResult.cuplist.size()>0){
                SearchAdapterCup adapter = new SearchAdapterCup(context);
                ((CupHolder)holder).cupList.setAdapter(adapter);
                adapter.setCompetitions(searchResult.cuplist);
                adapter.setItemClickListener(CupItemClickListener.create(this));
                ((CupHolder)holder).cupMoreLayout.setOnClickListener(MoreCupClickListener.create(this));
                if(moreState == 0){
                    ((CupHolder)holder).cupMoreLayout.setVisibility(View.VISIBLE);
                }else{
                    ((CupHolder)holder).cupMoreLayout.setVisibility(View.GONE);
                }
                ((CupHolder)holder).cupResultLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }else{
                ((CupHolder)holder).cupResultLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        }else{
            // Any holder that is not a team, player or cup holder is taken to be a GroundHolder,
            // matching the last case of onCreateViewHolder.
            if(searchResult != null && searchResult.groundlist != null && searchResult.groundlist.size()>0){
                SearchAdapterGround adapter = new SearchAdapterGround(context);
                ((GroundHolder)holder).groundList.setAdapter(adapter);
                adapter.setGrounds(searchResult.groundlist);
                adapter.setItemClickListener(GroundItemClickListener.create(this));
                ((GroundHolder)holder).groundMoreLayout.setOnClickListener(MoreGroundClickListener.create(this));
                if(moreState == 0){
                    ((GroundHolder)holder).groundMoreLayout.setVisibility(View.VISIBLE);
                }else{
                    ((GroundHolder)holder).groundMoreLayout.setVisibility(View.GONE);
                }
                ((GroundHolder)holder).groundResultLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }else{
                ((GroundHolder)holder).groundResultLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 to 2 pick the team, player and cup layouts, and
        // any other value picks the ground layout.
        if (viewType == 0) {
            return new TeamHolder(LayoutInflater.from(context).inflate(R.layout.search_team_item, parent, false));
        } else if (viewType == 1) {
            return new PlayerHolder(LayoutInflater.from(context).inflate(R.layout.search_player_item, parent, false));
        }else if (viewType == 2) {
            return new CupHolder(LayoutInflater.from(context).inflate(R.layout.search_cup_item, parent, false));
        }else{
            return new GroundHolder(LayoutInflater.from(context).inflate(R.layout.search_ground_item, parent, false));
        }
    }

    /**
     * Inner rather than static, because the constructor builds its LinearLayoutManager from the
     * adapter's context.
     */
    public class TeamHolder extends RecyclerView.ViewHolder {
        public RecyclerView teamList;
        public RelativeLayout teamMoreLayout;
        public RelativeLayout teamResultLayout;

        public TeamHolder(View itemView) {
            super(itemView);
            teamList = (RecyclerView)itemView.findViewById(R.id.search_teamlist);
            teamMoreLayout = (RelativeLayout)itemView.findViewById(R.id.more_team_layout);
            teamResultLayout = (RelativeLayout)itemView.findViewById(R.id.search_team_result);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            teamList.setLayoutManager(layoutManager);
            // With nested scrolling off, the outer list scrolls the whole page instead of each
            // inner list scrolling on its own.
            teamList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Holds the player section's nested list, its "more" row and the result layout whose height is
     * switched on bind.
     */
    public class PlayerHolder extends RecyclerView.ViewHolder {
        public RecyclerView playerList;
        public RelativeLayout playerMoreLayout;
        public RelativeLayout playerResultLayout;

        public PlayerHolder(View itemView) {
            super(itemView);
            playerList = (RecyclerView)itemView.findViewById(R.id.search_playerlist);
            playerMoreLayout = (RelativeLayout)itemView.findViewById(R.id.more_player_layout);
            playerResultLayout = (RelativeLayout)itemView.findViewById(R.id.search_player_result);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            playerList.setLayoutManager(layoutManager);
            playerList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Same structure as TeamHolder, for the cup section views.
     */
    public class CupHolder extends RecyclerView.ViewHolder {
        public RecyclerView cupList;
        public RelativeLayout cupMoreLayout;
        public RelativeLayout cupResultLayout;

        public CupHolder(View itemView) {
            super(itemView);
            cupList = (RecyclerView)itemView.findViewById(R.id.search_cuplist);
            cupMoreLayout = (RelativeLayout)itemView.findViewById(R.id.more_cup_layout);
            cupResultLayout = (RelativeLayout)itemView.findViewById(R.id.search_cup_result);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            cupList.setLayoutManager(layoutManager);
            cupList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Same structure for the ground section, built for every view type above 2.
     */
    public class GroundHolder extends RecyclerView.ViewHolder {
        public RecyclerView groundList;
        public RelativeLayout groundMoreLayout;
        public RelativeLayout groundResultLayout;

        public GroundHolder(View itemView) {
            super(itemView);
            groundList = (RecyclerView)itemView.findViewById(R.id.search_groundlist);
            groundMoreLayout = (RelativeLayout)itemView.findViewById(R.id.more_ground_layout);
            groundResultLayout = (RelativeLayout)itemView.findViewById(R.id.search_ground_result);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            groundList.setLayoutManager(layoutManager);
            groundList.setNestedScrollingEnabled(false);
        }
    }
}
