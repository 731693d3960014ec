/*
 * Models a cup's zone feed: top-level counters and status, a list of ZoneData posts and a list of
 * ZoneNotice entries. Each post nests its creator, its comments (each with a sender and a
 * recipient), the people who gave a thumbs-up, and image url strings. ZoneData and every type
 * nested in it are static and Serializable, matching CupZone's own Serializable. Field names
 * mirror the keys of the sample payload in the class comment, so renaming one breaks that match.
 * Getters return the stored objects and lists themselves, not copies.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Response and implements Serializable itself. The fields declared here are private and
 * reachable only through the accessors below.
 */
public class CupZone extends Response implements Serializable{
    /**
     * iscupadmin : 123
     * lastTime : string
     * playercertstatus : 123
     * result : success
     * total : 123
     * data : [{"creater":{"avator":"string","id":123,"name":"string"},
     * "createtime": "string", "cupid": 123, "cupstatus": 123,
     * "desc": "string", "id": 123, "isthumbsup": "string",
     * "logo": "string", "matchid": 123, "matchtime": "string",
     * "maxid": 123, "rivalid": 123, "rivallogo": "string", "rivalname": "string",
     * "teamid": 123, "teamname": "string", "type": "string",
     * "comment": [{"commentid": 123, "content": "string",
     * "fromperson": {"id": 123, "name": "string"}, "toperon": {"id": "string", "name":
     * "string"}}],
     * "thumbsup": [{"id": 123, "name": "string"}],
     * "urls": ["string"]}]
     * notice : [{"content":"string","cupid":123,"ntime":"string"}]
     */

    private int iscupadmin;
    /**
     * lastTime is kept as raw text, and nothing in this class parses it.
     */
    private String lastTime;
    private int playercertstatus;
    /**
     * If Response declares its own result, this private field hides it for callers of CupZone's
     * getResult.
     */
    private String result;
    /**
     * total is stored as supplied and is not tied to data.size(). A payload can report total 50
     * while data holds 10 posts.
     */
    private int total;
    /**
     * data and notice stay null until they are set, so callers iterating them must check for null
     * first.
     */
    private List<ZoneData> data;
    private List<ZoneNotice> notice;

