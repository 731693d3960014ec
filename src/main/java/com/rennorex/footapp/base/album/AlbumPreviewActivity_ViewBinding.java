/*
 * Binds and releases the view fields of AlbumPreviewActivity for ButterKnife. The constructor
 * looks up each view by id under the given root and stores it in the target's field;
 * findRequiredViewAsType fails with an error naming the field when a view is missing or of the
 * wrong type. unbind clears the target reference first and then nulls every field, so a second
 * call throws IllegalStateException.
 */
package com.rennorex.footapp.base.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.view.HackyViewPager;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
    private AlbumPreviewActivity target;

    public AlbumPreviewActivity_ViewBinding(AlbumPreviewActivity target, View source) {
        // The target is kept only so unbind can clear its fields later.
        this.target = target;

        // Each id here must match the one on the corresponding @BindView field of the activity.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", HackyViewPager.class);
        target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
        target.originPicLayout = Utils.findRequiredViewAsType(source, R.id.origin_pic_layout, "field 'originPicLayout'", LinearLayout.class);
        target.selectOriginView = Utils.findRequiredViewAsType(source, R.id.select_origin_view, "field 'selectOriginView'", TextView.class);
        target.imageSize = Utils.findRequiredViewAsType(source, R.id.image_size, "field 'imageSize'", TextView.class);
        target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'uploadBtn'", TextView.class);
        target.photoWallSelect = Utils.findRequiredViewAsType(source, R.id.photo_wall_select, "field 'photoWallSelect'", CheckBox.class);
    }

    @Override
    public void unbind() {
        AlbumPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.backImage = null;
        target.indicator = null;
        target.originPicLayout = null;
        target.selectOriginView = null;
        target.imageSize = null;
        target.uploadBtn = null;
        target.photoWallSelect = null;
    }
}
