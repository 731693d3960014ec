/*
 * Subclass of PhotoViewAttacher that adds no behavior; its OnPhotoTapListener only re-exports the
 * library interface under this package.
 */
package com.rennorex.footapp.widget.photoview;

import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片缩放手势（同 PhotoViewAttacher）
 */
public class PhotoAttacher extends PhotoViewAttacher {

    public interface OnPhotoTapListener extends PhotoViewAttacher.OnPhotoTapListener {
    }

    public PhotoAttacher(ImageView imageView) {
        super(imageView);
    }
}
