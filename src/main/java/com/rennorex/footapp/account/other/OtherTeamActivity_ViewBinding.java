/*
 * Connects the seven @BindView fields of OtherTeamActivity to views found by id under a root, and
 * sets them back to null on unbind. ButterKnife.bind(this) in onCreate creates this binding with
 * the activity's window views as the root.
 */
package com.rennorex.footapp.account.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class OtherTeamActivity_ViewBinding implements Unbinder {
    private OtherTeamActivity target;

    /**
     * Every lookup is required, so the activity's layout must hold all seven ids with these types,
     * or the binding fails.
     */
    public OtherTeamActivity_ViewBinding(OtherTeamActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.joinTeamLayout = Utils.findRequiredViewAsType(source, R.id.join_team_layout, "field 'joinTeamLayout'", LinearLayout.class);
        target.applyJoinTeam = Utils.findRequiredViewAsType(source, R.id.apply_join_team, "field 'applyJoinTeam'", TextView.class);
        target.lineTeamAdmin = Utils.findRequiredViewAsType(source, R.id.line_team_admin, "field 'lineTeamAdmin'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.teamText = Utils.findRequiredViewAsType(source, R.id.team_text, "field 'teamText'", TextView.class);
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OtherTeamActivity target = this.target;
        // The stored target is cleared first, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.joinTeamLayout = null;
        target.applyJoinTeam = null;
        target.lineTeamAdmin = null;
        target.titleLayout = null;
        target.teamText = null;
        target.backLayout = null;
    }
}
