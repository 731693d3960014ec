/*
 * Registers the cup and league handlers on the Backend, reading and changing the cup tables in
 * b.store as plain maps, answering through ok() and failing by throwing fail() codes. Lookups
 * through cup, cupMatch and album throw rather than return null, so handlers use their rows
 * directly; replies are then built with shared row helpers such as competition, competitionMatch,
 * matchInfo and album. A cup is created only by consuming an unused invite code from
 * admin/cup/code, which create then marks used and links to the new cup id. Standings add up
 * finished non-knock-out matches through teamStats, at three points a win and one a draw, and rank
 * teams by points, then goal difference, then goals.
 */
package backend;

/*
 * Cup and league endpoints of the backend stand-in (net/TeamApi via CompetitionHttpManager, and the neighbours
 * HttpDataManager.loadCityCompetitionList "v1.5/cup/page/list" and cupAvatar "cup/saveavatar"), plus the parts of
 * "matchinfo", "actionlist" (with the match's photos as imageUrls), and the old match info's (MatchInfoActivity2)
 * "matchlineup" and "yetchoice" (line-up and answers: the players both teams entered) that concern cup matches (other
 * matches are handed on to the handler registered before this part, i.e. the match parts: keep this part after them).
 * The cup replies are the older shape the competition beans read: "code" 200, "result" "ok" and the payload in "data".
 *
 * Tables:  "cupcode"    id, code (4 digits), used (0/1), cupid, createtime  (invite codes the organisers' office issues)
 *          "cup"        id, code, logo, name, host, type (C cup / L league), areaid, areaname, matchtype, undertakers,
 *                       grounds (comma lists), starttime, endtime, linkmanjson, awardjson, teamnum, cupinfo, createrid,
 *                       status (0 entering, 1 in progress, 2 over, 3 entry closed), accessorypath, teamtext, createtime
 *          "cupteam"    id, cupid, teamid, status (0 waiting, 1 passed, 2 refused), groupname, coach, leader, doctor,
 *                       applyuserid, createtime
 *          "cupplayer"  id, cupid, teamid, userid, playerid, status (0 waiting, 1 passed), createtime
 *          "cupmatch"   id (taken from the "match" sequence, so match ids never collide with team matches), cupid,
 *                       stage (group / out / league), groupname, round_order, roundtext, teamid, rivalid, starttime,
 *                       ground, matchstatus (0 not started, 1 playing, 2 over), goals, loses
 *          "cupevent"   id, matchid, cupid, teamid, userid, playerid, event (goal / yellow / red), mark (运动进球 / 点球 /
 *                       乌龙), assistuserid, time
 *          "cupvideo"   id, matchid, live (1 live link / 0 recording), name, cover, url, platform, createid, createtime
 *          "cupalbum"   id, cupid, matchid (0: not a match album), name, createtime
 *          "cupphoto"   id, albumid, cupid, matchid, url, userid, createtime
 *          "cupcomment" id, photoid, albumid, type (1 thumbs-up, 2 comment), content, frompersonid, topersonid, createtime
 * Codes:   1021 no such cup, 1022 invite code wrong or used, 1023 not allowed (not the cup's or the team's admin),
 *          1024 no such match, 1025 no such album or photo, 1026 entry closed, 1005 a field is missing.
 * The organisers' office (the web back office the app points to, "www.league-admin.example") is the "admin/cup/..."
 * paths below: issue an invite code, pass a team, set a cup's status, schedule a match, record its result and events,
 * add a live link or a video. The app has no screens for these; tests and the start command call them over HTTP.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class CompetitionPart implements Backend.Part {

    @Override
    public void register(Backend b) {
        /* ---------------- list, invite code, create ---------------- */

        b.on("v1.5/cup/page/list", r -> cupList(b, r));
        b.on("v1.5/cup/list", r -> cupList(b, r));

        b.on("v1.5/cup/code/check", r -> {
            r.user();
            Map<String, Object> c = b.store.first("cupcode", "code", str(r.p("code")).trim());
            return ok("result", "ok", "beuse", c != null && num(c.get("used")) == 0 ? 1 : 0);
        });

        // The logo of a new cup, and every cup photo before it goes into an album: the URL comes back in "message".
        b.on("cup/saveavatar", r -> {
            r.user();
            String url = AccountPart.need(r.uploadUrl("file", "logo"), "请选择图片");
            return ok("result", "ok", "message", url, "url", url);
        });

        b.on("v1.5/cup/create", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> code = b.store.first("cupcode", "code", str(r.p("code")).trim());
            if (code == null || num(code.get("used")) != 0) {
                throw fail(1022, "赛事邀请码无效");
            }
            Map<String, Object> c = row("code", code.get("code"), "createrid", num(u.get("id")), "status", 0,
                    "accessorypath", "", "teamtext", "", "createtime", Backend.now());
            for (String k : new String[]{"logo", "name", "host", "type", "areaname", "matchtype", "undertakers", "grounds",
                    "starttime", "endtime", "linkmanjson", "awardjson", "cupinfo"}) {
                c.put(k, str(r.p(k)));
            }
            c.put("areaid", str(r.p("areaid")));
            c.put("teamnum", num(r.p("teamnum")));
            if (empty(str(c.get("name")))) {
                throw fail(1005, "请填写赛事名称");
            }
            b.store.insert("cup", c);
            code.put("used", 1);
            code.put("cupid", c.get("id"));
            return ok("result", "ok", "cupid", num(c.get("id")));
        });

        /* ---------------- a cup's detail ---------------- */

        b.on("v1.5/cup/info", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            Map<String, Object> viewer = r.userOrNull();
            Map<String, Object> d = competition(b, c, viewer);
            d.put("teamnum", num(c.get("teamnum")));
            d.put("cupinfo", str(c.get("cupinfo")));
            d.put("matchtype", str(c.get("matchtype")));
            d.put("accessorypath", str(c.get("accessorypath")));
            d.put("downloadPath", str(c.get("accessorypath")));
            d.put("undertaker", split(str(c.get("undertakers")), true));
            d.put("groundlist", split(str(c.get("grounds")), true));
            d.put("linkmanlist", jsonList(str(c.get("linkmanjson")), "name", "phone"));
            d.put("awardslist", jsonList(str(c.get("awardjson")), "name", "prize"));
            return ok("result", "ok", "data", d);
        });

        b.on("v1.5/cup/team/list", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            List<Map<String, Object>> apply = new ArrayList<>();
            List<Map<String, Object>> pass = new ArrayList<>();
            TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>();
            for (Map<String, Object> ct : b.store.find("cupteam", "cupid", c.get("id"))) {
                Map<String, Object> t = cupTeam(b, ct);
                long status = num(ct.get("status"));
                if (status == 0) {
                    apply.add(t);
                } else if (status == 1) {
                    pass.add(t);
                    if (!empty(str(ct.get("groupname")))) {
                        groups.computeIfAbsent(str(ct.get("groupname")), k -> new ArrayList<>()).add(t);
                    }
                }
            }
            List<Map<String, Object>> groupList = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
                groupList.add(row("groupname", e.getKey(), "teamlist", e.getValue()));
            }
            return ok("result", "ok", "data", row("applylist", apply, "passlist", pass, "groupList", groupList,
                    "teamtext", str(c.get("teamtext"))));
        });

        // The teams the user administers that have not applied to this cup yet.
        b.on("v1.5/cup/team/adminlist", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "userid", u.get("id"), "status", 1, "isadmin", 1)) {
                Map<String, Object> t = b.store.get("team", num(p.get("teamid")));
                Map<String, Object> ct = b.store.first("cupteam", "cupid", c.get("id"), "teamid", p.get("teamid"));
                if (t != null && (ct == null || num(ct.get("status")) == 2)) {
                    teams.add(row("teamid", num(t.get("id")), "name", str(t.get("name"))));
                }
            }
            return ok("result", "ok", "data", teams);
        });

        // Apply a team (first call) and add or withdraw its players ("users": [{"userid", "status": "0" | "-1"}]).
        b.on("v1.5/cup/team/apply", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            long teamId = r.pLong("teamid");
            Map<String, Object> team = TeamPart.team(b, teamId);
            if (b.store.first("player", "teamid", teamId, "userid", u.get("id"), "status", 1, "isadmin", 1) == null) {
                throw fail(1023, "只有球队管理员可以报名");
            }
            Map<String, Object> ct = b.store.first("cupteam", "cupid", c.get("id"), "teamid", teamId);
            if (ct == null || num(ct.get("status")) == 2) {
                if (num(c.get("status")) != 0) {
                    throw fail(1026, "赛事已停止报名");
                }
                if (ct == null) {
                    ct = b.store.insert("cupteam", row("cupid", c.get("id"), "teamid", teamId, "groupname", "",
                            "coach", "", "leader", "", "doctor", "", "createtime", Backend.now()));
                }
                ct.put("status", 0);
                ct.put("applyuserid", num(u.get("id")));
            }
            for (String k : new String[]{"coach", "leader", "doctor"}) {
                if (r.p(k) != null) {
                    ct.put(k, r.p(k));
                }
            }
            List<Map<String, Object>> passUsers = new ArrayList<>();
            List<Map<String, Object>> failUsers = new ArrayList<>();
            JsonElement users = r.p("users") == null ? null : JsonParser.parseString(r.p("users"));
            if (users != null && users.isJsonArray()) {
                for (JsonElement e : users.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    long userId = num(o.has("userid") ? o.get("userid").getAsString() : "0");
                    String status = o.has("status") ? o.get("status").getAsString() : "0";
                    Map<String, Object> p = userId > 0 ? b.store.first("player", "teamid", teamId, "userid", userId, "status", 1) : null;
                    if (p == null) {
                        failUsers.add(row("userid", userId, "playerid", 0, "status", -1));
                        continue;
                    }
                    Map<String, Object> cp = b.store.first("cupplayer", "cupid", c.get("id"), "teamid", teamId, "userid", userId);
                    if (status.equals("-1")) {
                        if (cp != null && num(cp.get("status")) == 0) {
                            b.store.delete("cupplayer", num(cp.get("id")));
                        }
                        continue;
                    }
                    if (cp == null) {
                        cp = b.store.insert("cupplayer", row("cupid", c.get("id"), "teamid", teamId, "userid", userId,
                                "playerid", num(p.get("id")), "status", 0, "createtime", Backend.now()));
                    }
                    passUsers.add(row("userid", userId, "playerid", num(p.get("id")), "status", num(cp.get("status"))));
                }
            }
            b.log("cup " + c.get("id") + ": team " + team.get("name") + " applied, " + passUsers.size() + " players");
            return ok("result", "ok", "applystatus", num(ct.get("status")),
                    "passcount", b.store.find("cupplayer", "cupid", c.get("id"), "teamid", teamId, "status", 1).size(),
                    "pass_user", passUsers, "fail_user", failUsers);
        });

        // The team's members (with an account) and where each stands in this cup (no status: not entered).
        b.on("v1.5/cup/player/applylist", r -> {
            r.user();
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            long teamId = r.pLong("teamid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "teamid", teamId, "status", 1)) {
                long userId = num(p.get("userid"));
                if (userId <= 0) {
                    continue;
                }
                Map<String, Object> ap = player(b, p);
                Map<String, Object> cp = b.store.first("cupplayer", "cupid", c.get("id"), "teamid", teamId, "userid", userId);
                if (cp != null) {
                    ap.put("status", num(cp.get("status")));
                }
                list.add(ap);
            }
            return ok("result", "ok", "data", list);
        });

        b.on("v1.5/cup/team/info", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            long teamId = r.pLong("teamid");
            Map<String, Object> t = TeamPart.team(b, teamId);
            Map<String, Object> ct = b.store.first("cupteam", "cupid", c.get("id"), "teamid", teamId);
            Map<String, Object> viewer = r.userOrNull();
            boolean admin = viewer != null
                    && b.store.first("player", "teamid", teamId, "userid", viewer.get("id"), "status", 1, "isadmin", 1) != null;
            Map<String, Object> info = row("teamid", teamId, "name", str(t.get("name")), "logo", str(t.get("logo")),
                    "areaname", str(t.get("areaname")), "type", str(t.get("type")), "builddate", str(t.get("builddate")),
                    "coach", ct == null ? "" : str(ct.get("coach")), "leader", ct == null ? "" : str(ct.get("leader")),
                    "doctor", ct == null ? "" : str(ct.get("doctor")), "isadmin", admin ? 1 : 0);
            List<Map<String, Object>> pass = new ArrayList<>();
            List<Map<String, Object>> check = new ArrayList<>();
            for (Map<String, Object> cp : b.store.find("cupplayer", "cupid", c.get("id"), "teamid", teamId)) {
                Map<String, Object> p = b.store.get("player", num(cp.get("playerid")));
                if (p == null) {
                    continue;
                }
                Map<String, Object> cpl = player(b, p);
                cpl.remove("position");
                cpl.put("isstop", 0);
                (num(cp.get("status")) == 1 ? pass : check).add(cpl);
            }
            List<Map<String, Object>> matches = new ArrayList<>();
            for (Map<String, Object> m : cupMatches(b, num(c.get("id")))) {
                if (num(m.get("teamid")) == teamId || num(m.get("rivalid")) == teamId) {
                    matches.add(match(b, m));
                }
            }
            Map<String, Object> stats = teamStats(b, num(c.get("id")), teamId, null);
            return ok("result", "ok", "data", row("team_info", info, "team_data", stats,
                    "player_pass_list", pass, "player_check_list", check, "match_list", matches));
        });

        /* ---------------- schedule ---------------- */

        b.on("v1.5/cup/match/now", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            boolean league = str(c.get("type")).equals("L");
            List<Map<String, Object>> all = cupMatches(b, num(c.get("id")));
            TreeMap<Long, List<Map<String, Object>>> rounds = new TreeMap<>();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : all) {
                if (str(m.get("stage")).equals("out")) {
                    out.add(m);
                } else {
                    rounds.computeIfAbsent(num(m.get("round_order")), k -> new ArrayList<>()).add(m);
                }
            }
            long current = 0;
            List<Map<String, Object>> roundList = new ArrayList<>();
            for (Map.Entry<Long, List<Map<String, Object>>> e : rounds.entrySet()) {
                boolean open = false;
                for (Map<String, Object> m : e.getValue()) {
                    open |= num(m.get("matchstatus")) != 2;
                }
                if (current == 0 && open) {
                    current = e.getKey();
                }
                // newest round first: the agenda's 上一轮 moves to a higher index
                roundList.add(0, row("round_order", e.getKey(), "text", roundText(e.getValue().get(0), e.getKey()),
                        "matchs", league ? matchList(b, e.getValue()) : groupedMatches(b, e.getValue())));
            }
            if (current == 0) {
                current = rounds.isEmpty() ? 1 : rounds.lastKey();
            }
            List<Map<String, Object>> titles = new ArrayList<>();
            if (!roundList.isEmpty()) {
                titles.add(row("round", roundList));
            }
            return ok("result", "ok", "data", row("title_list", titles, "round_order", current,
                    "isout", out.isEmpty() ? 0 : 1, "matchs", groupedMatches(b, out)));
        });

        b.on("v1.5/cup/match/list", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            boolean league = str(c.get("type")).equals("L");
            boolean out = num(r.p("isout")) == 1;
            long round = r.pLong("round_order");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : cupMatches(b, num(c.get("id")))) {
                if (str(m.get("stage")).equals("out") == out && (out || num(m.get("round_order")) == round)) {
                    list.add(m);
                }
            }
            return ok("result", "ok", "data", row("match_list", league ? matchList(b, list) : groupedMatches(b, list)));
        });

        b.on("v1.5/cup/match/lineup", r -> {
            Map<String, Object> m = cupMatch(b, r.pLong("matchid"));
            return ok("result", "ok", "data", row("home_player", lineup(b, m, num(m.get("teamid"))),
                    "away_player", lineup(b, m, num(m.get("rivalid")))));
        });

        // A cup match for the match detail screen, in the shape of bean/Match; other matches go to the match part.
        Backend.Handler teamMatchInfo = b.handler("matchinfo");
        b.on("matchinfo", r -> {
            Map<String, Object> m = b.store.get("cupmatch", r.pLong("matchid", "id"));
            if (m == null) {
                if (teamMatchInfo != null) {
                    return teamMatchInfo.handle(r);
                }
                throw fail(1024, "比赛不存在");
            }
            return ok("result", "ok", "match", matchInfo(b, r, m));
        });

        Backend.Handler teamActionList = b.handler("actionlist");
        b.on("actionlist", r -> {
            Map<String, Object> m = b.store.get("cupmatch", r.pLong("matchid", "id"));
            if (m == null) {
                if (teamActionList != null) {
                    return teamActionList.handle(r);
                }
                throw fail(1024, "比赛不存在");
            }
            List<Map<String, Object>> pics = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("cupphoto", "matchid", m.get("id"))) {
                pics.add(row("url", str(p.get("url")), "desc", ""));
            }
            return ok("result", "ok", "data", events(b, m), "match", matchInfo(b, r, m), "imageUrls", pics);
        });

        // A cup match for the old match info (MatchInfoActivity2) in the team match's shapes: its line-up and answers
        // are the players both teams entered, all signed up (and on the bench of the formation, which has no places).
        Backend.Handler teamMatchLineup = b.handler("matchlineup");
        b.on("matchlineup", r -> {
            Map<String, Object> m = b.store.get("cupmatch", r.pLong("matchid"));
            if (m == null) {
                return teamMatchLineup.handle(r);
            }
            List<Map<String, Object>> players = entered(b, m);
            return ok("result", "ok", "match", matchInfo(b, r, m), "lineup", row("okcount", players.size(), "nocount", 0,
                    "badcount", 0, "oklist", players, "nolist", new ArrayList<>(), "badlist", new ArrayList<>()));
        });

        Backend.Handler teamYetChoice = b.handler("yetchoice");
        b.on("yetchoice", r -> {
            Map<String, Object> m = b.store.get("cupmatch", r.pLong("matchid", "id"));
            if (m == null) {
                return teamYetChoice.handle(r);
            }
            List<Map<String, Object>> players = entered(b, m);
            return ok("result", "ok", "matchreplylist", row("okarray", players, "noarray", new ArrayList<>(),
                    "badarray", new ArrayList<>()), "matchtype", str(cup(b, num(m.get("cupid"))).get("matchtype")),
                    "positionarray", row("SUB", row("positionname", "SUB", "array", players)));
        });

        /* ---------------- standings and leaders ---------------- */

        b.on("v1.5/cup/team/rank", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            long cupId = num(c.get("id"));
            boolean league = str(c.get("type")).equals("L");
            List<Map<String, Object>> teamRank = new ArrayList<>();
            if (league) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> ct : b.store.find("cupteam", "cupid", cupId, "status", 1)) {
                    rows.add(rankRow(b, cupId, ct));
                }
                sortRanks(rows);
                teamRank.addAll(rows);
            } else {
                TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>();
                for (Map<String, Object> ct : b.store.find("cupteam", "cupid", cupId, "status", 1)) {
                    groups.computeIfAbsent(str(ct.get("groupname")), k -> new ArrayList<>()).add(rankRow(b, cupId, ct));
                }
                List<Map<String, Object>> groupList = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
                    sortRanks(e.getValue());
                    groupList.add(row("groupname", e.getKey(), "teamlist", e.getValue()));
                }
                if (!groupList.isEmpty()) {
                    teamRank.add(row("text", "小组赛", "groups", groupList));
                }
            }
            List<Map<String, Object>> stages = new ArrayList<>();
            LinkedHashMap<String, List<Map<String, Object>>> byStage = new LinkedHashMap<>();
            List<Map<String, Object>> champion = new ArrayList<>();
            Map<String, Object> third = null;
            for (Map<String, Object> m : cupMatches(b, cupId)) {
                if (!str(m.get("stage")).equals("out")) {
                    continue;
                }
                byStage.computeIfAbsent(roundText(m, num(m.get("round_order"))), k -> new ArrayList<>()).add(m);
                if (num(m.get("matchstatus")) == 2 && num(m.get("goals")) != num(m.get("loses"))) {
                    boolean homeWon = num(m.get("goals")) > num(m.get("loses"));
                    long winner = homeWon ? num(m.get("teamid")) : num(m.get("rivalid"));
                    long loser = homeWon ? num(m.get("rivalid")) : num(m.get("teamid"));
                    String text = str(m.get("roundtext"));
                    if (text.equals("决赛")) {
                        champion.add(0, champion(b, "1", winner));
                        champion.add(Math.min(1, champion.size()), champion(b, "2", loser));
                    } else if (text.contains("三四名")) {
                        third = champion(b, "3", winner);
                    }
                }
            }
            if (third != null && champion.size() == 2) {
                champion.add(third);
            }
            for (Map.Entry<String, List<Map<String, Object>>> e : byStage.entrySet()) {
                stages.add(row("groupname", e.getKey(), "matchs", matchList(b, e.getValue())));
            }
            return ok("result", "ok", "data", row("champion", champion, "team_rank", teamRank, "match_list", stages));
        });

        b.on("v1.5/cup/player/rank", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            long cupId = num(c.get("id"));
            Map<String, Map<String, Object>> players = new LinkedHashMap<>();
            for (Map<String, Object> e : b.store.find("cupevent", "cupid", cupId)) {
                String ev = str(e.get("event"));
                if (ev.equals("goal") && !str(e.get("mark")).equals("乌龙")) {
                    Map<String, Object> p = leader(b, players, cupId, num(e.get("teamid")), num(e.get("userid")));
                    if (p != null) {
                        p.put("goals", num(p.get("goals")) + 1);
                        if (str(e.get("mark")).equals("点球")) {
                            p.put("penaltys", num(p.get("penaltys")) + 1);
                        }
                    }
                    Map<String, Object> a = leader(b, players, cupId, num(e.get("teamid")), num(e.get("assistuserid")));
                    if (a != null) {
                        a.put("assists", num(a.get("assists")) + 1);
                    }
                } else if (ev.equals("yellow") || ev.equals("red")) {
                    Map<String, Object> p = leader(b, players, cupId, num(e.get("teamid")), num(e.get("userid")));
                    if (p != null) {
                        p.put(ev + "s", num(p.get(ev + "s")) + 1);
                    }
                }
            }
            List<Map<String, Object>> scorers = new ArrayList<>();
            List<Map<String, Object>> assists = new ArrayList<>();
            LinkedHashMap<Long, Map<String, Object>> fouls = new LinkedHashMap<>();
            for (Map<String, Object> p : players.values()) {
                if (num(p.get("goals")) > 0) {
                    scorers.add(p);
                }
                if (num(p.get("assists")) > 0) {
                    assists.add(p);
                }
                if (num(p.get("yellows")) + num(p.get("reds")) > 0) {
                    long teamId = num(p.get("teamid"));
                    Map<String, Object> f = fouls.computeIfAbsent(teamId, k -> row("teamid", teamId, "order", 0,
                            "teamname", p.get("teamname"), "teamlogo", p.get("teamlogo"), "reds", 0L, "yellows", 0L,
                            "playerlist", new ArrayList<Map<String, Object>>()));
                    f.put("reds", num(f.get("reds")) + num(p.get("reds")));
                    f.put("yellows", num(f.get("yellows")) + num(p.get("yellows")));
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> l = (List<Map<String, Object>>) f.get("playerlist");
                    l.add(p);
                }
            }
            scorers.sort(Comparator.comparingLong((Map<String, Object> p) -> -num(p.get("goals"))));
            assists.sort(Comparator.comparingLong((Map<String, Object> p) -> -num(p.get("assists"))));
            List<Map<String, Object>> foulData = new ArrayList<>(fouls.values());
            foulData.sort(Comparator.comparingLong((Map<String, Object> f) -> -(num(f.get("reds")) * 3 + num(f.get("yellows")))));
            for (int i = 0; i < foulData.size(); i++) {
                foulData.get(i).put("order", i + 1);
            }
            return ok("result", "ok", "data", row("scorerData", scorers, "assistData", assists, "foulData", foulData));
        });

        /* ---------------- albums ---------------- */

        b.on("v1.5/cup/album/list", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : b.store.find("cupalbum", "cupid", c.get("id"))) {
                list.add(album(b, a));
            }
            return ok("result", "ok", "data", list);
        });

        b.on("v1.5/cup/album/create", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            cupAdmin(c, u);
            String name = AccountPart.need(r.p("name"), "请输入相册名称");
            Map<String, Object> a = b.store.insert("cupalbum", row("cupid", c.get("id"), "matchid", 0L, "name", name,
                    "createtime", Backend.now()));
            return ok("result", "ok", "albumid", num(a.get("id")));
        });

        b.on("v1.5/cup/album/del", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = album(b, r.pLong("id", "albumid"));
            cupAdmin(cup(b, num(a.get("cupid"))), u);
            for (Map<String, Object> p : b.store.find("cupphoto", "albumid", a.get("id"))) {
                deletePhoto(b, p);
            }
            b.store.delete("cupalbum", num(a.get("id")));
            return ok("result", "ok");
        });

        b.on("v1.5/cup/album/photo/del", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = album(b, r.pLong("albumid"));
            cupAdmin(cup(b, num(a.get("cupid"))), u);
            List<String> deleted = new ArrayList<>();
            List<String> failed = new ArrayList<>();
            for (String id : split(str(r.p("photoids")), true)) {
                Map<String, Object> p = b.store.get("cupphoto", num(id));
                if (p != null && num(p.get("albumid")) == num(a.get("id"))) {
                    deletePhoto(b, p);
                    deleted.add(id);
                } else {
                    failed.add(id);
                }
            }
            return ok("result", "ok", "data", row("delPhotos", deleted, "falPhotos", failed,
                    "del_nums", deleted.size(), "fail_nums", failed.size()));
        });

        // photos: the URLs cup/saveavatar gave, comma-joined; the target is one of albumid, matchid, cupid.
        b.on("v1.5/cup/album/photo/upload", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a;
            Map<String, Object> m = null;
            if (r.p("matchid") != null) {
                m = cupMatch(b, r.pLong("matchid"));
                a = b.store.first("cupalbum", "matchid", m.get("id"));
                if (a == null) {
                    a = b.store.insert("cupalbum", row("cupid", m.get("cupid"), "matchid", m.get("id"),
                            "name", teamName(b, num(m.get("teamid"))) + " VS " + teamName(b, num(m.get("rivalid"))),
                            "createtime", Backend.now()));
                }
            } else if (r.p("albumid") != null && r.pLong("albumid") > 0) {
                a = album(b, r.pLong("albumid"));
            } else if (r.p("cupid") != null) {
                Map<String, Object> c = cup(b, r.pLong("cupid"));
                a = b.store.first("cupalbum", "cupid", c.get("id"), "matchid", 0, "name", "赛事相册");
                if (a == null) {
                    a = b.store.insert("cupalbum", row("cupid", c.get("id"), "matchid", 0L, "name", "赛事相册",
                            "createtime", Backend.now()));
                }
            } else {
                throw fail(1005, "请选择要上传的相册");
            }
            List<String> urls = split(str(r.p("photos")), true);
            if (urls.isEmpty()) {
                throw fail(1005, "请选择照片");
            }
            for (String url : urls) {
                b.store.insert("cupphoto", row("albumid", a.get("id"), "cupid", a.get("cupid"), "matchid", a.get("matchid"),
                        "url", url, "userid", num(u.get("id")), "createtime", Backend.now()));
            }
            if (m == null && num(a.get("matchid")) > 0) {
                m = b.store.get("cupmatch", num(a.get("matchid")));
            }
            return ok("result", "ok", "data", row("album", album(b, a), "match", m == null ? null : competitionMatch(b, m)));
        });

        b.on("v1.5/cup/match/album", r -> {
            Map<String, Object> m = cupMatch(b, r.pLong("matchid"));
            Map<String, Object> a = b.store.first("cupalbum", "matchid", m.get("id"));
            Map<String, Object> d = a != null ? album(b, a) : row("id", 0, "name",
                    teamName(b, num(m.get("teamid"))) + " VS " + teamName(b, num(m.get("rivalid"))), "cupid", m.get("cupid"),
                    "matchid", m.get("id"), "ismatch", 1, "photos", new ArrayList<>());
            return ok("result", "ok", "data", d);
        });

        b.on("v1.5/cup/album/photo/detail", r -> {
            Map<String, Object> viewer = r.userOrNull();
            Map<String, Object> p = b.store.get("cupphoto", r.pLong("id", "photoid"));
            if (p == null) {
                throw fail(1025, "照片不存在");
            }
            Map<String, Object> a = b.store.get("cupalbum", num(p.get("albumid")));
            Map<String, Object> owner = b.store.get("user", num(p.get("userid")));
            List<Map<String, Object>> photos = b.store.find("cupphoto", "albumid", p.get("albumid"));
            Map<String, Object> photo = row("albumid", num(p.get("albumid")), "url", str(p.get("url")),
                    "index", photos.indexOf(p), "userid", num(p.get("userid")),
                    "person_name", owner == null ? "" : str(owner.get("name")),
                    "person_avator", owner == null ? "" : str(owner.get("logo")),
                    "albumname", a == null ? "" : str(a.get("name")), "cupid", num(p.get("cupid")),
                    "createtime", str(p.get("createtime")));
            List<Map<String, Object>> comments = new ArrayList<>();
            List<Map<String, Object>> thumbs = new ArrayList<>();
            boolean liked = false;
            for (Map<String, Object> cm : b.store.find("cupcomment", "photoid", p.get("id"))) {
                if (num(cm.get("type")) == 1) {
                    thumbs.add(comment(b, cm));
                    liked |= viewer != null && num(cm.get("frompersonid")) == num(viewer.get("id"));
                } else {
                    comments.add(comment(b, cm));
                }
            }
            return ok("result", "ok", "data", row("photo", photo, "commentlist", comments, "thumbsuplist", thumbs,
                    "isthumbsup", liked ? "1" : "0"));
        });

        // type 1 thumbs-up (once a user), any other type a comment with content (to topersonid when given).
        b.on("v1.5/cup/album/photo/comment/add", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = b.store.get("cupphoto", r.pLong("photoid"));
            if (p == null) {
                throw fail(1025, "照片不存在");
            }
            long type = r.pLong("type");
            Map<String, Object> cm = type == 1
                    ? b.store.first("cupcomment", "photoid", p.get("id"), "type", 1, "frompersonid", u.get("id")) : null;
            if (cm == null) {
                String content = type == 1 ? "" : AccountPart.need(r.p("content"), "还没有内容哦");
                cm = b.store.insert("cupcomment", row("photoid", num(p.get("id")), "albumid", num(p.get("albumid")),
                        "type", type == 1 ? 1 : 2, "content", content, "frompersonid", num(u.get("id")),
                        "topersonid", r.pLong("topersonid"), "createtime", Backend.now()));
            }
            return ok("result", "ok", "data", comment(b, cm));
        });

        b.on("v1.5/cup/album/photo/comment/del", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> cm = b.store.get("cupcomment", r.pLong("id"));
            if (cm == null) {
                throw fail(1025, "评论不存在");
            }
            Map<String, Object> p = b.store.get("cupphoto", num(cm.get("photoid")));
            Map<String, Object> c = p == null ? null : b.store.get("cup", num(p.get("cupid")));
            if (num(cm.get("frompersonid")) != num(u.get("id")) && (c == null || num(c.get("createrid")) != num(u.get("id")))) {
                throw fail(1023, "只能删除自己的评论");
            }
            b.store.delete("cupcomment", num(cm.get("id")));
            return ok("result", "ok");
        });

        /* ---------------- the organisers' office ---------------- */

        b.on("admin/cup/code", r -> {
            String code;
            do {
                code = String.format("%04d", b.random.nextInt(10000));
            } while (b.store.first("cupcode", "code", code) != null);
            b.store.insert("cupcode", row("code", code, "used", 0, "cupid", 0L, "createtime", Backend.now()));
            b.log("cup invite code issued: " + code);
            return ok("result", "ok", "invitecode", code);
        });

        b.on("admin/cup/status", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            c.put("status", r.pLong("status"));
            if (r.p("accessorypath") != null) {
                c.put("accessorypath", r.p("accessorypath"));
            }
            if (r.p("teamtext") != null) {
                c.put("teamtext", r.p("teamtext"));
            }
            return ok("result", "ok", "status", num(c.get("status")));
        });

        // Pass (status 1, the default) or refuse (2) a team, optionally into a group; passing also passes its waiting players.
        b.on("admin/cup/team/pass", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            Map<String, Object> ct = b.store.first("cupteam", "cupid", c.get("id"), "teamid", r.pLong("teamid"));
            if (ct == null) {
                throw fail(1011, "球队没有报名");
            }
            long status = r.p("status") == null ? 1 : r.pLong("status");
            ct.put("status", status);
            if (r.p("groupname") != null) {
                ct.put("groupname", r.p("groupname"));
            }
            int players = 0;
            if (status == 1) {
                for (Map<String, Object> cp : b.store.find("cupplayer", "cupid", c.get("id"), "teamid", ct.get("teamid"), "status", 0)) {
                    cp.put("status", 1);
                    players++;
                }
            }
            return ok("result", "ok", "players", players);
        });

        // stage: group (default for a cup), out (knock-out; roundtext e.g. 决赛), league (default for a league).
        b.on("admin/cup/match/add", r -> {
            Map<String, Object> c = cup(b, r.pLong("cupid"));
            long home = r.pLong("teamid");
            long away = r.pLong("rivalid");
            TeamPart.team(b, home);
            TeamPart.team(b, away);
            String stage = r.p("stage") != null ? r.p("stage") : str(c.get("type")).equals("L") ? "league" : "group";
            long id = b.store.nextId("match");
            Map<String, Object> m = b.store.insert("cupmatch", row("id", id, "cupid", num(c.get("id")), "stage", stage,
                    "groupname", str(r.p("groupname")), "round_order", Math.max(1, r.pLong("round_order")),
                    "roundtext", str(r.p("roundtext")), "teamid", home, "rivalid", away,
                    "starttime", r.p("starttime") != null ? r.p("starttime") : Backend.now(), "ground", str(r.p("ground")),
                    "matchstatus", 0L, "goals", 0L, "loses", 0L));
            return ok("result", "ok", "matchid", num(m.get("id")));
        });

        b.on("admin/cup/match/result", r -> {
            Map<String, Object> m = cupMatch(b, r.pLong("matchid"));
            m.put("goals", r.pLong("goals"));
            m.put("loses", r.pLong("loses"));
            m.put("matchstatus", r.p("matchstatus") == null ? 2 : r.pLong("matchstatus"));
            return ok("result", "ok");
        });

        // event goal / yellow / red of userid (or shirt number "no") of teamid; a goal may have an assist (assistuserid or assistno).
        b.on("admin/cup/match/event", r -> {
            Map<String, Object> m = cupMatch(b, r.pLong("matchid"));
            long teamId = r.p("teamid") == null ? num(m.get("teamid")) : r.pLong("teamid");
            Map<String, Object> p = member(b, teamId, r.pLong("userid"), r.p("no"));
            Map<String, Object> a = r.p("assistuserid", "assistno") == null ? null
                    : member(b, teamId, r.pLong("assistuserid"), r.p("assistno"));
            String event = AccountPart.need(r.p("event"), "请选择事件");
            Map<String, Object> e = b.store.insert("cupevent", row("matchid", m.get("id"), "cupid", m.get("cupid"),
                    "teamid", teamId, "userid", num(p.get("userid")), "playerid", num(p.get("id")), "event", event,
                    "mark", r.p("mark") != null ? r.p("mark") : event.equals("goal") ? "运动进球" : "",
                    "assistuserid", a == null ? 0L : num(a.get("userid")), "time", r.pLong("time")));
            return ok("result", "ok", "id", num(e.get("id")));
        });

        b.on("admin/cup/match/video", r -> {
            Map<String, Object> m = cupMatch(b, r.pLong("matchid"));
            Map<String, Object> v = b.store.insert("cupvideo", row("matchid", m.get("id"), "live", r.pLong("live"),
                    "name", str(r.p("name")), "cover", str(r.p("cover")), "url", AccountPart.need(r.p("url"), "请填写地址"),
                    "platform", str(r.p("platform")), "createid", 0L, "createtime", Backend.now()));
            return ok("result", "ok", "id", num(v.get("id")));
        });
    }

    /* ---------------- rows ---------------- */

    static Map<String, Object> cup(Backend b, long id) {
        Map<String, Object> c = b.store.get("cup", id);
        if (c == null) {
            throw fail(1021, "赛事不存在");
        }
        return c;
    }

    private static void cupAdmin(Map<String, Object> c, Map<String, Object> u) {
        if (num(c.get("createrid")) != num(u.get("id"))) {
            throw fail(1023, "只有赛事管理员可以操作");
        }
    }

    private static Map<String, Object> cupMatch(Backend b, long id) {
        Map<String, Object> m = b.store.get("cupmatch", id);
        if (m == null) {
            throw fail(1024, "比赛不存在");
        }
        return m;
    }

    private static Map<String, Object> album(Backend b, long id) {
        Map<String, Object> a = b.store.get("cupalbum", id);
        if (a == null) {
            throw fail(1025, "相册不存在");
        }
        return a;
    }

    private static void deletePhoto(Backend b, Map<String, Object> p) {
        for (Map<String, Object> cm : b.store.find("cupcomment", "photoid", p.get("id"))) {
            b.store.delete("cupcomment", num(cm.get("id")));
        }
        b.store.delete("cupphoto", num(p.get("id")));
    }

    /** Matches of a cup in schedule order. */
    static List<Map<String, Object>> cupMatches(Backend b, long cupId) {
        List<Map<String, Object>> list = b.store.find("cupmatch", "cupid", cupId);
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> num(m.get("round_order")))
                .thenComparing(m -> str(m.get("starttime"))).thenComparingLong(m -> num(m.get("id"))));
        return list;
    }

    static String teamName(Backend b, long teamId) {
        Map<String, Object> t = b.store.get("team", teamId);
        return t == null ? "" : str(t.get("name"));
    }

    static String teamLogo(Backend b, long teamId) {
        Map<String, Object> t = b.store.get("team", teamId);
        return t == null ? "" : str(t.get("logo"));
    }

    /** A team member by user id or shirt number. */
    private static Map<String, Object> member(Backend b, long teamId, long userId, String no) {
        Map<String, Object> p = userId > 0 ? b.store.first("player", "teamid", teamId, "userid", userId, "status", 1)
                : no != null ? b.store.first("player", "teamid", teamId, "no", no, "status", 1) : null;
        if (p == null) {
            throw fail(1006, "球员不在球队中");
        }
        return p;
    }

    /** A team member as ApplyPlayer / CompetitionPlayer / LineupPlayer read it. */
    private static Map<String, Object> player(Backend b, Map<String, Object> p) {
        Map<String, Object> u = b.store.get("user", num(p.get("userid")));
        String name = str(p.get("name"));
        if (empty(name) && u != null) {
            name = str(u.get("name"));
        }
        return row("userid", num(p.get("userid")), "playerid", num(p.get("id")), "name", name,
                "avator", u == null ? "" : str(u.get("logo")), "no", num(p.get("no")), "position", str(p.get("position")));
    }

    /** Competition (the list rows and the head of cup/info), seen by viewer. */
    private static Map<String, Object> competition(Backend b, Map<String, Object> c, Map<String, Object> viewer) {
        return row("cupid", num(c.get("id")), "name", str(c.get("name")), "host", str(c.get("host")),
                "type", str(c.get("type")), "areaname", str(c.get("areaname")), "starttime", str(c.get("starttime")),
                "endtime", str(c.get("endtime")), "logo", str(c.get("logo")), "createtime", str(c.get("createtime")),
                "status", num(c.get("status")), "isjoin", joined(b, c, viewer) ? 1 : 0,
                "isadmin", viewer != null && num(c.get("createrid")) == num(viewer.get("id")) ? 1 : 0);
    }

    /** Whether one of the viewer's teams has entered the cup. */
    private static boolean joined(Backend b, Map<String, Object> c, Map<String, Object> viewer) {
        if (viewer == null) {
            return false;
        }
        for (Map<String, Object> p : b.store.find("player", "userid", viewer.get("id"), "status", 1)) {
            Map<String, Object> ct = b.store.first("cupteam", "cupid", c.get("id"), "teamid", p.get("teamid"));
            if (ct != null && num(ct.get("status")) != 2) {
                return true;
            }
        }
        return false;
    }

    /** cup/page/list: the viewer's cups first (admin, then entered), then those of the city, then the rest, newest first; index pages the rest. */
    private static Map<String, Object> cupList(Backend b, Backend.Req r) {
        Map<String, Object> viewer = r.userOrNull();
        if (viewer == null && r.pLong("userid") > 0) {
            viewer = b.store.get("user", r.pLong("userid"));
        }
        boolean more = r.p("last_createtime") != null;
        int rows = (int) Math.max(1, r.pLong("rows") > 0 ? r.pLong("rows") : 20);
        int offset = more ? (int) r.pLong("index") : 0;
        String city = str(r.p("city"));
        List<Map<String, Object>> cups = b.store.all("cup");
        Collections.reverse(cups);
        List<Map<String, Object>> admin = new ArrayList<>();
        List<Map<String, Object>> join = new ArrayList<>();
        List<Map<String, Object>> zone = new ArrayList<>();
        List<Map<String, Object>> rest = new ArrayList<>();
        for (Map<String, Object> c : cups) {
            Map<String, Object> item = competition(b, c, viewer);
            if (num(item.get("isadmin")) == 1) {
                admin.add(item);
            } else if (num(item.get("isjoin")) == 1) {
                join.add(item);
            } else if (!empty(city) && !empty(str(c.get("areaid"))) && (city.startsWith(str(c.get("areaid")))
                    || str(c.get("areaid")).startsWith(city))) {
                zone.add(item);
            } else {
                rest.add(item);
            }
        }
        List<Map<String, Object>> page = rest.subList(Math.min(offset, rest.size()), Math.min(offset + rows, rest.size()));
        Map<String, Object> data = row("index", offset + page.size(), "toplist", new ArrayList<>(),
                "adminList", more ? new ArrayList<>() : admin, "joinList", more ? new ArrayList<>() : join,
                "zoneList", more ? new ArrayList<>() : zone, "pageList", new ArrayList<>(page));
        return ok("result", "ok", "data", data);
    }

    private static Map<String, Object> cupTeam(Backend b, Map<String, Object> ct) {
        long teamId = num(ct.get("teamid"));
        return row("teamid", teamId, "cupid", num(ct.get("cupid")), "name", teamName(b, teamId),
                "teamname", teamName(b, teamId), "logo", teamLogo(b, teamId));
    }

    static String roundText(Map<String, Object> m, long round) {
        String t = str(m.get("roundtext"));
        return empty(t) ? "第" + round + "轮" : t;
    }

    /** CompetitionMatch: a match seen from its home team. */
    private static Map<String, Object> competitionMatch(Backend b, Map<String, Object> m) {
        long home = num(m.get("teamid"));
        long away = num(m.get("rivalid"));
        return row("matchid", num(m.get("id")), "teamid", home, "rivalid", away, "name", teamName(b, home),
                "logo", teamLogo(b, home), "rivalname", teamName(b, away), "rivallogo", teamLogo(b, away),
                "goals", num(m.get("goals")), "loses", num(m.get("loses")), "status", num(m.get("matchstatus")),
                "type", str(m.get("stage")), "ground", str(m.get("ground")), "starttime", str(m.get("starttime")));
    }

    /** Matchs used as a single match (league rounds, a team's schedule, knock-out stages in the standings). */
    private static Map<String, Object> match(Backend b, Map<String, Object> m) {
        Map<String, Object> x = competitionMatch(b, m);
        x.put("groupname", str(m.get("groupname")));
        return x;
    }

    private static List<Map<String, Object>> matchList(Backend b, List<Map<String, Object>> ms) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : ms) {
            l.add(match(b, m));
        }
        return l;
    }

    /** Matchs used as a group: groupname (a group, or a knock-out stage) and its matches. */
    private static List<Map<String, Object>> groupedMatches(Backend b, List<Map<String, Object>> ms) {
        LinkedHashMap<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> m : ms) {
            String g = str(m.get("stage")).equals("out") ? roundText(m, num(m.get("round_order"))) : str(m.get("groupname"));
            groups.computeIfAbsent(g, k -> new ArrayList<>()).add(competitionMatch(b, m));
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
            l.add(row("groupname", e.getKey(), "matchs", e.getValue()));
        }
        return l;
    }

    private static List<Map<String, Object>> lineup(Backend b, Map<String, Object> m, long teamId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> cp : b.store.find("cupplayer", "cupid", m.get("cupid"), "teamid", teamId, "status", 1)) {
            Map<String, Object> p = b.store.get("player", num(cp.get("playerid")));
            if (p != null) {
                Map<String, Object> lp = player(b, p);
                lp.put("isstop", 0);
                l.add(lp);
            }
        }
        return l;
    }

    /** The players both teams entered, as a team match's answers (MatchLineupResponse.JoinMatchPlayer, EmbattlePlayer). */
    private static List<Map<String, Object>> entered(Backend b, Map<String, Object> m) {
        List<Map<String, Object>> l = lineup(b, m, num(m.get("teamid")));
        l.addAll(lineup(b, m, num(m.get("rivalid"))));
        for (Map<String, Object> p : l) {
            p.putAll(row("logo", p.get("avator"), "matchid", num(m.get("id")), "status", 1, "choiceposition", "",
                    "choicerole", "", "playerposition", AccountPart.positionText(str(p.remove("position")))));
        }
        return l;
    }

    /** Finished matches of a team in the cup (of one stage when given), as CupTeamData / IntegralTeam count them. */
    private static Map<String, Object> teamStats(Backend b, long cupId, long teamId, String notStage) {
        long times = 0, win = 0, draw = 0, fail = 0, goals = 0, loses = 0;
        for (Map<String, Object> m : b.store.find("cupmatch", "cupid", cupId, "matchstatus", 2)) {
            if (notStage != null && str(m.get("stage")).equals(notStage)) {
                continue;
            }
            long g;
            long l;
            if (num(m.get("teamid")) == teamId) {
                g = num(m.get("goals"));
                l = num(m.get("loses"));
            } else if (num(m.get("rivalid")) == teamId) {
                g = num(m.get("loses"));
                l = num(m.get("goals"));
            } else {
                continue;
            }
            times++;
            goals += g;
            loses += l;
            if (g > l) {
                win++;
            } else if (g == l) {
                draw++;
            } else {
                fail++;
            }
        }
        long yellows = 0, reds = 0, penaltys = 0;
        for (Map<String, Object> e : b.store.find("cupevent", "cupid", cupId, "teamid", teamId)) {
            String ev = str(e.get("event"));
            yellows += ev.equals("yellow") ? 1 : 0;
            reds += ev.equals("red") ? 1 : 0;
            penaltys += ev.equals("goal") && str(e.get("mark")).equals("点球") ? 1 : 0;
        }
        return row("times", times, "win", win, "draw", draw, "fail", fail, "goals", goals, "loses", loses,
                "goal_difference", goals - loses, "yellows", yellows, "reds", reds, "penaltys", penaltys);
    }

    /** A standings row (IntegralTeam / IntegralTeamRank) from the team's group and league matches. */
    private static Map<String, Object> rankRow(Backend b, long cupId, Map<String, Object> ct) {
        long teamId = num(ct.get("teamid"));
        Map<String, Object> s = teamStats(b, cupId, teamId, "out");
        Map<String, Object> x = row("teamid", teamId, "group", str(ct.get("groupname")), "teamname", teamName(b, teamId),
                "logo", teamLogo(b, teamId), "points", num(s.get("win")) * 3 + num(s.get("draw")), "out_num", 0);
        x.putAll(s);
        return x;
    }

    private static void sortRanks(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingLong((Map<String, Object> x) -> -num(x.get("points")))
                .thenComparingLong(x -> -num(x.get("goal_difference"))).thenComparingLong(x -> -num(x.get("goals"))));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("number", String.valueOf(i + 1));
        }
    }

    private static Map<String, Object> champion(Backend b, String type, long teamId) {
        return row("type", type, "teamid", teamId, "name", teamName(b, teamId), "logo", teamLogo(b, teamId));
    }

    /** A leaderboard row (PlayerData) of a team's player, made on first use. */
    private static Map<String, Object> leader(Backend b, Map<String, Map<String, Object>> players, long cupId, long teamId, long userId) {
        if (userId <= 0) {
            return null;
        }
        return players.computeIfAbsent(teamId + "/" + userId, k -> {
            Map<String, Object> p = b.store.first("player", "teamid", teamId, "userid", userId);
            Map<String, Object> u = b.store.get("user", userId);
            String name = p != null && !empty(str(p.get("name"))) ? str(p.get("name")) : u == null ? "" : str(u.get("name"));
            return row("playerid", p == null ? 0 : num(p.get("id")), "userid", userId, "name", name,
                    "avator", u == null ? "" : str(u.get("logo")), "teamid", teamId, "teamname", teamName(b, teamId),
                    "teamlogo", teamLogo(b, teamId), "cupid", cupId, "goals", 0L, "assists", 0L, "yellows", 0L,
                    "reds", 0L, "penaltys", 0L);
        });
    }

    /** bean/Match of a cup match. */
    private static Map<String, Object> matchInfo(Backend b, Backend.Req r, Map<String, Object> m) {
        Map<String, Object> c = b.store.get("cup", num(m.get("cupid")));
        Map<String, Object> viewer = r.userOrNull();
        Map<String, Object> x = competitionMatch(b, m);
        x.put("matchstatus", num(m.get("matchstatus")));
        x.put("cupid", str(m.get("cupid")));
        x.put("cuptype", c == null ? "" : str(c.get("type")));
        x.put("title", c == null ? "" : str(c.get("name")));
        x.put("groupname", str(m.get("groupname")));
        x.put("rounds", roundText(m, num(m.get("round_order"))));
        x.put("isadmin", c != null && viewer != null && num(c.get("createrid")) == num(viewer.get("id")) ? 1 : 0);
        List<Map<String, Object>> live = new ArrayList<>();
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> v : b.store.find("cupvideo", "matchid", m.get("id"))) {
            if (num(v.get("live")) == 1) {
                live.add(row("id", num(v.get("id")), "status", 1, "createname", str(v.get("name")),
                        "platform", str(v.get("platform")), "createid", num(v.get("createid")), "url", str(v.get("url")),
                        "createtime", str(v.get("createtime"))));
            } else {
                videos.add(row("name", str(v.get("name")), "cover", str(v.get("cover")), "url", str(v.get("url")),
                        "createtime", str(v.get("createtime"))));
            }
        }
        x.put("livingList", live);
        x.put("vedioList", videos);
        return x;
    }

    /** MatchStatus rows of a cup match, in time order (isrival 1: the guest team). */
    private static List<Map<String, Object>> events(Backend b, Map<String, Object> m) {
        List<Map<String, Object>> es = b.store.find("cupevent", "matchid", m.get("id"));
        es.sort(Comparator.comparingLong((Map<String, Object> e) -> num(e.get("time"))).thenComparingLong(e -> num(e.get("id"))));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> e : es) {
            long teamId = num(e.get("teamid"));
            Map<String, Object> p = b.store.get("player", num(e.get("playerid")));
            Map<String, Object> who = p == null ? row("name", "", "avator", "", "no", 0) : player(b, p);
            String ev = str(e.get("event"));
            Map<String, Object> s = row("id", num(e.get("id")), "event", ev, "time", num(e.get("time")),
                    "isrival", teamId == num(m.get("teamid")) ? 0 : 1, "playerid", num(who.get("no")),
                    "playername", who.get("name"), "avator", who.get("avator"), "mark", str(e.get("mark")),
                    "caption", "", "desc", ev.equals("goal") ? "进球" : ev.equals("red") ? "红牌" : ev.equals("yellow") ? "黄牌" : ev);
            if (num(e.get("assistuserid")) > 0) {
                Map<String, Object> a = b.store.first("player", "teamid", teamId, "userid", e.get("assistuserid"));
                if (a != null) {
                    Map<String, Object> ap = player(b, a);
                    s.put("assist", row("playerid", num(ap.get("no")), "playername", ap.get("name"), "avator", ap.get("avator")));
                }
            }
            l.add(s);
        }
        return l;
    }

    private static Map<String, Object> album(Backend b, Map<String, Object> a) {
        List<Map<String, Object>> photos = new ArrayList<>();
        for (Map<String, Object> p : b.store.find("cupphoto", "albumid", a.get("id"))) {
            int comments = 0;
            int thumbs = 0;
            for (Map<String, Object> cm : b.store.find("cupcomment", "photoid", p.get("id"))) {
                if (num(cm.get("type")) == 1) {
                    thumbs++;
                } else {
                    comments++;
                }
            }
            photos.add(row("id", str(p.get("id")), "url", str(p.get("url")), "comment_num", comments, "thumbsup_num", thumbs));
        }
        long matchId = num(a.get("matchid"));
        Map<String, Object> m = matchId > 0 ? b.store.get("cupmatch", matchId) : null;
        return row("id", num(a.get("id")), "name", str(a.get("name")), "cupid", num(a.get("cupid")), "matchid", matchId,
                "ismatch", matchId > 0 ? 1 : 0, "match", m == null ? null : competitionMatch(b, m), "photos", photos);
    }

    private static Map<String, Object> comment(Backend b, Map<String, Object> cm) {
        Map<String, Object> from = b.store.get("user", num(cm.get("frompersonid")));
        Map<String, Object> to = b.store.get("user", num(cm.get("topersonid")));
        return row("id", num(cm.get("id")), "photoid", str(cm.get("photoid")), "albumid", num(cm.get("albumid")),
                "type", num(cm.get("type")), "content", str(cm.get("content")),
                "frompersonid", num(cm.get("frompersonid")), "frompersonname", from == null ? "" : str(from.get("name")),
                "frompersonavator", from == null ? "" : str(from.get("logo")),
                "topersonid", num(cm.get("topersonid")), "topersonname", to == null ? "" : str(to.get("name")),
                "topersonavator", to == null ? "" : str(to.get("logo")), "createtime", str(cm.get("createtime")));
    }

    /** A comma list; blank entries dropped when asked. */
    private static List<String> split(String s, boolean dropBlank) {
        List<String> l = new ArrayList<>();
        if (empty(s)) {
            return l;
        }
        for (String part : s.split(",", -1)) {
            if (!dropBlank || !part.trim().isEmpty()) {
                l.add(part.trim());
            }
        }
        return l;
    }

    /** The objects of a JSON array text the app sent, keeping the named fields. */
    private static List<Map<String, Object>> jsonList(String json, String... fields) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (empty(json)) {
            return l;
        }
        try {
            JsonElement el = JsonParser.parseString(json);
            if (el.isJsonArray()) {
                JsonArray arr = el.getAsJsonArray();
                for (JsonElement e : arr) {
                    if (e.isJsonObject()) {
                        Map<String, Object> x = new LinkedHashMap<>();
                        for (String f : fields) {
                            JsonElement v = e.getAsJsonObject().get(f);
                            x.put(f, v == null || v.isJsonNull() ? "" : v.getAsString());
                        }
                        l.add(x);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Not JSON: nothing to list.
        }
        return l;
    }
}
