/*
 * Adapts PhotoView's photo-tap callback for BigImageFragment: each tap's view and its x and y
 * coordinates go unchanged to the fragment's onViewTap, so the fragment holds all tap handling.
 * Instances are made only through create.
 */
package com.rennorex.footapp.team.space.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class BigImageViewTapListener
        implements PhotoViewAttacher.OnPhotoTapListener {

    private final BigImageFragment fragment;

    private BigImageViewTapListener(final BigImageFragment fragment) {

        this.fragment = fragment;
    }

    public static PhotoViewAttacher.OnPhotoTapListener create(final BigImageFragment fragment) {

        return new BigImageViewTapListener( fragment );
    }

    @Override
    public void onPhotoTap(View view , final float x , final float y) {

        fragment.onViewTap( view , x , y );
    }

}
