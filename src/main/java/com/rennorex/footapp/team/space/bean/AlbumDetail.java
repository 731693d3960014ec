/*
 * Response bean for one album's photos: data.teamzoneList holds the posts, each carrying poster
 * details, a description and its images as TeamZoneDynamic.UrlBean records.
 */
package com.rennorex.footapp.team.space.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 相册详情实体类
 *
 */
public class AlbumDetail extends BaseResponse {


    public AlbumPhotoData data;


    public static class AlbumPhotoData implements Serializable {

        public List<AlbumPhoto> teamzoneList;


    }

    public static class AlbumPhoto implements Serializable {

        public int teamid;
        public int personid;
        public String type;
        public String createtime;
        public int id;

        public String desc;
        public String personname;
        public String personavator;
        public int lastCommentId;
        /**
         * Same per-image record type as the feed and photo-list beans, so image size, dimensions
         * and counts read the same way everywhere.
         */
        public List<TeamZoneDynamic.UrlBean> urls;


    }
}
