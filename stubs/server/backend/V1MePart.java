package backend;

/*
 * "Me" and account endpoints of the backend stand-in for the app's first generation: what the older code's "me" screens
 * (com.rennorex.footapp.MeActivity, entity/ME) ask for beyond the current generation's replies, from the same stored
 * users:
 *   "userinfo"  the current reply (AccountPart) plus "selfcert", the user's real-name check: the user row's
 *               realname, idnum, certphoto, certphoto2, checkdesc and iscert (-1 until the user submits one).
 * And the first generation's account, register and lookup paths (at ProtUtil.PATH, replies with result "ok"):
 *   "register"          phone only: AccountPart's v2.0/register (1001 when registered, else a code is sent).
 *   "getsecuritycode"   AccountPart's v2.0/getsecuritycode.
 *   "setpassword"       AccountPart's v2.0/setpassword (its login reply: userid, token, username, isinfofull).
 *   "verifyregister"    AccountPart's v2.0/verifyregister (the SMS code check).
 *   "saveuserinfo"      v2.0/saveuserinfo (name, birthday, position, ...), plus the user row's "liketeam" (ids of
 *                       "prefteam" rows, comma list) and the real-name check (realname, idnum, certphoto, certphoto2;
 *                       iscert 0 = waiting for the check, checkdesc ""; the reply's iscert is the new state).
 *   "ikicker-server/user/bind3rd"  v2.0/user/bind3rd; with phone and password and no token the password must be the
 *                       user's (1004); a phone not registered answers 10008 (the v1 screens then register it).
 *   "getliketeam.json"  the "prefteam" rows (id, league, leaguelogo, name, logourl) grouped by league, flag = in the
 *                       user's liketeam; the back office adds rows with "admin/prefteam/add".
 *   "getplayerrole.json" the team roles the current generation offers, with how many players of the user's teams
 *                       (player.role, comma list) hold each.
 *   "getindustry.json"  the team kinds (社会, 公司, 学校 first; team.type) with their sub-kinds from the "industry"
 *                       table (id, type, value; back office "admin/industry/add"); a kind without sub-kinds is not
 *                       listed (the app's picker takes a sub-kind of every kind).
 *   "allarea"           the area tree the app ships (assets config/allarea.json; setting footapp.areaFile).
 *   "neararea"          teams (team.areaid / areaname) in an area of that tree, chosen by areaid or by the names
 *                       province, city, area; address is echoed as zonename.
 *   "notreadcomment"    SpacePart's "zonecomment" rows on my posts of a team's zone or replying to me, by others:
 *                       ishistory 0 the ones after "zoneseen" (then marked seen), 1 all; hashistory 1 when older exist.
 *   "replycall"         MatchPart's v2/allotposition (status 1 sign up, 2 leave with reason); positiondesc the
 *                       attend row's line-up slot ("" when none).
 *   "activitylist"      the "advert" rows (MinePart) as events: title, createtime, imgurl [{url}], url.
 */

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.okResult;
import static backend.Backend.row;
import static backend.Backend.str;

final class V1MePart implements Backend.Part {

    /** The roles the current generation offers (team/player/adapter/TeamRoleAdapter). */
    static final String[] ROLES = {"队员", "队长", "副队长", "主席", "主教练", "助理教练", "领队", "队医", "退役队员", "球迷"};
    /** The user's real-name check as the first generation reads it: -1 not submitted, 0 waiting, 1 passed, -2 refused. */
    static long iscert(Map<String, Object> u) {
        return u.containsKey("iscert") ? num(u.get("iscert")) : -1;
    }

    /** The team kinds the first generation's team editor offers (EditTeamIntroActivity). */
    static final String[] KINDS = {"社会", "公司", "学校"};

