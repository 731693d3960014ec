/*
 * Copies the three views with the given ids from the inflated layout into the fragment's fields,
 * failing through findRequiredViewAsType when one is absent or has another type. unbind nulls
 * those fields and drops the fragment reference, so a second call throws IllegalStateException.
 */
package com.rennorex.footapp.ground.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class GroundCommentFragment_ViewBinding implements Unbinder {
    private GroundCommentFragment target;

    public GroundCommentFragment_ViewBinding(GroundCommentFragment target, View source) {
        this.target = target;

        // The description string names the field in the exception message when the view is
        // missing.
        target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", ImageView.class);
        target.commentList = Utils.findRequiredViewAsType(source, R.id.ground_comment_list, "field 'commentList'", RecyclerView.class);
        target.noCommentLayout = Utils.findRequiredViewAsType(source, R.id.no_comment_layout, "field 'noCommentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroundCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editComment = null;
        target.commentList = null;
        target.noCommentLayout = null;
    }
}
