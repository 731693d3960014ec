/*
 * Looks up the swipe-refresh layout, the list and the header view in the given source view and
 * writes them into the activity's fields; unbind clears them again.
 */
package com.rennorex.footapp.team.space.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

/**
 * 球队空间视图绑定
 *
 * <p>负责绑定 ButterKnife 注入的视图。</p>
 */
public class TeamSpaceActivity_ViewBinding implements Unbinder {
    private TeamSpaceActivity target;

    public TeamSpaceActivity_ViewBinding(TeamSpaceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.spaceList = Utils.findRequiredViewAsType(source,
                R.id.team_space_list, "field 'spaceList'", RecyclerView.class);
        target.headerView = Utils.findRequiredViewAsType(source,
                R.id.header_view, "field 'headerView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TeamSpaceActivity target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.spaceList = null;
        target.headerView = null;
    }
}
