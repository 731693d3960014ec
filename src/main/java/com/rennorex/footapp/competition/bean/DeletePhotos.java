/*
 * Response for removing a batch of photos. It holds a result string plus nested data that lists
 * the removed and the failed photo ids as strings, with a separate count for each.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class DeletePhotos implements Serializable {

    public String result;
    public DeletePhotosData data;

    public class DeletePhotosData implements Serializable {
        public List<String> falPhotos;
        /**
         * del_nums and fail_nums are stored apart from delPhotos and falPhotos; nothing here
         * checks that each count equals the size of its list.
         */
        public int del_nums;
        public int fail_nums;
        public List<String> delPhotos;

        public List<String> getFalPhotos() {
            return falPhotos;
        }

        public void setFalPhotos(List<String> falPhotos) {
            this.falPhotos = falPhotos;
        }

        public int getDel_nums() {
            return del_nums;
        }

        public void setDel_nums(int del_nums) {
            this.del_nums = del_nums;
        }

        public int getFail_nums() {
            return fail_nums;
        }

        public void setFail_nums(int fail_nums) {
            this.fail_nums = fail_nums;
        }

        public List<String> getDelPhotos() {
            return delPhotos;
        }

        public void setDelPhotos(List<String> delPhotos) {
            this.delPhotos = delPhotos;
        }
    }
}