    @Override
    public void register(Backend b) {
        b.amend("userinfo", (r, reply) -> {
            Map<?, ?> info = (Map<?, ?>) reply.get("userinfo");
            if (info == null || reply.containsKey("selfcert")) {
                return;
            }
            Map<String, Object> u = b.store.get("user", num(info.get("userid")));
            if (u == null) {
                return;
            }
            reply.put("selfcert", row("userid", num(u.get("id")), "name", str(u.get("name")), "logo", str(u.get("logo")),
                    "realname", str(u.get("realname")), "idnum", str(u.get("idnum")), "certphoto", str(u.get("certphoto")),
                    "certphoto2", str(u.get("certphoto2")), "checkdesc", str(u.get("checkdesc")), "iscert", iscert(u)));
        });

        handOn(b, "register", "v2.0/register");
        handOn(b, "getsecuritycode", "v2.0/getsecuritycode");
        handOn(b, "setpassword", "v2.0/setpassword");
        handOn(b, "verifyregister", "v2.0/verifyregister");

        final Backend.Handler saveUserInfo = b.handler("v2.0/saveuserinfo");
        b.on("saveuserinfo", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> reply = result(saveUserInfo.handle(r));
            if (r.params.containsKey("liketeam")) {
                u.put("liketeam", str(r.params.get("liketeam")));
            }
            if (r.p("realname") != null || r.p("idnum") != null) {
                for (String k : new String[]{"realname", "idnum", "certphoto", "certphoto2"}) {
                    u.put(k, str(r.p(k)));
                }
                u.put("iscert", 0L);
                u.put("checkdesc", "");
                reply.put("iscert", iscert(u));
            }
            return reply;
        });

        final Backend.Handler bind3rd = b.handler("v2.0/user/bind3rd");
        b.on("ikicker-server/user/bind3rd", r -> {
            if (r.userOrNull() == null && r.p(AccountPart.PHONE) != null && r.p(AccountPart.PASSWORD) != null) {
                Map<String, Object> u = b.store.first("user", "phone", r.p(AccountPart.PHONE));
                if (u != null && !r.p(AccountPart.PASSWORD).equals(str(u.get("password")))) {
                    throw fail(1004, "密码错误");
                }
            }
            try {
                return result(bind3rd.handle(r));
            } catch (Backend.Fail f) {
                throw f.code == 1002 ? fail(10008, f.getMessage()) : f;
            }
        });

        b.on("getliketeam.json", r -> {
            Map<String, Object> u = r.user();
            List<String> liked = Arrays.asList(str(u.get("liketeam")).split(","));
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> t : b.store.all("prefteam")) {
                Map<String, Object> g = groups.computeIfAbsent(str(t.get("league")), k -> row("type", k,
                        "logourl", str(t.get("leaguelogo")), "value", new ArrayList<Map<String, Object>>()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> value = (List<Map<String, Object>>) g.get("value");
                value.add(row("id", num(t.get("id")), "name", str(t.get("name")), "logourl", str(t.get("logourl")),
                        "flag", liked.contains(String.valueOf(num(t.get("id"))))));
            }
            return okResult("data", new ArrayList<>(groups.values()));
        });
        b.on("admin/prefteam/add", r -> {
            Map<String, Object> t = b.store.insert("prefteam", row("league", AccountPart.need(r.p("league"), "league"),
                    "leaguelogo", str(r.p("leaguelogo")), "name", AccountPart.need(r.p("name"), "name"),
                    "logourl", str(r.p("logourl"))));
            return okResult("id", t.get("id"));
        });

        b.on("getplayerrole.json", r -> {
            Map<String, Object> u = r.user();
            int[] counts = new int[ROLES.length];
            for (Map<String, Object> mine : b.store.find("player", "userid", u.get("id"), "status", 1)) {
                for (Map<String, Object> p : b.store.find("player", "teamid", mine.get("teamid"), "status", 1)) {
                    List<String> roles = Arrays.asList(str(p.get("role")).split(","));
                    for (int i = 0; i < ROLES.length; i++) {
                        if (roles.contains(ROLES[i])) {
                            counts[i]++;
                        }
                    }
                }
            }
            List<Integer> countarray = new ArrayList<>();
            for (int c : counts) {
                countarray.add(c);
            }
            return okResult("data", Arrays.asList(ROLES), "countarray", countarray);
        });

        b.on("getindustry.json", r -> {
            r.user();
            Map<String, List<String>> kinds = new LinkedHashMap<>();
            for (String k : KINDS) {
                kinds.put(k, new ArrayList<>());
            }
            for (Map<String, Object> i : b.store.all("industry")) {
                kinds.computeIfAbsent(str(i.get("type")), k -> new ArrayList<>()).add(str(i.get("value")));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : kinds.entrySet()) {
                if (!e.getValue().isEmpty()) {
                    data.add(row("type", e.getKey(), "value", e.getValue()));
                }
            }
            return okResult("data", data);
        });
        b.on("admin/industry/add", r -> {
            Map<String, Object> i = b.store.insert("industry", row("type", AccountPart.need(r.p("type"), "type"),
                    "value", AccountPart.need(r.p("value"), "value")));
            return okResult("id", i.get("id"));
        });

        // As the file has it (whole-number ids), not through provinces()' maps.
        b.on("allarea", r -> okResult("provinces", JsonParser.parseString(areaJson()).getAsJsonObject().get("provinces")));

        b.on("neararea", r -> {
            List<Map<String, Object>> path = findArea(provinces(), r.p("areaid"),
                    new String[]{r.p("province"), r.p("city"), r.p("area")});
            List<Long> ids = new ArrayList<>();
            if (!path.isEmpty()) {
                collectIds(path.get(path.size() - 1), ids);
            }
            String name = path.isEmpty() ? null : str(path.get(path.size() - 1).get("name"));
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Map<String, Object> t : b.store.all("team")) {
                boolean in = ids.contains(num(t.get("areaid")))
                        || (name != null && num(t.get("areaid")) == 0 && str(t.get("areaname")).contains(name));
                if (in || path.isEmpty() && r.p("city") != null && str(t.get("areaname")).contains(r.p("city"))) {
                    teams.add(row("teamid", num(t.get("id")), "name", str(t.get("name")), "logo", str(t.get("logo")),
                            "type", str(t.get("type"))));
                }
            }
            long rows = r.pLong("rows") > 0 ? r.pLong("rows") : 10;
            long from = Math.max(r.pLong("page") - 1, 0) * rows;
            List<Map<String, Object>> page = teams.subList((int) Math.min(from, teams.size()),
                    (int) Math.min(from + rows, teams.size()));
            Map<String, Object> reply = okResult("data", row("team", new ArrayList<>(page)));
            String[] keys = {"province", "city", "area"};
            for (int i = 0; i < keys.length; i++) {
                Map<String, Object> a = i < path.size() ? path.get(i) : null;
                reply.put(keys[i] + "id", a == null ? 0 : num(a.get("id")));
                reply.put(keys[i] + "name", a == null ? str(r.p(keys[i])) : str(a.get("name")));
            }
            reply.put("zoneid", 0);
            reply.put("zonename", str(r.p("address")));
            return reply;
        });

