/*
 * Response holding one DataBean with a start time, an end time and a code string.
 */
package com.rennorex.footapp.ground.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

public class GroundOrderQrCodeResponse extends BaseResponse {

    /**
     * data : {"endtime":"00:00","starttime":"0:00","code":"5350B"}
     */

    public DataBean data;

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing response.
     */
    public class DataBean implements Serializable {
        /**
         * endtime : 00:00
         * starttime : 0:00
         * code : 5350B
         */

        public String endtime;
        public String starttime;
        public String code;
    }
}
