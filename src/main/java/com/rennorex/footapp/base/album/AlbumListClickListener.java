package com.rennorex.footapp.base.album;

import android.view.View;

/**
 * Click listener for one album-list row. Reports the row position to the adapter's listener, if
 * one is set, as the adapter's own row listener does.
 */
final class AlbumListClickListener implements View.OnClickListener {
    private final AlbumListAdapter adapter;
    private final int position;


    private AlbumListClickListener(AlbumListAdapter adapter,
                                   int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The position is fixed when the listener is created, not looked up at click time.
     */
    public static View.OnClickListener create(AlbumListAdapter adapter, int position) {
        return new AlbumListClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