        b.on("notreadcomment", r -> {
            Map<String, Object> u = r.user();
            long me = num(u.get("id"));
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            Map<String, Object> seen = b.store.first("zoneseen", "userid", me, "teamid", teamId);
            long since = seen == null ? 0 : num(seen.get("ms"));
            boolean history = r.pLong("ishistory") == 1;
            List<Map<String, Object>> comments = new ArrayList<>();
            boolean older = false;
            for (Map<String, Object> z : b.store.find("zone", "teamid", teamId)) {
                boolean mine = num(z.get("userid")) == me;
                for (Map<String, Object> c : b.store.find("zonecomment", "zoneid", z.get("id"))) {
                    if (num(c.get("userid")) == me || !(mine || num(c.get("touserid")) == me)) {
                        continue;
                    }
                    boolean read = num(c.get("ms")) <= since;
                    older |= read;
                    if (history || !read) {
                        comments.add(comment(b, c, read));
                    }
                }
            }
            Collections.reverse(comments);
            long rows = r.pLong("rows") > 0 ? r.pLong("rows") : comments.size();
            long from = Math.max(r.pLong("page") - 1, 0) * rows;
            List<Map<String, Object>> page = new ArrayList<>(comments.subList((int) Math.min(from, comments.size()),
                    (int) Math.min(from + rows, comments.size())));
            if (!history) {
                if (seen == null) {
                    seen = b.store.insert("zoneseen", row("userid", me, "teamid", teamId));
                }
                seen.put("ms", System.currentTimeMillis());
            }
            return okResult("comments", page, "hashistory", older ? "1" : "0");
        });

        final Backend.Handler allot = b.handler("v2/allotposition");
        b.on("replycall", r -> {
            Map<String, Object> reply = result(allot.handle(r));
            Map<String, Object> u = r.user();
            Map<String, Object> m = b.store.get("match", r.pLong("matchid"));
            Map<String, Object> p = m == null ? null
                    : b.store.first("player", "teamid", num(m.get("teamid")), "userid", u.get("id"), "status", 1);
            Map<String, Object> a = p == null ? null
                    : b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")));
            String slot = a == null ? "" : str(a.get("choiceposition"));
            reply.put("positiondesc", empty(slot) ? "" : row("role", slot, "desc", ""));
            return reply;
        });

