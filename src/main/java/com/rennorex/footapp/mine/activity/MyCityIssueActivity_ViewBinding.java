/*
 * Wires MyCityIssueActivity's four view fields to views found by ID in a source view, failing with
 * an exception that names the field if a view is missing or of the wrong type. unbind nulls them
 * again.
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

public class MyCityIssueActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private MyCityIssueActivity target;

  public MyCityIssueActivity_ViewBinding(MyCityIssueActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.issueListView = Utils.findRequiredViewAsType(source, R.id.issue_list, "field 'issueListView'", RecyclerView.class);
    target.noIssueLayout = Utils.findRequiredViewAsType(source, R.id.no_issue_layout, "field 'noIssueLayout'", RelativeLayout.class);
    target.noIssueText = Utils.findRequiredViewAsType(source, R.id.no_issue_text, "field 'noIssueText'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    MyCityIssueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.issueListView = null;
    target.noIssueLayout = null;
    target.noIssueText = null;
  }
}
