package com.rennorex.footapp.base.album;

import java.util.List;

/**
 * Album list click listener, like the one AlbumWallActivity.loadFolders sets: hides the album list
 * and shows the tapped folder's media. The position indexes the folder list given at creation.
 */
final class AlbumItemClickListener implements AlbumListAdapter.OnAlbumClickListener {
    private final AlbumWallActivity activity;
    private final List list;

    /**
     * The list reference is kept as passed. A list the activity assigns later is not seen here.
     */
    private AlbumItemClickListener(AlbumWallActivity activity,List mediaList) {
        this.activity = activity;
        this.list=mediaList;
    }

    public static AlbumListAdapter.OnAlbumClickListener create(AlbumWallActivity activity, List mediaList) {
        return new AlbumItemClickListener(activity,mediaList);
    }

    @Override
    public void onItemClick(int position) {
        activity.hideAlbumList();
        LocalMediaFolder folder = (LocalMediaFolder) list.get(position);
        activity.showMediaList(folder.getImages(), folder.getName());
    }
}
