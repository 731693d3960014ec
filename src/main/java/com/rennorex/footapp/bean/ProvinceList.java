/*
 * Response holding a four-level region tree: provinces contain cities, cities contain towns, and
 * towns contain street-level entries named stowms. Each level carries an int id and a name. All
 * nested classes are static and serializable, so a single branch can be created or passed on
 * without its parent.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceList extends BaseResponse {

    /**
     * provinces : [{"id":90,"name":"北京市","citys":[{"id":872,"name":"北京市","towns":[{"id":7219,"name":"昌平区","stowms":[{"id":76173,"name":"朝阳门街道"},{"id":76174,"name":"望京街道"}]},{"id":7220,"name":"怀柔区","stowms":[{"id":76175,"name":"朝阳门街道"},{"id":76176,"name":"望京街道"}]}]}]}]
     */

    public List<ProvincesBean> provinces;

    /**
     * A walk through the tree goes provinces, then citys, then towns, then stowms. Any of these
     * lists stays null when nothing sets it, so check each level before iterating.
     */
    public static class ProvincesBean implements Serializable {
        /**
         * id : 90
         * name : 北京市
         * citys : [{"id":872,"name":"北京市","towns":[{"id":7219,"name":"昌平区","stowms":[{"id":76173,"name":"朝阳门街道"},{"id":76174,"name":"望京街道"}]},{"id":7220,"name":"怀柔区","stowms":[{"id":76175,"name":"朝阳门街道"},{"id":76176,"name":"望京街道"}]}]}]
         */

        public int id;
        public String name;
        public List<CitysBean> citys;

        /**
         * A city holds only its id, its name and its towns; nothing links it back to its province.
         */
        public static class CitysBean implements Serializable {
            /**
             * id : 872
             * name : 北京市
             * towns : [{"id":7219,"name":"昌平区","stowms":[{"id":76173,"name":"朝阳门街道"},{"id":76174,"name":"望京街道"}]},{"id":7220,"name":"怀柔区","stowms":[{"id":76175,"name":"朝阳门街道"},{"id":76176,"name":"望京街道"}]}]
             */

            public int id;
            public String name;
            public List<TownsBean> towns;

            /**
             * Ids at every level are ints. In the example above they rise from 90 at province
             * level to 76173 at street level, still well within int range.
             */
            public static class TownsBean implements Serializable {
                /**
                 * id : 7219
                 * name : 昌平区
                 * stowms : [{"id":76173,"name":"朝阳门街道"},{"id":76174,"name":"望京街道"}]
                 */

                public int id;
                public String name;
                public List<StowmsBean> stowms;

                /**
                 * The leaf of the tree, with no child list.
                 */
                public static class StowmsBean implements Serializable {
                    /**
                     * id : 76173
                     * name : 朝阳门街道
                     */

                    public int id;
                    public String name;
                }
            }
        }
    }
}
