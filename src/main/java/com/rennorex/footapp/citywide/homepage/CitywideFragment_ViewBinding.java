/*
 * Connects CitywideFragment's eleven view fields to the views with the matching ids in its
 * inflated layout and clears them again. The constructor looks each view up by id and checks its
 * type, filling the fields the fragment uses for its title bar, click handling and pager setup;
 * unbind sets all eleven back to null.
 */
package com.rennorex.footapp.citywide.homepage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.magicindicator.MagicIndicator;

public class CitywideFragment_ViewBinding implements Unbinder {
  private CitywideFragment target;

  /**
   * Every lookup is required: an id missing from source or a view of the wrong type makes the
   * lookup throw, so the layout must contain all eleven views.
   */
  public CitywideFragment_ViewBinding(CitywideFragment target, View source) {
    // The fragment is kept so unbind can reach the same instance later.
    this.target = target;

    target.llAreaSelect = Utils.findRequiredViewAsType(source, R.id.ll_area_select, "field 'llAreaSelect'", LinearLayout.class);
    target.tvAreaSelect = Utils.findRequiredViewAsType(source, R.id.tv_area_select, "field 'tvAreaSelect'", TextView.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'centerLayout'", LinearLayout.class);
    target.centerTitleText = Utils.findRequiredViewAsType(source, R.id.center_title_text, "field 'centerTitleText'", TextView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.ivMessageLogo = Utils.findRequiredViewAsType(source, R.id.iv_message_logo, "field 'ivMessageLogo'", ImageView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.tvMessageRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_message_red_point, "field 'tvMessageRedPoint'", TextView.class);
    target.vpCitywide = Utils.findRequiredViewAsType(source, R.id.vp_citywide, "field 'vpCitywide'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
  }

  @Override
  public void unbind() {
    CitywideFragment target = this.target;
    // unbind works once: target is cleared on the first call, so a second call throws
    // IllegalStateException instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAreaSelect = null;
    target.tvAreaSelect = null;
    target.centerLayout = null;
    target.centerTitleText = null;
    target.rlMessage = null;
    target.ivMessageLogo = null;
    target.tvMessageCount = null;
    target.tvMessageRedPoint = null;
    target.vpCitywide = null;
    target.magicIndicator = null;
    target.ivPublish = null;
  }
}
