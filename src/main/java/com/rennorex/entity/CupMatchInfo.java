/*
 * Response for one cup match. It holds a Matchinfo block with both sides' names, logos, start time
 * and ground. It also has one lineup list per side and two Integer lists, home5result and
 * rival5result. Homelineup and Rivallineup are separate classes with the same four string fields,
 * so code for both sides cannot share one list type.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 杯赛一场比赛的信息和双方出场名单
 */
public class CupMatchInfo extends Response {

    public Matchinfo matchinfo;

    public List<Homelineup> homelineup;

    public List<Rivallineup> rivallineup;

    /**
     * Elements are boxed Integers, so a null entry throws NullPointerException when unboxed to
     * int.
     */
    public List<Integer> home5result;

    public List<Integer> rival5result;

    public Matchinfo getMatchinfo() {
        return matchinfo;
    }

    public List<Homelineup> getHomelineup() {
        return homelineup;
    }

    public List<Rivallineup> getRivallineup() {
        return rivallineup;
    }

    public List<Integer> getHome5result() {
        return home5result;
    }

    public List<Integer> getRival5result() {
        return rival5result;
    }

    /**
     * The nested classes are static, so they hold no reference to the enclosing CupMatchInfo and
     * can be created on their own.
     */
    public static class Matchinfo implements Serializable {
        public String name;

        public String logo;

        public String rivalname;

        public String rivallogo;

        public String starttime;

        public String ground;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getRivalname() {
            return rivalname;
        }

        public String getRivallogo() {
            return rivallogo;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getGround() {
            return ground;
        }

    }

    /**
     * One home-side player: name, logo, no and choiceposition, all strings. no must be parsed
     * before it can be sorted as a number.
     */
    public static class Homelineup implements Serializable {
        public String name;

        public String logo;

        public String no;

        public String choiceposition;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getNo() {
            return no;
        }

        public String getChoiceposition() {
            return choiceposition;
        }

    }

    /**
     * Opposing-side player with the same fields as Homelineup. A field added to one class does not
     * appear in the other.
     */
    public static class Rivallineup implements Serializable {
        public String name;

        public String logo;

        public String no;

        public String choiceposition;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getNo() {
            return no;
        }

        public String getChoiceposition() {
            return choiceposition;
        }

    }
}
