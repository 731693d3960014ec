/*
 * Finds the ground RecyclerView in the inflated layout and assigns it to GroundBookFragment's
 * field when constructed, then sets that field to null on unbind.
 */
package com.rennorex.footapp.ground.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class GroundBookFragment_ViewBinding implements Unbinder {
    private GroundBookFragment target;

    public GroundBookFragment_ViewBinding(GroundBookFragment target, View source) {
        this.target = target;

        target.groundRecylerview = Utils.findRequiredViewAsType(source, R.id.ground_recylerview, "field 'groundRecylerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroundBookFragment target = this.target;
        // A second unbind throws, because the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groundRecylerview = null;
    }
}
