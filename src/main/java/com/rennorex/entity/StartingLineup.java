package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;

/**
 * 比赛的首发阵容
 */
public class StartingLineup extends Response {

    private PositiondescEntity positiondesc;

    public PositiondescEntity getPositiondesc() {
        return positiondesc;
    }

    public static class PositiondescEntity implements Serializable {
        private String role;

        private String desc;

        private String imgaeurl;

        public String getRole() {
            return role;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgaeurl() {
            return imgaeurl;
        }

    }
}
