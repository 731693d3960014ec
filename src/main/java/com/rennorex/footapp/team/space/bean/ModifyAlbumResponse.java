/*
 * Response bean for album creation; AlbumFragment.createAlbum reads teamZoneAlbum's id, name and
 * type from it to open the new album right away.
 */
package com.rennorex.footapp.team.space.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 修改相册信息响应实体类
 *
 */

public class ModifyAlbumResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public TeamZoneAlbumBean teamZoneAlbum;

        public static class TeamZoneAlbumBean implements Serializable {

            public int teamid;
            public int id;
            public String objectId;
            public int createuserid;
            public int status;
            public String name;
            public String type;
            public String createtime;
            public String updatetime;
            /**
             * Held as Integer ids here, while AlbumList.Album keeps teamZoneids as Long.
             */
            public List<Integer> teamZoneids;

        }
    }
}
