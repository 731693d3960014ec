/*
 * Response bean for a team's photos grouped by date: data.photoList holds TeamPhotoItem groups,
 * and each group pairs a date string with that day's TeamPhoto entries, their poster details and
 * image records.
 */
package com.rennorex.footapp.team.space.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 照片列表实体类
 *
 */
public class PhotoList extends BaseResponse {


    public PhotoListData data;


    public static class PhotoListData implements Serializable {

        public List<TeamPhotoItem> photoList;

    }

    public static class TeamPhotoItem implements Serializable{

        public String date;
        public List<TeamPhoto> everydayphoto;


    }

    public static class TeamPhoto implements Serializable{

        public int teamid;
        public int id;
        public int personid;
        public String type;
        public String createtime;
        public String desc;
        public String personname;
        public String personavator;
        /**
         * Per-image records shared with the feed bean.
         */
        public List<TeamZoneDynamic.UrlBean> urls;
        public int lastCommentId;

        /**
         * Explicit no-argument constructor, so an entry can be created empty and filled field by
         * field.
         */
        public TeamPhoto() {
        }
    }
}
