/*
 * Binds three views of SearchLocationActivity's layout to its fields when created and clears them
 * again on unbind, following ButterKnife's Unbinder contract.
 */
package com.rennorex.footapp.citywide.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  public SearchLocationActivity_ViewBinding(SearchLocationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given type. The quoted text names the field in that message.
    target.etSearchLocation = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'etSearchLocation'", EditText.class);
    target.rightTitleLayout = Utils.findRequiredViewAsType(source, R.id.right_title_layout, "field 'rightTitleLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_location, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the fields can still be cleared after this.target is nulled. A
    // second unbind throws.
    SearchLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchLocation = null;
    target.rightTitleLayout = null;
    target.recyclerView = null;
  }
}
