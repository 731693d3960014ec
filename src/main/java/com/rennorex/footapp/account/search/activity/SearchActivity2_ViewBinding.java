/*
 * Binds SearchActivity2's @BindView fields for ButterKnife and releases them again. The
 * constructor looks up each id in source and stores the view, cast to the field's type, directly
 * into the target's package-private fields. Utils.findRequiredViewAsType reports a missing or
 * mismatched view using the field description passed with it. unbind sets the same eleven fields
 * to null and drops the target. A second call throws, because target is already null.
 */
package com.rennorex.footapp.account.search.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.tagview.TagCloudView;

public class SearchActivity2_ViewBinding<T extends SearchActivity2> implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect that it has already run.
   */
  protected T target;

  public SearchActivity2_ViewBinding(T target, View source) {
    this.target = target;

    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.closeInput = Utils.findRequiredViewAsType(source, R.id.close_input, "field 'closeInput'", ImageView.class);
    target.inputKeywords = Utils.findRequiredViewAsType(source, R.id.input_keywords, "field 'inputKeywords'", EditText.class);
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", LinearLayout.class);
    target.searchButtonLayout = Utils.findRequiredViewAsType(source, R.id.search_button_layout, "field 'searchButtonLayout'", LinearLayout.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_layout, "field 'noResultLayout'", LinearLayout.class);
    target.noSearchtagLayout = Utils.findRequiredViewAsType(source, R.id.no_searchtag_layout, "field 'noSearchtagLayout'", LinearLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", RelativeLayout.class);
    target.clearHistory = Utils.findRequiredViewAsType(source, R.id.clear_history, "field 'clearHistory'", TextView.class);
    target.tagCloudView = Utils.findRequiredViewAsType(source, R.id.tag_cloud_view, "field 'tagCloudView'", TagCloudView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchResult = null;
    target.search = null;
    target.closeInput = null;
    target.inputKeywords = null;
    target.clearLayout = null;
    target.searchButtonLayout = null;
    target.noResultLayout = null;
    target.noSearchtagLayout = null;
    target.historyLayout = null;
    target.clearHistory = null;
    target.tagCloudView = null;

    // Marks the bindings as cleared so that the check above catches any repeat call.
    this.target = null;
  }
}
