/*
 * Closes the hosting activity when the photo is tapped. The tap coordinates are ignored, so a
 * single tap anywhere on the photo leaves the viewer.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class TapFinishListener implements PhotoViewAttacher.OnPhotoTapListener {
    private final ImageDetailFragment fragment;

    private TapFinishListener(ImageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static PhotoViewAttacher.OnPhotoTapListener create(ImageDetailFragment fragment) {
        return new TapFinishListener(fragment);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
      this.fragment.getActivity().finish();
    }
  }
