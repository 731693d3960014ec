/*
 * Finds sixteen child views of a source view by resource id and assigns them to fields of an
 * OtherTeamActivity (or a subclass), then sets those same fields to null when unbound. The
 * constructor fills every field, and unbind clears them and drops the target. Calling unbind a
 * second time throws, so the binding can be released only once.
 */
package com.rennorex.footapp.team.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.NoScrollListView;
import com.rennorex.footapp.widget.common.ScrollviewChildRect;

/**
 * desc 其他球队的详情页面view的绑定管理
 */
public class OtherTeamActivity_ViewBinding<T extends OtherTeamActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null here means the bindings have already been
     * cleared.
     */
    protected T target;
    /**
     * Each ButterKnife lookup throws if the id is missing from the source view or the view is not
     * of the requested class; the quoted field name is used in that error message.
     */
    public OtherTeamActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.teamBannerImg = Utils.findRequiredViewAsType(source, R.id.team_banner_img, "field 'teamBannerImg'", ImageView.class);
        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'teamLogo'", ImageView.class);
        target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
        target.teamAddress = Utils.findRequiredViewAsType(source, R.id.team_address, "field 'teamAddress'", TextView.class);
        target.buildDate = Utils.findRequiredViewAsType(source, R.id.build_date, "field 'buildDate'", TextView.class);
        target.teamPlayerNum = Utils.findRequiredViewAsType(source, R.id.team_player_num, "field 'teamPlayerNum'", TextView.class);
        target.ageAverage = Utils.findRequiredViewAsType(source, R.id.age_average, "field 'ageAverage'", TextView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollviewChildRect.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
        target.teamDataLayout = Utils.findRequiredViewAsType(source, R.id.team_data_layout, "field 'teamDataLayout'", LinearLayout.class);
        target.joinTeamLayout = Utils.findRequiredViewAsType(source, R.id.join_team_layout, "field 'joinTeamLayout'", LinearLayout.class);
        target.applyJoinTeam = Utils.findRequiredViewAsType(source, R.id.apply_join_team, "field 'applyJoinTeam'", TextView.class);
        target.applyJoinTeamInvitcode = Utils.findRequiredViewAsType(source, R.id.apply_join_team_invitcode, "field 'applyJoinTeamInvitcode'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.voteListview = Utils.findRequiredViewAsType(source, R.id.vote_list, "field 'voteListview'", NoScrollListView.class);
        target.teamText = Utils.findRequiredViewAsType(source, R.id.team_text, "field 'teamText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end of unbind, a second call ends here with an
        // exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        target.applyJoinTeamInvitcode = null;
        target.titleLayout = null;
        target.voteListview = null;
        target.teamText = null;
        // Dropping the reference lets the activity be garbage-collected and marks this binding as
        // cleared for the check above.
        this.target = null;
    }
}
