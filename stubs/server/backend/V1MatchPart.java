package backend;

/*
 * Match and cup endpoints of the backend stand-in for the app's first generation: the requests the older code
 * (com.rennorex.*, the top-level footapp activities, matchdetails) sends to ProtUtil.PATH about matches and cups, which
 * mean the same as the current generation's, answered from the same tables (MatchPart's "match", "attend", "matchevent", "weather";
 * TeamPart's "team", "player"; CompetitionPart's "cup", "cupteam"), mostly by handing on to the current handlers:
 *   "matchlist"          a team's matches (NetworkService.matchList, LinkMatchDialog, FragmentResult): result "ok",
 *                        data[] in the shape of entity/Match (the coming ones soonest first, then the finished ones
 *                        newest first: "getmatches" with type 3), matchnotifycount (coming matches the viewer has not
 *                        answered), checkincount (applications to join waiting), checkinlogo (the team's logo).
 *   "matchlist.json"     the same (network/request/MatchListJsonRequest).
 *   "mvplist"            the players of a match's team (MatchMVPActivity, MatchVerifyActivity, FragmentResult,
 *                        entity/MVPPlayer): hometeamplayerlist / rivalteamplayerlist (the rival's when it is a team
 *                        here), each with its answer (attend status 1 played, 2 on leave, 9 none).
 *   "setmvp"             the match's MVP (mvpplayerid): MatchPart's v2/setmvps.
 *   "matchlineup"        a match's attendance (NetworkService.requestMatchLineup): result "ok", match ("matchinfo"'s),
 *                        lineup: oklist signed up (attend status 1), nolist on leave (2), badlist not answered, with
 *                        their counts; mvpplayer: the viewer as a player of the team (admin true for the team's
 *                        admins, goals/assists/mvps/yellows/reds counted from "matchevent" and the matches' mvps).
 *   "weather/x3/weather" the weather service's older address (footapp.weatherV1Url, MatchDetailsActivity): the
 *                        forecast of "weather/v5/weather" under "HeWeather data service 3.0", each day with "pop"
 *                        (the chance of rain, from the day's condition) and "astro" (sunrise sr, sunset ss).
 *   "cup/hotcup"         cups (FragmentHotCompetition, entity/HotCompetition): result "ok", data[] as entity/Competition,
 *                        those of the city first, newest first; applystatus the viewer's team's entry as the cup's
 *                        page reads it (0 not entered or refused, 2 waiting, 3 passed), applyteamname/logo that team;
 *                        cupstage 1 once the cup has knock-out ("out") matches, outruler read off its schedule
 *                        (V1CupPart.outRuler).
 *   "confirmmatch"       the summary after a match (MatchEndActivity, entity/MatchEnd): match, lineup as above, mvpplayer
 *                        the first of the match's MVPs (name, logo).
 *   "getmatchtype.json"  a new match's defaults (ReleaseMatchActivity, NewIssue/NewEdit/IssueMatchPropertyActivity):
 *                        the team's homecolor, guestcolor and defaultType, the players a side of its latest match.
 *   "sharematch"         the page a shared link opens (OnlySharedActivity): the match and the sharer's line-up place
 *                        (attend.choiceposition), HTML.
 *   "v2/choosematchposition"  a player takes a line-up place for themselves (attend.choiceposition).
 *   "v2/match/repush"    an admin invites again the players without an answer: a team notice "IM" each (MinePart.notice).
 *   "latelyground.json"  the grounds of the team's latest matches (result "ok", array of names, at most rows).
 *   "searchground"       the names of GroundPart's grounds, a page (array).
 *   "cup/teamlist"       v1.5/cup/team/list as entity/CompetitionData: total, passcount, passlist, applylist.
 *   "cup/cupmatchlineup" a cup match's line-ups (v1.5/cup/match/lineup) as entity/CupMatchInfo: matchinfo (the two
 *                        teams, start, ground), homelineup, rivallineup (name, logo, no, choiceposition),
 *                        home5result / rival5result each team's last five played cup matches (1 won, 2 lost, 0 drawn).
 *   "cup/adminteamlist"  the teams the user administers (entity/MyAdminTeam: adminteamcount, teamlist).
 *   "cup/certlist"       the real-name state of the players the viewer's team entered (name, avator, certstatus = the
 *                        user's iscert).
 *   "cup/checkteam"      a team enters the cup with the chosen members (applyuserid): v1.5/cup/team/apply; applystatus
 *                        as above.
 *   "cup/cupdata"        a cup's figures (entity/CompetitionStartingData): data.teamdata the standings by group
 *                        (v1.5/cup/team/rank), scorerData/assistData/foulData (v1.5/cup/player/rank), matchdata.outdata
 *                        the knock-out stages with their matches (status 0 won, 1 lost, 2 drawn), rank the top three.
 *   "cup/cupinfo"        a cup's introduction (FragmentCompetitionIntro, entity/CompetitionDetail): result "ok", cup =
 *                        "v1.5/cup/info"'s data with groundlist as [{name}], matchRulerName 杯赛/联赛 by the cup's type,
 *                        teamapply 1 when one of the viewer's teams has entered.
 */

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class V1MatchPart implements Backend.Part {

    @Override
    public void register(Backend b) {
        b.on("matchlist", r -> {
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            r.params.put("type", "3");
            r.params.put("rows", String.valueOf(Integer.MAX_VALUE));
            r.params.remove("laststarttime");
            r.params.put("status", "0");
            Map<?, ?> coming = (Map<?, ?>) b.handler("getmatches").handle(r);
            r.params.put("status", "2");
            Map<?, ?> done = (Map<?, ?>) b.handler("getmatches").handle(r);
            List<Object> data = new ArrayList<>((List<?>) coming.get("data"));
            data.addAll((List<?>) done.get("data"));
            return ok("result", "ok", "data", data, "matchnotifycount", num(coming.get("readycount")),
                    "checkincount", TeamPart.requests(b, num(t.get("id"))), "checkinlogo", str(t.get("logo")));
        });
        b.on("matchlist.json", r -> b.handler("matchlist").handle(r));

        // The players of the match's team with their answer (attend status 1 played, 2 on leave, 9 none), and the
        // rival's when the rival is a team here.
        b.on("mvplist", r -> {
            r.user();
            Map<String, Object> m = MatchPart.match(b, r.pLong("matchid"));
            return ok("result", "ok", "hometeamplayerlist", matchPlayers(b, m, num(m.get("teamid"))),
                    "rivalteamplayerlist", matchPlayers(b, m, num(m.get("rivalid"))));
        });
        // The match's MVP (mvpplayerid): MatchPart's v2/setmvps.
        b.on("setmvp", r -> b.handler("v2/setmvps").handle(r));

        b.on("matchlineup", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = MatchPart.match(b, r.pLong("matchid"));
            Map<?, ?> info = (Map<?, ?>) b.handler("matchinfo").handle(r);
            return ok("result", "ok", "match", info.get("match"), "lineup", lineup(b, m),
                    "mvpplayer", viewerPlayer(b, u, num(m.get("teamid"))));
        });

        b.on("confirmmatch", r -> {
            r.user();
            Map<String, Object> m = MatchPart.match(b, r.pLong("matchid"));
            Map<?, ?> info = (Map<?, ?>) b.handler("matchinfo").handle(r);
            Map<String, Object> mvp = row("name", "", "logo", "");
            for (String id : str(m.get("mvps")).split(",")) {
                Map<String, Object> p = id.trim().isEmpty() ? null : b.store.get("player", num(id.trim()));
                if (p != null) {
                    Map<String, Object> pu = b.store.get("user", num(p.get("userid")));
                    mvp = row("name", PlayerPart.shown(p, pu), "logo", pu == null ? "" : str(pu.get("logo")));
                    break;
                }
            }
            return ok("result", "ok", "match", info.get("match"), "lineup", lineup(b, m), "mvpplayer", mvp);
        });

        // The colours and the players a side the team last played with, for a new match's form.
        b.on("getmatchtype.json", r -> {
            r.user();
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            Map<String, Object> last = null;
            for (Map<String, Object> m : b.store.find("match", "teamid", num(t.get("id")), "plantype", 0)) {
                if (num(m.get("cancelled")) != 1 && (last == null || num(m.get("id")) > num(last.get("id")))) {
                    last = m;
                }
            }
            return ok("result", "ok", "homecolor", str(t.get("homecolor")), "guestcolor", str(t.get("guestcolor")),
                    "defaultType", last == null ? "" : str(last.get("type")));
        });

        // The page a shared "I took this place" link opens: the match and the sharer's place in its line-up.
        b.on("sharematch", r -> {
            Map<String, Object> m = MatchPart.match(b, r.pLong("matchid"));
            Map<String, Object> t = b.store.get("team", num(m.get("teamid")));
            Map<String, Object> u = b.store.get("user", r.pLong("userid"));
            Map<String, Object> a = u == null ? null : b.store.first("attend", "matchid", num(m.get("id")), "userid", u.get("id"));
            String place = a == null ? "" : str(a.get("choiceposition"));
            r.contentType = "text/html; charset=utf-8";
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(t == null ? "" : str(t.get("name")))
                    + " VS " + html(str(m.get("rivalname"))) + "</title></head><body><h1>" + html(t == null ? "" : str(t.get("name")))
                    + " VS " + html(str(m.get("rivalname"))) + "</h1><p>" + html(str(m.get("starttime"))) + " "
                    + html(str(m.get("groudname"))) + "</p>" + (u == null || empty(place) ? ""
                    : "<p>" + html(str(u.get("name"))) + "抢中了“" + html(place) + "”</p>") + "</body></html>";
        });

        // A player takes a place of the match's line-up for themselves.
        b.on("v2/choosematchposition", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = MatchPart.match(b, r.pLong("matchid"));
            Map<String, Object> p = b.store.first("player", "teamid", num(m.get("teamid")), "userid", u.get("id"), "status", 1);
            if (p == null) {
                throw Backend.fail(1043, "您不是该球队的球员");
            }
            Map<String, Object> a = b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")));
            if (a == null) {
                a = b.store.insert("attend", row("matchid", num(m.get("id")), "playerid", num(p.get("id")),
                        "userid", num(p.get("userid")), "status", 9, "reason", "", "replytime", 0L, "choiceposition", ""));
            }
            a.put("choiceposition", str(r.p("position")));
            return ok("result", "ok");
        });

        // The admin invites again the players who have not answered: a team notice "IM" with the match.
        b.on("v2/match/repush", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = MatchPart.match(b, r.pLong("matchid"));
            long teamId = num(m.get("teamid"));
            TeamPart.admin(b, u, teamId);
            Map<String, Object> t = b.store.get("team", teamId);
            for (Map<String, Object> p : b.store.find("player", "teamid", teamId, "status", 1)) {
                Map<String, Object> a = b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")));
                if (num(p.get("userid")) > 0 && (a == null || num(a.get("status")) == 9)) {
                    MinePart.notice(b, num(p.get("userid")), "T", "IM", str(t.get("name")) + "邀请您参加比赛",
                            str(m.get("starttime")) + " VS " + str(m.get("rivalname")), "",
                            "{\"teamid\":" + teamId + ",\"matchid\":" + num(m.get("id")) + ",\"playerid\":" + num(p.get("id")) + "}",
                            teamId);
                }
            }
            return ok("result", "ok");
        });

        // The grounds of the team's latest matches, newest first, each once.
        b.on("latelyground.json", r -> {
            r.user();
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            List<Map<String, Object>> ms = new ArrayList<>(b.store.find("match", "teamid", num(t.get("id"))));
            ms.sort((x, y) -> str(y.get("starttime")).compareTo(str(x.get("starttime"))));
            int rows = r.pLong("rows") > 0 ? (int) r.pLong("rows") : 10;
            List<String> names = new ArrayList<>();
            for (Map<String, Object> m : ms) {
                String g = str(m.get("groudname"));
                if (num(m.get("cancelled")) != 1 && !empty(g) && !names.contains(g) && names.size() < rows) {
                    names.add(g);
                }
            }
            return ok("result", "ok", "array", names);
        });

        // The names of the grounds (GroundPart's "ground"), a page of them.
        b.on("searchground", r -> {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> g : b.store.all("ground")) {
                if (!empty(str(g.get("name"))) && !names.contains(str(g.get("name")))) {
                    names.add(str(g.get("name")));
                }
            }
            long rows = r.pLong("rows") > 0 ? r.pLong("rows") : 20;
            long from = Math.max(0, r.pLong("page") - 1) * rows;
            return ok("result", "ok", "array", new ArrayList<>(names.subList((int) Math.min(from, names.size()),
                    (int) Math.min(from + rows, names.size()))));
        });

        b.on("weather/x3/weather", r -> {
            Map<?, ?> v5 = (Map<?, ?>) b.handler("weather/v5/weather").handle(r);
            List<?> list = (List<?>) v5.get("HeWeather5");
            for (Object o : list) {
                Object days = ((Map<?, ?>) o).get("daily_forecast");
                if (days == null) {
                    continue;
                }
                for (Object d : (List<?>) days) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> day = (Map<String, Object>) d;
                    Map<?, ?> cond = (Map<?, ?>) day.get("cond");
                    String txt = str(cond.get("txt_d")) + str(cond.get("txt_n"));
                    day.put("pop", txt.contains("雨") || txt.contains("雪") ? "80" : txt.contains("阴") ? "20" : "0");
                    day.put("astro", astro(str(day.get("date"))));
                }
            }
            return row("HeWeather data service 3.0", list);
        });

        b.on("cup/hotcup", r -> {
            Map<String, Object> viewer = r.userOrNull();
            String city = str(r.p("city"));
            List<Map<String, Object>> cups = b.store.all("cup");
            Collections.reverse(cups);
            List<Map<String, Object>> near = new ArrayList<>();
            List<Map<String, Object>> rest = new ArrayList<>();
            for (Map<String, Object> c : cups) {
                Map<String, Object> item = cupRow(b, c, viewer);
                String area = str(c.get("areaname")) + str(c.get("areaid"));
                (!empty(city) && area.contains(city.replace("市", "")) ? near : rest).add(item);
            }
            near.addAll(rest);
            int rows = r.pLong("rows") > 0 ? (int) r.pLong("rows") : 20;
            int from = Math.max(0, (int) (r.pLong("page") - 1)) * rows;
            List<Map<String, Object>> page = new ArrayList<>(near.subList(Math.min(from, near.size()),
                    Math.min(from + rows, near.size())));
            return ok("result", "ok", "data", page);
        });

        // The cup's teams: passlist passed, applylist waiting (v1.5/cup/team/list's), total and passcount.
        b.on("cup/teamlist", r -> {
            Map<?, ?> list = (Map<?, ?>) ((Map<?, ?>) b.handler("v1.5/cup/team/list").handle(r)).get("data");
            List<?> pass = (List<?>) list.get("passlist");
            List<?> apply = (List<?>) list.get("applylist");
            return ok("result", "ok", "total", pass.size() + apply.size(), "passcount", pass.size(),
                    "passlist", pass, "applylist", apply);
        });

        // A cup match's line-ups (v1.5/cup/match/lineup's players) with the match's head.
        b.on("cup/cupmatchlineup", r -> {
            Map<String, Object> m = b.store.get("cupmatch", r.pLong("matchid"));
            if (m == null) {
                throw Backend.fail(1024, "比赛不存在");
            }
            Map<?, ?> lineups = (Map<?, ?>) ((Map<?, ?>) b.handler("v1.5/cup/match/lineup").handle(r)).get("data");
            Map<String, Object> home = b.store.get("team", num(m.get("teamid")));
            Map<String, Object> rival = b.store.get("team", num(m.get("rivalid")));
            Map<String, Object> info = row("name", home == null ? "" : str(home.get("name")), "logo", home == null ? "" : str(home.get("logo")),
                    "rivalname", rival == null ? "" : str(rival.get("name")), "rivallogo", rival == null ? "" : str(rival.get("logo")),
                    "starttime", str(m.get("starttime")), "ground", str(m.get("ground")));
            return ok("result", "ok", "matchinfo", info, "homelineup", castList((List<?>) lineups.get("home_player")),
                    "rivallineup", castList((List<?>) lineups.get("away_player")),
                    "home5result", lastFive(b, num(m.get("teamid"))), "rival5result", lastFive(b, num(m.get("rivalid"))));
        });

        // The teams the user administers (to enter one in a cup).
        b.on("cup/adminteamlist", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "userid", u.get("id"), "status", 1)) {
                Map<String, Object> t = b.store.get("team", num(p.get("teamid")));
                if (t != null && PlayerPart.admin(p) > 0) {
                    teams.add(row("teamid", num(t.get("id")), "name", str(t.get("name")), "logo", str(t.get("logo")),
                            "type", str(t.get("type")), "playercount", b.store.find("player", "teamid", t.get("id"), "status", 1).size()));
                }
            }
            return ok("result", "ok", "adminteamcount", teams.size(), "teamlist", teams);
        });

        // The real-name check of the players the viewer's team entered in the cup (certstatus: the user's iscert).
        b.on("cup/certlist", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = CompetitionPart.cup(b, r.pLong("cupid"));
            Map<String, Object> ct = entry(b, c, u);
            List<Map<String, Object>> list = new ArrayList<>();
            if (ct != null) {
                for (Map<String, Object> cp : b.store.find("cupplayer", "cupid", c.get("id"), "teamid", ct.get("teamid"))) {
                    Map<String, Object> pu = b.store.get("user", num(cp.get("userid")));
                    Map<String, Object> p = b.store.get("player", num(cp.get("playerid")));
                    if (pu != null) {
                        list.add(row("userid", num(pu.get("id")), "name", p == null ? str(pu.get("name")) : PlayerPart.shown(p, pu),
                                "avator", str(pu.get("logo")), "certstatus", V1MePart.iscert(pu)));
                    }
                }
            }
            return ok("result", "ok", "certlist", list);
        });

        // A team enters the cup with the chosen members (applyuserid, a comma list): v1.5/cup/team/apply.
        b.on("cup/checkteam", r -> {
            StringBuilder users = new StringBuilder("[");
            for (String id : str(r.p("applyuserid")).split(",")) {
                if (!id.trim().isEmpty()) {
                    users.append(users.length() > 1 ? "," : "").append("{\"userid\":\"").append(num(id.trim()))
                            .append("\",\"status\":\"0\"}");
                }
            }
            r.params.put("users", users.append("]").toString());
            Map<?, ?> reply = (Map<?, ?>) b.handler("v1.5/cup/team/apply").handle(r);
            return ok("result", "ok", "applystatus", num(reply.get("applystatus")) == 1 ? 3 : 2);
        });

        // A cup's figures (entity/CompetitionStartingData) from v1.5/cup/team/rank and v1.5/cup/player/rank.
        b.on("cup/cupdata", r -> {
            Map<String, Object> c = CompetitionPart.cup(b, r.pLong("cupid"));
            Map<?, ?> teams = (Map<?, ?>) ((Map<?, ?>) b.handler("v1.5/cup/team/rank").handle(r)).get("data");
            Map<?, ?> players = (Map<?, ?>) ((Map<?, ?>) b.handler("v1.5/cup/player/rank").handle(r)).get("data");
            List<Map<String, Object>> teamData = new ArrayList<>();
            List<?> teamRank = (List<?>) teams.get("team_rank");
            if ("L".equals(str(c.get("type")))) {
                teamData.add(row("groupname", "", "teamlist", standings(teamRank)));
            } else {
                for (Object stage : teamRank) {
                    for (Object g : (List<?>) ((Map<?, ?>) stage).get("groups")) {
                        teamData.add(row("groupname", str(((Map<?, ?>) g).get("groupname")),
                                "teamlist", standings((List<?>) ((Map<?, ?>) g).get("teamlist"))));
                    }
                }
            }
            for (Object f : (List<?>) players.get("foulData")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> foul = (Map<String, Object>) f;
                foul.put("logo", str(foul.get("teamlogo")));
            }
            List<Map<String, Object>> outData = new ArrayList<>();
            for (Object st : (List<?>) teams.get("match_list")) {
                List<Map<String, Object>> ms = new ArrayList<>();
                for (Object o : (List<?>) ((Map<?, ?>) st).get("matchs")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = (Map<String, Object>) o;
                    long g = num(m.get("goals"));
                    long l = num(m.get("loses"));
                    m.put("status", g > l ? 0 : g < l ? 1 : 2);
                    m.put("cupid", num(c.get("id")));
                    m.put("cupname", str(c.get("name")));
                    m.put("cuptype", str(c.get("type")));
                    m.put("rounds", str(((Map<?, ?>) st).get("groupname")));
                    ms.add(m);
                }
                outData.add(row("name", str(((Map<?, ?>) st).get("groupname")), "rounds", outData.size() + 1, "match", ms));
            }
            List<Map<String, Object>> rank = new ArrayList<>();
            for (Object o : (List<?>) teams.get("champion")) {
                rank.add(row("name", str(((Map<?, ?>) o).get("name")), "logo", str(((Map<?, ?>) o).get("logo"))));
            }
            return ok("result", "ok", "cuptype", str(c.get("type")),
                    "data", row("teamdata", teamData, "scorerData", players.get("scorerData"),
                            "assistData", players.get("assistData"), "foulData", players.get("foulData")),
                    "matchdata", row("groupdata", new ArrayList<>(), "outdata", outData), "rank", rank);
        });

        b.on("cup/cupinfo", r -> {
            Map<String, Object> c = CompetitionPart.cup(b, r.pLong("cupid"));
            Map<?, ?> info = (Map<?, ?>) b.handler("v1.5/cup/info").handle(r);
            @SuppressWarnings("unchecked")
            Map<String, Object> cup = (Map<String, Object>) info.get("data");
            List<Map<String, Object>> grounds = new ArrayList<>();
            for (Object g : (List<?>) cup.get("groundlist")) {
                grounds.add(row("name", str(g)));
            }
            cup.put("groundlist", grounds);
            cup.put("costs", "");
            return ok("result", "ok", "cup", cup, "matchRulerName", "L".equals(str(c.get("type"))) ? "联赛" : "杯赛",
                    "matchRulerDesc", "", "playerRulerName", "", "playerRulerDesc", "",
                    "teamapply", num(cup.get("isjoin")));
        });
    }

    /** A cup as entity/Competition and MeApplyCompetition read it, seen by the viewer (null: nobody). */
    static Map<String, Object> cupRow(Backend b, Map<String, Object> c, Map<String, Object> viewer) {
        Map<String, Object> ct = entry(b, c, viewer);
        long teamId = ct == null ? 0 : num(ct.get("teamid"));
        Map<String, Object> t = teamId > 0 ? b.store.get("team", teamId) : null;
        return row("cupid", num(c.get("id")), "name", str(c.get("name")),
                "host", str(c.get("host")), "logo", str(c.get("logo")), "type", str(c.get("type")),
                "areaid", num(c.get("areaid")), "areaname", str(c.get("areaname")), "status", num(c.get("status")),
                "cupstage", b.store.first("cupmatch", "cupid", c.get("id"), "stage", "out") == null ? 0 : 1, "applystatus", ct == null || num(ct.get("status")) == 2 ? 0 : num(ct.get("status")) == 1 ? 3 : 2,
                "applyteamname", t == null ? "" : str(t.get("name")), "applyteamlogo", t == null ? "" : str(t.get("logo")),
                "iscert", 0, "nocertico", 0, "outruler", V1CupPart.outRuler(b, c), "groupcycleruler", "");
    }

    /** A team's players as entity/MatchPlayer with their answer for the match (none when the team is not here). */
    private static List<Map<String, Object>> matchPlayers(Backend b, Map<String, Object> m, long teamId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : b.store.find("player", "teamid", teamId, "status", 1)) {
            Map<String, Object> a = b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")));
            Map<String, Object> u = b.store.get("user", num(p.get("userid")));
            String name = PlayerPart.shown(p, u);
            out.add(row("playerid", num(p.get("id")), "userid", num(p.get("userid")), "name", name, "playername", name,
                    "logo", u == null ? "" : str(u.get("logo")), "status", a == null ? 9 : num(a.get("status")),
                    "posoition", positions(str(p.get("position")))));
        }
        return out;
    }

    /** The team's players split by their answer for the match, in the shape of MatchLineupResponse.Lineup. */
    private static Map<String, Object> lineup(Backend b, Map<String, Object> m) {
        List<Map<String, Object>> okList = new ArrayList<>();
        List<Map<String, Object>> noList = new ArrayList<>();
        List<Map<String, Object>> badList = new ArrayList<>();
        for (Map<String, Object> p : b.store.find("player", "teamid", num(m.get("teamid")), "status", 1)) {
            Map<String, Object> a = b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")));
            long status = a == null ? 9 : num(a.get("status"));
            Map<String, Object> u = b.store.get("user", num(p.get("userid")));
            Map<String, Object> item = row("playerid", num(p.get("id")), "userid", num(p.get("userid")),
                    "matchid", num(m.get("id")), "name", PlayerPart.shown(p, u), "logo", u == null ? "" : str(u.get("logo")),
                    "no", str(p.get("no")), "position", positions(str(p.get("position"))), "status", status,
                    "choiceposition", a == null ? "" : str(a.get("choiceposition")), "choicerole", str(p.get("role")));
            (status == 1 ? okList : status == 2 ? noList : badList).add(item);
        }
        return row("okcount", okList.size(), "nocount", noList.size(), "badcount", badList.size(),
                "oklist", okList, "nolist", noList, "badlist", badList);
    }

    /** Cup line-up players (CompetitionPart's) as CupMatchInfo's Homelineup / Rivallineup. */
    private static List<Map<String, Object>> castList(List<?> players) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : players) {
            Map<?, ?> p = (Map<?, ?>) o;
            out.add(row("name", str(p.get("name")), "logo", str(p.get("avator")), "no", str(p.get("no")),
                    "choiceposition", str(p.get("position"))));
        }
        return out;
    }

    /** A team's last five played cup matches, newest first, as CastListActivity reads them: 1 won, 2 lost, 0 drawn. */
    private static List<Integer> lastFive(Backend b, long teamId) {
        List<Map<String, Object>> played = new ArrayList<>();
        for (Map<String, Object> m : b.store.find("cupmatch", "matchstatus", 2)) {
            if (num(m.get("teamid")) == teamId || num(m.get("rivalid")) == teamId) {
                played.add(m);
            }
        }
        played.sort((x, y) -> str(y.get("starttime")).compareTo(str(x.get("starttime"))));
        List<Integer> out = new ArrayList<>();
        for (Map<String, Object> m : played.subList(0, Math.min(5, played.size()))) {
            long mine = num(m.get(num(m.get("teamid")) == teamId ? "goals" : "loses"));
            long theirs = num(m.get(num(m.get("teamid")) == teamId ? "loses" : "goals"));
            out.add(mine > theirs ? 1 : mine < theirs ? 2 : 0);
        }
        return out;
    }

    /** Standings rows (CompetitionPart's rankRow) as StartingData.Teamdata.TeamDetailData. */
    private static List<Map<String, Object>> standings(List<?> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : rows) {
            @SuppressWarnings("unchecked")
            Map<String, Object> x = (Map<String, Object>) o;
            x.put("endmatchcount", num(x.get("times")));
            out.add(x);
        }
        return out;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The cupteam row of the viewer's team in the cup (the first of the viewer's teams that entered), else null. */
    static Map<String, Object> entry(Backend b, Map<String, Object> c, Map<String, Object> viewer) {
        if (viewer == null) {
            return null;
        }
        for (Map<String, Object> p : b.store.find("player", "userid", viewer.get("id"), "status", 1)) {
            Map<String, Object> ct = b.store.first("cupteam", "cupid", c.get("id"), "teamid", p.get("teamid"));
            if (ct != null) {
                return ct;
            }
        }
        return null;
    }

    /** The viewer as a player of the team, in the shape of MatchLineupResponse.MVPPlayer (empty when not one). */
    private static Map<String, Object> viewerPlayer(Backend b, Map<String, Object> u, long teamId) {
        Map<String, Object> p = b.store.first("player", "teamid", teamId, "userid", u.get("id"), "status", 1);
        if (p == null) {
            return row();
        }
        Map<String, Object> t = b.store.get("team", teamId);
        long id = num(p.get("id"));
        int mvps = 0;
        for (Map<String, Object> m : b.store.find("match", "teamid", teamId)) {
            for (String s : str(m.get("mvps")).split(",")) {
                if (s.trim().equals(String.valueOf(id))) {
                    mvps++;
                }
            }
        }
        return row("playerid", id, "userid", num(u.get("id")), "teamid", teamId, "teamname", t == null ? "" : str(t.get("name")),
                "name", PlayerPart.shown(p, u), "logo", str(u.get("logo")), "no", str(p.get("no")), "type", 1,
                "admin", PlayerPart.admin(p) > 0, "desc", "", "groupflag", new ArrayList<>(),
                "goals", b.store.find("matchevent", "playerid", id, "event", "goal").size(),
                "assists", b.store.find("matchevent", "playerid", id, "event", "assist").size(),
                "yellows", b.store.find("matchevent", "playerid", id, "event", "yellow").size(),
                "reds", b.store.find("matchevent", "playerid", id, "event", "red").size(),
                "mvps", mvps, "showTimes", b.store.find("attend", "playerid", id, "status", 1).size(),
                "role", positions(str(p.get("role"))), "position", positions(str(p.get("position"))));
    }

    /** Sunrise and sunset of a day (yyyy-MM-dd) as the weather service gives them ({sr, ss}, HH:mm): a day from
     *  9 hours long at midwinter to 15 at midsummer, centred on 12:15. */
    private static Map<String, Object> astro(String date) {
        java.time.LocalDate d = java.time.LocalDate.parse(date);
        double half = (12 + 3 * Math.cos(2 * Math.PI * (d.getDayOfYear() - 172) / 365.0)) * 30;
        long sr = Math.round(735 - half);
        long ss = Math.round(735 + half);
        return row("sr", String.format("%02d:%02d", sr / 60, sr % 60), "ss", String.format("%02d:%02d", ss / 60, ss % 60));
    }

    /** A comma list of position keys as [{"type": key, "value": label}]. */
    private static List<Map<String, Object>> positions(String keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String key : keys.split(",")) {
            key = key.trim();
            if (empty(key)) {
                continue;
            }
            String label = key;
            for (String[] pos : AccountPart.POSITIONS) {
                if (pos[0].equalsIgnoreCase(key)) {
                    label = pos[1];
                }
            }
            out.add(row("type", key, "value", label));
        }
        return out;
    }
}
