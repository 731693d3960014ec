package com.rennorex.footapp.base.album;

import com.rennorex.footapp.citywide.api.CitywideApi;

/**
 * Callback that hands the result string back to AlbumPlayerActivity$2.onPathResult, together with
 * the path and media captured when it was created.
 */
final class PlayerPathListener implements CitywideApi.StringCallback {

    private final AlbumPlayerActivity$2 activity;
    private final String path;
    private final LocalMedia media;

    private PlayerPathListener(AlbumPlayerActivity$2 activity, String path, LocalMedia localMedia) {
        this.activity = activity;
        this.path = path;
        this.media = localMedia;
    }

    public static CitywideApi.StringCallback create(AlbumPlayerActivity$2 activity, String p, LocalMedia media) {
        return new PlayerPathListener(activity, p, media);
    }


    @Override
    public void onResult(String s) {
        AlbumPlayerActivity$2.onPathResult(activity, path, media, s);
    }
}
