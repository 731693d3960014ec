/*
 * Response for an uploaded video: data.video holds its ids, name, status, size, duration,
 * thumbnail, labels and a urls tree of play addresses. The tree has three rtmp entries r1 to r3
 * and two hls entries h1 and h2. Each entry is its own class with the same url, name and
 * resolution fields. The mp4 class has no fields, so Gson keeps nothing that the response sends
 * under mp4.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

public class VideoUpLoadResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public VideoBean video;

        public static class VideoBean implements Serializable {

            public String group_name;
            public int id;
            public UrlsBean urls;
            public int size;
            public String labels;
            public String thumbnail_url;
            public String video_id;
            public String name;
            public String status;
            public String introduction;
            public String uploaded_at;
            /**
             * size and duration are ints, while uploaded_at, status and labels stay strings as
             * sent.
             */
            public int duration;

            public static class UrlsBean implements Serializable {

                public RtmpBean rtmp;
                public Mp4Bean mp4;
                public HlsBean hls;

                public static class RtmpBean implements Serializable {

                    public R1Bean r1;
                    public R2Bean r2;
                    public R3Bean r3;

                    /**
                     * R1Bean, R2Bean and R3Bean, like H1Bean and H2Bean, differ only in name, so
                     * reading another rendition needs both a new class and a new field in its
                     * parent.
                     */
                    public static class R1Bean implements Serializable {

                        public String url;
                        public String name;
                        public String resolution;
                    }

                    public static class R2Bean implements Serializable {

                        public String url;
                        public String name;
                        public String resolution;
                    }

                    public static class R3Bean implements Serializable {

                        public String url;
                        public String name;
                        public String resolution;
                    }
                }

                /**
                 * With no fields, a present mp4 object becomes an empty instance and an absent one
                 * leaves the field null.
                 */
                public static class Mp4Bean implements Serializable{
                }

                public static class HlsBean implements Serializable{

                    /**
                     * Only h1 and h2 are mapped; any further hls entry in the response is ignored
                     * by Gson.
                     */
                    public H1Bean h1;
                    public H2Bean h2;

                    public static class H1Bean implements Serializable{

                        public String url;
                        public String name;
                        public String resolution;
                    }

                    public static class H2Bean implements Serializable{

                        public String url;
                        public String name;
                        public String resolution;
                    }
                }
            }
        }
    }
}
