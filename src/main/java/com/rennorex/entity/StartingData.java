package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事数据：积分（分组）、射手、助攻和红黄牌榜
 */
public class StartingData implements Serializable {

    public List<Teamdata> teamdata;

    public List<ScorerData> scorerData;

    public List<AssistData> assistData;

    public List<FoulData> foulData;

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

        public String groupname;

        public List<TeamDetailData> teamlist;

        public String teamname;

        public int endmatchcount;

        public int win;

        public int draw;

        public int fail;

        public int goals;

        public int loses;

        public int points;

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

            public String teamname;

            public String logo;

            public int times;

            public int endmatchcount;

            public int win;

            public int draw;

            public int fail;

            public int goals;

            public int loses;

            public int points;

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
        public int penaltys;

        public int assists;

        public int getPenaltys() {
            return penaltys;
        }

        public int getAssists() {
            return assists;
        }


        public String name;

        public String teamname;

        public int goals;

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

        public String name;

        public String teamname;

        public int assists;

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
        public String logo;

        public int yellows;

        public int reds;

        public List<FoulPlayer> playerlist;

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


        public String teamname;

        public String getTeamname() {
            return teamname;
        }
    }
}
