package com.rennorex.footapp.base.album;

import java.util.List;

/**
 * Forwards wall item clicks to AlbumWallActivity.onWallItemClick. The position indexes the list
 * given at creation.
 */
final class WallItemClickListener implements AlbumWallAdapter.OnItemClickListener {
    private final AlbumWallActivity activity;
    private final List list;

    /**
     * The list reference is kept as passed. A list the activity assigns later is not seen here.
     */
    private WallItemClickListener(AlbumWallActivity activity,List mediaList) {
        this.activity = activity;
        this.list=mediaList;
    }

    public static AlbumWallAdapter.OnItemClickListener create(AlbumWallActivity activity, List mediaList) {
        return new WallItemClickListener(activity,mediaList);
    }

    @Override
    public void onItemClick(int i) {
        AlbumWallActivity.onWallItemClick(activity,list,i);
    }
}
