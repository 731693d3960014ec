package com.rennorex.footapp.base.album;

import android.view.View;

/**
 * Click listener for one album-list row. Forwards to AlbumListAdapter.dispatchItemClick.
 */
final class AlbumListClickListener implements View.OnClickListener {
    private final AlbumListAdapter adapter;
    private final int position;


    private AlbumListClickListener(AlbumListAdapter adapter,
                                   int i) {
        this.adapter = adapter;
        this.position = i;
    }

    /**
     * The position is fixed when the listener is created, not looked up at click time.
     */
    public static View.OnClickListener create(AlbumListAdapter adapter, int position) {
        return new AlbumListClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        AlbumListAdapter.dispatchItemClick(adapter, position, v);
    }
}
