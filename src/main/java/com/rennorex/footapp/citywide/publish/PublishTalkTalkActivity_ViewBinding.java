/*
 * Connects a PublishTalkTalkActivity to its layout. The constructor fetches the text box, the
 * image grid and the location label by id from the root view into the activity's fields, failing
 * at once if one is absent or of another class. unbind sets them back to null.
 */
package com.rennorex.footapp.citywide.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

public class PublishTalkTalkActivity_ViewBinding implements Unbinder {
  private PublishTalkTalkActivity target;

  public PublishTalkTalkActivity_ViewBinding(PublishTalkTalkActivity target, View source) {
    this.target = target;

    target.etTalktalk = Utils.findRequiredViewAsType(source, R.id.et_talktalk, "field 'etTalktalk'", EditText.class);
    target.givImage = Utils.findRequiredViewAsType(source, R.id.giv_image, "field 'givImage'", GridImageView.class);
    target.tvLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishTalkTalkActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTalktalk = null;
    target.givImage = null;
    target.tvLocationCity = null;
  }
}
