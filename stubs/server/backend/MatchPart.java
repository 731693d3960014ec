/*
 * Serves the app's match, training, schedule, weather and match-post requests from rows of
 * b.store, with one handler per path plus amendments to the "teaminfo" and "v2.0/team/index"
 * replies; the weather path answers any non-empty city name, while the public HeWeather service
 * replies "unknown city" for names it does not recognise.
 */
package backend;

/*
 * Match endpoints of the backend stand-in: publish, edit, cancel and delete a match; trainings and events ("plans",
 * "v1.4.1/plan/..."); the match detail ("matchinfo", with its header); sign-up, leave and the attendance list;
 * line-ups and formations; start and end; events (goal with assist, foul cards, substitution, for home or guest,
 * each with its minute) and their corrections; the MVPs; the report; the schedule lists ("match/newlist",
 * "getmatches"); the server clock ("now"); the weather service the detail screens ask (footapp.weatherUrl); and the
 * match's own team-zone posts (its comments and its photo album: "teamzone" with a matchid or type "match").
 * It amends "teaminfo" (result "ok" and the match figures) and "v2.0/team/index" (the recent "matchlist").
 *
 * Tables:  "match"      id, teamid, plantype (0 match, 1 training, 2 event), rivalid, rivalname, groudname, groudid
 *                       (training or event kind), color, remark, title, type (5/7/8/9/11 a side; a training's format),
 *                       nature (0 friendly, 1 formal), max_ok_num, starttimems, starttime (yyyy-MM-dd HH:mm),
 *                       matchstatus (0 not started, 1 playing, 2 over), status (plans: 0 open, 2 over), goals, loses,
 *                       lineuptype, summary, mvps (player ids, comma list), beout (1 attendance confirmed),
 *                       cancelled (1), createrid, createtime. Cup matches take their ids from the same sequence.
 *          "attend"     id, matchid, playerid, userid, status (1 signed up, 2 leave, 9 undecided), reason,
 *                       replytime (ms), choiceposition (line-up slot, e.g. "FCL")
 *          "matchevent" id, matchid, actionid (the id the app sends: a goal and its assist share one), event (goal,
 *                       assist, yellow, red, subup, subdown, lose), playerid (a negative shirt number for an own goal,
 *                       -101 none, -100 the helper), playername, time (minute), caption, mark (goal kind), isrival
 *                       (0 home, 1 guest), createtime
 *          "weather"    id, city, date (yyyy-MM-dd), txt_d, txt_n, max, min, dir, sc, pm25, qlty: forecasts the
 *                       weather service holds ("admin/weather" sets one); other days get a plain computed forecast
 *          The match's comments and photo posts are rows of the space part's "zone" table (type "match", with
 *          matchid and matchtime); their images, comments and thumbs-up are the space part's.
 * Codes:   401 not the team's admin, 1040 no such match, 1041 sign-up is full, 1042 the match has not started,
 *          1043 not a player of the team, 1005 a field is missing.
 * Keep this part after SpacePart: the "teamzone" requests that are not about a match are handed on to it.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class MatchPart implements Backend.Part {

    /** Fields of "match" a publish or an edit takes from the form. */
    private static final String[] FIELDS = {"rivalname", "groudname", "groudid", "color", "remark", "title", "type"};

    private static long lastNow;

    @Override
    public void register(Backend b) {

        /* ---------------- the clock and the weather ---------------- */

        b.on("now", r -> {
            long ms = now();
            Date d = new Date(ms);
            int week = dayOfWeek(d);
            String[] cn = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            String[] en = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
            return ok("now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d), "now_ms", ms, "week", week,
                    "week_cn", cn[week], "week_en", en[week]);
        });

        // This handler reads only "city" and ignores any "key" parameter, so it never gives the
        // "invalid key" status that the public HeWeather service returns for a missing or wrong
        // key.
        b.on("weather/v5/weather", r -> {
            String city = r.p("city");
            if (empty(city)) {
                return row("HeWeather5", Collections.singletonList(row("status", "unknown city")));
            }
            return row("HeWeather5", Collections.singletonList(weather(b, city)));
        });

        // The weather service's office: a forecast for a city and a day (tests and the start command use it).
        b.on("admin/weather", r -> {
            String city = need(r.p("city"), "city");
            String date = need(r.p("date"), "date");
            Map<String, Object> w = b.store.first("weather", "city", city, "date", date);
            if (w == null) {
                w = b.store.insert("weather", row("city", city, "date", date));
            }
            for (String k : new String[]{"txt_d", "txt_n", "max", "min", "dir", "sc", "pm25", "qlty"}) {
                if (r.p(k) != null) {
                    w.put(k, r.p(k));
                }
            }
            return ok("id", num(w.get("id")));
        });

        /* ---------------- publish, edit, cancel, delete ---------------- */

        b.on("creatematch", r -> {
            Map<String, Object> u = r.user();
            long teamId = r.pLong("teamid");
            TeamPart.team(b, teamId);
            TeamPart.admin(b, u, teamId);
            Map<String, Object> m = newMatch(u, teamId, 0);
            copy(r, m);
            m.put("type", empty(r.p("type")) ? "11" : r.p("type"));
            m.put("rivalid", r.pLong("rivalid"));
            m.put("nature", r.pLong("nature"));
            m.put("max_ok_num", r.pLong("max_ok_num"));
            setStart(m, r.p("starttimems"), null);
            if (empty(str(m.get("rivalname")))) {
                throw fail(1005, "请输入对手球队");
            }
            b.store.insert("match", m);
            long id = num(m.get("id"));
            // PublishMatchActivity reads the id as "macthid".
            return ok("result", "ok", "matchid", id, "macthid", id, "match", match(b, r, m));
        });

        // The rival teams whose name holds the text typed (bean/SearchEntity: data.team).
        b.on("search.json", r -> {
            String name = str(r.p("name", "keyword")).trim();
            int rows = r.pLong("rows") > 0 ? (int) r.pLong("rows") : 20;
            int page = Math.max(1, (int) r.pLong("page"));
            Map<String, Object> viewer = r.userOrNull();
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Map<String, Object> t : b.store.all("team")) {
                if (name.isEmpty() || !str(t.get("name")).contains(name)) {
                    continue;
                }
                long id = num(t.get("id"));
                Map<String, Object> p = viewer == null ? null : b.store.first("player", "teamid", id, "userid",
                        viewer.get("id"), "status", 1);
                teams.add(row("teamid", id, "name", str(t.get("name")), "logo", str(t.get("logo")),
                        "type", str(t.get("type")), "link", "", "isjoin", p == null ? 0 : 1,
                        "isadmin", p == null ? 0 : num(p.get("isadmin"))));
            }
            int from = Math.min((page - 1) * rows, teams.size());
            return ok("result", "ok", "data", row("team", teams.subList(from, Math.min(from + rows, teams.size()))));
        });

        b.on("modifymatch", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            copy(r, m);
            if (r.p("rivalid") != null) {
                m.put("rivalid", r.pLong("rivalid"));
            }
            if (r.p("nature") != null) {
                m.put("nature", r.pLong("nature"));
            }
            if (r.p("max_ok_num") != null) {
                m.put("max_ok_num", r.pLong("max_ok_num"));
            }
            if (!empty(r.p("starttimems"))) {
                setStart(m, r.p("starttimems"), null);
            }
            return ok("result", "ok", "match", match(b, r, m));
        });

        b.on("cancelmatch", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            m.put("cancelled", 1);
            return ok("result", "ok");
        });

        b.on("match/delete", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            remove(b, m);
            return ok("result", "ok");
        });

        /* ---------------- trainings and events ---------------- */

        // Publish (no matchid), edit (matchid and the fields) or end (matchid and status only).
        b.on("v1.4.1/plan/save", r -> {
            Map<String, Object> u = r.user();
            long id = r.pLong("matchid");
            if (id > 0 && empty(r.p("starttime")) && r.p("status") != null) {
                Map<String, Object> m = match(b, id);
                TeamPart.admin(b, u, num(m.get("teamid")));
                m.put("status", r.pLong("status"));
                return ok("result", "ok", "data", match(b, r, m));
            }
            Map<String, Object> m;
            if (id > 0) {
                m = match(b, id);
                TeamPart.admin(b, u, num(m.get("teamid")));
            } else {
                long teamId = r.pLong("teamid");
                TeamPart.team(b, teamId);
                TeamPart.admin(b, u, teamId);
                m = newMatch(u, teamId, (int) r.pLong("plantype"));
            }
            copy(r, m);
            if (r.p("max_ok_num") != null) {
                m.put("max_ok_num", r.pLong("max_ok_num"));
            }
            setStart(m, null, need(r.p("starttime"), "请选择时间"));
            if (id <= 0) {
                b.store.insert("match", m);
            }
            return ok("result", "ok", "data", match(b, r, m));
        });

        b.on("v1.4.1/plan/delete", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            remove(b, m);
            return ok("result", "ok");
        });

        // Who came to a training or an event: [{playerid, status}].
        b.on("v1.4.1/plan/lineup/update", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            setStatuses(b, m, r.p("playerlist"));
            return ok("result", "ok");
        });

        /* ---------------- the detail ---------------- */

        b.on("matchinfo", r -> ok("result", "ok", "match", match(b, r, match(b, r.pLong("matchid", "id")))));

        /* ---------------- sign-up, leave, attendance ---------------- */

        // status 1 signs up, 2 asks for leave (with a reason).
        b.on("v2/allotposition", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            Map<String, Object> p = b.store.first("player", "teamid", num(m.get("teamid")), "userid", u.get("id"),
                    "status", 1);
            if (p == null) {
                throw fail(1043, "您不是该球队的球员");
            }
            int status = (int) r.pLong("status");
            if (status != 1 && status != 2) {
                throw fail(1005, "请选择报名或请假");
            }
            Map<String, Object> a = attend(b, m, p);
            long max = num(m.get("max_ok_num"));
            if (status == 1 && num(a.get("status")) != 1 && max > 0 && entered(b, m) >= max) {
                throw fail(1041, "报名人数已满");
            }
            a.put("status", status);
            a.put("reason", str(r.p("reason")));
            a.put("replytime", now());
            long count = entered(b, m);
            return ok("result", "ok", "isinfofull", AccountPart.infoFull(u), "isFull", max > 0 && count >= max,
                    "okNumText", max > 0 ? count + "/" + max : String.valueOf(count), "ismatch", num(m.get("plantype")) == 0);
        });

        // Every player of the team with their answer for the match (AttendanceBean).
        b.on("lineuplist", r -> {
            r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : players(b, m)) {
                rows.add(embattle(b, m, p));
            }
            return ok("result", "ok", "data", rows);
        });

        // The confirmed attendance after a match: [{playerid, status}].
        b.on("updatelineup", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            setStatuses(b, m, r.p("playerlist"));
            m.put("beout", 1);
            return ok("result", "ok");
        });

        /* ---------------- line-up and formation ---------------- */

        // The answers split for the line-up (MatchReplyResponse): okarray signed up, noarray on leave, badarray
        // without an answer; lineuptype the formation, matchtype the players a side. lineup: the signed-up players by
        // the line of their slot (mj GK, hw D..., zc M... and AM..., qf F... and S...), qt those without a slot (the bench).
        b.on("yetchoice", r -> {
            Map<String, Object> m = match(b, r.pLong("matchid", "id"));
            List<Map<String, Object>> signed = new ArrayList<>();
            List<Map<String, Object>> leave = new ArrayList<>();
            List<Map<String, Object>> none = new ArrayList<>();
            for (Map<String, Object> p : players(b, m)) {
                Map<String, Object> e = embattle(b, m, p);
                long s = num(e.get("status"));
                (s == 1 ? signed : s == 2 ? leave : none).add(e);
            }
            List<Map<String, Object>> keeper = new ArrayList<>();
            List<Map<String, Object>> back = new ArrayList<>();
            List<Map<String, Object>> middle = new ArrayList<>();
            List<Map<String, Object>> front = new ArrayList<>();
            List<Map<String, Object>> bench = new ArrayList<>();
            for (Map<String, Object> e : signed) {
                String slot = str(e.get("choiceposition"));
                (empty(slot) ? bench : slot.equals("GK") ? keeper : slot.startsWith("D") ? back
                        : slot.startsWith("M") || slot.startsWith("AM") ? middle : front).add(e);
            }
            return ok("result", "ok", "matchreplylist", row("okarray", signed, "noarray", leave, "badarray", none,
                    "lineup", row("hw", back, "zc", middle, "qf", front, "qt", bench, "mj", keeper)),
                    "lineuptype", lineupType(m), "matchtype", str(m.get("type")));
        });

        b.on("v2/adjustposition", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            String type = need(r.p("lineuptype"), "请选择阵型");
            JsonArray slots = array(r.p("lineupArray", "lineuparray"));
            for (Map<String, Object> a : b.store.find("attend", "matchid", num(m.get("id")))) {
                a.put("choiceposition", "");
            }
            for (JsonElement e : slots) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> p = b.store.get("player", num(text(o, "playerid")));
                if (p == null || num(p.get("teamid")) != num(m.get("teamid"))) {
                    continue;
                }
                attend(b, m, p).put("choiceposition", text(o, "choiceposition"));
            }
            m.put("lineuptype", type);
            return ok("result", "ok");
        });

        /* ---------------- start, end, events ---------------- */

        b.on("startmatch", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            if (num(m.get("matchstatus")) == 0) {
                m.put("matchstatus", 1);
                m.put("kickoff", Backend.now());
            }
            return ok("result", "ok", "match", match(b, r, m));
        });

        b.on("endmatch", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            if (num(m.get("matchstatus")) == 0) {
                throw fail(1042, "比赛还未开始");
            }
            m.put("matchstatus", 2);
            return ok("result", "ok", "match", match(b, r, m));
        });

        b.on("addaction", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            if (num(m.get("matchstatus")) == 0) {
                throw fail(1042, "比赛还未开始");
            }
            addEvents(b, m, array(need(r.p("actionarray"), "请录入事件")));
            score(b, m);
            return ok("result", "ok", "match", match(b, r, m));
        });

        // A goal goes with its assist, a substitution with the player who went off: one id.
        b.on("deleteaction", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            String id = need(r.p("id"), "id");
            String event = str(r.p("event"));
            for (Map<String, Object> e : b.store.find("matchevent", "matchid", num(m.get("id")), "actionid", id)) {
                if (event.equals("assist") || event.equals("subdown") ? event.equals(str(e.get("event"))) : true) {
                    b.store.delete("matchevent", num(e.get("id")));
                }
            }
            score(b, m);
            return ok("result", "ok", "match", match(b, r, m));
        });

        b.on("actionlist", r -> {
            Map<String, Object> m = match(b, r.pLong("matchid", "id"));
            return ok("result", "ok", "data", events(b, m), "match", match(b, r, m), "imageUrls", new ArrayList<>());
        });

        // Corrections after the end: the attendance ("playerlist"), every event ("actionarray", replacing them all) or the
        // MVPs ("mvpids", "none" for none).
        b.on("match/modifyendmatch", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            if (r.params.containsKey("playerlist")) {
                setStatuses(b, m, r.p("playerlist"));
                m.put("beout", 1);
            }
            if (r.params.containsKey("actionarray")) {
                for (Map<String, Object> e : b.store.find("matchevent", "matchid", num(m.get("id")))) {
                    b.store.delete("matchevent", num(e.get("id")));
                }
                // MatchModifyEventActivity sends each event's mark and caption Base64-encoded (UTF-8).
                JsonArray all = array(r.p("actionarray"));
                for (JsonElement e : all) {
                    JsonObject o = e.getAsJsonObject();
                    for (String k : new String[]{"mark", "caption"}) {
                        if (!empty(text(o, k))) {
                            o.addProperty(k, new String(Base64.getDecoder().decode(text(o, k)), StandardCharsets.UTF_8));
                        }
                    }
                }
                addEvents(b, m, all);
                score(b, m);
            }
            if (r.params.containsKey("mvpids")) {
                String ids = str(r.p("mvpids"));
                m.put("mvps", ids.equals("none") ? "" : ids);
            }
            return ok("result", "ok", "data", match(b, r, m));
        });

        /* ---------------- MVP and report ---------------- */

        b.on("v2/setmvps", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            m.put("mvps", str(r.p("mvpplayerid", "mvps")));
            return ok("result", "ok");
        });

        b.on("v2/getmvps", r -> {
            Map<String, Object> m = match(b, r.pLong("matchid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : str(m.get("mvps")).split(",")) {
                Map<String, Object> p = empty(id.trim()) ? null : b.store.get("player", num(id.trim()));
                if (p != null) {
                    rows.add(number(b, m, p));
                }
            }
            return ok("result", "ok", "mvps", rows);
        });

        b.on("match/modifysummary", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = match(b, r.pLong("matchid"));
            TeamPart.admin(b, u, num(m.get("teamid")));
            m.put("summary", str(r.p("summary")));
            return ok("result", "ok");
        });

        /* ---------------- the players to pick from ---------------- */

        // The match's signed-up players (all the team's players while nobody has signed up), most goals / assists /
        // MVPs first for orderName "-goals" / "-assists" / "-mvps".
        b.on("playergrouplist", r -> {
            long teamId = r.pLong("teamid");
            TeamPart.team(b, teamId);
            Map<String, Object> m = r.pLong("matchid") > 0 ? b.store.get("match", r.pLong("matchid")) : null;
            List<Map<String, Object>> pool = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "teamid", teamId, "status", 1)) {
                if (m == null || b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")),
                        "status", 1) != null) {
                    pool.add(p);
                }
            }
            if (pool.isEmpty()) {
                pool = b.store.find("player", "teamid", teamId, "status", 1);
            }
            String order = str(r.p("orderName", "ordername")).replace("-", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : pool) {
                Map<String, Object> n = number(b, m, p);
                n.put("count", order.equals("goals") ? count(b, p, "goal") : order.equals("assists") ? count(b, p, "assist")
                        : order.equals("mvps") ? mvpCount(b, p) : 0);
                rows.add(n);
            }
            rows.sort(Comparator.comparingLong(n -> -num(n.get("count"))));
            return ok("result", "ok", "data", rows);
        });

        /* ---------------- the schedule ---------------- */

        // A page of a team's matches: status 2 the finished ones before laststarttime (newest first), else the
        // coming ones after it.
        b.on("getmatches", r -> {
            long teamId = r.pLong("teamid");
            boolean finished = r.pLong("status") == 2;
            String last = str(r.p("laststarttime"));
            int rows = r.pLong("rows") > 0 ? (int) r.pLong("rows") : 10;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : schedule(b, r, teamId, finished)) {
                String start = str(m.get("starttime"));
                if (!empty(last) && (finished ? start.compareTo(last) >= 0 : start.compareTo(last) <= 0)) {
                    continue;
                }
                if (out.size() < rows) {
                    out.add(match(b, r, m));
                }
            }
            return ok("result", "ok", "data", out, "readycount", ready(b, r, teamId));
        });

        b.on("match/newlist", r -> {
            long teamId = r.pLong("teamid");
            Map<String, Object> t = TeamPart.team(b, teamId);
            List<Map<String, Object>> coming = new ArrayList<>();
            for (Map<String, Object> m : schedule(b, r, teamId, false)) {
                coming.add(match(b, r, m));
            }
            List<Map<String, Object>> done = new ArrayList<>();
            for (Map<String, Object> m : schedule(b, r, teamId, true)) {
                if (done.size() < 10) {
                    done.add(match(b, r, m));
                }
            }
            String first = coming.isEmpty() ? "" : str(coming.get(0).get("starttime"));
            String lastDate = done.isEmpty() ? "" : str(done.get(done.size() - 1).get("starttime"));
            return ok("result", "ok", "noEndMatchs", coming, "endMatchs", done,
                    "notice", TeamPart.notices(b, r.userOrNull(), teamId, true), "readycount", ready(b, r, teamId),
                    "fake", 0, "checkinlogo", str(t.get("logo")), "checkincount", 0, "matchnotifycount", 0,
                    "firstdate", first, "lastdate", lastDate);
        });

        // The team card: the coming matches and the last finished one.
        b.amend("v2.0/team/index", (r, reply) -> {
            Object data = reply.get("data");
            if (!(data instanceof Map)) {
                return;
            }
            long teamId = r.pLong("teamid", "id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : schedule(b, r, teamId, false)) {
                list.add(match(b, r, m));
            }
            List<Map<String, Object>> done = schedule(b, r, teamId, true);
            if (!done.isEmpty()) {
                list.add(match(b, r, done.get(0)));
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> d = (Map<String, Object>) data;
            d.put("matchlist", list);
            d.put("matchmore", list.size() >= 3 ? 1 : 0);
        });

        // The team's match figures, and the older "result" the publish screens read.
        b.amend("teaminfo", (r, reply) -> {
            long teamId = num(reply.get("teamid"));
            int wins = 0, draws = 0, fails = 0, goals = 0, loses = 0, count = 0, reds = 0, yellows = 0;
            for (Map<String, Object> m : b.store.find("match", "teamid", teamId, "plantype", 0)) {
                if (num(m.get("matchstatus")) != 2 || num(m.get("cancelled")) == 1) {
                    continue;
                }
                count++;
                long g = num(m.get("goals"));
                long l = num(m.get("loses"));
                goals += g;
                loses += l;
                if (g > l) {
                    wins++;
                } else if (g == l) {
                    draws++;
                } else {
                    fails++;
                }
                for (Map<String, Object> e : b.store.find("matchevent", "matchid", num(m.get("id")), "isrival", 0)) {
                    reds += str(e.get("event")).equals("red") ? 1 : 0;
                    yellows += str(e.get("event")).equals("yellow") ? 1 : 0;
                }
            }
            reply.put("result", "ok");
            reply.put("matchcount", count);
            reply.put("win", wins);
            reply.put("draw", draws);
            reply.put("fail", fails);
            reply.put("goals", goals);
            reply.put("loses", loses);
            reply.put("reds", reds);
            reply.put("yellows", yellows);
            reply.put("rate", count == 0 ? "0" : String.valueOf(wins * 100 / count));
        });

        /* ---------------- the match's comments and album (team zone posts of type "match") ---------------- */

        // The posts live in the space part's "zone" table (with a matchid); their images, comments, thumbs-up and
        // deleting go through its "teamzone/{id}/..." paths. Listing by match and writing a match post are here.
        Backend.Handler zonePrev = b.handler("teamzone");
        b.on("teamzone", r -> {
            if (r.method.equals("GET") && r.pLong("matchid") > 0) {
                return zoneList(b, r, match(b, r.pLong("matchid")), r.pLong("ismatchcomment") == 1);
            }
            if (!r.method.equals("GET") && str(r.p("type")).equals("match") && r.pLong("matchid") > 0) {
                Map<String, Object> u = r.user();
                Map<String, Object> m = match(b, r.pLong("matchid"));
                long teamId = num(m.get("teamid"));
                if (b.store.first("player", "teamid", teamId, "userid", u.get("id"), "status", 1) == null) {
                    throw fail(1043, "您不是该球队的球员");
                }
                long files = r.pLong("filesnum");
                String desc = str(r.p("desc"));
                if (files <= 0 && desc.trim().isEmpty()) {
                    throw fail(1005, "请输入内容或选择图片");
                }
                Map<String, Object> z = b.store.insert("zone", row("teamid", teamId, "userid", num(u.get("id")),
                        "type", "match", "matchid", num(m.get("id")), "matchtime", str(r.p("matchtime")), "desc", desc,
                        "albumid", 0L, "filesnum", files, "createtime", Backend.now()));
                return ok("result", "ok", "data", row("id", num(z.get("id"))), "id", num(z.get("id")));
            }
            if (zonePrev != null) {
                return zonePrev.handle(r);
            }
            throw fail(1005, "请选择球队");
        });
    }

    /* ---------------- rows ---------------- */

    private static Map<String, Object> newMatch(Map<String, Object> u, long teamId, int planType) {
        Map<String, Object> m = row("teamid", teamId, "plantype", planType, "rivalid", 0L, "rivalname", "",
                "groudname", "", "groudid", "", "color", "", "remark", "", "title", "", "type", "", "nature", 0L,
                "max_ok_num", 0L, "matchstatus", 0, "status", 0, "goals", 0, "loses", 0, "lineuptype", "",
                "summary", "", "mvps", "", "beout", 0, "cancelled", 0, "createrid", num(u.get("id")),
                "createtime", Backend.now());
        return m;
    }

    private static void copy(Backend.Req r, Map<String, Object> m) {
        for (String k : FIELDS) {
            String v = r.params.get(k);
            if (v != null && !v.equals("null")) {
                m.put(k, v);
            }
        }
    }

    /** Sets starttimems and starttime from milliseconds or from a "yyyy-M-d H:m" text. */
    private static void setStart(Map<String, Object> m, String millis, String text) {
        long ms = num(millis);
        if (ms <= 0 && text != null) {
            try {
                ms = new SimpleDateFormat("yyyy-M-d H:m").parse(text.trim()).getTime();
            } catch (Exception e) {
                throw fail(1005, "时间格式不对");
            }
        }
        if (ms <= 0) {
            throw fail(1005, "请选择比赛时间");
        }
        m.put("starttimems", ms);
        m.put("starttime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms)));
    }

    static Map<String, Object> match(Backend b, long id) {
        Map<String, Object> m = b.store.get("match", id);
        if (m == null || num(m.get("cancelled")) == 1 || !m.containsKey("plantype")) {
            throw fail(1040, "比赛不存在");
        }
        return m;
    }

    private static void remove(Backend b, Map<String, Object> m) {
        long id = num(m.get("id"));
        b.store.delete("match", id);
        for (Map<String, Object> a : b.store.find("attend", "matchid", id)) {
            b.store.delete("attend", num(a.get("id")));
        }
        for (Map<String, Object> e : b.store.find("matchevent", "matchid", id)) {
            b.store.delete("matchevent", num(e.get("id")));
        }
    }

    /** A match in the shape of bean/Match, seen by the request's user (joinstatus, isadmin). */
    static Map<String, Object> match(Backend b, Backend.Req r, Map<String, Object> m) {
        long teamId = num(m.get("teamid"));
        Map<String, Object> t = b.store.get("team", teamId);
        Map<String, Object> rival = num(m.get("rivalid")) > 0 ? b.store.get("team", num(m.get("rivalid"))) : null;
        Map<String, Object> viewer = r.userOrNull();
        int join = 0;
        if (viewer != null) {
            Map<String, Object> p = b.store.first("player", "teamid", teamId, "userid", viewer.get("id"), "status", 1);
            if (p != null) {
                Map<String, Object> a = b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")));
                join = a == null ? 9 : (int) num(a.get("status"));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("matchid", num(m.get("id")));
        out.put("teamid", teamId);
        out.put("plantype", num(m.get("plantype")));
        out.put("name", t == null ? "" : str(t.get("name")));
        out.put("logo", t == null ? "" : str(t.get("logo")));
        out.put("rivalid", num(m.get("rivalid")));
        out.put("rivalname", str(m.get("rivalname")));
        out.put("rivallogo", rival == null ? "" : str(rival.get("logo")));
        out.put("ground", str(m.get("groudname")));
        out.put("groudname", str(m.get("groudname")));
        out.put("groudid", str(m.get("groudid")));
        out.put("starttime", str(m.get("starttime")));
        out.put("starttimems", num(m.get("starttimems")));
        out.put("type", str(m.get("type")));
        out.put("nature", num(m.get("nature")));
        out.put("color", str(m.get("color")));
        out.put("remark", str(m.get("remark")));
        out.put("title", str(m.get("title")));
        out.put("max_ok_num", num(m.get("max_ok_num")));
        out.put("matchstatus", num(m.get("matchstatus")));
        out.put("status", num(m.get("status")));
        out.put("goals", num(m.get("goals")));
        out.put("loses", num(m.get("loses")));
        out.put("joinstatus", join);
        out.put("count", entered(b, m));
        out.put("isadmin", TeamPart.level(b, viewer, teamId));
        out.put("summary", str(m.get("summary")));
        out.put("lineuptype", lineupType(m));
        out.put("fake", 0);
        out.put("cupid", "");
        out.put("cuptype", "");
        return out;
    }

    /** The team's joined players, for a match's lists. */
    private static List<Map<String, Object>> players(Backend b, Map<String, Object> m) {
        return b.store.find("player", "teamid", num(m.get("teamid")), "status", 1);
    }

    /** The player's answer row for the match, made (undecided) when missing. */
    private static Map<String, Object> attend(Backend b, Map<String, Object> m, Map<String, Object> p) {
        Map<String, Object> a = b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")));
        if (a == null) {
            a = b.store.insert("attend", row("matchid", num(m.get("id")), "playerid", num(p.get("id")),
                    "userid", num(p.get("userid")), "status", 9, "reason", "", "replytime", 0L, "choiceposition", ""));
        }
        return a;
    }

    private static long entered(Backend b, Map<String, Object> m) {
        return b.store.find("attend", "matchid", num(m.get("id")), "status", 1).size();
    }

    /** A player with the answer, in the shape of bean/EmbattlePlayer and AttendanceBean.AttendanceItem; playerposition
     *  as the older screens read a position ("中前卫 MC"). */
    private static Map<String, Object> embattle(Backend b, Map<String, Object> m, Map<String, Object> p) {
        Map<String, Object> a = b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")));
        Map<String, Object> u = b.store.get("user", num(p.get("userid")));
        String logo = u == null ? "" : str(u.get("logo"));
        return row("playerid", num(p.get("id")), "userid", num(p.get("userid")), "name", PlayerPart.shown(p, u),
                "logo", logo, "avator", logo, "no", num(p.get("no")), "matchid", num(m.get("id")),
                "status", a == null ? 0 : num(a.get("status")), "reason", a == null ? "" : str(a.get("reason")),
                "replytime", a == null ? 0 : num(a.get("replytime")),
                "choiceposition", a == null ? "" : str(a.get("choiceposition")),
                "playerposition", AccountPart.positionText(str(p.get("position"))), "choicerole", str(p.get("role")));
    }

    /** A player in the shape of FootballNumber / MvpPlayer / MVPNumberItem. */
    private static Map<String, Object> number(Backend b, Map<String, Object> m, Map<String, Object> p) {
        Map<String, Object> u = b.store.get("user", num(p.get("userid")));
        long no = num(p.get("no"));
        return row("playerid", num(p.get("id")), "userid", num(p.get("userid")), "name", PlayerPart.shown(p, u),
                "logo", u == null ? "" : str(u.get("logo")), "no", empty(str(p.get("no"))) ? -1 : no,
                "desc", str(p.get("position")));
    }

    private static void setStatuses(Backend b, Map<String, Object> m, String list) {
        for (JsonElement e : array(list)) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> p = b.store.get("player", num(text(o, "playerid")));
            if (p == null || num(p.get("teamid")) != num(m.get("teamid"))) {
                continue;
            }
            Map<String, Object> a = attend(b, m, p);
            a.put("status", num(text(o, "status")));
            a.put("replytime", now());
        }
    }

    private static String lineupType(Map<String, Object> m) {
        String type = str(m.get("lineuptype"));
        if (!empty(type)) {
            return type;
        }
        switch (str(m.get("type"))) {
            case "5":
                return "3-1";
            case "7":
                return "3-2-1";
            case "8":
                return "3-3-1";
            case "9":
                return "3-3-2";
            default:
                return "4-4-2";
        }
    }

    /* ---------------- events ---------------- */

    private static void addEvents(Backend b, Map<String, Object> m, JsonArray list) {
        // An assist or the player going off may come without its side: it takes the side of the event with its id.
        Map<String, String> side = new LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (!empty(text(o, "isrival"))) {
                side.putIfAbsent(text(o, "id"), text(o, "isrival"));
            }
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (empty(text(o, "isrival")) && side.containsKey(text(o, "id"))) {
                o.addProperty("isrival", side.get(text(o, "id")));
            }
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            addEvent(b, m, o);
            for (String nested : new String[]{"assist", "subdown"}) {
                if (o.has(nested) && o.get(nested).isJsonObject()) {
                    JsonObject n = o.getAsJsonObject(nested);
                    if (b.store.first("matchevent", "matchid", num(m.get("id")), "actionid", text(n, "id"),
                            "event", text(n, "event")) == null) {
                        addEvent(b, m, n);
                    }
                }
            }
        }
    }

    private static void addEvent(Backend b, Map<String, Object> m, JsonObject o) {
        String event = text(o, "event");
        if (empty(event)) {
            throw fail(1005, "事件类型不能为空");
        }
        long playerId = num(text(o, "playerid"));
        String name = text(o, "playername");
        if (empty(name) && playerId > 0) {
            Map<String, Object> p = b.store.get("player", playerId);
            if (p != null && num(p.get("teamid")) == num(m.get("teamid"))) {
                name = PlayerPart.shown(p, b.store.get("user", num(p.get("userid"))));
            }
        }
        b.store.insert("matchevent", row("matchid", num(m.get("id")), "actionid", text(o, "id"), "event", event,
                "playerid", playerId, "playername", name, "time", num(text(o, "time")), "caption", text(o, "caption"),
                "mark", text(o, "mark"), "isrival", num(text(o, "isrival")), "createtime", Backend.now()));
    }

    private static void score(Backend b, Map<String, Object> m) {
        int goals = 0, loses = 0;
        for (Map<String, Object> e : b.store.find("matchevent", "matchid", num(m.get("id")))) {
            String event = str(e.get("event"));
            if (event.equals("goal")) {
                if (num(e.get("isrival")) == 1) {
                    loses++;
                } else {
                    goals++;
                }
            } else if (event.equals("lose")) {
                loses++;
            }
        }
        m.put("goals", goals);
        m.put("loses", loses);
    }

    /** The match's events in minute order, a goal with its assist, a substitution with the player off (MatchStatus). */
    private static List<Map<String, Object>> events(Backend b, Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        long status = num(m.get("matchstatus"));
        if (status == 0) {
            return out;
        }
        out.add(row("id", 0L, "event", "start", "time", 0L, "caption", "比赛开始", "isrival", 0L, "desc", "0 : 0",
                "playerid", 0L, "playername", "", "avator", "", "mark", ""));
        List<Map<String, Object>> rows = b.store.find("matchevent", "matchid", num(m.get("id")));
        rows.sort(Comparator.comparingLong(e -> num(e.get("time"))));
        Map<String, Map<String, Object>> heads = new LinkedHashMap<>();
        List<Map<String, Object>> tails = new ArrayList<>();
        for (Map<String, Object> e : rows) {
            String event = str(e.get("event"));
            if (event.equals("assist") || event.equals("subdown")) {
                tails.add(e);
            } else {
                heads.put(str(e.get("actionid")) + "/" + event + "/" + num(e.get("id")), eventRow(b, m, e));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(heads.values());
        for (Map<String, Object> e : tails) {
            String event = str(e.get("event"));
            String key = event.equals("assist") ? "goal" : "subup";
            Map<String, Object> head = null;
            for (Map<String, Object> h : list) {
                if (str(h.get("id")).equals(str(e.get("actionid"))) && str(h.get("event")).equals(key)) {
                    head = h;
                    break;
                }
            }
            if (head != null) {
                head.put(event.equals("assist") ? "assist" : "subdown", eventRow(b, m, e));
            } else {
                list.add(eventRow(b, m, e));
            }
        }
        int goals = 0, loses = 0;
        for (Map<String, Object> e : list) {
            String event = str(e.get("event"));
            if (event.equals("goal")) {
                if (num(e.get("isrival")) == 1) {
                    loses++;
                } else {
                    goals++;
                }
            } else if (event.equals("lose")) {
                loses++;
            }
            e.put("desc", goals + " : " + loses);
            out.add(e);
        }
        if (status == 2) {
            out.add(row("id", 0L, "event", "end", "time", 0L, "caption", "比赛结束", "isrival", 0L,
                    "desc", goals + " : " + loses, "playerid", 0L, "playername", "", "avator", "", "mark", ""));
        }
        return out;
    }

    private static Map<String, Object> eventRow(Backend b, Map<String, Object> m, Map<String, Object> e) {
        long playerId = num(e.get("playerid"));
        String avator = "";
        if (playerId > 0 && num(e.get("isrival")) == 0) {
            Map<String, Object> p = b.store.get("player", playerId);
            Map<String, Object> u = p == null ? null : b.store.get("user", num(p.get("userid")));
            avator = u == null ? "" : str(u.get("logo"));
        }
        return row("id", num(e.get("actionid")), "event", str(e.get("event")), "playerid", playerId,
                "playername", str(e.get("playername")), "avator", avator, "time", num(e.get("time")),
                "caption", str(e.get("caption")), "mark", str(e.get("mark")), "isrival", num(e.get("isrival")),
                "desc", "");
    }

    private static long count(Backend b, Map<String, Object> p, String event) {
        return b.store.find("matchevent", "playerid", num(p.get("id")), "event", event, "isrival", 0).size();
    }

    private static long mvpCount(Backend b, Map<String, Object> p) {
        long n = 0;
        for (Map<String, Object> m : b.store.find("match", "teamid", num(p.get("teamid")))) {
            for (String id : str(m.get("mvps")).split(",")) {
                if (id.trim().equals(String.valueOf(num(p.get("id"))))) {
                    n++;
                }
            }
        }
        return n;
    }

    /* ---------------- the schedule ---------------- */

    /** The team's matches and plans filtered by the request (type 1 trainings, 2 events, 3 matches; startdate,
     *  enddate): the finished ones newest first, or the coming ones soonest first. */
    private static List<Map<String, Object>> schedule(Backend b, Backend.Req r, long teamId, boolean finished) {
        long type = r.p("type") == null ? 0 : r.pLong("type");
        String from = str(r.p("startdate"));
        String to = str(r.p("enddate"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : b.store.find("match", "teamid", teamId)) {
            if (!m.containsKey("plantype") || num(m.get("cancelled")) == 1) {
                continue;
            }
            long plan = num(m.get("plantype"));
            if (type == 1 && plan != 1 || type == 2 && plan != 2 || type == 3 && plan != 0) {
                continue;
            }
            String day = str(m.get("starttime"));
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (!empty(from) && day.compareTo(from) < 0 || !empty(to) && day.compareTo(to) > 0) {
                continue;
            }
            boolean over = num(m.get("matchstatus")) == 2 || num(m.get("status")) == 2;
            if (over == finished) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing(m -> str(m.get("starttime"))));
        if (finished) {
            Collections.reverse(out);
        }
        return out;
    }

    /** Coming matches the user has not answered yet. */
    private static int ready(Backend b, Backend.Req r, long teamId) {
        Map<String, Object> u = r.userOrNull();
        Map<String, Object> p = u == null ? null : b.store.first("player", "teamid", teamId, "userid", u.get("id"), "status", 1);
        if (p == null) {
            return 0;
        }
        int n = 0;
        for (Map<String, Object> m : schedule(b, r, teamId, false)) {
            Map<String, Object> a = b.store.first("attend", "matchid", num(m.get("id")), "playerid", num(p.get("id")));
            if (a == null || num(a.get("status")) == 9) {
                n++;
            }
        }
        return n;
    }

    /* ---------------- the weather ---------------- */

    /** A city's forecast for today and the six days after, in the shape of WeatherBean.HeWeather5Bean. */
    private static Map<String, Object> weather(Backend b, String city) {
        String[] conds = {"晴", "多云", "阴", "小雨"};
        String[] dirs = {"北风", "南风", "东风", "西风", "东北风", "西南风"};
        int[] base = {-2, 1, 8, 15, 21, 25, 27, 26, 21, 14, 6, 0};
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        List<Map<String, Object>> days = new ArrayList<>();
        Map<String, Object> today = null;
        for (int i = 0; i < 7; i++) {
            String date = f.format(c.getTime());
            Map<String, Object> w = b.store.first("weather", "city", city, "date", date);
            // For days with no stored "weather" row, every field is derived from a hash of the
            // city and date and from a fixed monthly base temperature, so repeated calls for the
            // same city and day give the same forecast; the public service returns observed and
            // forecast data.
            int h = Math.abs((city + date).hashCode());
            int t = base[c.get(Calendar.MONTH)];
            String txtD = w != null && w.get("txt_d") != null ? str(w.get("txt_d")) : conds[h % conds.length];
            String txtN = w != null && w.get("txt_n") != null ? str(w.get("txt_n")) : conds[(h / 7) % conds.length];
            String max = w != null && w.get("max") != null ? str(w.get("max")) : String.valueOf(t + 4 + h % 3);
            String min = w != null && w.get("min") != null ? str(w.get("min")) : String.valueOf(t - 4 - (h / 3) % 3);
            String dir = w != null && w.get("dir") != null ? str(w.get("dir")) : dirs[(h / 11) % dirs.length];
            String sc = w != null && w.get("sc") != null ? str(w.get("sc")) : (h % 2 == 0 ? "微风" : "3-4");
            days.add(row("date", date, "cond", row("txt_d", txtD, "txt_n", txtN), "tmp", row("max", max, "min", min),
                    "wind", row("dir", dir, "sc", sc)));
            if (i == 0) {
                String pm25 = w != null && w.get("pm25") != null ? str(w.get("pm25")) : String.valueOf(20 + h % 60);
                String qlty = w != null && w.get("qlty") != null ? str(w.get("qlty")) : (num(pm25) <= 35 ? "优" : "良");
                today = row("pm25", pm25, "qlty", qlty);
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The country is fixed to "中国" for every city, and the reply has only basic,
        // daily_forecast and aqi, without the now, hourly_forecast, suggestion and update blocks
        // that a HeWeather5 weather reply carries.
        return row("status", "ok", "basic", row("city", city, "cnty", "中国"), "daily_forecast", days,
                "aqi", row("city", today));
    }

    /* ---------------- team zone posts of a match ---------------- */

    /** The match's photo posts (the album) or its comments (posts without photos), newest first, in the shapes of
     *  bean/MatchZone and MatchCommentResponse. */
    private static Map<String, Object> zoneList(Backend b, Backend.Req r, Map<String, Object> m, boolean photos) {
        Map<String, Object> viewer = r.userOrNull();
        Map<String, Object> t = b.store.get("team", num(m.get("teamid")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> z : b.store.find("zone", "type", "match", "matchid", num(m.get("id")))) {
            long zoneId = num(z.get("id"));
            List<Map<String, Object>> images = SpacePart.images(b, z);
            if (photos ? images.isEmpty() : num(z.get("filesnum")) > 0) {
                continue;
            }
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : b.store.find("zonecomment", "zoneid", zoneId, "objectid", "")) {
                Map<String, Object> from = b.store.get("user", num(c.get("userid")));
                Map<String, Object> to = b.store.get("user", num(c.get("touserid")));
                comments.add(row("commentid", num(c.get("id")), "content", str(c.get("content")),
                        "fromperson", row("id", num(c.get("userid")), "name", from == null ? "" : str(from.get("name"))),
                        "toperon", to == null ? null : row("id", num(to.get("id")), "name", str(to.get("name")))));
            }
            List<Map<String, Object>> thumbs = new ArrayList<>();
            boolean mine = false;
            for (Map<String, Object> l : b.store.find("zonelike", "zoneid", zoneId, "objectid", "")) {
                Map<String, Object> u = b.store.get("user", num(l.get("userid")));
                thumbs.add(row("id", num(l.get("userid")), "name", u == null ? "" : str(u.get("name")),
                        "logo", u == null ? "" : str(u.get("logo"))));
                mine |= viewer != null && num(l.get("userid")) == num(viewer.get("id"));
            }
            List<Map<String, Object>> urls = new ArrayList<>();
            for (Map<String, Object> img : images) {
                String objectId = String.valueOf(num(img.get("id")));
                urls.add(row("url", str(img.get("url")), "size", num(img.get("size")), "objectId", objectId,
                        "thumbsupcount", b.store.find("zonelike", "zoneid", zoneId, "objectid", objectId).size(),
                        "commentcount", b.store.find("zonecomment", "zoneid", zoneId, "objectid", objectId).size()));
            }
            Map<String, Object> creater = b.store.get("user", num(z.get("userid")));
            rows.add(row("id", zoneId, "teamid", num(z.get("teamid")), "teamname", t == null ? "" : str(t.get("name")),
                    "logo", t == null ? "" : str(t.get("logo")), "matchid", num(m.get("id")),
                    "matchtime", str(z.get("matchtime")), "type", "match", "desc", str(z.get("desc")),
                    "createtime", str(z.get("createtime")), "time_ago", str(z.get("createtime")),
                    "creater", row("id", num(z.get("userid")), "name", creater == null ? "" : str(creater.get("name")),
                            "avator", creater == null ? "" : str(creater.get("logo"))),
                    "comment", comments, "thumbsup", thumbs, "isthumbsup", mine ? "1" : "0", "urls", urls,
                    "rivalid", num(m.get("rivalid")), "rivalname", str(m.get("rivalname")), "rivallogo", "",
                    "maxid", zoneId));
        }
        Collections.reverse(rows);
        return ok("result", "ok", "data", rows, "total", rows.size(), "playercertstatus", 0, "lastTime", "");
    }

    /* ---------------- small helpers ---------------- */

    /** Server time in ms, strictly increasing (the app uses it as an event's id). */
    private static synchronized long now() {
        long ms = System.currentTimeMillis();
        lastNow = Math.max(ms, lastNow + 1);
        return lastNow;
    }

    private static int dayOfWeek(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static String need(String v, String message) {
        if (empty(v)) {
            throw fail(1005, message);
        }
        return v;
    }

    private static JsonArray array(String json) {
        if (empty(json)) {
            return new JsonArray();
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            throw fail(1005, "数据格式不对");
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
