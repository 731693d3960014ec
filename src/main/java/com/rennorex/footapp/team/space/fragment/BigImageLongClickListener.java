/*
 * Passes each long press to BigImageFragment.onLongClick and returns its result unchanged, so the
 * fragment decides whether the press is consumed; instances are made only through create, which
 * wraps the given fragment.
 */
package com.rennorex.footapp.team.space.fragment;

import android.view.View;

final class BigImageLongClickListener
        implements View.OnLongClickListener {

    private final BigImageFragment fragment;

    private BigImageLongClickListener(final BigImageFragment fragment) {

        this.fragment = fragment;
    }

    public static View.OnLongClickListener create(final BigImageFragment fragment) {

        return new BigImageLongClickListener( fragment );
    }

    @Override
    public boolean onLongClick(final View v) {

        return fragment.onLongClick( v );
    }

}
