package com.rennorex.footapp.base.album;

import java.util.List;

/**
 * Receives the loaded folder list, like the callback AlbumWallActivity.loadFolders passes: the
 * folders fill the album list and the first folder's media is shown.
 */
final class FolderLoadListener implements AlbumLoader.OnAlbumLoadedListener {
    private final AlbumWallActivity activity;

    private FolderLoadListener(AlbumWallActivity activity) {
        this.activity = activity;
    }

    public static AlbumLoader.OnAlbumLoadedListener create(AlbumWallActivity activity) {
        return new FolderLoadListener(activity);
    }

    @Override
    public void onDataLoaded(List list) {
        if (list.size() > 0) {
            activity.albumAdapter.setFolders(list);
            activity.albumAdapter.setListener(AlbumItemClickListener.create(activity, list));
            LocalMediaFolder first = (LocalMediaFolder) list.get(0);
            activity.showMediaList(first.getImages(), first.getName());
        }
    }
}
