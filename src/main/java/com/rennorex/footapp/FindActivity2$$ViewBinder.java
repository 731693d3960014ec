/*
 * Looks up the views FindActivity2 needs from source, requiring each one to exist, stores the
 * RecyclerView in the target's field and sends header back-button clicks to the target's onClick.
 * unbind clears only the RecyclerView field; the click listener stays on the view.
 */
package com.rennorex.footapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binder run by FindActivity2.onCreate.
 */
public class FindActivity2$$ViewBinder<T extends FindActivity2> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing, so bind must
        // run after the layout is set.
        view = finder.findRequiredView(source, android.R.id.list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, android.R.id.list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.btn_header_back, "method 'onClick'");
        // The debouncing listener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
