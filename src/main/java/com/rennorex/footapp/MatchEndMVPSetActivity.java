/*
 * Lets the user pick MVPs for an ended match and passes the choice on to the submit screen. The
 * match and its player lists arrive as the "lists" and "match" extras. The list of chosen MVPs is
 * one list handed to both grid adapters, and a handler given to both refreshes the two grids
 * together. Tapping next stores that list into the player lists and forwards both extras. An
 * ActivityFinishEvent posted on the bus closes the screen.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.adapter.MVPPlayerSetAdapter;
import com.rennorex.adapter.SelectorMVPAdapter;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.entity.MatchPlayerLists;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.ActivityFinishEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MatchEndMVPSetActivity extends BaseActivity {

    private ImageView leftHeader;
    private TextView nextHeader;
    private RecyclerView recyclerMvps;
    private RecyclerView recyclerPlayers;

    private MatchPlayerLists mLists;
    /**
     * The same list instance is given to both adapters and later written into mLists.mvps, so
     * changes made through either adapter are what gets forwarded.
     */
    private List<MatchLineupResponse.JoinMatchPlayer> mvps = new ArrayList<>();
    private MVPPlayerSetAdapter mvpAdapter;
    private SelectorMVPAdapter playerAdapter;
    private Match mMatch;

    /**
     * Any message sent to this handler refreshes both grids, keeping the MVP grid and the player
     * grid in step; the message contents are not read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mvpAdapter.notifyDataSetChanged();
            playerAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_set);
        // Registered here and unregistered in onDestroy, so an ActivityFinishEvent posted while
        // this screen exists, such as the one the submit screen posts on success, closes it.
        EventBus.INSTANCE.register(this);
        mLists = (MatchPlayerLists) getIntent().getSerializableExtra("lists");
        mMatch = (Match) getIntent().getSerializableExtra("match");
        initView();
    }



    private void initView() {
        leftHeader = (ImageView) super.findViewById(R.id.iv_header_left);
        nextHeader = (TextView) super.findViewById(R.id.tv_header_next);
        recyclerMvps = (RecyclerView) super.findViewById(R.id.recycler_mvps);
        recyclerPlayers = (RecyclerView) super.findViewById(R.id.recycler_players);

        leftHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MatchEndSubmitActivity.class);
                Bundle bundle = new Bundle();
                // Copies the current MVP selection into the lists just before they are serialized,
                // so the submit screen reads it from the "lists" extra.
                mLists.mvps = mvps;
                bundle.putSerializable("lists", mLists);
                bundle.putSerializable("match", mMatch);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Only the player grid is marked fixed-size; the MVP grid is not.
        recyclerPlayers.setHasFixedSize(true);
        recyclerMvps.setLayoutManager(new GridLayoutManager(this,3));
        mvpAdapter = new MVPPlayerSetAdapter(this, mvps, handler);
        recyclerMvps.setAdapter(mvpAdapter);

        recyclerPlayers.setLayoutManager(new GridLayoutManager(this,4));
        // Requires the "lists" extra, because a null mLists fails here when joins is read.
        playerAdapter = new SelectorMVPAdapter(this, mLists.joins, mvps, handler);
        recyclerPlayers.setAdapter(playerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unregister(this);
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishEvent event) {
        finish();
    }
}
