/*
 * Binds the views of the space detail screen into fields of a SpaceDetailActivity, and clears them
 * again. The constructor looks each view up by id under the given root view and stores it in the
 * matching activity field. unbind() sets every one of those fields to null so the activity stops
 * holding views, and it can run only once per binding.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

public class SpaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity's fields; it is set to null on unbind and then
   * marks the binding as cleared.
   */
  private SpaceDetailActivity target;

  public SpaceDetailActivity_ViewBinding(SpaceDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.spacePersionHeader = Utils.findRequiredViewAsType(source, R.id.space_persion_header, "field 'spacePersionHeader'", ImageView.class);
    target.spacePersionName = Utils.findRequiredViewAsType(source, R.id.space_persion_name, "field 'spacePersionName'", TextView.class);
    target.spacePublishTime = Utils.findRequiredViewAsType(source, R.id.space_publish_time, "field 'spacePublishTime'", TextView.class);
    target.spaceDeleteIcon = Utils.findRequiredViewAsType(source, R.id.space_delete_icon, "field 'spaceDeleteIcon'", ImageView.class);
    target.spaceTextContent = Utils.findRequiredViewAsType(source, R.id.space_text_content, "field 'spaceTextContent'", TextView.class);
    target.spaceImgGrid = Utils.findRequiredViewAsType(source, R.id.space_img_grid, "field 'spaceImgGrid'", GridImageView.class);
    target.spaceImg = Utils.findRequiredViewAsType(source, R.id.space_img, "field 'spaceImg'", ImageView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", LinearLayout.class);
    target.praiseIcon = Utils.findRequiredViewAsType(source, R.id.praise_icon, "field 'praiseIcon'", ImageView.class);
    target.spacePraiseGrid = Utils.findRequiredViewAsType(source, R.id.space_praise_grid, "field 'spacePraiseGrid'", FlowLayout.class);
    target.spaceCommentList = Utils.findRequiredViewAsType(source, R.id.space_comment_list, "field 'spaceCommentList'", ListViewForScrollView.class);
    // This one is looked up without a type check, so any View subclass with this id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.space_line, "field 'lineView'");
  }

  @Override
  public void unbind() {
    SpaceDetailActivity target = this.target;
    // A second unbind() throws instead of doing nothing, because target was already nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spacePersionHeader = null;
    target.spacePersionName = null;
    target.spacePublishTime = null;
    target.spaceDeleteIcon = null;
    target.spaceTextContent = null;
    target.spaceImgGrid = null;
    target.spaceImg = null;
    target.commentLayout = null;
    target.praiseLayout = null;
    target.praiseIcon = null;
    target.spacePraiseGrid = null;
    target.spaceCommentList = null;
    target.lineView = null;
  }
}
