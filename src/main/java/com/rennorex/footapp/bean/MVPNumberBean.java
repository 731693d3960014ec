/*
 * Response holding MVP items in two separate lists, mvps and data, each with its own getter and
 * setter; neither is ever copied into the other. getResult and setResult read and write the result
 * field inherited from the parent class.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class MVPNumberBean extends BaseResponse {

    /**
     * Setters store the given list reference as is, so later changes by the caller show through
     * the getter. Either list is null until set.
     */
    private List<MVPNumberItem> mvps;
    private List<MVPNumberItem> data;

    public List<MVPNumberItem> getData() {
        return data;
    }

    public List<MVPNumberItem> getMvps() {
        return mvps;
    }

    public String getResult() {
        return result;
    }

    public void setData(List<MVPNumberItem> data) {
        this.data = data;
    }

    public void setMvps(List<MVPNumberItem> mvps) {
        this.mvps = mvps;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Item fields are private behind accessors. userid and playerid are int here, and flag starts
     * false.
     */
    public static class MVPNumberItem implements Serializable {

        private String desc;
        private boolean flag;
        private String logo;
        private String name;
        private int playerid;
        private int userid;

        public String getDesc() {
            return desc;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public int getPlayerid() {
            return playerid;
        }

        public int getUserid() {
            return userid;
        }

        /**
         * The boolean getter uses the is-prefix form, so it is isFlag rather than getFlag.
         */
        public boolean isFlag() {
            return flag;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayerid(int playerid) {
            this.playerid = playerid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
