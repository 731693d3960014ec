/*
 * Connects each view field of PublishKickScatteredMatchActivity to its view in the layout by id,
 * and clears them again. The constructor fills all seven fields from the source view.
 * findRequiredViewAsType fails with a message naming the field if a view is missing or has the
 * wrong type. unbind nulls the same fields and can run only once.
 */
package com.rennorex.footapp.citywide.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

public class PublishKickScatteredMatchActivity_ViewBinding implements Unbinder {
  private PublishKickScatteredMatchActivity target;

  public PublishKickScatteredMatchActivity_ViewBinding(PublishKickScatteredMatchActivity target,
      View source) {
    this.target = target;

    // Fields are looked up one by one. The first missing view stops binding, so any fields after
    // it stay unset.
    target.matchTimeLayout = Utils.findRequiredViewAsType(source, R.id.matchtime_layout, "field 'matchTimeLayout'", RelativeLayout.class);
    target.tvKickBallDateValue = Utils.findRequiredViewAsType(source, R.id.tv_kick_ball_date_value, "field 'tvKickBallDateValue'", TextView.class);
    target.etKickBallGroundValue = Utils.findRequiredViewAsType(source, R.id.et_kick_ball_ground_value, "field 'etKickBallGroundValue'", EditText.class);
    target.etLimitPersonValue = Utils.findRequiredViewAsType(source, R.id.et_limit_person_value, "field 'etLimitPersonValue'", EditText.class);
    target.etKickBallExplainValue = Utils.findRequiredViewAsType(source, R.id.et_kick_ball_explain_value, "field 'etKickBallExplainValue'", EditText.class);
    target.givImage = Utils.findRequiredViewAsType(source, R.id.giv_image, "field 'givImage'", GridImageView.class);
    target.tvLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishKickScatteredMatchActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws here instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchTimeLayout = null;
    target.tvKickBallDateValue = null;
    target.etKickBallGroundValue = null;
    target.etLimitPersonValue = null;
    target.etKickBallExplainValue = null;
    target.givImage = null;
    target.tvLocationCity = null;
  }
}
