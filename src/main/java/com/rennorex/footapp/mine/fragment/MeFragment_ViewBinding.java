/*
 * Looks up the fragment's two RelativeLayout fields in its root view when constructed, and sets
 * them back to null on unbind.
 */
package com.rennorex.footapp.mine.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source
        // or the view is not a RelativeLayout.
        target.myIssue = Utils.findRequiredViewAsType(source, R.id.my_issue, "field 'myIssue'", RelativeLayout.class);
        target.myCollection = Utils.findRequiredViewAsType(source, R.id.my_collection, "field 'myCollection'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myIssue = null;
        target.myCollection = null;
    }
}
