package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 杯赛一场比赛的信息和双方出场名单
 */
public class CupMatchInfo extends Response {

    private Matchinfo matchinfo;

    private List<Homelineup> homelineup;

    private List<Rivallineup> rivallineup;

    private List<Integer> home5result;

    private List<Integer> rival5result;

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

    public static class Matchinfo implements Serializable {
        private String name;

        private String logo;

        private String rivalname;

        private String rivallogo;

        private String starttime;

        private String ground;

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

    public static class Homelineup implements Serializable {
        private String name;

        private String logo;

        private String no;

        private String choiceposition;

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

    public static class Rivallineup implements Serializable {
        private String name;

        private String logo;

        private String no;

        private String choiceposition;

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
