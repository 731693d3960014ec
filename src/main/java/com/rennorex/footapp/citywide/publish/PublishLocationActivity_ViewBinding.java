/*
 * Connects the three view fields of PublishLocationActivity to their layout views by id. It fails
 * with a message naming the field if a view is missing or of the wrong type. unbind nulls the
 * fields and throws if the bindings were already cleared.
 */
package com.rennorex.footapp.citywide.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class PublishLocationActivity_ViewBinding implements Unbinder {
  private PublishLocationActivity target;

  public PublishLocationActivity_ViewBinding(PublishLocationActivity target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_nearby_location, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishLocationActivity target = this.target;
    // The target reference serves as the bound flag. It is cleared before the fields, so a repeat
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.ll_search = null;
    target.recyclerView = null;
  }
}
