package backend;

/*
 * Search endpoint of the backend stand-in: teams, players (users), cups and grounds whose name holds the words typed
 * (v2.0/search, the reply bean account/search/bean/SearchResponse). The search history is kept on the phone.
 *
 * Reads the tables of the other parts: "team", "player" (team membership), "user", "cup", "ground".
 * type 0 all kinds (each list up to "rows"), 1 teams, 2 players, 3 cups, 4 grounds; page from 1. "teamid" (or -1) is
 * the team a player would be invited to: isjoin 1 marks players already in it (in any of the asking user's teams
 * when -1), and teams the asking user plays in.
 */

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class SearchPart implements Backend.Part {

    @Override
    public void register(Backend b) {
        b.on("v2.0/search", r -> search(b, r));
    }

    private static Object search(Backend b, Backend.Req r) {
        Map<String, Object> viewer = r.userOrNull();
        if (viewer == null && r.pLong("userid") > 0) {
            viewer = b.store.get("user", r.pLong("userid"));
        }
        String words = str(r.p("searchinfo", "name", "keyword")).trim().toLowerCase(Locale.ROOT);
        int type = (int) r.pLong("type");
        int page = (int) Math.max(1, r.pLong("page"));
        int rows = (int) (r.pLong("rows") > 0 ? r.pLong("rows") : 20);
        long teamId = r.pLong("teamid");

        List<Object> teams = new ArrayList<>();
        List<Object> players = new ArrayList<>();
        List<Object> cups = new ArrayList<>();
        List<Object> grounds = new ArrayList<>();
        if (!words.isEmpty()) {
            if (type == 0 || type == 1) {
                for (Map<String, Object> t : b.store.all("team")) {
                    if (matches(t, words)) {
                        boolean mine = viewer != null
                                && b.store.first("player", "teamid", t.get("id"), "userid", viewer.get("id"), "status", 1) != null;
                        teams.add(row("teamid", num(t.get("id")), "logo", str(t.get("logo")), "name", str(t.get("name")),
                                "type", str(t.get("type")), "isjoin", mine ? 1 : 0));
                    }
                }
            }
            if (type == 0 || type == 2) {
                for (Map<String, Object> u : b.store.all("user")) {
                    if (matches(u, words)) {
                        Map<String, Object> p = membership(b, viewer, u, teamId);
                        players.add(row("playerid", p == null ? 0 : num(p.get("id")), "logo", str(u.get("logo")),
                                "name", str(u.get("name")), "desc", str(u.get("areaname")), "ischeck", 0,
                                "isjoin", p == null ? 0 : 1, "userid", num(u.get("id"))));
                    }
                }
            }
            if (type == 0 || type == 3) {
                for (Map<String, Object> c : b.store.all("cup")) {
                    if (matches(c, words)) {
                        cups.add(row("cupid", num(c.get("id")), "name", str(c.get("name")), "logo", str(c.get("logo")),
                                "host", str(c.get("host")), "type", str(c.get("type")), "areaname", str(c.get("areaname")),
                                "starttime", str(c.get("starttime")), "endtime", str(c.get("endtime")),
                                "status", num(c.get("status")), "createtime", str(c.get("createtime"))));
                    }
                }
            }
            if (type == 0 || type == 4) {
                for (Map<String, Object> g : b.store.all("ground")) {
                    if (matches(g, words)) {
                        grounds.add(row("groundid", num(g.get("id")), "name", str(g.get("name")),
                                "address", str(g.get("address")), "urls", g.get("urls") instanceof List ? g.get("urls") : new ArrayList<>(),
                                "types", g.get("types") instanceof List ? g.get("types") : new ArrayList<>(),
                                "points", num(g.get("points")), "pointsnum", num(g.get("pointsnum")),
                                "bebooked", num(g.get("bebooked")), "isself", num(g.get("isself"))));
                    }
                }
            }
        }
        List<Object> t = page(teams, page, rows), p = page(players, page, rows), c = page(cups, page, rows),
                g = page(grounds, page, rows);
        // count: the rows of this page (0 ends the paging of a kind)
        return ok("data", row("count", t.size() + p.size() + c.size() + g.size(), "teamlist", t, "personlist", p,
                "cuplist", c, "groundlist", g));
    }

    private static boolean matches(Map<String, Object> row, String words) {
        String name = str(row.get("name")).toLowerCase(Locale.ROOT);
        return !empty(name) && name.contains(words);
    }

    /** The user's player row in the team (or, for teamid -1 / 0, in any team of the viewer), or null. */
    private static Map<String, Object> membership(Backend b, Map<String, Object> viewer, Map<String, Object> u, long teamId) {
        if (teamId > 0) {
            return b.store.first("player", "teamid", teamId, "userid", u.get("id"), "status", 1);
        }
        if (viewer == null) {
            return null;
        }
        for (Map<String, Object> mine : b.store.find("player", "userid", viewer.get("id"), "status", 1)) {
            Map<String, Object> p = b.store.first("player", "teamid", mine.get("teamid"), "userid", u.get("id"), "status", 1);
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static List<Object> page(List<Object> all, int page, int rows) {
        int from = Math.min(all.size(), (page - 1) * rows);
        int to = Math.min(all.size(), from + rows);
        return new ArrayList<>(all.subList(from, to));
    }
}
