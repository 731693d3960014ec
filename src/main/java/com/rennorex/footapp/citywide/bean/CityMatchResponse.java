/*
 * Response for a page of nearby matches. Its data holds paging values (index, page, rows,
 * next_index), post-level counts and flags, and the match list. Each MatchBean is a multi-item
 * entity whose getItemType returns itemType, for which TYPE_NORMAL (0) and TYPE_MORE (1) are
 * defined.
 */
package com.rennorex.footapp.citywide.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 同城球局 列表
 */

public class CityMatchResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable{

        public int comment_total;
        public int thumbsup_total;
        public String isthumbsup;
        public String isfavorite;
        public int index;
        public int page;
        public int rows;
        public List<MatchBean> match;
        public int next_index;

        public static class MatchBean implements MultiItemEntity, Serializable {

            public int matchid;
            public String name;
            public String showdate;
            public String logo;
            public String rivallogo;
            public String rivalname;
            public int rivalid;
            public int goals;
            public int loses;
            public String ground;
            public String distance;
            public String dis_text;
            public int teamid;
            public String starttime;
            public int status;
            public String type;
            /**
             * An itemType that is never set stays 0, which equals TYPE_NORMAL.
             */
            public int itemType;

            @Override public int getItemType() {
                return itemType;
            }

            public static final int TYPE_NORMAL = 0;

            public static final int TYPE_MORE = 1;
        }
    }
}
