/*
 * Finds the photo grid, the album name label and the album row in the source view and stores them
 * in the activity's fields; unbind sets them and the target to null.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

public class UploadPhotoToAlbumActivity_ViewBinding implements Unbinder {
    private UploadPhotoToAlbumActivity target;

    public UploadPhotoToAlbumActivity_ViewBinding(UploadPhotoToAlbumActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, and names the
        // field in the message.
        target.gridImageView = Utils.findRequiredViewAsType(source, R.id.grid_imageview, "field 'gridImageView'", GridImageView.class);
        target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
        target.albumLayout = Utils.findRequiredViewAsType(source, R.id.album_layout, "field 'albumLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UploadPhotoToAlbumActivity target = this.target;
        // Calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridImageView = null;
        target.albumName = null;
        target.albumLayout = null;
    }
}
