/*
 * Connects a PublishTranspondContentActivity to its layout. The constructor looks up eight views
 * by id in the given root and assigns them to the activity's fields: the comment box, the
 * PastEditText URL field, the preview block with its image, title and content, the delete button
 * and the location label. Each lookup is required and type-checked, so a missing id or a
 * mismatched class fails here rather than leaving a null field. unbind nulls the same fields and
 * forgets the target.
 */
package com.rennorex.footapp.citywide.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.widget.PastEditText;

public class PublishTranspondContentActivity_ViewBinding implements Unbinder {
  private PublishTranspondContentActivity target;

  public PublishTranspondContentActivity_ViewBinding(PublishTranspondContentActivity target,
      View source) {
    this.target = target;

    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", PastEditText.class);
    target.rlAbstract = Utils.findRequiredViewAsType(source, R.id.rl_abstract, "field 'rlAbstract'", RelativeLayout.class);
    target.ivAbstractImage = Utils.findRequiredViewAsType(source, R.id.iv_abstract_image, "field 'ivAbstractImage'", ImageView.class);
    target.tvAbstractTitle = Utils.findRequiredViewAsType(source, R.id.tv_abstract_title, "field 'tvAbstractTitle'", TextView.class);
    target.tvAbstractContent = Utils.findRequiredViewAsType(source, R.id.tv_abstract_content, "field 'tvAbstractContent'", TextView.class);
    // iv_delete_url is bound as a RelativeLayout, matching the field's declared type.
    target.ivDeleteUrl = Utils.findRequiredViewAsType(source, R.id.iv_delete_url, "field 'ivDeleteUrl'", RelativeLayout.class);
    target.tvLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishTranspondContentActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;
    target.etUrl = null;
    target.rlAbstract = null;
    target.ivAbstractImage = null;
    target.tvAbstractTitle = null;
    target.tvAbstractContent = null;
    target.ivDeleteUrl = null;
    target.tvLocationCity = null;
  }
}
