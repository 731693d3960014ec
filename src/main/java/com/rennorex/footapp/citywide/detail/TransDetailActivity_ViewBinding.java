/*
 * Connects TransDetailActivity's seven view fields to views found in the source view by id, and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which fails
 * when a view is missing or has another type. unbind sets every one of those fields back to null.
 */
package com.rennorex.footapp.citywide.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class TransDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also makes it the guard against a second unbind.
   */
  private TransDetailActivity target;

  public TransDetailActivity_ViewBinding(TransDetailActivity target, View source) {
    this.target = target;

    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.detail_comment, "field 'commentLayout'", LinearLayout.class);
    target.pariseLayout = Utils.findRequiredViewAsType(source, R.id.detail_parise, "field 'pariseLayout'", RelativeLayout.class);
    target.collectionLayout = Utils.findRequiredViewAsType(source, R.id.detail_collection, "field 'collectionLayout'", RelativeLayout.class);
    target.transLayout = Utils.findRequiredViewAsType(source, R.id.detail_trans, "field 'transLayout'", RelativeLayout.class);
    target.pariseIcon = Utils.findRequiredViewAsType(source, R.id.parise_icon, "field 'pariseIcon'", ImageView.class);
    target.collectionIcon = Utils.findRequiredViewAsType(source, R.id.collection_icon, "field 'collectionIcon'", ImageView.class);
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webViewLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard holds even though the clearing is not finished.
    this.target = null;

    target.commentLayout = null;
    target.pariseLayout = null;
    target.collectionLayout = null;
    target.transLayout = null;
    target.pariseIcon = null;
    target.collectionIcon = null;
    target.webViewLayout = null;
  }
}
