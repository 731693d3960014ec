package backend;

/*
 * Vote endpoints of the backend stand-in ("v2.0/vote/..."): launch or edit a vote of each kind (1 general, 2 MVP of a
 * finished match, 3 match time, 4 year award), the team's vote list, a vote's detail with its results and comments,
 * voting, commenting and deleting a comment, cancelling a vote, the recent finished matches with their attendance
 * (to pick an MVP vote's candidates), the team's players with their season figures (year-award candidates), and the
 * page a shared vote link opens ("v2.0/voteH5/getVoteDetail"). Pictures of a general vote's options are uploaded
 * with "cup/saveavatar" (CompetitionPart); their URLs are kept in the option ("urls") and come back with the detail.
 *
 * Tables:  "vote"        id, teamid, type, matchid (MVP), title, remarks, endingtime (yyyy-MM-dd HH:mm), showname
 *                        (0 anonymous, 1 names shown), selectedmore (0 one choice, 1 several), awardsyear (year
 *                        award), createuserid, createtime, updateuserid, updatetime
 *          "voteitem"    id, voteid, content (the option as the app sent it, without its id: general {"title",
 *                        "urls"}, match time {"date", "time"}, MVP / year award {"playerid"}), playerid (MVP / year
 *                        award candidate), createuserid, createtime
 *          "voteballot"  id, voteid, voteitemid, playerid (the voter's player row), userid, createtime
 *          "votecomment" id, voteid, userid, playerid, name, content, createtime
 * A vote is open (status 1) until its endingtime, then over (status 0). An MVP vote is sent without an end: it stays
 * open for three days. Launching one tells the other players through the message centre (MinePart.notice: type TTVO
 * general, TTVM MVP, TTVMA match time, TTVA year award; data {"teamid", "voteid"}).
 * Codes:   1005 a field is missing or wrong, 1043 not a player of the team, 401 not allowed, 1050 no such vote,
 *          1051 the vote is over, 1052 already voted, 1053 one choice only.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class VotePart implements Backend.Part {

    private static final String V = "v2.0/vote/";

    /** Message centre codes of a new vote, by type (1 general, 2 MVP, 3 match time, 4 year award). */
    private static final String[] NOTICE_TYPES = {"", "TTVO", "TTVM", "TTVMA", "TTVA"};

    @Override
    public void register(Backend b) {

        /* ---------------- launch and edit ---------------- */

        b.on(V + "savevote", r -> {
            Map<String, Object> u = r.user();
            long teamId = r.pLong("teamid");
            Map<String, Object> t = TeamPart.team(b, teamId);
            member(b, u, teamId);
            long voteId = r.pLong("voteid");
            Map<String, Object> v;
            int type;
            if (voteId > 0) {
                v = vote(b, voteId);
                if (num(v.get("teamid")) != teamId) {
                    throw fail(1050, "投票不存在");
                }
                mayChange(b, u, v);
                type = (int) num(v.get("type"));
            } else {
                type = (int) r.pLong("type");
                if (type < 1 || type > 4) {
                    throw fail(1005, "投票类型不对");
                }
                v = row("teamid", teamId, "type", type, "createuserid", num(u.get("id")), "createtime", Backend.now());
            }
            List<JsonObject> options = new ArrayList<>();
            for (JsonElement e : array(r.p("itemArray"))) {
                if (e.isJsonObject()) {
                    options.add(e.getAsJsonObject());
                }
            }
            checkOptions(b, type, teamId, options);
            String title = str(r.p("title")).trim();
            if (empty(title)) {
                throw fail(1005, "请输入标题");
            }
            String ending = str(r.p("endingtime")).trim();
            if (empty(ending)) {
                if (type != 2) {
                    throw fail(1005, "请选择截止日期");
                }
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 3);
                ending = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
            } else if (time(ending) == null) {
                throw fail(1005, "截止时间格式不对");
            }
            if (type == 2 && voteId <= 0) {
                Map<String, Object> m = MatchPart.match(b, r.pLong("matchid"));
                if (num(m.get("teamid")) != teamId) {
                    throw fail(1040, "比赛不存在");
                }
                v.put("matchid", num(m.get("id")));
            }
            v.put("title", title);
            v.put("remarks", str(r.p("remarks")));
            v.put("endingtime", ending);
            v.put("showname", r.pLong("showname"));
            v.put("selectedmore", r.pLong("selectedmore"));
            if (type == 4) {
                String year = str(r.p("awardsyear"));
                v.put("awardsyear", empty(year) ? str(v.get("awardsyear")) : year);
            }
            if (voteId > 0) {
                v.put("updateuserid", num(u.get("id")));
                v.put("updatetime", Backend.now());
            } else {
                b.store.insert("vote", v);
            }
            saveOptions(b, u, v, options);
            if (voteId <= 0) {
                String data = "{\"teamid\":" + teamId + ",\"voteid\":" + num(v.get("id")) + "}";
                for (Map<String, Object> p : b.store.find("player", "teamid", teamId, "status", 1)) {
                    if (num(p.get("userid")) > 0 && num(p.get("userid")) != num(u.get("id"))) {
                        MinePart.notice(b, num(p.get("userid")), "T", NOTICE_TYPES[type],
                                str(t.get("name")) + "发起了投票", title, "", data, teamId);
                    }
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> i : items(b, v)) {
                items.add(row("id", num(i.get("id")), "voteid", num(i.get("voteid")),
                        "createuserid", num(i.get("createuserid")), "content", str(i.get("content")),
                        "createtime", str(i.get("createtime"))));
            }
            return ok("data", row("vote", voteRow(b, v), "voteItems", items));
        });

        /* ---------------- the list, the detail, the shared page ---------------- */

        b.on(V + "getList", r -> {
            Map<String, Object> viewer = r.userOrNull();
            long teamId = r.pLong("teamid");
            TeamPart.team(b, teamId);
            Map<String, Object> me = viewer == null ? null
                    : b.store.first("player", "teamid", teamId, "userid", viewer.get("id"), "status", 1);
            List<Map<String, Object>> votes = b.store.find("vote", "teamid", teamId);
            votes.sort(Comparator.comparingLong((Map<String, Object> v) -> -num(v.get("id"))));
            long limit = r.pLong("limit") > 0 ? r.pLong("limit") : 10;
            long page = Math.max(1, r.pLong("currentpage"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (int) ((page - 1) * limit); i < votes.size() && i < page * limit; i++) {
                Map<String, Object> v = votes.get(i);
                rows.add(row("voteTrueOrFalse", me != null && voted(b, v, me) ? 1 : 0, "vote", voteRow(b, v)));
            }
            return ok("currentpage", page, "pageCount", (votes.size() + limit - 1) / limit,
                    "beforetime", Backend.now(), "data", rows);
        });

        b.on(V + "getVoteDetail", r -> {
            Map<String, Object> v = vote(b, r.pLong("voteid"));
            Map<String, Object> viewer = r.userOrNull();
            Map<String, Object> me = viewer == null ? null
                    : b.store.first("player", "teamid", num(v.get("teamid")), "userid", viewer.get("id"), "status", 1);
            return ok("data", row("visitorTrueOrFalse", me == null ? 1 : 0,
                    "voteTrueOrFalse", me != null && voted(b, v, me) ? 1 : 0, "vote", voteRow(b, v),
                    "voteItems", results(b, v), "voteCommentList", comments(b, v)));
        });

        // The page a shared vote link opens: the question, the options and how they stand.
        b.on("v2.0/voteH5/getVoteDetail", r -> {
            Map<String, Object> v = vote(b, r.pLong("voteid"));
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(html(str(v.get("title")))).append("</title></head><body><h1>")
                    .append(html(str(v.get("title")))).append("</h1><p>").append(html(str(v.get("remarks"))))
                    .append("</p><ol>");
            for (Map<String, Object> i : results(b, v)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> player = (Map<String, Object>) i.get("player");
                @SuppressWarnings("unchecked")
                List<Object> voters = (List<Object>) i.get("playerList");
                sb.append("<li>").append(html(player != null ? str(player.get("name")) : label(str(i.get("content")))))
                        .append(" ").append(voters.size()).append("票 ").append(i.get("percent")).append("%</li>");
            }
            sb.append("</ol><p>截止：").append(html(str(v.get("endingtime")))).append("</p></body></html>");
            r.contentType = "text/html; charset=utf-8";
            return sb.toString();
        });

        /* ---------------- voting, comments, cancelling ---------------- */

        b.on(V + "voting", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> v = vote(b, r.pLong("voteid"));
            Map<String, Object> me = member(b, u, num(v.get("teamid")));
            if (status(v) == 0) {
                throw fail(1051, "投票已结束");
            }
            if (voted(b, v, me)) {
                throw fail(1052, "您已经投过票了");
            }
            Set<Long> picked = new LinkedHashSet<>();
            for (String id : str(r.p("voteitemids")).split(",")) {
                if (empty(id.trim())) {
                    continue;
                }
                Map<String, Object> item = b.store.get("voteitem", num(id.trim()));
                if (item == null || num(item.get("voteid")) != num(v.get("id"))) {
                    throw fail(1005, "投票选项不存在");
                }
                picked.add(num(item.get("id")));
            }
            if (picked.isEmpty()) {
                throw fail(1005, "请选择投票选项");
            }
            if (num(v.get("selectedmore")) == 0 && picked.size() > 1) {
                throw fail(1053, "该投票只能选一项");
            }
            for (long itemId : picked) {
                b.store.insert("voteballot", row("voteid", num(v.get("id")), "voteitemid", itemId,
                        "playerid", num(me.get("id")), "userid", num(u.get("id")), "createtime", Backend.now()));
            }
            return ok();
        });

        b.on(V + "comment", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> v = vote(b, r.pLong("voteid"));
            String content = str(r.p("content")).trim();
            if (empty(content)) {
                throw fail(1005, "请输入评论内容");
            }
            Map<String, Object> me = b.store.first("player", "teamid", num(v.get("teamid")), "userid", u.get("id"),
                    "status", 1);
            b.store.insert("votecomment", row("voteid", num(v.get("id")), "userid", num(u.get("id")),
                    "playerid", me == null ? 0L : num(me.get("id")),
                    "name", me == null ? str(u.get("name")) : PlayerPart.shown(me, u), "content", content,
                    "createtime", Backend.now()));
            return ok("voteCommentList", comments(b, v));
        });

        b.on(V + "deleteComment", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = b.store.get("votecomment", r.pLong("votecommentid", "id"));
            if (c == null) {
                throw fail(1005, "评论不存在");
            }
            Map<String, Object> v = b.store.get("vote", num(c.get("voteid")));
            if (num(c.get("userid")) != num(u.get("id"))
                    && (v == null || TeamPart.level(b, u, num(v.get("teamid"))) == 0)) {
                throw fail(401, "您没有权限");
            }
            b.store.delete("votecomment", num(c.get("id")));
            return ok();
        });

        b.on(V + "cancelVote", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> v = vote(b, r.pLong("voteid"));
            mayChange(b, u, v);
            long id = num(v.get("id"));
            for (String table : new String[]{"voteitem", "voteballot", "votecomment"}) {
                for (Map<String, Object> row : b.store.find(table, "voteid", id)) {
                    b.store.delete(table, num(row.get("id")));
                }
            }
            b.store.delete("vote", id);
            return ok();
        });

        /* ---------------- candidates ---------------- */

        // The team's last seven finished matches, newest first, each with the players whose attendance is confirmed.
        b.on(V + "getNear7Match", r -> {
            long teamId = r.pLong("teamid");
            TeamPart.team(b, teamId);
            List<Map<String, Object>> matches = DataPart.matches(b, teamId, "-1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = matches.size() - 1; i >= 0 && rows.size() < 7; i--) {
                Map<String, Object> m = matches.get(i);
                Map<String, Object> shown = MatchPart.match(b, r, m);
                // The launch screen reads a finished match as status 2.
                shown.put("status", num(m.get("matchstatus")));
                List<Map<String, Object>> lineup = new ArrayList<>();
                for (Map<String, Object> a : b.store.find("attend", "matchid", num(m.get("id")), "status", 1)) {
                    Map<String, Object> p = b.store.get("player", num(a.get("playerid")));
                    if (p == null) {
                        continue;
                    }
                    Map<String, Object> pu = b.store.get("user", num(p.get("userid")));
                    lineup.add(row("playerid", num(p.get("id")), "userid", num(p.get("userid")),
                            "playername", PlayerPart.shown(p, pu), "logo", pu == null ? "" : str(pu.get("logo")),
                            "status", 1, "matchid", num(m.get("id")), "reason", str(a.get("reason")),
                            "replytime", num(a.get("replytime")), "choiceposition", str(a.get("choiceposition"))));
                }
                rows.add(row("match", shown, "matchLineupList", lineup));
            }
            return ok("matchList", rows);
        });

        // The team's players with their figures of the year (attendance, goals, assists, MVPs).
        b.on(V + "annualPlayerDate", r -> {
            long teamId = r.pLong("teamid");
            TeamPart.team(b, teamId);
            String year = str(r.p("year"));
            List<Map<String, Object>> players = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "teamid", teamId, "status", 1)) {
                players.add(candidate(b, p, year));
            }
            return ok("data", row("playerList", players));
        });
    }

    /* ---------------- rules ---------------- */

    private static Map<String, Object> vote(Backend b, long id) {
        Map<String, Object> v = b.store.get("vote", id);
        if (v == null) {
            throw fail(1050, "投票不存在");
        }
        return v;
    }

    /** The user's player row in the team; 1043 when they are not one of its players. */
    private static Map<String, Object> member(Backend b, Map<String, Object> u, long teamId) {
        Map<String, Object> p = b.store.first("player", "teamid", teamId, "userid", u.get("id"), "status", 1);
        if (p == null) {
            throw fail(1043, "您不是该球队的队员");
        }
        return p;
    }

    /** Editing and cancelling are for the vote's creator and the team's admins. */
    private static void mayChange(Backend b, Map<String, Object> u, Map<String, Object> v) {
        if (num(v.get("createuserid")) != num(u.get("id")) && TeamPart.level(b, u, num(v.get("teamid"))) == 0) {
            throw fail(401, "您没有权限");
        }
    }

    /** At least two options (one candidate for an MVP vote), each filled in; candidates are players of the team. */
    private static void checkOptions(Backend b, int type, long teamId, List<JsonObject> options) {
        if (options.size() < (type == 2 ? 1 : 2)) {
            throw fail(1005, type == 2 ? "请确认出勤后发布投票" : type == 4 ? "至少选择两名队员" : "至少填写2个投票选项");
        }
        for (JsonObject o : options) {
            if (type == 1 && empty(text(o, "title")) || type == 3 && empty(text(o, "date"))) {
                throw fail(1005, "有未填写的投票信息");
            }
            if (type == 2 || type == 4) {
                Map<String, Object> p = b.store.get("player", num(text(o, "playerid")));
                if (p == null || num(p.get("teamid")) != teamId) {
                    throw fail(1005, "队员不存在");
                }
            }
        }
    }

    /** Options with an id of the vote are changed, the others added; the vote's options not sent are removed. */
    private static void saveOptions(Backend b, Map<String, Object> u, Map<String, Object> v, List<JsonObject> options) {
        long voteId = num(v.get("id"));
        Set<Long> kept = new LinkedHashSet<>();
        for (JsonObject o : options) {
            JsonObject content = o.deepCopy();
            content.remove("id");
            long playerId = num(text(o, "playerid"));
            Map<String, Object> item = b.store.get("voteitem", num(text(o, "id")));
            if (item == null || num(item.get("voteid")) != voteId) {
                item = b.store.insert("voteitem", row("voteid", voteId, "createuserid", num(u.get("id")),
                        "createtime", Backend.now()));
            }
            item.put("content", content.toString());
            item.put("playerid", playerId);
            kept.add(num(item.get("id")));
        }
        for (Map<String, Object> item : b.store.find("voteitem", "voteid", voteId)) {
            long id = num(item.get("id"));
            if (!kept.contains(id)) {
                b.store.delete("voteitem", id);
                for (Map<String, Object> ballot : b.store.find("voteballot", "voteitemid", id)) {
                    b.store.delete("voteballot", num(ballot.get("id")));
                }
            }
        }
    }

    /** 1 open, 0 over (its end has passed). */
    private static int status(Map<String, Object> v) {
        Date end = time(str(v.get("endingtime")));
        return end != null && end.getTime() < System.currentTimeMillis() ? 0 : 1;
    }

    private static Date time(String text) {
        for (String f : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(f);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException e) {
                // next format
            }
        }
        return null;
    }

    private static boolean voted(Backend b, Map<String, Object> v, Map<String, Object> me) {
        return b.store.first("voteballot", "voteid", num(v.get("id")), "playerid", num(me.get("id"))) != null;
    }

    /* ---------------- reply shapes ---------------- */

    private static List<Map<String, Object>> items(Backend b, Map<String, Object> v) {
        List<Map<String, Object>> items = b.store.find("voteitem", "voteid", num(v.get("id")));
        items.sort(Comparator.comparingLong(i -> num(i.get("id"))));
        return items;
    }

    /** VoteDetail.DataBean.VoteBean (VoteList's too): playeridList are the players who voted. */
    private static Map<String, Object> voteRow(Backend b, Map<String, Object> v) {
        Set<Long> voters = new LinkedHashSet<>();
        for (Map<String, Object> ballot : b.store.find("voteballot", "voteid", num(v.get("id")))) {
            voters.add(num(ballot.get("playerid")));
        }
        return row("id", num(v.get("id")), "teamid", num(v.get("teamid")), "createuserid", num(v.get("createuserid")),
                "title", str(v.get("title")), "remarks", str(v.get("remarks")), "status", status(v),
                "showname", num(v.get("showname")), "selectedmore", num(v.get("selectedmore")),
                "type", num(v.get("type")), "endingtime", str(v.get("endingtime")),
                "createtime", str(v.get("createtime")), "updatetime", str(v.get("updatetime")),
                "updateuserid", num(v.get("updateuserid")), "matchid", num(v.get("matchid")),
                "awardsyear", str(v.get("awardsyear")), "playeridList", new ArrayList<>(voters));
    }

    /** The options with their votes (VoteDetail.DataBean.VoteItemsBean): the voters, the share of all votes cast
     *  and, for a player vote, the candidate; player votes are ranked by votes. */
    private static List<Map<String, Object>> results(Backend b, Map<String, Object> v) {
        int type = (int) num(v.get("type"));
        long total = b.store.find("voteballot", "voteid", num(v.get("id"))).size();
        String year = str(v.get("awardsyear"));
        if (type == 2) {
            Map<String, Object> m = b.store.get("match", num(v.get("matchid")));
            year = m == null ? "-1" : str(m.get("starttime")).length() >= 4 ? str(m.get("starttime")).substring(0, 4) : "-1";
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : items(b, v)) {
            List<Map<String, Object>> voters = new ArrayList<>();
            for (Map<String, Object> ballot : b.store.find("voteballot", "voteitemid", num(i.get("id")))) {
                Map<String, Object> p = b.store.get("player", num(ballot.get("playerid")));
                if (p != null) {
                    voters.add(shownPlayer(b, p));
                }
            }
            Map<String, Object> item = row("id", num(i.get("id")), "voteid", num(i.get("voteid")),
                    "createuserid", num(i.get("createuserid")), "content", str(i.get("content")),
                    "createtime", str(i.get("createtime")), "objectId", "",
                    "percent", total == 0 ? 0 : Math.round(voters.size() * 100f / total), "isSelect", false,
                    "playerList", voters);
            if (type == 2 || type == 4) {
                Map<String, Object> p = b.store.get("player", num(i.get("playerid")));
                if (p != null) {
                    item.put("player", candidate(b, p, year));
                }
            }
            out.add(item);
        }
        if (type == 2 || type == 4) {
            out.sort(Comparator.comparingLong(i -> -((List<?>) i.get("playerList")).size()));
        }
        return out;
    }

    private static List<Map<String, Object>> comments(Backend b, Map<String, Object> v) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : b.store.find("votecomment", "voteid", num(v.get("id")))) {
            rows.add(0, row("id", num(c.get("id")), "voteid", num(c.get("voteid")), "userid", num(c.get("userid")),
                    "objectId", "", "content", str(c.get("content")), "playerid", num(c.get("playerid")),
                    "name", str(c.get("name")), "createtime", str(c.get("createtime"))));
        }
        return rows;
    }

    /** A player as VoteDetail.DataBean.Player / VotePlayer show them. */
    private static Map<String, Object> shownPlayer(Backend b, Map<String, Object> p) {
        Map<String, Object> u = b.store.get("user", num(p.get("userid")));
        return row("playerid", num(p.get("id")), "userid", num(p.get("userid")), "teamid", num(p.get("teamid")),
                "name", PlayerPart.shown(p, u), "remarkname", str(p.get("remarkname")),
                "avator", u == null ? "" : str(u.get("logo")), "no", num(p.get("no")),
                "position", str(p.get("position")), "admin", PlayerPart.admin(p), "objectId", "");
    }

    /** A candidate with the figures of the year ("-1": all seasons). */
    private static Map<String, Object> candidate(Backend b, Map<String, Object> p, String year) {
        Map<String, Object> c = shownPlayer(b, p);
        c.putAll(DataPart.playerStats(b, p, empty(year) ? "-1" : year));
        return c;
    }

    /* ---------------- small helpers ---------------- */

    private static String label(String content) {
        try {
            JsonObject o = JsonParser.parseString(content).getAsJsonObject();
            return empty(text(o, "title")) ? (text(o, "date") + " " + text(o, "time")).trim() : text(o, "title");
        } catch (RuntimeException e) {
            return content;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Iterable<JsonElement> array(String json) {
        if (empty(json)) {
            return new ArrayList<>();
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        throw fail(1005, "数据格式不对");
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
