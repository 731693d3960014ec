/*
 * Connects the image grid, location label and feedback box of PublishFeedbackActivity to its
 * fields, failing with an exception if any view is missing or of the wrong type, and sets those
 * fields back to null on unbind.
 */
package com.rennorex.footapp.citywide.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

public class PublishFeedbackActivity_ViewBinding implements Unbinder {
	private PublishFeedbackActivity target;

	public PublishFeedbackActivity_ViewBinding(PublishFeedbackActivity target, View source) {
		this.target = target;

		target.givImage = Utils.findRequiredViewAsType(source, R.id.giv_image, "field 'givImage'", GridImageView.class);
		target.tvLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
		target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
	}

	@Override
	public void unbind() {
		PublishFeedbackActivity target = this.target;
		// Calling unbind twice throws, because the first call clears the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.givImage = null;
		target.tvLocationCity = null;
		target.et_feedback = null;
	}
}