        b.on("activitylist", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> a : b.store.all("advert")) {
                List<Map<String, Object>> imgs = new ArrayList<>();
                imgs.add(row("url", str(a.get("imgurl"))));
                data.add(row("title", str(a.get("name")), "createtime", str(a.get("createtime")), "imgurl", imgs,
                        "url", str(a.get("url"))));
            }
            Collections.reverse(data);
            return okResult("data", data);
        });
    }

    /** Answers a v1 path with the current handler's reply plus result "ok". */
    private static void handOn(Backend b, String path, String current) {
        final Backend.Handler h = b.handler(current);
        b.on(path, r -> result(h.handle(r)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> result(Object reply) {
        Map<String, Object> m = (Map<String, Object>) reply;
        m.put("result", "ok");
        return m;
    }

    private static Map<String, Object> comment(Backend b, Map<String, Object> c, boolean read) {
        Map<String, Object> from = b.store.get("user", num(c.get("userid")));
        Map<String, Object> to = num(c.get("touserid")) > 0 ? b.store.get("user", num(c.get("touserid"))) : null;
        return row("id", num(c.get("id")), "teamzoneid", num(c.get("zoneid")), "content", str(c.get("content")),
                "createtime", str(c.get("createtime")), "frompersonid", num(c.get("userid")),
                "frompersonname", from == null ? "" : str(from.get("name")),
                "frompersonavator", from == null ? "" : str(from.get("logo")),
                "topersonid", to == null ? "" : String.valueOf(num(to.get("id"))),
                "topersonname", to == null ? "" : str(to.get("name")), "topersonavator", to == null ? "" : str(to.get("logo")),
                "isread", read ? 1 : 0, "type", to == null ? 0 : 1);
    }

    /* ---------------- the area tree ---------------- */

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> provinces() throws IOException {
        Map<String, Object> tree = new Gson().fromJson(areaJson(), Map.class);
        List<Map<String, Object>> provinces = (List<Map<String, Object>>) tree.get("provinces");
        return provinces == null ? new ArrayList<>() : provinces;
    }

    private static String areaJson() throws IOException {
        String file = System.getProperty("footapp.areaFile", "src/main/assets/config/allarea.json");
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> a) {
        for (String k : new String[]{"citys", "towns", "stowms"}) {
            if (a.get(k) instanceof List) {
                return (List<Map<String, Object>>) a.get(k);
            }
        }
        return new ArrayList<>();
    }

    /** The path from a province down to the area of the id, else to the deepest one matching the names. */
    private static List<Map<String, Object>> findArea(List<Map<String, Object>> level, String id, String[] names) {
        List<Map<String, Object>> path = new ArrayList<>();
        if (!empty(id) && byId(level, num(id), path)) {
            return path;
        }
        path.clear();
        for (String name : names) {
            Map<String, Object> hit = null;
            for (Map<String, Object> a : level) {
                if (!empty(name) && (str(a.get("name")).startsWith(name) || name.startsWith(str(a.get("name"))))) {
                    hit = a;
                }
            }
            if (hit == null && !empty(name)) {
                // A name may skip a level (the locating screen starts with the city; a city may share its province's name).
                for (Map<String, Object> p : level) {
                    for (Map<String, Object> a : children(p)) {
                        if (hit == null && (str(a.get("name")).startsWith(name) || name.startsWith(str(a.get("name"))))) {
                            path.add(p);
                            hit = a;
                        }
                    }
                }
            }
            if (hit == null) {
                continue;
            }
            path.add(hit);
            level = children(hit);
        }
        return path;
    }

    private static boolean byId(List<Map<String, Object>> level, long id, List<Map<String, Object>> path) {
        for (Map<String, Object> a : level) {
            path.add(a);
            if (num(a.get("id")) == id || byId(children(a), id, path)) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    private static void collectIds(Map<String, Object> a, List<Long> ids) {
        ids.add(num(a.get("id")));
        for (Map<String, Object> c : children(a)) {
            collectIds(c, ids);
        }
    }
}
