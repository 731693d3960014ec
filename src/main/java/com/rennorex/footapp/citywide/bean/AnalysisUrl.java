/*
 * Response that carries, under data, the url, content, image and title of an analysed link, on top
 * of the BaseResponse fields.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

public class AnalysisUrl extends BaseResponse{

    public AnalysisUrlData data;
    public class AnalysisUrlData implements Serializable {
        public String url;
        public String content;
        public String image;
        public String title;
    }

}
