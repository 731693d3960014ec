/*
 * Binding helper for FeedbackDetailActivity. The constructor looks up five views in source by id
 * and stores them in the activity's fields, failing if any is missing or of the wrong type. unbind
 * clears those fields and the stored target.
 */
package com.rennorex.footapp.citywide.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
    private FeedbackDetailActivity target;

    /**
     * ButterKnife.bind in onCreate creates this before initView touches any of these views.
     */
    public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
        this.target = target;

        target.detailView = Utils.findRequiredViewAsType(source, R.id.detail_recylerview, "field 'detailView'", RecyclerView.class);
        target.detailComment = Utils.findRequiredViewAsType(source, R.id.detail_comment, "field 'detailComment'", LinearLayout.class);
        target.detailParise = Utils.findRequiredViewAsType(source, R.id.detail_parise, "field 'detailParise'", RelativeLayout.class);
        target.pariseNum = Utils.findRequiredViewAsType(source, R.id.parise_num, "field 'pariseNum'", TextView.class);
        target.pariseIcon = Utils.findRequiredViewAsType(source, R.id.parise_icon, "field 'pariseIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeedbackDetailActivity target = this.target;
        // target is null after a first unbind, so a repeated call is detected and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailView = null;
        target.detailComment = null;
        target.detailParise = null;
        target.pariseNum = null;
        target.pariseIcon = null;
    }
}
