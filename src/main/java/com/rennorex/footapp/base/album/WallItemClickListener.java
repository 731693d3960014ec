package com.rennorex.footapp.base.album;

import android.content.Intent;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.util.common.FileUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo wall click listener, like the one AlbumWallActivity.showMediaList sets: a video opens the
 * player (only while no picture is selected and the file is under about 100 MB), any other media
 * toggles its selection. The position indexes the list given at creation.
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
    public void onItemClick(int position) {
        LocalMedia media = (LocalMedia) list.get(position);
        if (MediaTypeUtil.isVideo(media.getPictureType())) {
            if (activity.selectedMediaList.size() > 0) {
                ToastUtils.showToast(R.string.picture_rule);
            } else if (FileUtils.getFileSize(media.getPath()) > 104875600L) {
                ToastUtils.showToast(R.string.video_rule);
            } else {
                List<LocalMedia> videos = new ArrayList<>();
                videos.add(media);
                Intent playerIntent = new Intent();
                playerIntent.setClass(activity, AlbumPlayerActivity.class);
                playerIntent.putExtra("videolist", (Serializable) videos);
                playerIntent.putExtra("videoindex", 0);
                activity.startActivity(playerIntent);
            }
        } else {
            activity.toggleSelection(media);
        }
    }
}
