package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事数据：积分（分组）、射手、助攻和红黄牌榜
 */
public class StartingData implements Serializable {

    private List<Teamdata> teamdata;

    private List<ScorerData> scorerData;

    private List<AssistData> assistData;

    private List<FoulData> foulData;

    public List<Teamdata> getTeamdata() {
        return teamdata;
    }

    public List<ScorerData> getScorerData() {
        return scorerData;
    }

    public List<AssistData> getAssistData() {
        return assistData;
    }

    public List<FoulData> getFoulData() {
        return foulData;
    }

    public static class Teamdata implements Serializable {

        private String groupname;

        private List<TeamDetailData> teamlist;

        private String teamname;

        private int endmatchcount;

        private int win;

        private int draw;

        private int fail;

        private int goals;

        private int loses;

        private int points;

        public String getGroupname() {
            return groupname;
        }

        public List<TeamDetailData> getTeamlist() {
            return teamlist;
        }

        public String getTeamname() {
            return teamname;
        }

        public int getEndmatchcount() {
            return endmatchcount;
        }

        public int getWin() {
            return win;
        }

        public int getDraw() {
            return draw;
        }

        public int getFail() {
            return fail;
        }

        public int getGoals() {
            return goals;
        }

        public int getLoses() {
            return loses;
        }

        public int getPoints() {
            return points;
        }

        public static class TeamDetailData implements Serializable {

            private String teamname;

            private String logo;

            private int times;

            private int endmatchcount;

            private int win;

            private int draw;

            private int fail;

            private int goals;

            private int loses;

            private int points;

            public String getTeamname() {
                return teamname;
            }

            public String getLogo() {
                return logo;
            }

            public int getTimes() {
                return times;
            }

            public int getEndmatchcount() {
                return endmatchcount;
            }

            public int getWin() {
                return win;
            }

            public int getDraw() {
                return draw;
            }

            public int getFail() {
                return fail;
            }

            public int getGoals() {
                return goals;
            }

            public int getLoses() {
                return loses;
            }

            public int getPoints() {
                return points;
            }
        }
    }

    public static class ScorerData implements Serializable {
        private int penaltys;

        private int assists;

        public int getPenaltys() {
            return penaltys;
        }

        public int getAssists() {
            return assists;
        }


        private String name;

        private String teamname;

        private int goals;

        public String getName() {
            return name;
        }

        public String getTeamname() {
            return teamname;
        }

        public int getGoals() {
            return goals;
        }
    }

    public static class AssistData implements Serializable {

        private String name;

        private String teamname;

        private int assists;

        public String getName() {
            return name;
        }

        public String getTeamname() {
            return teamname;
        }

        public int getAssists() {
            return assists;
        }
    }

    public static class FoulData implements Serializable {
        private String logo;

        private int yellows;

        private int reds;

        private List<FoulPlayer> playerlist;

        public String getLogo() {
            return logo;
        }

        public int getYellows() {
            return yellows;
        }

        public int getReds() {
            return reds;
        }

        public List<FoulPlayer> getPlayerlist() {
            return playerlist;
        }


        private String teamname;

        public String getTeamname() {
            return teamname;
        }
    }
}
