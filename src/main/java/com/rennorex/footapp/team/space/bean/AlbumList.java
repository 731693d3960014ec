/*
 * Response bean for a team's album list, filled by AlbumFragment.loadAlbums through
 * JsonUtils.fromJson; data.teamZoneAlbum supplies the rows of the album grid.
 */
package com.rennorex.footapp.team.space.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 相册列表实体类
 *
 */
public class AlbumList extends BaseResponse {


    public AlbumListData data;


    public static class AlbumListData implements Serializable {

        public List<Album> teamZoneAlbum;
    }

    public static class Album implements Serializable {

        public int id;
        public int status;
        public String objectId;
        public int teamid;
        public String name;
        public String type;

        public String cover;
        public String createtime;
        public String updatetime;
        public int createuserid;
        /**
         * AlbumFragment sets this to 1 when an upload event targets this album.
         */
        public int hasLocal;
        public List<Long> teamZoneids;
        /**
         * AlbumFragment adds the uploaded image count here directly, without waiting for a reload.
         */
        public int imgCount;


    }
}
