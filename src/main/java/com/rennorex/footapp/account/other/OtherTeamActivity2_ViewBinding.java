/*
 * Connects OtherTeamActivity2's view fields to views found by id under a given root, and releases
 * them again. The constructor fills each of the seventeen fields with findRequiredViewAsType,
 * which fails when a view is missing or has another type and names the field in its message.
 * unbind sets each field back to null. Only one unbind per binding is allowed, because the first
 * call clears the stored target.
 */
package com.rennorex.footapp.account.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.ScrollviewChildRect;

public class OtherTeamActivity2_ViewBinding implements Unbinder {
    private OtherTeamActivity2 target;

    /**
     * source is the view tree that is searched. The quoted string with each lookup names the field
     * when that lookup fails.
     */
    public OtherTeamActivity2_ViewBinding(OtherTeamActivity2 target, View source) {
        this.target = target;

        target.teamBannerImg = Utils.findRequiredViewAsType(source, R.id.team_banner_img, "field 'teamBannerImg'", ImageView.class);
        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'teamLogo'", ImageView.class);
        target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
        target.teamAddress = Utils.findRequiredViewAsType(source, R.id.team_address, "field 'teamAddress'", TextView.class);
        target.buildDate = Utils.findRequiredViewAsType(source, R.id.build_date, "field 'buildDate'", TextView.class);
        target.teamPlayerNum = Utils.findRequiredViewAsType(source, R.id.team_player_num, "field 'teamPlayerNum'", TextView.class);
        target.ageAverage = Utils.findRequiredViewAsType(source, R.id.age_average, "field 'ageAverage'", TextView.class);
        // scroll uses the app's ScrollviewChildRect type, so the view with id scroll must be of
        // that class.
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollviewChildRect.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
        target.teamDataLayout = Utils.findRequiredViewAsType(source, R.id.team_data_layout, "field 'teamDataLayout'", LinearLayout.class);
        target.joinTeamLayout = Utils.findRequiredViewAsType(source, R.id.join_team_layout, "field 'joinTeamLayout'", LinearLayout.class);
        target.applyJoinTeam = Utils.findRequiredViewAsType(source, R.id.apply_join_team, "field 'applyJoinTeam'", TextView.class);
        target.lineTeamAdmin = Utils.findRequiredViewAsType(source, R.id.line_team_admin, "field 'lineTeamAdmin'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        // The field voteListview is filled from the id vote_list.
        target.voteListview = Utils.findRequiredViewAsType(source, R.id.vote_list, "field 'voteListview'", RecyclerView.class);
        target.voteLayout = Utils.findRequiredViewAsType(source, R.id.vote_layout, "field 'voteLayout'", LinearLayout.class);
        target.teamText = Utils.findRequiredViewAsType(source, R.id.team_text, "field 'teamText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the nulling below still reaches
        // the activity.
        OtherTeamActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamBannerImg = null;
        target.teamLogo = null;
        target.teamName = null;
        target.teamAddress = null;
        target.buildDate = null;
        target.teamPlayerNum = null;
        target.ageAverage = null;
        target.scroll = null;
        target.body = null;
        target.teamDataLayout = null;
        target.joinTeamLayout = null;
        target.applyJoinTeam = null;
        target.lineTeamAdmin = null;
        target.titleLayout = null;
        target.voteListview = null;
        target.voteLayout = null;
        target.teamText = null;
    }
}
