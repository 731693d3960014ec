/*
 * Response that extends BaseResponse and carries a list of MvpPlayer entries, each a serializable
 * set of strings.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MvpPlayerListResponse extends BaseResponse{

    public List<MvpPlayer> mvps;
    public static class MvpPlayer implements Serializable {
        public String desc;
        public String logo;
        public String name;
        /**
         * no, playerid and userid are all strings here, while player ids are ints in other types,
         * so they must be converted before they are compared.
         */
        public String no;
        public String playerid;
        public String userid;
    }
}
