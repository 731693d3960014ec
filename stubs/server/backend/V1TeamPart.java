package backend;

/*
 * Team and player endpoints of the backend stand-in for the app's first generation: the requests the older code
 * (com.rennorex.*, the top-level footapp activities) sends to ProtUtil.PATH about logins, teams, players, player groups
 * and messages, which mean the same as the current generation's, answered from the same tables (TeamPart's "team",
 * "player"):
 *   "applogin"          LoginActivity's login with phone and password: AccountPart's login reply with result "ok".
 *   "teamdata"          a team's card (LookTeamActivity, TeamNetworkService.getTeamData): TeamPart's teaminfo reply
 *                       with result "ok" and the v1 join state of the viewer: isjoin 1 joined / 0 not;
 *                       checking -1 not applied, 0 applied and waiting, 1 joined.
 *   "modifyteam"        TeamPart's team edit, with result "ok" (the jerseys and the intro the first generation edits).
 *   "v3/virplayerlist"  a team's members as FootballMemberList reads them (result "ok", data[]): the players who
 *   "v3/playerlist"     joined (type 1) and the invited ones not yet accepted (type 2); position is a JSON array
 *                       string of {type, value}, role a JSON array of them; admin "true"/"false".
 *   "jointeam"          apply to join a team (teamid, desc): PlayerPart's application ("inviteplayers" jointeam).
 *   "checkplayer"       an admin passes (permit 1, with optional role, position, no, grouplist) or refuses (permit 0)
 *                       an application (joinplayerid): PlayerPart's "beinvitedjointeam" check, then the player's edit.
 *   "v3/addplayer"      an admin adds a member by phone (remarkname, no): a user with that phone gets PlayerPart's
 *                       invitation (sendsms 0, personname/personlogo); else a player not on the platform waits as
 *                       invited (userid 0, status 0; sendsms 1 with its playerid, the app offers an SMS); with a
 *                       playerid the invitation of that waiting player is sent again.
 *   "v3/replyinvit"     the invited user accepts (status 1: PlayerPart's "beinvitedjointeam" beinvited) or declines
 *                       (-1: the player row gets status 3) an invitation (playerid); the reply's invitstatus is the
 *                       answer (1 joined, as "v3/playerlist" marks a member, -1 declined), with playerid and teamid
 *                       (the invitation screens open that team's page on an accept).
 *   "manageplayer"      edit a player (targetplayerid; no, role, position, remarkname, admin: PlayerPart's
 *                       "editplayer"; grouplist: the player's groups) or remove him (type -2: "deleteplayer").
 * Player groups of a team (the first generation's only; no current-generation counterpart):
 *          "playergroup" id, teamid, name, createtime; a player's groups are the comma list "grouplist" of his row.
 *   "creategroup" / "deletegroup" / "v2/team/editgroup" (groupname, newgroupname)  add / drop / rename a group;
 *   "joingroup" (targetplayerid: comma list) / "removegroup"  put players in a group / take one out;
 *   "playergroup"       the team's groups with their member counts (data[]: name, playernumbers, number;
 *                       shownone adds "none": the members in no group);
 *   "playergrouplist"   with group=<name> the group's members, group=none those in no group, delgroup=<name> those
 *                       not in that group (data[]: playerid, userid, name, logo, no, desc, position / role lists of
 *                       {type, value}, groupflag: the group names, admin); without these it is
 *                       MatchPart's match list of players, handed on.
 * The user's messages (MinePart's "notice" table, receiveid the user), as the first generation's message screens read
 * them (MessageActivity, FootballMemberRequestListActivity):
 *   "notice/list"       newest first, rows at a time (default 20) below lastid: data[] of id, type, title, content,
 *                       createtime, isread, personid/personname/personlogo (the user the message is about), toid/
 *                       toname/tologo (the receiver) and data {teamid, teamname, teamlogo, areaname, playerid,
 *                       invittime, personname, personlogo, invitname, matchid, url}; the team codes read as the v1
 *                       types: IJT "jointeam", IDJT "invit", ATP/ATR "checkplayer", IM (a match) "readymatch".
 *   "notice/read"       marks the messages ids (comma list) read (status 1); "notice/void" deletes them.
 *   "shareteam"         the page a shared match link opens (OnlySharedActivity's share text; its matchid comes as
 *                       "=<id>"): the team and its rival, the score once played, the time and the ground, from the
 *                       "match" table (MatchPart's).
 * Players and the team's card:
 *   "v3/playerinfo"     a player's card (FootballManagerDetailActivity): name, remarkname, logo, no, phone, age, height,
 *                       weight, admin "true"/"false", iscreator, type (1 joined, 2 invited), position / role lists of
 *                       {type, value}, groupflag; "v3/editplayer" an admin's edit of it (admin 1/0, remarkname), the
 *                       card again under "data".
 *   "playerlist"        the members as entity/AllPlayers ("player": the rows of "playergrouplist"), page and rows.
 *   "typeplayerlist"    the applications to join waiting (type 0; player status 2), for the team's admins:
 *                       "player": playerid, userid, name, logo, desc (the application's words).
 *   "showteamhistory"   the team's name, builddate and buildlength (years; as saved, else TeamPart's from the build
 *                       date) and the contact (linkmanname, phone); "saveteamhistory" (admins) keeps buildlength,
 *                       linkmanname and phone on the team row (buildlength, linkmanname, linkmanphone).
 * The team's space (SpaceFragment, FragmentSpace: entity/Zone):
 *   "teamzone"          GET with teamid (type zone,match,notice): result "ok", data[] the team's posts (SpacePart's "zone"
 *                       rows of type zone, and MatchPart's of type match with teamname / rivalname), newest first, num
 *                       at a time (default 20) older than beforetime: id, type, desc, createtime, creater {id, name,
 *                       avator}, urls (the images), comment[] {commentid, content, fromperson, toperon}, thumbsup[]
 *                       {id, name, avator}; on the first page notice[] the team's notices still valid (TeamPart's
 *                       "teamnotice": id, title, desc, createtime). POST with type notice (title, desc, topTime: days
 *                       pinned) is TeamPart's "v1.4.1/notice/save", ending topTime days on. Other "teamzone" requests go
 *                       on to the handler registered before (SpacePart, MatchPart).
 * Codes:   1040 the group exists, 1041 no such group; 1040 (shareteam) no such match.
 */

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.row;
import static backend.Backend.str;

