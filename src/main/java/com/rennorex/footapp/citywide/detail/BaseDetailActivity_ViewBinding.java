/*
 * Links BaseDetailActivity's eight view fields to the views with matching ids inside a source
 * view, and clears them again on unbind.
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

public class BaseDetailActivity_ViewBinding implements Unbinder {
    private BaseDetailActivity target;

    /**
     * Each lookup requires the view to exist with the given type. The quoted field name goes into
     * the failure message.
     */
    public BaseDetailActivity_ViewBinding(BaseDetailActivity target, View source) {
        this.target = target;

        target.detailView = Utils.findRequiredViewAsType(source, R.id.detail_recylerview, "field 'detailView'", RecyclerView.class);
        target.detailComment = Utils.findRequiredViewAsType(source, R.id.detail_comment, "field 'detailComment'", LinearLayout.class);
        target.detailParise = Utils.findRequiredViewAsType(source, R.id.detail_parise, "field 'detailParise'", RelativeLayout.class);
        target.detailCollection = Utils.findRequiredViewAsType(source, R.id.detail_collection, "field 'detailCollection'", RelativeLayout.class);
        target.detailTrans = Utils.findRequiredViewAsType(source, R.id.detail_trans, "field 'detailTrans'", RelativeLayout.class);
        target.pariseIcon = Utils.findRequiredViewAsType(source, R.id.parise_icon, "field 'pariseIcon'", ImageView.class);
        target.collectionIcon = Utils.findRequiredViewAsType(source, R.id.collection_icon, "field 'collectionIcon'", ImageView.class);
        target.enterMatch = Utils.findRequiredViewAsType(source, R.id.enter_match, "field 'enterMatch'", TextView.class);
    }

    @Override
    public void unbind() {
        // Works only once: a second call finds target null and throws IllegalStateException. The
        // target reference is cleared before the fields are set to null.
        BaseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailView = null;
        target.detailComment = null;
        target.detailParise = null;
        target.detailCollection = null;
        target.detailTrans = null;
        target.pariseIcon = null;
        target.collectionIcon = null;
        target.enterMatch = null;
    }
}
