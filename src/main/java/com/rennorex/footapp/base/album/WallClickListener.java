/*
 * Click listener that AlbumWallAdapter attaches to each photo when it binds the cell. It keeps the
 * bound position and passes it to dispatchItemClick, which calls the adapter's listener only if
 * one is set.
 */
package com.rennorex.footapp.base.album;

import android.view.View;

final class WallClickListener implements View.OnClickListener {
    private final AlbumWallAdapter adapter;
    private final int position;

    private WallClickListener(AlbumWallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(AlbumWallAdapter adapter, int position) {
        return new WallClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        AlbumWallAdapter.dispatchItemClick(adapter, position, v);
    }
}