final class V1TeamPart implements Backend.Part {

    @Override
    public void register(Backend b) {
        b.on("applogin", r -> {
            Map<String, Object> u = b.store.first("user", "phone", AccountPart.need(r.p("phone"), "请输入手机号"));
            if (u == null) {
                throw Backend.fail(1002, "该手机号未注册");
            }
            if (!str(r.p("password")).equals(u.get("password"))) {
                throw Backend.fail(1004, "密码错误");
            }
            Map<String, Object> reply = AccountPart.loginReply(b, u);
            reply.put("result", "ok");
            return reply;
        });
        b.on("teamdata", r -> {
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            Map<String, Object> reply = TeamPart.teamInfo(b, r, t);
            Map<String, Object> viewer = r.userOrNull();
            Map<String, Object> me = viewer == null ? null
                    : b.store.first("player", "teamid", num(t.get("id")), "userid", viewer.get("id"));
            long status = me == null ? -1 : num(me.get("status"));
            reply.put("result", "ok");
            reply.put("isjoin", status == 1 ? 1 : 0);
            reply.put("checking", status == 1 ? 1 : status == 2 || status == 4 ? 0 : -1);
            return reply;
        });
        // The first generation's team edits (NewAddClothesActivity, EditTeamIntroActivity) read result "ok".
        b.amend("modifyteam", (r, reply) -> reply.put("result", "ok"));
        // So does its team data history (TeamDataHistoryActivity, TeamControllerImpl.getTeamDataOfYear).
        b.amend("matchdata", (r, reply) -> reply.put("result", "ok"));
        b.on("v3/virplayerlist", r -> members(b, r));
        b.on("v3/playerlist", r -> members(b, r));

        // A member's card (FootballManagerDetailActivity) and the admin's edit of it (admin 1/0, remarkname).
        b.on("v3/playerinfo", r -> {
            r.user();
            Map<String, Object> reply = Backend.okResult();
            reply.putAll(playerInfo(b, PlayerPart.player(b, r.pLong("playerid"))));
            return reply;
        });
        b.on("v3/editplayer", r -> {
            Map<String, Object> p = PlayerPart.player(b, r.pLong("playerid"));
            TeamPart.admin(b, r.user(), num(p.get("teamid")));
            edit(b, r, p);
            return Backend.okResult("data", playerInfo(b, p));
        });
        // The team's members as entity/AllPlayers (TeamDataManagerPlayerActivity), a page of them.
        b.on("playerlist", r -> {
            r.user();
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : members(b, num(t.get("id")))) {
                rows.add(groupRow(b, t, p));
            }
            int size = r.pLong("rows") > 0 ? (int) r.pLong("rows") : 20;
            int from = (int) Math.max(0, r.pLong("page") - 1) * size;
            return Backend.okResult("player", new ArrayList<>(rows.subList(Math.min(from, rows.size()),
                    Math.min(from + size, rows.size()))));
        });
        // The applications to join the team waiting for an admin (type 0; CheckRequestListActivity): player rows
        // with status 2, desc the application's words.
        b.on("typeplayerlist", r -> {
            long teamId = adminTeam(b, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "teamid", teamId, "status", 2)) {
                Map<String, Object> u = b.store.get("user", num(p.get("userid")));
                rows.add(row("playerid", num(p.get("id")), "userid", num(p.get("userid")),
                        "name", u == null ? str(p.get("name")) : str(u.get("name")), "logo", u == null ? "" : str(u.get("logo")),
                        "desc", str(p.get("applydesc"))));
            }
            return Backend.okResult("player", rows);
        });
        // The team's history card (TeamDataInfoActivity): TeamPart's build date and years, and the contact the admins
        // keep with saveteamhistory (buildlength, linkmanname, phone).
        b.on("showteamhistory", r -> {
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            Map<String, Object> info = TeamPart.teamInfo(b, r, t);
            return Backend.okResult("teamid", num(t.get("id")), "teamname", str(t.get("name")),
                    "builddate", str(t.get("builddate")), "buildlength", t.get("buildlength") != null
                            ? str(t.get("buildlength")) : str(info.get("buildlength")),
                    "linkmanname", str(t.get("linkmanname")), "phone", str(t.get("linkmanphone")));
        });
        b.on("saveteamhistory", r -> {
            Map<String, Object> t = TeamPart.team(b, adminTeam(b, r));
            t.put("buildlength", r.pLong("buildlength"));
            t.put("linkmanname", str(r.p("linkmanname")));
            t.put("linkmanphone", str(r.p("phone")));
            return Backend.okResult();
        });

        b.on("jointeam", r -> {
            r.params.put("noticetype", "jointeam");
            b.handler("v2.0/teammanagerplayer/inviteplayers").handle(r);
            return Backend.okResult();
        });
        b.on("checkplayer", r -> {
            Map<String, Object> p = PlayerPart.player(b, r.pLong("joinplayerid"));
            r.params.put("jionteamtype", "check");
            r.params.put("playerid", String.valueOf(num(p.get("id"))));
            r.params.put("status", num(r.p("permit")) == 1 ? "1" : "2");
            b.handler("v2.0/teammanagerplayer/beinvitedjointeam").handle(r);
            if (num(p.get("status")) == 1) {
                edit(b, r, p);
            }
            return Backend.okResult();
        });
        b.on("v3/addplayer", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            long teamId = num(t.get("id"));
            TeamPart.admin(b, u, teamId);
            Map<String, Object> reply = Backend.okResult("areaname", str(t.get("areaname")), "teamid", teamId,
                    "teamlogo", str(t.get("logo")), "teamname", str(t.get("name")));
            Map<String, Object> p;
            if (r.pLong("playerid") > 0) {
                p = PlayerPart.player(b, r.pLong("playerid"));
                if (num(p.get("teamid")) != teamId || num(p.get("status")) != 0) {
                    throw fail(2002, "邀请已失效");
                }
            } else {
                String phone = AccountPart.need(r.p("phone"), "请输入手机号");
                Map<String, Object> target = b.store.first("user", "phone", phone);
                if (target != null) {
                    r.params.put("inviteuserid", String.valueOf(num(target.get("id"))));
                    b.handler("v2.0/teammanagerplayer/inviteplayers").handle(r);
                    p = b.store.first("player", "teamid", teamId, "userid", target.get("id"));
                    edit(b, r, p);
                    reply.put("invittime", num(p.get("invitetime")));
                    reply.put("sendsms", 0);
                    reply.put("personname", str(target.get("name")));
                    reply.put("personlogo", str(target.get("logo")));
                    return reply;
                }
                String name = AccountPart.need(r.p("remarkname", "name"), "请填写姓名");
                p = b.store.insert("player", Backend.row("teamid", teamId, "userid", 0L, "name", name,
                        "remarkname", name, "phone", phone, "no", "", "position", "", "role", "", "status", 0,
                        "isadmin", 0, "iscreater", 0, "invitedby", num(u.get("id")), "createtime", Backend.now()));
                edit(b, r, p);
            }
            p.put("invitetime", System.currentTimeMillis());
            reply.put("invittime", num(p.get("invitetime")));
            reply.put("sendsms", 1);
            reply.put("playerid", num(p.get("id")));
            return reply;
        });
        b.on("v3/replyinvit", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = PlayerPart.player(b, r.pLong("playerid"));
            if (num(p.get("userid")) != num(u.get("id")) || num(p.get("status")) != 0
                    || r.pLong("invittime") > 0 && num(p.get("invitetime")) > 0
                    && r.pLong("invittime") != num(p.get("invitetime"))) {
                throw fail(2002, "邀请已失效");
            }
            long teamId = num(p.get("teamid"));
            if (num(r.p("status")) != 1) {
                p.put("status", 3);
                return Backend.okResult("invitstatus", -1, "playerid", num(p.get("id")), "teamid", teamId);
            }
            r.params.put("jionteamtype", "beinvited");
            r.params.put("teamid", String.valueOf(teamId));
            b.handler("v2.0/teammanagerplayer/beinvitedjointeam").handle(r);
            return Backend.okResult("invitstatus", 1, "playerid", num(p.get("id")), "teamid", teamId);
        });
        b.on("manageplayer", r -> {
            Map<String, Object> p = PlayerPart.player(b, r.pLong("targetplayerid"));
            r.params.put("playerid", String.valueOf(num(p.get("id"))));
            if (num(r.p("type")) == -2) {
                b.handler("v2.0/teammanagerplayer/deleteplayer").handle(r);
                return Backend.okResult();
            }
            edit(b, r, p);
            return Backend.okResult();
        });

        b.on("creategroup", r -> {
            long teamId = adminTeam(b, r);
            String name = AccountPart.need(r.p("groupname"), "请填写分组名称");
            if (b.store.first("playergroup", "teamid", teamId, "name", name) != null) {
                throw fail(1040, "分组已存在");
            }
            b.store.insert("playergroup", row("teamid", teamId, "name", name, "createtime", Backend.now()));
            return Backend.okResult();
        });
        b.on("deletegroup", r -> {
            long teamId = adminTeam(b, r);
            Map<String, Object> g = group(b, teamId, r.p("groupname"));
            for (Map<String, Object> p : b.store.find("player", "teamid", teamId)) {
                setGroup(p, str(g.get("name")), false);
            }
            b.store.delete("playergroup", num(g.get("id")));
            return Backend.okResult();
        });
        b.on("v2/team/editgroup", r -> {
            long teamId = adminTeam(b, r);
            Map<String, Object> g = group(b, teamId, r.p("groupname"));
            String name = AccountPart.need(r.p("newgroupname"), "请填写分组名称");
            if (name.equals(g.get("name"))) {
                return Backend.okResult();
            }
            if (b.store.first("playergroup", "teamid", teamId, "name", name) != null) {
                throw fail(1040, "分组已存在");
            }
            for (Map<String, Object> p : b.store.find("player", "teamid", teamId)) {
                if (groups(p).contains(str(g.get("name")))) {
                    setGroup(p, str(g.get("name")), false);
                    setGroup(p, name, true);
                }
            }
            g.put("name", name);
            return Backend.okResult();
        });
        b.on("joingroup", r -> {
            long teamId = adminTeam(b, r);
            Map<String, Object> g = group(b, teamId, r.p("groupname"));
            for (String id : str(r.p("targetplayerid")).split(",")) {
                if (!empty(id.trim())) {
                    Map<String, Object> p = PlayerPart.player(b, num(id.trim()));
                    if (num(p.get("teamid")) != teamId) {
                        throw fail(1016, "球员不存在");
                    }
                    setGroup(p, str(g.get("name")), true);
                }
            }
            return Backend.okResult();
        });
        b.on("removegroup", r -> {
            Map<String, Object> p = PlayerPart.player(b, r.pLong("targetplayerid"));
            TeamPart.admin(b, r.user(), num(p.get("teamid")));
            setGroup(p, str(r.p("groupname")), false);
            return Backend.okResult();
        });
        b.on("playergroup", r -> {
            r.user();
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            List<Map<String, Object>> players = members(b, teamId);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : b.store.find("playergroup", "teamid", teamId)) {
                int n = 0;
                for (Map<String, Object> p : players) {
                    n += groups(p).contains(str(g.get("name"))) ? 1 : 0;
                }
                rows.add(row("name", str(g.get("name")), "playernumbers", String.valueOf(n), "number", String.valueOf(n)));
            }
            if ("true".equals(r.p("shownone"))) {
                int n = 0;
                for (Map<String, Object> p : players) {
                    n += groups(p).isEmpty() ? 1 : 0;
                }
                rows.add(row("name", "none", "playernumbers", String.valueOf(n), "number", String.valueOf(n)));
            }
            return Backend.okResult("data", rows);
        });
        registerNotices(b);
        registerZone(b);
        b.on("shareteam", r -> {
            Map<String, Object> m = b.store.get("match", num(str(r.p("matchid")).replace("=", "")));
            if (m == null) {
                throw fail(1040, "比赛不存在");
            }
            Map<String, Object> t = b.store.get("team", num(m.get("teamid")));
            Map<String, Object> rival = num(m.get("rivalid")) > 0 ? b.store.get("team", num(m.get("rivalid"))) : null;
            String home = t == null ? "" : str(t.get("name"));
            String away = rival != null ? str(rival.get("name")) : str(m.get("rivalname"));
            String score = num(m.get("matchstatus")) == 2 ? num(m.get("goals")) + " : " + num(m.get("loses")) : "VS";
            String title = html(home + " " + score + " " + away);
            r.contentType = "text/html; charset=utf-8";
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                    + (t == null || empty(str(t.get("logo"))) ? "" : "<img src=\"" + html(str(t.get("logo"))) + "\">")
                    + "<h1>" + title + "</h1><p>" + html(str(m.get("starttime"))) + "</p><p>"
                    + html(str(m.get("groudname"))) + "</p></body></html>";
        });
        Backend.Handler matchPlayers = b.handler("playergrouplist");
        b.on("playergrouplist", r -> {
            String group = r.p("group");
            String del = r.p("delgroup");
            if (group == null && del == null) {
                return matchPlayers.handle(r);
            }
            r.user();
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : members(b, num(t.get("id")))) {
                List<String> in = groups(p);
                boolean shown = del != null ? !in.contains(del) : "none".equals(group) ? in.isEmpty() : in.contains(group);
                if (shown) {
                    rows.add(groupRow(b, t, p));
                }
            }
            return Backend.okResult("data", rows);
        });
    }

    /** A member as the group lists and entity/Player read it. */
    private static Map<String, Object> groupRow(Backend b, Map<String, Object> t, Map<String, Object> p) {
        Map<String, Object> u = b.store.get("user", num(p.get("userid")));
        return row("playerid", num(p.get("id")), "userid", num(p.get("userid")),
                "teamid", num(t.get("id")), "name", PlayerPart.shown(p, u),
                "logo", u == null ? "" : str(u.get("logo")), "no", num(p.get("no")) > 0 ? num(p.get("no")) : -1,
                "position", JsonParser.parseString(position(p, u)), "role", roles(p),
                "groupflag", groups(p), "admin", PlayerPart.admin(p) > 0, "desc", "");
    }

    /** A player's card as FootballManagerDetailActivity reads it (type 1 joined, 2 invited). */
    private static Map<String, Object> playerInfo(Backend b, Map<String, Object> p) {
        Map<String, Object> t = b.store.get("team", num(p.get("teamid")));
        Map<String, Object> u = b.store.get("user", num(p.get("userid")));
        String phone = str(p.get("phone"));
        return row("playerid", num(p.get("id")), "userid", num(p.get("userid")), "teamid", num(p.get("teamid")),
                "teamname", t == null ? "" : str(t.get("name")), "name", u == null ? str(p.get("name")) : str(u.get("name")),
                "remarkname", str(p.get("remarkname")), "logo", u == null ? "" : str(u.get("logo")), "no", str(p.get("no")),
                "phone", empty(phone) && u != null ? str(u.get("phone")) : phone,
                "age", u == null ? 0 : AccountPart.age(str(u.get("birthday"))),
                "height", u == null ? 0 : num(u.get("height")), "weight", u == null ? 0 : num(u.get("weight")),
                "admin", PlayerPart.admin(p) > 0 ? "true" : "false", "iscreator", num(p.get("iscreater")),
                "type", num(p.get("status")) == 0 ? 2 : 1, "desc", "",
                "position", JsonParser.parseString(position(p, u)), "role", roles(p), "groupflag", groups(p));
    }

    private static void registerNotices(Backend b) {
        b.on("notice/list", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> all = b.store.find("notice", "receiveid", u.get("id"));
            Collections.reverse(all);
            long lastId = r.pLong("lastid");
            int rows = (int) (r.pLong("rows") > 0 ? r.pLong("rows") : 20);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : all) {
                if (out.size() < rows && (lastId <= 0 || num(n.get("id")) < lastId)) {
                    out.add(notice(b, u, n));
                }
            }
            return Backend.okResult("data", out);
        });
        b.on("notice/read", r -> {
            for (Map<String, Object> n : myNotices(b, r)) {
                n.put("status", 1);
            }
            return Backend.okResult();
        });
        b.on("notice/void", r -> {
            for (Map<String, Object> n : myNotices(b, r)) {
                b.store.delete("notice", num(n.get("id")));
            }
            return Backend.okResult();
        });
    }

    /** The team's space as the first generation lists it; the other "teamzone" requests go on to SpacePart/MatchPart. */
    @SuppressWarnings("unchecked")
    private static void registerZone(Backend b) {
        Backend.Handler zonePrev = b.handler("teamzone");
        b.on("teamzone", r -> {
            if (!r.method.equals("GET") && "notice".equals(r.p("type"))) {
                // a notice pinned for topTime days: TeamPart's team notice
                r.params.put("voidtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()
                        + Math.max(0, r.pLong("topTime")) * 86400000L)));
                Map<String, Object> reply = (Map<String, Object>) b.handler("v1.4.1/notice/save").handle(r);
                reply.put("result", "ok");
                return reply;
            }
            if (!r.method.equals("GET") || r.p("teamid") == null || r.pLong("matchid") > 0) {
                return zonePrev.handle(r);
            }
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            Map<String, Object> viewer = r.userOrNull();
            String before = str(r.p("beforetime"));
            int limit = r.pLong("num") > 0 ? (int) r.pLong("num") : 20;
            List<Map<String, Object>> posts = b.store.find("zone", "teamid", teamId);
            posts.removeIf(z -> !"zone".equals(str(z.get("type"))) && !"match".equals(str(z.get("type")))
                    || num(z.get("filesnum")) > 0 && SpacePart.images(b, z).isEmpty() && empty(str(z.get("desc")))
                    || !empty(before) && str(z.get("createtime")).compareTo(before) >= 0);
            Collections.reverse(posts);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> z : posts.subList(0, Math.min(limit, posts.size()))) {
                data.add(zonePost(b, z));
            }
            List<Map<String, Object>> notices = new ArrayList<>();
            if (empty(before)) {
                for (Map<String, Object> n : TeamPart.notices(b, viewer, teamId, true)) {
                    n.put("createtime", str(b.store.get("teamnotice", num(n.get("id"))).get("createtime")));
                    notices.add(n);
                }
            }
            return Backend.okResult("data", data, "notice", notices);
        });
    }

    /** A "zone" post (SpacePart's, or MatchPart's about a match) as entity/ZoneData. */
    private static Map<String, Object> zonePost(Backend b, Map<String, Object> z) {
        List<String> urls = new ArrayList<>();
        for (Map<String, Object> img : SpacePart.images(b, z)) {
            urls.add(str(img.get("url")));
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : b.store.find("zonecomment", "zoneid", z.get("id"), "objectid", "")) {
            comments.add(row("commentid", num(c.get("id")), "content", str(c.get("content")),
                    "fromperson", person(b, num(c.get("userid"))),
                    "toperon", num(c.get("touserid")) > 0 ? person(b, num(c.get("touserid"))) : null));
        }
        List<Map<String, Object>> thumbs = new ArrayList<>();
        for (Map<String, Object> l : b.store.find("zonelike", "zoneid", z.get("id"), "objectid", "")) {
            thumbs.add(person(b, num(l.get("userid"))));
        }
        Map<String, Object> m = num(z.get("matchid")) > 0 ? b.store.get("match", num(z.get("matchid"))) : null;
        Map<String, Object> t = b.store.get("team", num(z.get("teamid")));
        return row("id", num(z.get("id")), "type", str(z.get("type")), "desc", str(z.get("desc")),
                "createtime", str(z.get("createtime")), "creater", person(b, num(z.get("userid"))), "urls", urls,
                "teamname", m == null || t == null ? "" : str(t.get("name")), "rivalname", m == null ? "" : str(m.get("rivalname")),
                "comment", comments, "thumbsup", thumbs);
    }

    /** entity/ZonePerson. */
    private static Map<String, Object> person(Backend b, long userId) {
        Map<String, Object> u = b.store.get("user", userId);
        return row("id", String.valueOf(userId), "name", u == null ? "" : str(u.get("name")), "avator", u == null ? "" : str(u.get("logo")));
    }

    private static List<Map<String, Object>> myNotices(Backend b, Backend.Req r) {
        Map<String, Object> u = r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : str(r.p("ids", "id")).split(",")) {
            Map<String, Object> n = empty(id.trim()) ? null : b.store.get("notice", num(id.trim()));
            if (n != null && num(n.get("receiveid")) == num(u.get("id"))) {
                out.add(n);
            }
        }
        return out;
    }

    /** A "notice" row as the first generation reads it. */
    private static Map<String, Object> notice(Backend b, Map<String, Object> me, Map<String, Object> n) {
        JsonObject data = new JsonObject();
        String text = str(n.get("data"));
        if (text.startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            data = e.getAsJsonObject();
        }
        long teamId = data.has("teamid") ? data.get("teamid").getAsLong() : num(n.get("teamid"));
        long playerId = data.has("playerid") ? data.get("playerid").getAsLong() : 0;
        long matchId = data.has("matchid") ? data.get("matchid").getAsLong() : 0;
        Map<String, Object> t = teamId > 0 ? b.store.get("team", teamId) : null;
        Map<String, Object> p = playerId > 0 ? b.store.get("player", playerId) : null;
        long personId = data.has("userid") ? data.get("userid").getAsLong()
                : p != null ? num(p.get("userid")) : num(n.get("personid"));
        Map<String, Object> person = personId > 0 ? b.store.get("user", personId) : null;
        Map<String, Object> inviter = p != null && num(p.get("invitedby")) > 0
                ? b.store.get("user", num(p.get("invitedby"))) : null;
        String type = str(n.get("type"));
        String v1 = type.equals("IJT") || type.equals("jointeam") ? "jointeam"
                : type.equals("IDJT") || type.equals("invit") ? "invit"
                : type.equals("ATP") || type.equals("ATR") || type.equals("check") ? "checkplayer"
                : type.equals("IM") && matchId > 0 ? "readymatch" : type;
        String personName = p != null ? PlayerPart.shown(p, person) : person != null ? str(person.get("name")) : "";
        String personLogo = person != null ? str(person.get("logo")) : "";
        Map<String, Object> d = row("teamid", teamId, "teamname", t == null ? "" : str(t.get("name")),
                "teamlogo", t == null ? "" : str(t.get("logo")), "areaname", t == null ? "" : str(t.get("areaname")),
                "playerid", playerId, "invittime", p == null ? 0 : num(p.get("invitetime")),
                "personname", personName, "personlogo", personLogo,
                "invitname", inviter == null ? "" : str(inviter.get("name")), "matchid", matchId,
                "url", str(n.get("url")));
        return row("id", num(n.get("id")), "type", v1, "title", str(n.get("title")),
                "content", str(n.get("subtitle")), "createtime", str(n.get("createtime")), "img", str(n.get("img")),
                "isread", num(n.get("status")) == 1 ? 1 : 0, "personid", personId, "personname", personName,
                "personlogo", personLogo, "toid", num(me.get("id")), "toname", str(me.get("name")),
                "tologo", str(me.get("logo")), "data", d);
    }

    /** Applies the edits of a v1 request to a player: no, role, position, remarkname and admin through PlayerPart's
     *  "editplayer" (admin only when it changes), grouplist here. */
    private static void edit(Backend b, Backend.Req r, Map<String, Object> p) throws Exception {
        Map<String, String> edits = new java.util.LinkedHashMap<>();
        for (String k : new String[]{"no", "role", "position", "remarkname"}) {
            if (r.p(k) != null) {
                edits.put(k, r.p(k));
            }
        }
        if (r.p("admin") != null && (num(r.p("admin")) == 1) != (num(p.get("isadmin")) == 1)) {
            edits.put("admin", r.p("admin"));
        }
        String grouplist = r.p("grouplist");
        if (!edits.isEmpty()) {
            for (String k : new String[]{"no", "role", "position", "remarkname", "admin"}) {
                r.params.remove(k);
            }
            r.params.putAll(edits);
            r.params.put("playerid", String.valueOf(num(p.get("id"))));
            b.handler("v2.0/teammanagerplayer/editplayer").handle(r);
        }
        if (grouplist != null) {
            long teamId = num(p.get("teamid"));
            LinkedHashSet<String> names = new LinkedHashSet<>();
            for (String name : grouplist.split(",")) {
                if (!"null".equals(name.trim()) && !empty(name.trim())) {
                    names.add(group(b, teamId, name.trim()).get("name").toString());
                }
            }
            p.put("grouplist", String.join(",", names));
        }
    }

    /** The player's roles as [{"type": key, "value": key}]. */
    private static List<Map<String, Object>> roles(Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String k : str(p.get("role")).split(",")) {
            if (!empty(k.trim())) {
                out.add(row("type", k.trim(), "value", k.trim()));
            }
        }
        return out;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static long adminTeam(Backend b, Backend.Req r) {
        long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
        TeamPart.admin(b, r.user(), teamId);
        return teamId;
    }

    private static Map<String, Object> group(Backend b, long teamId, String name) {
        Map<String, Object> g = b.store.first("playergroup", "teamid", teamId, "name", str(name).trim());
        if (g == null) {
            throw fail(1041, "分组不存在");
        }
        return g;
    }

    private static List<String> groups(Map<String, Object> p) {
        List<String> out = new ArrayList<>();
        for (String g : str(p.get("grouplist")).split(",")) {
            if (!empty(g.trim())) {
                out.add(g.trim());
            }
        }
        return out;
    }

    private static void setGroup(Map<String, Object> p, String name, boolean in) {
        LinkedHashSet<String> names = new LinkedHashSet<>(groups(p));
        if (in) {
            names.add(name);
        } else {
            names.remove(name);
        }
        p.put("grouplist", String.join(",", names));
    }

    /** The team's members (joined). */
    private static List<Map<String, Object>> members(Backend b, long teamId) {
        return b.store.find("player", "teamid", teamId, "status", 1);
    }

    private static Map<String, Object> members(Backend b, Backend.Req r) {
        r.user();
        Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
        long teamId = num(t.get("id"));
        List<Map<String, Object>> players = new ArrayList<>(b.store.find("player", "teamid", teamId, "status", 1));
        players.addAll(b.store.find("player", "teamid", teamId, "status", 0));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : players) {
            Map<String, Object> u = b.store.get("user", num(p.get("userid")));
            boolean invited = num(p.get("status")) == 0;
            String name = u != null ? str(u.get("name")) : str(p.get("name"));
            String phone = str(p.get("phone"));
            if (empty(phone) && u != null) {
                phone = str(u.get("phone"));
            }
            rows.add(row("playerid", num(p.get("id")), "userid", num(p.get("userid")), "teamid", teamId,
                    "teamname", str(t.get("name")), "name", name, "remarkname", str(p.get("remarkname")),
                    "logo", u == null ? "" : str(u.get("logo")), "phone", phone, "no", str(p.get("no")),
                    "position", position(p, u), "role", roles(p), "groupflag", "",
                    "admin", PlayerPart.admin(p) > 0 ? "true" : "false", "type", invited ? 2 : 1,
                    "beinvit", invited ? 1 : 0, "invitstatus", invited ? 0 : 1, "desc", ""));
        }
        return Backend.okResult("data", rows);
    }

    /** The player's position in the team (else the user's first liked one) as [{"type": key, "value": label}]. */
    private static String position(Map<String, Object> p, Map<String, Object> u) {
        String key = str(p.get("position"));
        if (empty(key) && u != null) {
            key = str(u.get("position"));
        }
        key = empty(key) ? "" : key.split(",")[0].trim();
        if (empty(key)) {
            return "[]";
        }
        String label = key;
        for (String[] pos : AccountPart.POSITIONS) {
            if (pos[0].equalsIgnoreCase(key)) {
                label = pos[1];
            }
        }
        return "[{\"type\":\"" + key + "\",\"value\":\"" + label + "\"}]";
    }
}
