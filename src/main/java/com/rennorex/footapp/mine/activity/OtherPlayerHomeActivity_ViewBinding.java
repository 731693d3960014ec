/*
 * Connects each view field of OtherPlayerHomeActivity to its view inside a source view, and
 * disconnects them again. The constructor looks up all 22 fields by resource id and casts each to
 * its field type. unbind drops its own reference to the activity, then sets the same 22 fields
 * back to null.
 */
package com.rennorex.footapp.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

/**
 * The type parameter lets the binding fill the fields of OtherPlayerHomeActivity or of any
 * subclass of it.
 */
public class OtherPlayerHomeActivity_ViewBinding<T extends OtherPlayerHomeActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  public OtherPlayerHomeActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup is required: a missing id or a wrong view type makes ButterKnife throw an error
    // naming the field from the quoted text, instead of leaving the field null.
    target.backLay = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'backLay'", LinearLayout.class);
    target.playerLogo = Utils.findRequiredViewAsType(source, R.id.iv_player_logo, "field 'playerLogo'", ImageView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'playerName'", TextView.class);
    target.ageText = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'ageText'", TextView.class);
    target.heightText = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'heightText'", TextView.class);
    target.weightText = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'weightText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.refuseBtn = Utils.findRequiredViewAsType(source, R.id.bt_refuse, "field 'refuseBtn'", Button.class);
    target.passBtn = Utils.findRequiredViewAsType(source, R.id.bt_pass, "field 'passBtn'", Button.class);
    target.inviteBtn = Utils.findRequiredViewAsType(source, R.id.bt_invite, "field 'inviteBtn'", Button.class);
    target.inviteInfo = Utils.findRequiredViewAsType(source, R.id.tv_invite_info, "field 'inviteInfo'", TextView.class);
    target.notJoin = Utils.findRequiredViewAsType(source, R.id.tv_not_join, "field 'notJoin'", TextView.class);
    target.appearCount = Utils.findRequiredViewAsType(source, R.id.tv_appear_count, "field 'appearCount'", TextView.class);
    target.goalCount = Utils.findRequiredViewAsType(source, R.id.tv_goal_count, "field 'goalCount'", TextView.class);
    target.assistConut = Utils.findRequiredViewAsType(source, R.id.tv_assist_conut, "field 'assistConut'", TextView.class);
    target.mvpCount = Utils.findRequiredViewAsType(source, R.id.tv_mvp_count, "field 'mvpCount'", TextView.class);
    target.teamList = Utils.findRequiredViewAsType(source, R.id.other_team_list, "field 'teamList'", ListView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'scrollview'", ScrollView.class);
    // The two divider lines are plain View fields, so they are found without a type cast.
    target.lineView2 = Utils.findRequiredView(source, R.id.line_view2, "field 'lineView2'");
    target.lineView1 = Utils.findRequiredView(source, R.id.line_view1, "field 'lineView1'");
    target.playerBg = Utils.findRequiredViewAsType(source, R.id.player_bg, "field 'playerBg'", ImageView.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'positionText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // After these assignments the activity keeps none of the view references this binding gave it.
    target.backLay = null;
    target.playerLogo = null;
    target.playerName = null;
    target.ageText = null;
    target.heightText = null;
    target.weightText = null;
    target.bottomLayout = null;
    target.refuseBtn = null;
    target.passBtn = null;
    target.inviteBtn = null;
    target.inviteInfo = null;
    target.notJoin = null;
    target.appearCount = null;
    target.goalCount = null;
    target.assistConut = null;
    target.mvpCount = null;
    target.teamList = null;
    target.scrollview = null;
    target.lineView2 = null;
    target.lineView1 = null;
    target.playerBg = null;
    target.positionText = null;
  }
}
