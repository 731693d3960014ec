package backend;

/*
 * Team endpoints of the backend stand-in: my team list, team info, create a team, its logo, edit it.
 *
 * Tables:  "team"    id, name, logo, coverurl, type, areaid, areaname, builddate, ground, status, homecolor, guestcolor,
 *                    introduction, isopenrequest, createrid, invitecode, createtime
 *          "player"  id, teamid, userid, name, no, position, status (0 not joined, 1 joined, 2 waiting for approval,
 *                    3 refused, 4 being checked), isadmin (0/1), iscreater (0/1), createtime
 *                    (the players part adds its own fields; a player row with userid 0 is one not on the platform)
 * Codes:   1011 no such team.
 * Match figures of "teaminfo" (matchcount, win, draw, fail, goals, ...) are 0 here; the match part amends them.
 */

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class TeamPart implements Backend.Part {

    /** Fields of "team" that saveteam / modifyteam take from the form. */
    static final String[] FIELDS = {"name", "logo", "coverurl", "type", "areaid", "areaname", "builddate", "ground",
            "status", "homecolor", "guestcolor", "introduction", "isopenrequest"};

    @Override
    public void register(Backend b) {
        b.on("getmyteamlist.json", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            int newCount = 0;
            for (Map<String, Object> p : b.store.find("player", "userid", u.get("id"), "status", 1)) {
                Map<String, Object> t = b.store.get("team", num(p.get("teamid")));
                if (t == null) {
                    continue;
                }
                boolean admin = num(p.get("isadmin")) == 1;
                if (admin) {
                    newCount += requests(b, num(t.get("id")));
                }
                rows.add(row("id", num(t.get("id")), "name", str(t.get("name")), "logo", str(t.get("logo")),
                        "playerid", num(p.get("id")), "isadmin", admin, "iscreater", num(p.get("iscreater")),
                        "showyellow", 0));
            }
            return ok("rows", rows, "newteamcount", newCount);
        });

        b.on("teaminfo", r -> teamInfo(b, r, team(b, r.pLong("teamid", "id"))));

        b.on("saveteam", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = row("createrid", num(u.get("id")), "createtime", Backend.now());
            for (String k : FIELDS) {
                t.put(k, "");
            }
            t.put("areaid", 0L);
            t.put("isopenrequest", 0L);
            copy(r, t);
            if (empty(str(t.get("name")))) {
                throw fail(1005, "请输入球队名称");
            }
            t.put("invitecode", inviteCode(b));
            b.store.insert("team", t);
            b.store.insert("player", row("teamid", t.get("id"), "userid", num(u.get("id")), "name", str(u.get("name")),
                    "no", "", "position", str(u.get("position")), "status", 1, "isadmin", 1, "iscreater", 1,
                    "createtime", Backend.now()));
            return saved(b, t);
        });

        b.on("saveteamlogo", r -> {
            r.user();
            Map<String, Object> t = team(b, r.pLong("teamid", "id"));
            String url = AccountPart.need(r.uploadUrl("logo", "file", "url"), "请选择队徽");
            t.put("logo", url);
            // CreateTeamActivity takes the new logo from "message".
            return ok("message", url, "logo", url, "teamid", num(t.get("id")));
        });

        b.on("modifyteam", r -> {
            r.user();
            Map<String, Object> t = team(b, r.pLong("teamid", "id"));
            copy(r, t);
            return saved(b, t);
        });
    }

    private static void copy(Backend.Req r, Map<String, Object> t) {
        for (String k : FIELDS) {
            String v = r.params.get(k);
            if (v != null && !v.equals("null")) {
                t.put(k, k.equals("areaid") || k.equals("isopenrequest") ? (Object) num(v) : v);
            }
        }
    }

    static Map<String, Object> team(Backend b, long id) {
        Map<String, Object> t = b.store.get("team", id);
        if (t == null) {
            throw fail(1011, "球队不存在");
        }
        return t;
    }

    private static String inviteCode(Backend b) {
        String code;
        do {
            code = String.format("%06d", b.random.nextInt(1000000));
        } while (b.store.first("team", "invitecode", code) != null);
        return code;
    }

    /** Players waiting for approval. */
    static int requests(Backend b, long teamId) {
        return b.store.find("player", "teamid", teamId, "status", 2).size();
    }

    /** The reply of saveteam / modifyteam: CreateTeamResponse and team/bean/CreateTeam. */
    private static Map<String, Object> saved(Backend b, Map<String, Object> t) {
        long id = num(t.get("id"));
        String invite = str(t.get("invitecode"));
        String inviteUrl = b.baseUrl() + "h5/team/invite?code=" + invite;
        return ok("teamid", id,
                "team", row("teamid", id, "name", str(t.get("name")), "logo", str(t.get("logo")),
                        "builddate", str(t.get("builddate")), "areaname", str(t.get("areaname")), "type", str(t.get("type"))),
                "data", row("teamInviteCode", invite, "teamInviteURL", inviteUrl, "twoDimensionCode", inviteUrl));
    }

    /** The reply of teaminfo, in the shape of bean/TeamInfoResponse, seen by the token's user (if any). */
    static Map<String, Object> teamInfo(Backend b, Backend.Req r, Map<String, Object> t) {
        long id = num(t.get("id"));
        Map<String, Object> viewer = r.userOrNull();
        Map<String, Object> me = viewer == null ? null : b.store.first("player", "teamid", id, "userid", viewer.get("id"));
        List<Map<String, Object>> joined = b.store.find("player", "teamid", id, "status", 1);
        int ages = 0;
        int aged = 0;
        for (Map<String, Object> p : joined) {
            Map<String, Object> u = b.store.get("user", num(p.get("userid")));
            int age = u == null ? 0 : AccountPart.age(str(u.get("birthday")));
            if (age > 0) {
                ages += age;
                aged++;
            }
        }
        Map<String, Object> creater = b.store.get("user", num(t.get("createrid")));
        int isjoin = me == null ? 0 : (int) num(me.get("status"));
        return ok("teamid", id, "name", str(t.get("name")), "logo", str(t.get("logo")), "coverurl", str(t.get("coverurl")),
                "type", str(t.get("type")), "areaid", num(t.get("areaid")), "areaname", str(t.get("areaname")),
                "builddate", str(t.get("builddate")), "buildlength", buildLength(str(t.get("builddate"))),
                "ground", str(t.get("ground")), "status", str(t.get("status")), "homecolor", str(t.get("homecolor")),
                "guestcolor", str(t.get("guestcolor")), "introduction", str(t.get("introduction")),
                "isopenrequest", num(t.get("isopenrequest")), "createtime", str(t.get("createtime")),
                "cteaterid", num(t.get("createrid")), "creatername", creater == null ? "" : str(creater.get("name")),
                "playercount", joined.size(), "requestnumbers", requests(b, id), "newteamcount", requests(b, id),
                "avgage", aged == 0 ? "0" : String.valueOf(ages / aged),
                "isjoin", isjoin, "isadmin", me != null && isjoin == 1 ? num(me.get("isadmin")) : 0,
                "iscreater", me != null ? num(me.get("iscreater")) : 0, "playerid", me != null ? num(me.get("id")) : 0,
                "matchcount", 0, "win", 0, "draw", 0, "fail", 0, "loses", 0, "goals", 0, "reds", 0, "yellows", 0,
                "grade", 0, "clean", 0, "checking", 0, "rate", "0");
    }

    /** Whole years since the build date ("2015-06-01" -> "10"). */
    private static String buildLength(String date) {
        try {
            int year = Integer.parseInt(date.substring(0, 4));
            return String.valueOf(Math.max(Calendar.getInstance().get(Calendar.YEAR) - year, 0));
        } catch (Exception e) {
            return "0";
        }
    }
}
