/*
 * Binding helper for OtherDetailActivity. The constructor fills detailView and detailComment from
 * source by id, failing on a missing or wrongly typed view, and unbind sets both to null.
 */
package com.rennorex.footapp.citywide.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class OtherDetailActivity_ViewBinding implements Unbinder {
    private OtherDetailActivity target;

    public OtherDetailActivity_ViewBinding(OtherDetailActivity target, View source) {
        this.target = target;

        target.detailView = Utils.findRequiredViewAsType(source, R.id.detail_recylerview, "field 'detailView'", RecyclerView.class);
        target.detailComment = Utils.findRequiredViewAsType(source, R.id.detail_comment, "field 'detailComment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OtherDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailView = null;
        target.detailComment = null;
    }
}
