/*
 * Wraps selectable favourite teams grouped by type: each PrefTeamGroup has a type, a logo URL and
 * a PrefTeamItem list. Fields are public ArrayLists, and each item's flag marks whether it is
 * selected.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 可选的喜欢的球队（按联赛分组）
 */
public class PrefTeamListEntity extends Response {

    public java.util.ArrayList<PrefTeamGroup> data;

    public static class PrefTeamGroup implements Serializable {

        public String type;

        public String logourl;

        public java.util.ArrayList<PrefTeamItem> value;
    }

    public static class PrefTeamItem implements Serializable {

        public int id;

        public String name;

        public String logourl;

        /**
         * The only private field here; it starts false and is read with isFlag and set with
         * setFlag.
         */
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
