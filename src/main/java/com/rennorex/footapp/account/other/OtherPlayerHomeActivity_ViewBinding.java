/*
 * Connects the view fields of OtherPlayerHomeActivity to the views of an inflated layout and
 * releases them again. The constructor looks up each id in the source view and stores the result
 * on the matching field, keeping lineView1 as a plain View. unbind clears the target reference and
 * every field the constructor set. The two steps must run in that order, and a binding can be
 * cleared only once.
 */
package com.rennorex.footapp.account.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class OtherPlayerHomeActivity_ViewBinding implements Unbinder {
  private OtherPlayerHomeActivity target;

  /**
   * Each lookup throws if the id is absent from source or the view has a different class, and the
   * message names the field. A layout change therefore shows up as soon as the screen binds.
   */
  public OtherPlayerHomeActivity_ViewBinding(OtherPlayerHomeActivity target, View source) {
    this.target = target;

    target.backLay = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'backLay'", LinearLayout.class);
    target.playerLogo = Utils.findRequiredViewAsType(source, R.id.iv_player_logo, "field 'playerLogo'", ImageView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'playerName'", TextView.class);
    target.ageText = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'ageText'", TextView.class);
    target.heightText = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'heightText'", TextView.class);
    target.weightText = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'weightText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.notJoin = Utils.findRequiredViewAsType(source, R.id.tv_not_join, "field 'notJoin'", TextView.class);
    target.appearCount = Utils.findRequiredViewAsType(source, R.id.tv_appear_count, "field 'appearCount'", TextView.class);
    target.goalCount = Utils.findRequiredViewAsType(source, R.id.tv_goal_count, "field 'goalCount'", TextView.class);
    target.assistConut = Utils.findRequiredViewAsType(source, R.id.tv_assist_conut, "field 'assistConut'", TextView.class);
    target.mvpCount = Utils.findRequiredViewAsType(source, R.id.tv_mvp_count, "field 'mvpCount'", TextView.class);
    target.teamList = Utils.findRequiredViewAsType(source, R.id.other_team_list, "field 'teamList'", ListView.class);
    target.lineView1 = Utils.findRequiredView(source, R.id.line_view1, "field 'lineView1'");
    target.playerBg = Utils.findRequiredViewAsType(source, R.id.player_bg, "field 'playerBg'", ImageView.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'positionText'", TextView.class);
    target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    target.tv_private_letter = Utils.findRequiredViewAsType(source, R.id.tv_private_letter, "field 'tv_private_letter'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherPlayerHomeActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so code running after
    // unbind sees null views.
    target.backLay = null;
    target.playerLogo = null;
    target.playerName = null;
    target.ageText = null;
    target.heightText = null;
    target.weightText = null;
    target.bottomLayout = null;
    target.notJoin = null;
    target.appearCount = null;
    target.goalCount = null;
    target.assistConut = null;
    target.mvpCount = null;
    target.teamList = null;
    target.lineView1 = null;
    target.playerBg = null;
    target.positionText = null;
    target.tv_invite = null;
    target.tv_private_letter = null;
  }
}
