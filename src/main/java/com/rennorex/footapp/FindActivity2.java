/*
 * Shows match videos in an expandable RecyclerView list, with a back button in the header.
 * onCreate sets the layout, binds views, builds FindAdapter2 wrapped by a
 * RecyclerViewExpandableItemManager and attaches both to the RecyclerView. It then asks
 * MatchController for the matches, and when the callback delivers them the adapter is refilled and
 * every group is expanded.
 */
package com.rennorex.footapp;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.rennorex.adapter.FindAdapter2;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.network.response.MatchVideoResponse;
import com.rennorex.task.AsyncTaskCallback;

import java.util.List;

public class FindActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bundle key read from savedInstanceState for the expand state; when it is absent, the manager
     * starts with no saved state.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    @BindView(android.R.id.list)
    protected RecyclerView mRecyclerView;

    private RecyclerViewExpandableItemManager mExpandableItemManager;

    /**
     * The adapter actually set on the RecyclerView; it wraps mAdapter so the manager can map group
     * and child positions.
     */
    private RecyclerView.Adapter mWrappedAdapter;

    /**
     * Obtained from ControllerFactory when the field is initialized, before onCreate runs.
     */
    private MatchController mMatchController = ControllerFactory.getController(MatchController.class);

    private FindAdapter2 mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find2);
        // Must follow setContentView so the required views exist, and fills mRecyclerView before
        // it is used below.
        new FindActivity2$$ViewBinder<FindActivity2>().bind(Finder.ACTIVITY, this, this);

        // Must run before setAdapter and attachRecyclerView, because it creates mWrappedAdapter
        // and mExpandableItemManager.
        onCreateAdapter(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setHasFixedSize(false);
        mExpandableItemManager.attachRecyclerView(mRecyclerView);

        mMatchController.matches(new AsyncTaskCallback<List<MatchVideoResponse.MatchVideo>>() {
            @Override
            public void onPostExecute(List<MatchVideoResponse.MatchVideo> matchVideos) {
                // The callback refills mAdapter and notifies it, then expandAll opens every group
                // so all children show at once.
                mAdapter.setMatchVideos(matchVideos);
                mAdapter.notifyDataSetChanged();
                mExpandableItemManager.expandAll();
            }
        });
    }

    private void onCreateAdapter(Bundle savedInstanceState) {
        mAdapter = new FindAdapter2(this);

        // On a first launch savedInstanceState is null, so the manager receives null and starts
        // fresh.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

        mWrappedAdapter = mExpandableItemManager.createWrappedAdapter(mAdapter);
    }

    @Override
    @OnClick(R.id.btn_header_back)
    public void onClick(View v) {
        // Only the back button id is handled; finish closes this screen.
        switch (v.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
        }
    }
}
