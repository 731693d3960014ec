package com.rennorex.footapp.base.album;

import java.util.List;

/**
 * Passes the loaded folder list to AlbumWallActivity.onFoldersLoaded for the activity it was
 * created with.
 */
final class WallDataListener implements AlbumLoader.OnAlbumLoadedListener {
    private final AlbumWallActivity activity;

    private WallDataListener(AlbumWallActivity activity) {
        this.activity = activity;
    }

    public static AlbumLoader.OnAlbumLoadedListener create(AlbumWallActivity activity) {
        return new WallDataListener(activity);
    }

    @Override
    public void onDataLoaded(List list) {
        AlbumWallActivity.onFoldersLoaded(activity,list);
    }
}
