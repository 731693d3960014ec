package backend;

/*
 * Cup endpoints of the backend stand-in for the app's first generation: the requests the older cup screens
 * (com.rennorex.fragment.FragmentCompetition*, FragmentMeCompetition, FindActivity2) send to ProtUtil.PATH, answered
 * from CompetitionPart's tables ("cup", "cupteam", "cupmatch", "cupvideo"; the cups the organisers' office puts in):
 *   "cup/mycup"             the viewer's cups (entity/MeCompetition): those a team of theirs entered and those they
 *                           made, newest first, rows as "cup/hotcup"'s; adminteamcount (teams they administer), iscert.
 *   "cup/cupview"           a cup's agenda (FragmentCompetitionAgenda): cup (C) data.group the groups [{groupname,
 *                           match: {num: its teams}}] and data.matchlist the knock-out rounds [{match: ["A1 VS B2",
 *                           ...]}] (a team shown by its group and place in the group's standings, else by its name);
 *                           league (L) data.matchlist the rounds, each match "home VS away" (or the score once
 *                           played); roundsum, matchnum.
 *   "cup/v1.3/cupmatchlist" a round's matches (FragmentCompetitionAgendaList, entity/AgendaList): roundsdata the
 *                           rounds (group or league rounds by round_order, then the knock-out rounds; isout, rounds,
 *                           text, ising 1 for the first with a match not over), data the matches of the round asked
 *                           (rounds, isout) or of the current one, page and rows; isadmin for the cup's maker.
 *   "teamzone" with cupid   the cup's space (CupZoneListFragment, entity/Zone). No screen posts into a cup's space,
 *                           so its posts are the cup's albums that hold photos ("cupalbum", "cupphoto"), the one
 *                           with the newest photo first: the album's name and photos, by who added its last photo;
 *                           a match album is a "match" post (teamname vs rivalname). No notices; iscupadmin 1 for the
 *                           cup's maker.
 *                           Other "teamzone" requests go on to the handler registered before (keep this part after
 *                           SpacePart and MatchPart).
 *   "matchvedio"            recordings of cup matches played in the last "days" days (FindActivity2,
 *                           MatchVideoResponse): matchhighlights by day (ptime), newest first, each day's newest
 *                           first.
 * The out rule of a cup ("cup/hotcup", "cup/mycup": outruler, which sizes the v1 bracket) is read off its schedule:
 * "acrossOut" when the first knock-out round has two teams a group, "singleOut" one, else "".
 */

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class V1CupPart implements Backend.Part {

    @Override
    public void register(Backend b) {
        b.on("cup/mycup", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> cups = b.store.all("cup");
            Collections.reverse(cups);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : cups) {
                if (num(c.get("createrid")) == num(u.get("id")) || V1MatchPart.entry(b, c, u) != null) {
                    mine.add(V1MatchPart.cupRow(b, c, u));
                }
            }
            int admins = 0;
            for (Map<String, Object> p : b.store.find("player", "userid", u.get("id"), "status", 1)) {
                admins += PlayerPart.admin(p) > 0 ? 1 : 0;
            }
            int rows = r.pLong("rows") > 0 ? (int) r.pLong("rows") : 20;
            int from = (int) Math.max(0, r.pLong("page") - 1) * rows;
            return ok("result", "ok", "data", new ArrayList<>(mine.subList(Math.min(from, mine.size()),
                    Math.min(from + rows, mine.size()))), "adminteamcount", admins, "iscert", V1MePart.iscert(u));
        });

        b.on("cup/cupview", r -> {
            Map<String, Object> c = CompetitionPart.cup(b, r.pLong("cupid"));
            long cupId = num(c.get("id"));
            List<Map<String, Object>> all = CompetitionPart.cupMatches(b, cupId);
            TreeMap<Long, List<Map<String, Object>>> rounds = new TreeMap<>();
            TreeMap<Long, List<Map<String, Object>>> outRounds = new TreeMap<>();
            for (Map<String, Object> m : all) {
                (str(m.get("stage")).equals("out") ? outRounds : rounds)
                        .computeIfAbsent(num(m.get("round_order")), k -> new ArrayList<>()).add(m);
            }
            List<Map<String, Object>> matchlist = new ArrayList<>();
            List<Map<String, Object>> groups = new ArrayList<>();
            if ("L".equals(str(c.get("type")))) {
                for (List<Map<String, Object>> ms : rounds.values()) {
                    List<String> texts = new ArrayList<>();
                    for (Map<String, Object> m : ms) {
                        texts.add(CompetitionPart.teamName(b, num(m.get("teamid"))) + (num(m.get("matchstatus")) == 2
                                ? " " + num(m.get("goals")) + ":" + num(m.get("loses")) + " " : " VS ")
                                + CompetitionPart.teamName(b, num(m.get("rivalid"))));
                    }
                    matchlist.add(row("match", texts));
                }
            } else {
                TreeMap<String, Integer> sizes = new TreeMap<>();
                for (Map<String, Object> ct : b.store.find("cupteam", "cupid", cupId, "status", 1)) {
                    if (!str(ct.get("groupname")).isEmpty()) {
                        sizes.merge(str(ct.get("groupname")), 1, Integer::sum);
                    }
                }
                for (Map.Entry<String, Integer> e : sizes.entrySet()) {
                    groups.add(row("groupname", e.getKey(), "match", row("num", e.getValue())));
                }
                Map<Long, String> seeds = seeds(b, r);
                for (List<Map<String, Object>> ms : outRounds.values()) {
                    List<String> texts = new ArrayList<>();
                    for (Map<String, Object> m : ms) {
                        texts.add(seed(b, seeds, num(m.get("teamid"))) + " VS " + seed(b, seeds, num(m.get("rivalid"))));
                    }
                    matchlist.add(row("match", texts));
                }
            }
            return ok("result", "ok", "data", row("roundsum", rounds.size() + outRounds.size(), "matchnum", all.size(),
                    // a cup with no knock-out round yet has no matchlist (the agenda reads its first round when there is one)
                    "matchlist", matchlist.isEmpty() && !"L".equals(str(c.get("type"))) ? null : matchlist, "group", groups));
        });

        b.on("cup/v1.3/cupmatchlist", r -> {
            Map<String, Object> c = CompetitionPart.cup(b, r.pLong("cupid"));
            Map<String, Object> viewer = r.userOrNull();
            LinkedHashMap<String, List<Map<String, Object>>> rounds = new LinkedHashMap<>();
            for (int out = 0; out <= 1; out++) {
                for (Map<String, Object> m : CompetitionPart.cupMatches(b, num(c.get("id")))) {
                    if (str(m.get("stage")).equals("out") == (out == 1)) {
                        rounds.computeIfAbsent(out + "/" + num(m.get("round_order")), k -> new ArrayList<>()).add(m);
                    }
                }
            }
            String current = null;
            for (Map.Entry<String, List<Map<String, Object>>> e : rounds.entrySet()) {
                for (Map<String, Object> m : e.getValue()) {
                    if (current == null && num(m.get("matchstatus")) != 2) {
                        current = e.getKey();
                    }
                }
            }
            if (current == null) {
                current = last(rounds);
            }
            String asked = r.p("rounds") == null ? current : num(r.p("isout")) + "/" + r.pLong("rounds");
            List<Map<String, Object>> roundsData = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : rounds.entrySet()) {
                Map<String, Object> first = e.getValue().get(0);
                roundsData.add(row("rounds", num(first.get("round_order")), "isout", e.getKey().startsWith("1/") ? 1 : 0,
                        "text", CompetitionPart.roundText(first, num(first.get("round_order"))),
                        "ising", e.getKey().equals(current) ? 1 : 0));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> m : rounds.getOrDefault(asked, new ArrayList<>())) {
                data.add(agendaRow(b, c, m));
            }
            int rows = r.pLong("rows") > 0 ? (int) r.pLong("rows") : 20;
            int from = (int) Math.max(0, r.pLong("page") - 1) * rows;
            return ok("result", "ok", "isadmin", viewer != null && num(viewer.get("id")) == num(c.get("createrid")) ? 1 : 0,
                    "roundsdata", roundsData, "data", new ArrayList<>(data.subList(Math.min(from, data.size()),
                            Math.min(from + rows, data.size()))));
        });

        Backend.Handler zone = b.handler("teamzone");
        b.on("teamzone", r -> {
            if (r.p("cupid") == null || !r.method.equals("GET")) {
                return zone.handle(r);
            }
            Map<String, Object> c = CompetitionPart.cup(b, r.pLong("cupid"));
            Map<String, Object> viewer = r.userOrNull();
            TreeMap<Long, Map<String, Object>> posts = new TreeMap<>(Collections.reverseOrder());
            for (Map<String, Object> a : b.store.find("cupalbum", "cupid", c.get("id"))) {
                List<String> urls = new ArrayList<>();
                Map<String, Object> last = null;
                for (Map<String, Object> p : b.store.find("cupphoto", "albumid", a.get("id"))) {
                    urls.add(str(p.get("url")));
                    last = p;
                }
                if (last != null) {
                    Map<String, Object> m = b.store.get("cupmatch", num(a.get("matchid")));
                    Map<String, Object> by = b.store.get("user", num(last.get("userid")));
                    posts.put(num(last.get("id")), row("id", num(a.get("id")), "type", m == null ? "zone" : "match",
                            "desc", str(a.get("name")), "createtime", str(last.get("createtime")), "urls", urls,
                            "teamname", m == null ? "" : CompetitionPart.teamName(b, num(m.get("teamid"))),
                            "rivalname", m == null ? "" : CompetitionPart.teamName(b, num(m.get("rivalid"))),
                            "creater", row("id", String.valueOf(num(last.get("userid"))),
                                    "name", by == null ? "" : str(by.get("name")), "avator", by == null ? "" : str(by.get("logo"))),
                            "comment", new ArrayList<>(), "thumbsup", new ArrayList<>()));
                }
            }
            return ok("result", "ok", "data", new ArrayList<>(posts.values()), "notice", new ArrayList<>(),
                    "iscupadmin", viewer != null && num(viewer.get("id")) == num(c.get("createrid")) ? 1 : 0);
        });

        b.on("matchvedio", r -> {
            long days = r.pLong("days") > 0 ? r.pLong("days") : 4;
            String since = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - (days - 1) * 86400000L));
            TreeMap<String, List<Map<String, Object>>> byDay = new TreeMap<>(Collections.reverseOrder());
            for (Map<String, Object> v : b.store.find("cupvideo", "live", 0)) {
                Map<String, Object> m = b.store.get("cupmatch", num(v.get("matchid")));
                String start = m == null ? "" : str(m.get("starttime"));
                if (start.length() < 10 || start.compareTo(since) < 0 || start.compareTo(Backend.now()) > 0) {
                    continue;
                }
                Map<String, Object> c = b.store.get("cup", num(m.get("cupid")));
                long home = num(m.get("teamid"));
                long away = num(m.get("rivalid"));
                byDay.computeIfAbsent(start.substring(0, 10), k -> new ArrayList<>()).add(row("matchtype",
                        c == null ? "" : str(c.get("name")), "time", start.length() >= 16 ? start.substring(11, 16) : "",
                        "image", str(v.get("cover")), "homecourt", CompetitionPart.teamName(b, home),
                        "away", CompetitionPart.teamName(b, away), "homelogo", CompetitionPart.teamLogo(b, home),
                        "awaylogo", CompetitionPart.teamLogo(b, away), "homepoint", num(m.get("goals")),
                        "awayPoint", num(m.get("loses")), "vedioadrr", str(v.get("url")), "vediolink", str(v.get("url")),
                        "playlink", str(v.get("url")), "matchdate", start.substring(0, 10), "balltype", "足球",
                        "vediotitle", str(v.get("name"))));
            }
            List<Map<String, Object>> highlights = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
                e.getValue().sort((x, y) -> str(y.get("time")).compareTo(str(x.get("time"))));
                highlights.add(row("ptime", e.getKey(), "data", e.getValue()));
            }
            return ok("result", "ok", "matchhighlights", highlights);
        });
    }

    /** "acrossOut" / "singleOut" by how many teams a group the first knock-out round holds, else "". */
    static String outRuler(Backend b, Map<String, Object> c) {
        List<String> groups = new ArrayList<>();
        for (Map<String, Object> ct : b.store.find("cupteam", "cupid", c.get("id"), "status", 1)) {
            if (!str(ct.get("groupname")).isEmpty() && !groups.contains(str(ct.get("groupname")))) {
                groups.add(str(ct.get("groupname")));
            }
        }
        long firstRound = Long.MAX_VALUE;
        int matches = 0;
        for (Map<String, Object> m : b.store.find("cupmatch", "cupid", c.get("id"), "stage", "out")) {
            long round = num(m.get("round_order"));
            matches = round < firstRound ? 1 : round == firstRound ? matches + 1 : matches;
            firstRound = Math.min(firstRound, round);
        }
        int teams = matches * 2;
        return groups.isEmpty() ? "" : teams == groups.size() * 2 ? "acrossOut" : teams == groups.size() ? "singleOut" : "";
    }

    /** Teams by their group and place in the group's standings ("A1"), from v1.5/cup/team/rank. */
    private static Map<Long, String> seeds(Backend b, Backend.Req r) throws Exception {
        Map<Long, String> seeds = new HashMap<>();
        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) b.handler("v1.5/cup/team/rank").handle(r)).get("data");
        for (Object stage : (List<?>) data.get("team_rank")) {
            for (Object g : (List<?>) ((Map<?, ?>) stage).get("groups")) {
                for (Object t : (List<?>) ((Map<?, ?>) g).get("teamlist")) {
                    seeds.put(num(((Map<?, ?>) t).get("teamid")), str(((Map<?, ?>) g).get("groupname"))
                            + str(((Map<?, ?>) t).get("number")));
                }
            }
        }
        return seeds;
    }

    private static String seed(Backend b, Map<Long, String> seeds, long teamId) {
        return seeds.containsKey(teamId) ? seeds.get(teamId) : CompetitionPart.teamName(b, teamId);
    }

    private static String last(LinkedHashMap<String, ?> map) {
        String k = null;
        for (String key : map.keySet()) {
            k = key;
        }
        return k;
    }

    /** A cup match as entity/AgendData reads it, with its first recording. */
    private static Map<String, Object> agendaRow(Backend b, Map<String, Object> c, Map<String, Object> m) {
        long home = num(m.get("teamid"));
        long away = num(m.get("rivalid"));
        Map<String, Object> video = b.store.first("cupvideo", "matchid", m.get("id"), "live", 0);
        return row("matchid", num(m.get("id")), "cupid", num(c.get("id")), "cupname", str(c.get("name")),
                "cuptype", str(c.get("type")), "teamid", home, "name", CompetitionPart.teamName(b, home),
                "logo", CompetitionPart.teamLogo(b, home), "rivalid", away, "rivalname", CompetitionPart.teamName(b, away),
                "rivallogo", CompetitionPart.teamLogo(b, away), "goals", num(m.get("goals")), "loses", num(m.get("loses")),
                "matchstatus", num(m.get("matchstatus")), "starttime", str(m.get("starttime")), "ground", str(m.get("ground")),
                "groupname", str(m.get("groupname")), "rounds", String.valueOf(num(m.get("round_order"))),
                "type", str(m.get("stage")), "knockoutNo", 0, "vediolink", video == null ? "" : str(video.get("url")),
                "vedioimg", video == null ? "" : str(video.get("cover")));
    }
}
