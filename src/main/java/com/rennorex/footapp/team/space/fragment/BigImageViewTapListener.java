package com.rennorex.footapp.team.space.fragment;

import android.view.View;

import uk.co.senab.photoview.d;

/**
 * Forwards photo view taps, with their x and y coordinates, to BigImageFragment.onViewTap;
 * instances come only from create().
 */
final class BigImageViewTapListener
        implements d.d_2 {

    private final BigImageFragment fragment;

    private BigImageViewTapListener(final BigImageFragment fragment) {

        this.fragment = fragment;
    }

    public static d.d_2 create(final BigImageFragment fragment) {

        return new BigImageViewTapListener( fragment );
    }

    @Override
    public void a(View view , final float x , final float y) {

        fragment.onViewTap( view , x , y );
    }

}
