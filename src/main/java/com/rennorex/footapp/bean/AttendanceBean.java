/*
 * Response carrying a list of attendance items, each holding player, match and chosen role and
 * position fields for one entry.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceBean extends BaseResponse {
    /**
     * Stays null until assigned, so an empty reply and a missing list are not the same.
     */
    public List<AttendanceItem> data;

    public static class AttendanceItem implements Serializable{
        public String unworknodisabled;
        //角色的名称
        public String choicerole;
        public long replytime;
        //选择的位置
        public String choiceposition;
        //球员id
        public long playerid;
        public String name;
        //是否绑定了
        public boolean isChecked;
        //比赛编号
        public long matchid;
        //球衣号
        public int no;
        public String logo;
        //0 表示 未选择
        public int status;
        public long userid;
    }
}