    public void setIscupadmin(int iscupadmin) {
        this.iscupadmin = iscupadmin;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setPlayercertstatus(int playercertstatus) {
        this.playercertstatus = playercertstatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<ZoneData> data) {
        this.data = data;
    }

    public void setNotice(List<ZoneNotice> notice) {
        this.notice = notice;
    }

    public int getIscupadmin() {
        return iscupadmin;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getPlayercertstatus() {
        return playercertstatus;
    }

    public String getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this CupZone.
     */
    public List<ZoneData> getData() {
        return data;
    }

    public List<ZoneNotice> getNotice() {
        return notice;
    }

    /**
     * One post in the zone. Because it is static, it can be created without an enclosing CupZone,
     * and serializing it does not pull one in.
     */
    public static class ZoneData implements Serializable {
        /**
         * creater : {"avator":"string","id":123,"name":"string"}
         * createtime : string
         * cupid : 123
         * cupstatus : 123
         * desc : string
         * id : 123
         * isthumbsup : string
         * logo : string
         * matchid : 123
         * matchtime : string
         * maxid : 123
         * rivalid : 123
         * rivallogo : string
         * rivalname : string
         * teamid : 123
         * teamname : string
         * type : string
         * comment : [{"commentid":123,"content":"string","fromperson":{"name":"string","id":123},"toperon":{"name":"string","id":"string"}}]
         * thumbsup : [{"id":123,"name":"string"}]
         * urls : ["string"]
         */

        private CreaterEntity creater;
        private String createtime;
        /**
         * cupid and the other ids here are ints, so an absent id reads as 0, not null.
         */
        private int cupid;
        private int cupstatus;
        private String desc;
        private int id;
        /**
         * isthumbsup is a String, not a boolean, so callers must compare its text. The accepted
         * values are not defined in this class.
         */
        private String isthumbsup;
        private String logo;
        private int matchid;
        private String matchtime;
        private int maxid;
        private int rivalid;
        private String rivallogo;
        private String rivalname;
        private int teamid;
        private String teamname;
        private String type;
        /**
         * comment, thumbsup and urls are each null when unset, and a null list and an empty list
         * are distinct states for callers.
         */
        private List<Comment> comment;
        /**
         * The thumbs-up entries reuse ZonePerson, which carries only an id and a name.
         */
        private List<ZonePerson> thumbsup;
        private List<String> urls;

        public void setCreater(CreaterEntity creater) {
            this.creater = creater;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCupid(int cupid) {
            this.cupid = cupid;
        }

        public void setCupstatus(int cupstatus) {
            this.cupstatus = cupstatus;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsthumbsup(String isthumbsup) {
            this.isthumbsup = isthumbsup;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMatchid(int matchid) {
            this.matchid = matchid;
        }

        public void setMatchtime(String matchtime) {
            this.matchtime = matchtime;
        }

        public void setMaxid(int maxid) {
            this.maxid = maxid;
        }

        public void setRivalid(int rivalid) {
            this.rivalid = rivalid;
        }

        public void setRivallogo(String rivallogo) {
            this.rivallogo = rivallogo;
        }

        public void setRivalname(String rivalname) {
            this.rivalname = rivalname;
        }

        public void setTeamid(int teamid) {
            this.teamid = teamid;
        }

        public void setTeamname(String teamname) {
            this.teamname = teamname;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setComment(List<Comment> comment) {
            this.comment = comment;
        }

        public void setThumbsup(List<ZonePerson> thumbsup) {
            this.thumbsup = thumbsup;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        /**
         * Returns the stored CreaterEntity, which may be null when the post came without a creater
         * object.
         */
        public CreaterEntity getCreater() {
            return creater;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getCupid() {
            return cupid;
        }

        public int getCupstatus() {
            return cupstatus;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getIsthumbsup() {
            return isthumbsup;
        }

        public String getLogo() {
            return logo;
        }

        public int getMatchid() {
            return matchid;
        }

        public String getMatchtime() {
            return matchtime;
        }

        public int getMaxid() {
            return maxid;
        }

        public int getRivalid() {
            return rivalid;
        }

        public String getRivallogo() {
            return rivallogo;
        }

        public String getRivalname() {
            return rivalname;
        }

        public int getTeamid() {
            return teamid;
        }

        public String getTeamname() {
            return teamname;
        }

        public String getType() {
            return type;
        }

        public List<Comment> getComment() {
            return comment;
        }

        public List<ZonePerson> getThumbsup() {
            return thumbsup;
        }

        public List<String> getUrls() {
            return urls;
        }

        /**
         * Same id and name as ZonePerson plus an avator url string, kept as a separate type so the
         * creator can carry that extra field.
         */
        public  static class CreaterEntity implements Serializable {
            /**
             * avator : string
             * id : 123
             * name : string
             */

            private String avator;
            private int id;
            private String name;

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvator() {
                return avator;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * The minimal person shape in this feed: an int id and a name.
         */
        public  static class ZonePerson implements Serializable {
            /**
             * id : 123
             * name : string
             */

            private int id;
            private String name;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Ties a comment id and its text to a FromPerson sender and a ToPerson recipient held in
         * toperon.
         */
        public static class Comment implements Serializable {
            /**
             * commentid : 123
             * content : string
             * fromperson : {"name":"string","id":123}
             * toperon : {"name":"string","id":"string"}
             */

            private int commentid;
            private String content;
            private FromPerson fromperson;
            /**
             * The field name toperon mirrors the payload key exactly, so renaming it loses that
             * match.
             */
            private ToPerson toperon;

            public void setCommentid(int commentid) {
                this.commentid = commentid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFromperson(FromPerson fromperson) {
                this.fromperson = fromperson;
            }

            public void setToperon(ToPerson toperon) {
                this.toperon = toperon;
            }

            public int getCommentid() {
                return commentid;
            }

            public String getContent() {
                return content;
            }

            public FromPerson getFromperson() {
                return fromperson;
            }

            public ToPerson getToperon() {
                return toperon;
            }


             /**
              * ToPerson keeps id as a String while FromPerson keeps an int. For example, a sender
              * id of 123 and a recipient id of "123" are not equal under equals, so convert one
              * side before comparing.
              */
             public static class ToPerson implements Serializable {
                /**
                 * name : string
                 * id : string
                 */

                private String id;
                private String name;

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
             /**
              * Same shape as ZonePerson, with an int id and a name, but declared separately inside
              * Comment.
              */
             public static class FromPerson implements Serializable {
                /**
                 * name : string
                 * id : 123
                 */

                private int id;
                private String name;

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }


        }
    }

}
