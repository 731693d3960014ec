/*
 * Wires the views of PublishAppointMatchActivity to its fields and clears them again. The
 * constructor looks up each of the seven views by id in the given root and assigns it to the
 * matching field, failing with an exception if a view is missing or of another type. unbind then
 * drops those references so the views can be released with the layout.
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

public class PublishAppointMatchActivity_ViewBinding implements Unbinder {
	private PublishAppointMatchActivity target;

	public PublishAppointMatchActivity_ViewBinding(PublishAppointMatchActivity target, View source) {
		this.target = target;

		target.selectTeam = Utils.findRequiredViewAsType(source, R.id.rel_team_name, "field 'selectTeam'", RelativeLayout.class);
		target.tvTeamNameValue = Utils.findRequiredViewAsType(source, R.id.tv_team_name_value, "field 'tvTeamNameValue'", TextView.class);
		target.tvMatchDateValue = Utils.findRequiredViewAsType(source, R.id.tv_match_date_value, "field 'tvMatchDateValue'", TextView.class);
		target.etMatchGroundValue = Utils.findRequiredViewAsType(source, R.id.et_match_ground_value, "field 'etMatchGroundValue'", EditText.class);
		target.etMatchExplainValue = Utils.findRequiredViewAsType(source, R.id.et_match_explain_value, "field 'etMatchExplainValue'", EditText.class);
		target.givImage = Utils.findRequiredViewAsType(source, R.id.giv_image, "field 'givImage'", GridImageView.class);
		target.tvLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
	}

	@Override
	public void unbind() {
		PublishAppointMatchActivity target = this.target;
		// A second unbind finds the target already cleared and throws instead of silently doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.selectTeam = null;
		target.tvTeamNameValue = null;
		target.tvMatchDateValue = null;
		target.etMatchGroundValue = null;
		target.etMatchExplainValue = null;
		target.givImage = null;
		target.tvLocationCity = null;
	}
}
