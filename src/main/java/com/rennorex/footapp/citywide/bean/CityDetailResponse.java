/*
 * Response model for one citywide post: data holds a single DataBean. The same DataBean is the row
 * entity of the list adapters, since getItemType returns its itemType field. It carries the
 * author, counts, like flag, pictures, optional video and link, and comments with nested replies.
 * It also holds a nested data object with team and match details. Every class in the tree is
 * Serializable, nested lists included.
 */
package com.rennorex.footapp.citywide.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CityDetailResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean implements MultiItemEntity, Serializable {

        /**
         * Numbers 0 to 7 named for itemType; getItemType returns the field as it is, so a value
         * outside this set is passed through unchanged.
         */
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_TEXTPIC = 1;
        public static final int TYPE_TEXTVIDEO = 2;
        public static final int TYPE_TRANS = 3;
        public static final int TYPE_TEXT_MATCH = 4;
        public static final int TYPE_TEXTPIC_MATCH = 5;
        public static final int TYPE_TEXTVIDEO_MATCH = 6;
        public static final int TYPE_OTHER = 7;
        /**
         * Strings equal to the names of the comment_total and thumbsup_total fields.
         */
        public static final String comment_total_key = "comment_total";
        public static final String thumbsup_total_key = "thumbsup_total";
        public int itemType;
        public int id;
        public String desc;
        public String image;
        public String content;
        public String team_name;
        public String link;
        public long ctime_utc;
        public int ishide;
        /**
         * The share listener compares type with 2 and then reads data.team_logo instead of the
         * user logo.
         */
        public int type;
        public int userid;
        public int teamid;
        public String user_name;
        public String user_logo;
        public int comment_total;
        /**
         * Changed by one in place by the like listeners whenever the user toggles a like.
         */
        public int thumbsup_total;
        public int thumbsup_num;
        public int comment_num;
        public int isfavorite;
        public String dis_text;
        public String distance;
        /**
         * Kept as a string; only "1" is read as liked, and the like listeners write "1" or "0".
         */
        public String isthumbsup;
        public String place;
        public String title;
        public String pubname;
        public String shareDate;
        public String author;
        public List<CommentPeronBean> thumbsup;
        public List<CommentBeanX> comment;
        /**
         * When this is 3 and urls is not empty, the share listener passes 1 as its last argument.
         */
        public int view_mode;
        public String video;

        /**
         * Only the first entry is used for sharing, with a fixed query appended.
         */
        public List<String> urls;//多张图片

        /**
         * Nested details read by the recommended-row listeners: teamid for the avatar of a type 2
         * row and team_logo when sharing one.
         */
        public DataBeanData data;
        public static class MatchUserBean implements Serializable {
            public int userid;
            public String user_name;
            public String user_logo;//头像
        }
        public static class DataBeanData implements Serializable{
        public List<MatchUserBean> users;
        public int read_count;
        public long time_utc;
        public String note;
        public int max_num;
        public int like_count;
        public int copyright_stat;
        public String source;
        public String type;
        public String isapply;
        public int msg_index;
        public MpIdBean mp_id;
        public String team_name;
        public int teamid;
        public String team_logo;
        public String ground;

        }

        /**
         * Gson fills newX from the JSON key "new", which cannot be a Java field name.
         */
        public static class MpIdBean implements Serializable {

            public long time;
            public int machine;
            @SerializedName("new")
            public boolean newX;
            public int inc;
            public int timeSecond;
        }

        /**
         * Returns the stored itemType, so the field must be set before the bean reaches a
         * multi-item adapter; unset it is 0, which is TYPE_TEXT.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Person reference reused for like lists, comment authors and reply targets.
         */
        public static class CommentPeronBean implements Serializable{

            public int userid;
            public String name;
            public String logo;//头像
        }

        /**
         * First-level comment with its own likes and a list of second-level replies; each reply
         * names both its author and the person it answers.
         */
        public static class CommentBeanX implements Serializable{

            public int id;
            public String content;
            public long ctime_utc;
            public CommentPeronBean fromperson;
            public List<CommentPeronBean> thumbsup;
            public List<CommentBean> comment;
            public String isthumbsup;
            public int thumbsup_num;
            public int comment_num;


            public static class CommentBean implements Serializable{

                public  int id;


                public String content;
                public long ctime_utc;
                public CommentPeronBean fromperson;
                public CommentPeronBean toperson;

            }
        }
    }
}
