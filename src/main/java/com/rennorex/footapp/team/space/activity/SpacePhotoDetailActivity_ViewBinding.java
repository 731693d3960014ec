/*
 * Connects each annotated view field of SpacePhotoDetailActivity to its view in the layout, and
 * clears those fields again. The constructor looks up every id under source and casts it to the
 * field's type; unbind nulls the same fields and drops the activity reference, so it can succeed
 * only once.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.tagview.TagCloudView;

public class SpacePhotoDetailActivity_ViewBinding implements Unbinder {
    private SpacePhotoDetailActivity target;

    /**
     * findRequiredViewAsType throws IllegalStateException naming the field when an id is missing
     * or its view has another type, so a layout change surfaces at bind time rather than as a
     * later null.
     */
    public SpacePhotoDetailActivity_ViewBinding(SpacePhotoDetailActivity target, View source) {
        this.target = target;

        target.persionHeader = Utils.findRequiredViewAsType(source, R.id.persion_header, "field 'persionHeader'", ImageView.class);
        target.persionName = Utils.findRequiredViewAsType(source, R.id.persion_name, "field 'persionName'", TextView.class);
        target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
        target.deletePhoto = Utils.findRequiredViewAsType(source, R.id.delete_photo, "field 'deletePhoto'", ImageView.class);
        target.detailPhoto = Utils.findRequiredViewAsType(source, R.id.detail_photo, "field 'detailPhoto'", ImageView.class);
        target.detailText = Utils.findRequiredViewAsType(source, R.id.detail_text, "field 'detailText'", TextView.class);
        target.pariseFlag = Utils.findRequiredViewAsType(source, R.id.parise_flag, "field 'pariseFlag'", ImageView.class);
        target.picturePraiseGrid = Utils.findRequiredViewAsType(source, R.id.picture_praise_view, "field 'picturePraiseGrid'", TagCloudView.class);
        target.pictureCommentList = Utils.findRequiredViewAsType(source, R.id.picture_comment_list, "field 'pictureCommentList'", ListViewForScrollView.class);
        target.pariseImg = Utils.findRequiredViewAsType(source, R.id.parise_img, "field 'pariseImg'", ImageView.class);
        // lineView is a plain View, so it is looked up without a cast.
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.detailIcon = Utils.findRequiredViewAsType(source, R.id.pic_detail_icon, "field 'detailIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SpacePhotoDetailActivity target = this.target;
        // A second call finds target null and throws, so a double unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even while the activity object is still
        // referenced.
        target.persionHeader = null;
        target.persionName = null;
        target.publishTime = null;
        target.deletePhoto = null;
        target.detailPhoto = null;
        target.detailText = null;
        target.pariseFlag = null;
        target.picturePraiseGrid = null;
        target.pictureCommentList = null;
        target.pariseImg = null;
        target.lineView = null;
        target.detailIcon = null;
    }
}
