/*
 * Response bean for one page of the team feed: data carries paging fields and the rows, each
 * either a post in teamzone with its comments and likes, or a vote. Rows implement
 * MultiItemEntity, so the adapter library's multi-type lists pick a row layout from getItemType.
 * UrlBean is the per-image record that the album and photo beans reuse.
 */
package com.rennorex.footapp.team.space.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 圈子动态实体类
 *
 */
public class TeamZoneDynamic extends BaseResponse {


    public ZoneDynamic data;

    public static class ZoneDynamic implements Serializable{

        /**
         * Paging position and total page count for the request that produced this page.
         */
        public int currentPage;
        public int pageCount;
        public String beforetime;
        public int relatedToMeCount;
        /**
         * Resolves to the nested TeamZoneDynamic.TeamZoneData below, not to the top-level
         * TeamZoneData class in this package.
         */
        public List<TeamZoneData> teamZoneList;
    }

    public static class TeamZoneData implements MultiItemEntity, Serializable{

        /**
         * Returned as-is by getItemType; HEADER and CONTENT are the values declared for it.
         */
        public int itemType;
        public int isLocal;
        public static final int HEADER=0;
        public static final int CONTENT=1;

        public String type;
        /**
         * AlbumFragment reads teamzone.imageUrls from this when an upload event arrives.
         */
        public TeamZone teamzone;
        public List<SpaceComment> comment;
        public List<SpaceThumbsup> thumbsup;
        /**
         * Set on vote rows (a vote launched in the team) instead of teamzone.
         */
        public Vote vote;


        @Override
        public int getItemType() {
            return itemType;
        }
    }


    /**
     * A vote shown in the feed: who launched it, when, its title and its kind (type).
     */
    public static class Vote implements Serializable {
        public long id;
        public long teamid;
        public String teamlogo;
        public int type;
        public String title;
        public long personid;
        public String personname;
        public String personavator;
        public String createtime;
    }

    public static class TeamZone implements Serializable{


        public int id;
        public String type;
        public String createtime;
        public int teamid;
        public long personid;

        public String desc;

        public String personname;
        public String personavator;
        public String isthumbsup;
        public int lastCommentId;
        /**
         * Plain URL strings; AlbumFragment counts them to bump an album's imgCount, while urls
         * holds the richer per-image records.
         */
        public List<String> imageUrls;
        public List<UrlBean> urls;

    }

    public static class UrlBean implements  Serializable{

        public String url;
        /**
         * Size and dimensions are ints here, while SpacePhotoDetail keeps size as a long.
         */
        public int size;
        public int height;
        public int weight;
        public int isorigin;
        public String objectId;
        public int thumbsupcount;
        public int commentcount;

    }

}
