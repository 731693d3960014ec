/*
 * Forwards each click on the view it is attached to straight to BigImageFragment.onClick, so the
 * fragment keeps all click handling; instances are made only through create.
 */
package com.rennorex.footapp.team.space.fragment;

import android.view.View;

final class BigImageClickListener
        implements View.OnClickListener {

    private final BigImageFragment fragment;

    public static View.OnClickListener create(BigImageFragment fragment) {

        return new BigImageClickListener( fragment );
    }

    private BigImageClickListener(final BigImageFragment fragment) {

        this.fragment = fragment;
    }

    @Override
	public void onClick(
            final View v
    ) {

        fragment.onClick( v );
    }
}
