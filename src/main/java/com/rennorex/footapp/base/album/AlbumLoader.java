/*
 * Holds the callback that receives the loaded folder list.
 */
package com.rennorex.footapp.base.album;

import java.util.List;

/**
 * 本地相册加载的回调。
 */
public interface AlbumLoader {

    interface OnAlbumLoadedListener {
        void onDataLoaded(List<LocalMediaFolder> folders);
    }
}
