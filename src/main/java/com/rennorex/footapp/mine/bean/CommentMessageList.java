/*
 * Holds a comment-message reply: a result string and a list of DataEntity items, both private and
 * reached only through getters and setters. Unlike most beans in this package it does not extend
 * BaseResponse and keeps its own result field. DataEntity is a Serializable flat record whose
 * accessors read and write their fields one to one, with no checks or conversion.
 */
package com.rennorex.footapp.mine.bean;

import java.io.Serializable;
import java.util.List;

public class CommentMessageList implements Serializable {

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    private String result;

    /**
     * Stays null until setData is called, so a caller iterating getData must check for null first.
     */
    private List<DataEntity> data;

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this object.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the passed list by reference; no copy is made and null is accepted.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }


    public static class DataEntity implements Serializable {
        private String content;
        /**
         * creattime is a long, unlike the String createtime fields in the other beans, so it holds
         * a number rather than text.
         */
        private long creattime;
        private String fromavatar;
        private String fromcontent;
        private int fromid;
        private String fromname;
        private String intercontent;
        /**
         * isread is an int, not a boolean, and nothing here limits it to a range.
         */
        private int isread;
        private int noticetype;
        private String pic;
        private int recid;
        private String recname;
        private String twoname;
        private int ugctype;
        private int zoneid;
        private int zonetype;
        /**
         * Each accessor pair below maps one field with no validation, so any value, including null
         * for the String fields, is stored as given.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreattime() {
            return creattime;
        }

        public void setCreattime(long creattime) {
            this.creattime = creattime;
        }

        public String getFromavatar() {
            return fromavatar;
        }

        public void setFromavatar(String fromavatar) {
            this.fromavatar = fromavatar;
        }

        public String getFromcontent() {
            return fromcontent;
        }

        public void setFromcontent(String fromcontent) {
            this.fromcontent = fromcontent;
        }

        public int getFromid() {
            return fromid;
        }

        public void setFromid(int fromid) {
            this.fromid = fromid;
        }

        public String getFromname() {
            return fromname;
        }

        public void setFromname(String fromname) {
            this.fromname = fromname;
        }

        public String getIntercontent() {
            return intercontent;
        }

        public void setIntercontent(String intercontent) {
            this.intercontent = intercontent;
        }

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }

        public int getNoticetype() {
            return noticetype;
        }

        public void setNoticetype(int noticetype) {
            this.noticetype = noticetype;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getRecid() {
            return recid;
        }

        public void setRecid(int recid) {
            this.recid = recid;
        }

        public String getRecname() {
            return recname;
        }

        public void setRecname(String recname) {
            this.recname = recname;
        }

        public String getTwoname() {
            return twoname;
        }

        public void setTwoname(String twoname) {
            this.twoname = twoname;
        }

        public int getUgctype() {
            return ugctype;
        }

        public void setUgctype(int ugctype) {
            this.ugctype = ugctype;
        }

        public int getZoneid() {
            return zoneid;
        }

        public void setZoneid(int zoneid) {
            this.zoneid = zoneid;
        }

        public int getZonetype() {
            return zonetype;
        }

        public void setZonetype(int zonetype) {
            this.zonetype = zonetype;
        }

    }
}
