/*
 * Connects a PlayerBirthdayRemindActivity to the views of its inflated layout using ButterKnife's
 * Unbinder contract. The constructor looks up nineteen views by resource id inside a source view
 * and stores each one in a field of the activity, and unbind later sets those same fields back to
 * null. The two methods are meant to run in that order, once each: construction fills the fields,
 * and a single unbind call releases them.
 */
package com.rennorex.footapp.team.player.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.view.CircleImageView;

public class PlayerBirthdayRemindActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here is what marks the bindings as
     * already cleared.
     */
    private PlayerBirthdayRemindActivity target;

    /**
     * source is the view tree that is searched; every lookup must succeed before the constructor
     * returns, so a layout missing any of these ids fails at binding time instead of leaving a
     * null field behind.
     */
    public PlayerBirthdayRemindActivity_ViewBinding(PlayerBirthdayRemindActivity target, View source) {
        this.target = target;

        // The description string, such as "field 'scroll_view'", goes into ButterKnife's error
        // message when the id is absent or the view is not of the requested class, so it names the
        // field being assigned on the same line.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        target.ivTeamBg = Utils.findRequiredViewAsType(source, R.id.iv_team_bg, "field 'ivTeamBg'", ImageView.class);
        target.iv_masking = Utils.findRequiredViewAsType(source, R.id.iv_masking, "field 'iv_masking'", ImageView.class);
        target.tvShareHappy = Utils.findRequiredViewAsType(source, R.id.tv_share_happy, "field 'tvShareHappy'", TextView.class);
        target.llPlayerInfo = Utils.findRequiredViewAsType(source, R.id.ll_player_info, "field 'llPlayerInfo'", LinearLayout.class);
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
        target.tv_birthday_text = Utils.findRequiredViewAsType(source, R.id.tv_birthday_text, "field 'tv_birthday_text'", TextView.class);
        target.tv_not_comment = Utils.findRequiredViewAsType(source, R.id.tv_not_comment, "field 'tv_not_comment'", TextView.class);
        target.tvPlayerData = Utils.findRequiredViewAsType(source, R.id.tv_player_data, "field 'tvPlayerData'", TextView.class);
        // The logo is requested as the app's CircleImageView, so the element with this id must be
        // that class or a subclass for the type check to pass.
        target.ivMyLogo = Utils.findRequiredViewAsType(source, R.id.iv_my_logo, "field 'ivMyLogo'", CircleImageView.class);
        target.rv_comment_list = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rv_comment_list'", RecyclerView.class);
        target.llNotComment = Utils.findRequiredViewAsType(source, R.id.ll_not_comment, "field 'llNotComment'", LinearLayout.class);
        target.ivCake = Utils.findRequiredViewAsType(source, R.id.iv_cake, "field 'ivCake'", ImageView.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.ivBenediction = Utils.findRequiredViewAsType(source, R.id.iv_benediction, "field 'ivBenediction'", ImageView.class);
        target.llEditDate = Utils.findRequiredViewAsType(source, R.id.ll_edit_date, "field 'llEditDate'", LinearLayout.class);
        target.tvEditDate = Utils.findRequiredViewAsType(source, R.id.tv_edit_date, "field 'tvEditDate'", TextView.class);
        target.tv_edit_date_hint = Utils.findRequiredViewAsType(source, R.id.tv_edit_date_hint, "field 'tv_edit_date_hint'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local before clearing the field lets the rest of the method keep using the
        // activity after this binding no longer refers to it.
        PlayerBirthdayRemindActivity target = this.target;
        // A second unbind call finds null here and throws, so each binding can be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views; any code that reads
        // these fields after unbind sees null.
        target.scroll_view = null;
        target.ll_parent = null;
        target.ivTeamBg = null;
        target.iv_masking = null;
        target.tvShareHappy = null;
        target.llPlayerInfo = null;
        target.tvInfoTitle = null;
        target.tv_birthday_text = null;
        target.tv_not_comment = null;
        target.tvPlayerData = null;
        target.ivMyLogo = null;
        target.rv_comment_list = null;
        target.llNotComment = null;
        target.ivCake = null;
        target.ivComment = null;
        target.ivBenediction = null;
        target.llEditDate = null;
        target.tvEditDate = null;
        target.tv_edit_date_hint = null;
    }
}
