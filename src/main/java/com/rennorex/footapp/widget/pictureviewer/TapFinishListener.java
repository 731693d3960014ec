package com.rennorex.footapp.widget.pictureviewer;

import android.view.View;

import uk.co.senab.photoview.d;

/**
 * A tap anywhere on the image finishes the hosting activity, closing the viewer. The tap
 * coordinates are ignored.
 */
final class TapFinishListener implements d.d_2 {
    private final ImageDetailFragment fragment;

    private TapFinishListener(ImageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public static d.d_2 create(ImageDetailFragment fragment) {
        return new TapFinishListener(fragment);
    }

    @Override
    public void a(View view, float x, float y) {
      this.fragment.getActivity().finish();
    }
  }
