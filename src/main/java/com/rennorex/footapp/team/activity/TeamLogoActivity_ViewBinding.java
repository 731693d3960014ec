/*
 * Points TeamLogoActivity's teamlogoList at the RecyclerView with id teamlogo_list inside the
 * given view, and fails if that view is absent or of another type. unbind clears both the field
 * and the target, so a second unbind throws IllegalStateException.
 */
package com.rennorex.footapp.team.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class TeamLogoActivity_ViewBinding implements Unbinder {
    private TeamLogoActivity target;

    public TeamLogoActivity_ViewBinding(TeamLogoActivity target, View view) {
        this.target = target;

        target.teamlogoList = Utils.findRequiredViewAsType(view, R.id.teamlogo_list, "field 'teamlogoList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TeamLogoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamlogoList = null;
    }
}
