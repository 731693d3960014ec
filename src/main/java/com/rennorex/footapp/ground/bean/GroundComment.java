/*
 * A single ground comment with author fields, text, image urls and a point score, plus nested
 * thumbs-up and comment summaries. Thumbsup and Comment each carry a count field beside their list
 * of entries. commentlist and replylist share the Comment type.
 */
package com.rennorex.footapp.ground.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场地评论内容
 */


public class GroundComment implements Serializable {
    public List<String> urls;
    public int id;
    public String personavator;
    public String desc;
    public String createtime;
    public int personid;
    public String personname;
    public int showname;
    public int groundid;
    public Thumbsup thumbsuplist;
    public Comment commentlist;
    public Comment replylist;
    /**
     * A String, while the other flags in this class are ints.
     */
    public String isthumbsup;
    public int point;
    public int thumbsups;

    /**
     * Likes on the comment: a count plus the likers' ids, avatars and names.
     */
    public static class Thumbsup implements Serializable {
        public int count;
        public List<From> list;

        public static class From implements Serializable {
            public int frompersonid;
            public String frompersonavator;
            public String frompersonname;
        }
    }

    /**
     * Shared by commentlist and replylist, so both have the same count and list shape.
     */
    public static class Comment implements Serializable {
        public int count;
        public List<CommentContent> list;

        public static class CommentContent implements Serializable {
            public String content;
            public String createtime;
            public int frompersonid;
            public String frompersonavator;
            public String frompersonname;
        }
    }

}
