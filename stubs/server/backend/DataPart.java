package backend;

/*
 * Team data endpoint of the backend stand-in: "matchdata" (HttpDataManager.matchData, TeamFragmentData), a team's
 * season statistics and rankings in the shape of bean/MyTeamDataEntity (and the first generation's
 * entity/MyTeamDataEntity, FragmentData): the players' height, weight and age figures (bean/Playerdata), the season
 * figures (bean/Seasondata), the recent results, and the rankings of attendance, goals, assists, MVPs, fouls and
 * training attendance; a player's position reads as the older screens read it, "中前卫 MC".
 * Everything is computed from what the match part records (MatchPart): no table of its own.
 *
 * Reads:   "match"      teamid, plantype (0 match, 1 training), matchstatus (2 over), status (a plan's 2 over),
 *                       starttime (yyyy-MM-dd HH:mm), starttimems, goals, loses, mvps (player ids), cancelled
 *          "attend"     matchid, playerid, status (1 there, 2 on leave, 9 or no row: no answer)
 *          "matchevent" matchid, event (goal, assist, yellow, red), playerid, isrival (0 own team)
 *          "player", "user", "team"
 * A season is a calendar year of the match's start ("year" -1: all seasons). The MVPs, goals and assists of a season
 * are also what the vote part shows on the candidates of a year-award vote (playerStats).
 */

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class DataPart implements Backend.Part {

    @Override
    public void register(Backend b) {
        b.on("matchdata", r -> {
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid", "id"));
            long teamId = num(t.get("id"));
            String year = str(r.p("year"));
            List<Map<String, Object>> matches = matches(b, teamId, year);
            List<Map<String, Object>> trainings = trainings(b, teamId, year);
            List<Map<String, Object>> players = b.store.find("player", "teamid", teamId, "status", 1);

            List<Map<String, Object>> scorer = new ArrayList<>();
            List<Map<String, Object>> assist = new ArrayList<>();
            List<Map<String, Object>> mvp = new ArrayList<>();
            List<Map<String, Object>> foul = new ArrayList<>();
            List<Map<String, Object>> attendance = new ArrayList<>();
            List<Map<String, Object>> train = new ArrayList<>();
            for (Map<String, Object> p : players) {
                long id = num(p.get("id"));
                Map<String, Object> shown = player(b, p);
                long goals = events(b, matches, id, "goal");
                if (goals > 0) {
                    scorer.add(row("player", shown, "goals", goals));
                }
                long assists = events(b, matches, id, "assist");
                if (assists > 0) {
                    assist.add(row("player", shown, "assistNum", assists));
                }
                long mvps = mvps(matches, id);
                if (mvps > 0) {
                    mvp.add(row("player", row("no", num(p.get("no")), "position", AccountPart.positionText(str(p.get("position"))),
                            "name", shown.get("name"), "avator", shown.get("avator"), "userid", num(p.get("userid"))),
                            "mvps", mvps));
                }
                long yellows = events(b, matches, id, "yellow");
                long reds = events(b, matches, id, "red");
                if (yellows + reds > 0) {
                    foul.add(row("player", shown, "yellows", yellows, "reds", reds));
                }
                attendance.add(attendance(b, matches, p, shown));
                train.add(attendance(b, trainings, p, shown));
            }
            scorer.sort(desc("goals"));
            assist.sort(desc("assistNum"));
            mvp.sort(desc("mvps"));
            foul.sort(Comparator.comparingLong((Map<String, Object> m) -> -num(m.get("reds")))
                    .thenComparingLong(m -> -num(m.get("yellows"))));
            attendance.sort(desc("come"));
            train.sort(desc("come"));
            return ok("teambuilddate", buildYear(t), "playerdata", playerData(b, players), "seasondata", seasonData(b, matches),
                    "recentSituation", recent(matches), "scorer", scorer, "assist", assist, "mvp", mvp, "foul", foul,
                    "attendance", attendance, "train", train);
        });
    }

    /* ---------------- what the match part recorded ---------------- */

    /** The team's finished matches of a season ("-1" or empty: all), in the order they were played. */
    static List<Map<String, Object>> matches(Backend b, long teamId, String year) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : b.store.find("match", "teamid", teamId, "plantype", 0)) {
            if (num(m.get("cancelled")) != 1 && num(m.get("matchstatus")) == 2 && inSeason(m, year)) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong(m -> num(m.get("starttimems"))));
        return out;
    }

    /** The team's trainings of a season that are over (ended, or their time has passed). */
    static List<Map<String, Object>> trainings(Backend b, long teamId, String year) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> m : b.store.find("match", "teamid", teamId, "plantype", 1)) {
            boolean over = num(m.get("status")) == 2 || num(m.get("starttimems")) > 0 && num(m.get("starttimems")) < now;
            if (num(m.get("cancelled")) != 1 && over && inSeason(m, year)) {
                out.add(m);
            }
        }
        return out;
    }

    private static boolean inSeason(Map<String, Object> m, String year) {
        if (empty(year) || year.equals("-1")) {
            return true;
        }
        return str(m.get("starttime")).startsWith(year);
    }

    /** How often the player's own-team event (goal, assist, yellow, red) was recorded in the matches. */
    static long events(Backend b, List<Map<String, Object>> matches, long playerId, String event) {
        long n = 0;
        for (Map<String, Object> m : matches) {
            n += b.store.find("matchevent", "matchid", num(m.get("id")), "playerid", playerId, "event", event,
                    "isrival", 0).size();
        }
        return n;
    }

    /** In how many of the matches the player is one of the MVPs. */
    static long mvps(List<Map<String, Object>> matches, long playerId) {
        long n = 0;
        for (Map<String, Object> m : matches) {
            for (String id : str(m.get("mvps")).split(",")) {
                if (id.trim().equals(String.valueOf(playerId))) {
                    n++;
                }
            }
        }
        return n;
    }

    /** In how many of the matches (or trainings) the player's answer is the status (1 there, 2 on leave). */
    static long answered(Backend b, List<Map<String, Object>> matches, long playerId, long status) {
        long n = 0;
        for (Map<String, Object> m : matches) {
            if (b.store.first("attend", "matchid", num(m.get("id")), "playerid", playerId, "status", status) != null) {
                n++;
            }
        }
        return n;
    }

    /** A player's season figures on a year-award candidate (VoteDetail.Player / VotePlayer): showTimes, goals,
     *  assists, mvps, yellows, reds. */
    static Map<String, Object> playerStats(Backend b, Map<String, Object> p, String year) {
        long id = num(p.get("id"));
        List<Map<String, Object>> matches = matches(b, num(p.get("teamid")), year);
        return row("showTimes", answered(b, matches, id, 1), "appearance", answered(b, matches, id, 1),
                "goals", events(b, matches, id, "goal"), "assists", events(b, matches, id, "assist"),
                "mvps", mvps(matches, id), "yellows", events(b, matches, id, "yellow"),
                "reds", events(b, matches, id, "red"), "leave", answered(b, matches, id, 2));
    }

    /* ---------------- the reply's pieces ---------------- */

    /** A player in the shape of bean/Attendance. */
    private static Map<String, Object> player(Backend b, Map<String, Object> p) {
        Map<String, Object> u = b.store.get("user", num(p.get("userid")));
        return row("avator", u == null ? "" : str(u.get("logo")), "name", PlayerPart.shown(p, u),
                "no", str(p.get("no")), "playerid", num(p.get("id")), "position", AccountPart.positionText(str(p.get("position"))),
                "userid", num(p.get("userid")));
    }

    /** MyTeamDataEntity.Attendances: there, on leave, and no answer. */
    private static Map<String, Object> attendance(Backend b, List<Map<String, Object>> matches, Map<String, Object> p,
                                                  Map<String, Object> shown) {
        long id = num(p.get("id"));
        long come = answered(b, matches, id, 1);
        long absence = answered(b, matches, id, 2);
        return row("player", shown, "playerid", id, "come", come, "absence", absence,
                "unwork", matches.size() - come - absence);
    }

    /** bean/Playerdata: the players who filled in height, weight and birthday (statisticsPlayer of players), their
     *  least, most, mean and summed height, weight and age, and how many were born in each decade (year60 -1 when
     *  none was born in the sixties: the page then shows 70后 to 00后). */
    private static Map<String, Object> playerData(Backend b, List<Map<String, Object>> players) {
        List<long[]> filled = new ArrayList<>();
        for (Map<String, Object> p : players) {
            Map<String, Object> u = b.store.get("user", num(p.get("userid")));
            String birthday = u == null ? "" : str(u.get("birthday"));
            if (u != null && num(u.get("height")) > 0 && num(u.get("weight")) > 0 && birthday.matches("\\d{4}-.*")) {
                filled.add(new long[]{num(u.get("height")), num(u.get("weight")), AccountPart.age(birthday),
                        Long.parseLong(birthday.substring(0, 4))});
            }
        }
        Map<String, Object> out = row("statisticsPlayer", filled.size(), "players", players.size());
        String[][] keys = {{"shortest", "highest", "heightAve", "teamheight"}, {"lightest", "heaviest", "weightAve",
                "teamweight"}, {"youngest", "oldest", "ageAve", "teamAge"}};
        for (int i = 0; i < keys.length; i++) {
            final int k = i;
            out.put(keys[i][0], filled.stream().mapToLong(f -> f[k]).min().orElse(0));
            out.put(keys[i][1], filled.stream().mapToLong(f -> f[k]).max().orElse(0));
            out.put(keys[i][2], filled.isEmpty() ? 0 : filled.stream().mapToLong(f -> f[k]).sum() / filled.size());
            out.put(keys[i][3], filled.stream().mapToLong(f -> f[k]).sum());
        }
        String[] decades = {"year60", "year70", "year80", "year90", "year00"};
        for (int i = 0; i < decades.length; i++) {
            final long from = 1960 + i * 10;
            long n = filled.stream().filter(f -> f[3] >= from && f[3] < from + 10).count();
            out.put(decades[i], i == 0 && n == 0 ? -1 : n);
        }
        return out;
    }

    /** bean/Seasondata from the finished matches (in the order played). */
    private static Map<String, Object> seasonData(Backend b, List<Map<String, Object>> matches) {
        int wins = 0, draws = 0, fails = 0, goals = 0, loses = 0, yellows = 0, reds = 0;
        int winRun = 0, unbeatenRun = 0, joinwins = 0, unbeatens = 0;
        for (Map<String, Object> m : matches) {
            long g = num(m.get("goals"));
            long l = num(m.get("loses"));
            goals += g;
            loses += l;
            if (g > l) {
                wins++;
                winRun++;
                unbeatenRun++;
            } else if (g == l) {
                draws++;
                winRun = 0;
                unbeatenRun++;
            } else {
                fails++;
                winRun = 0;
                unbeatenRun = 0;
            }
            joinwins = Math.max(joinwins, winRun);
            unbeatens = Math.max(unbeatens, unbeatenRun);
            yellows += b.store.find("matchevent", "matchid", num(m.get("id")), "event", "yellow", "isrival", 0).size();
            reds += b.store.find("matchevent", "matchid", num(m.get("id")), "event", "red", "isrival", 0).size();
        }
        int n = matches.size();
        return row("matchNum", n, "wins", wins, "draws", draws, "fails", fails, "goals", goals, "loses", loses,
                "wingoals", goals - loses, "wins_rate", n == 0 ? 0 : wins * 100 / n,
                "draws_rate", n == 0 ? 0 : draws * 100 / n, "fails_rate", n == 0 ? 0 : fails * 100 / n,
                "goals_rate", n == 0 ? 0 : Math.round(goals * 10f / n) / 10f,
                "loses_rate", n == 0 ? 0 : Math.round(loses * 10f / n) / 10f,
                "joinwins", joinwins, "unbeatens", unbeatens, "yellows", yellows, "reds", reds,
                "teampoints", wins * 3 + draws);
    }

    /** The last five results, oldest first, as RecentSituationView reads them: 1 win, 0 draw, 2 loss. */
    private static List<Integer> recent(List<Map<String, Object>> matches) {
        List<Integer> out = new ArrayList<>();
        for (Map<String, Object> m : matches) {
            long g = num(m.get("goals"));
            long l = num(m.get("loses"));
            out.add(g > l ? 1 : g == l ? 0 : 2);
        }
        return out.size() > 5 ? new ArrayList<>(out.subList(out.size() - 5, out.size())) : out;
    }

    /** The year the team was founded (its build date, else the day it was created here). */
    private static String buildYear(Map<String, Object> t) {
        String d = str(t.get("builddate"));
        if (d.length() < 4 || !d.substring(0, 4).matches("\\d{4}")) {
            d = str(t.get("createtime"));
        }
        return d.length() >= 4 ? d.substring(0, 4) : "";
    }

    private static Comparator<Map<String, Object>> desc(String key) {
        return Comparator.comparingLong(m -> -num(m.get(key)));
    }
}
