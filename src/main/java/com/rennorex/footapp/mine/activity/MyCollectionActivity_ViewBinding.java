/*
 * Connects each of MyCollectionActivity's five view fields to the view with the matching id under
 * the given root, requiring each view to exist and to have the stated type. unbind sets those
 * fields back to null and drops the target.
 */
package com.rennorex.footapp.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  /**
   * Each lookup names its field, so a missing or wrongly typed view raises an error that points at
   * that field.
   */
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.collectionListView = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collectionListView'", RecyclerView.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.delete_all, "field 'deleteView'", TextView.class);
    target.noCollectLayout = Utils.findRequiredViewAsType(source, R.id.no_collect_layout, "field 'noCollectLayout'", RelativeLayout.class);
    target.noCollectText = Utils.findRequiredViewAsType(source, R.id.no_collecttext, "field 'noCollectText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.collectionListView = null;
    target.deleteView = null;
    target.noCollectLayout = null;
    target.noCollectText = null;
  }
}
