package backend;

/*
 * Player endpoints of the backend stand-in ("v2.0/teammanagerplayer/..."): a team's member list, a player's card and
 * its edits (number, remark name, phone, position, role, admin), a player added by hand, removing a player, inviting
 * a user, applying to join, approving, accepting an invitation, joining by invite code or QR code, recently joined and
 * former members, birthday greetings, and the teams one may invite a user into ("v2.0/invitationmyteam").
 * "userinfo" with a "playerid" (HttpDataManager.getPlayerInfo) is answered for that player's user.
 * "playernumbers" lists the shirt numbers taken in a team (result "ok", playernumbers, total); "v2.0/team/turnover"
 * hands a team from its creator to a member (targetuserid): the creator stays an admin.
 *
 * Tables:  "player"     (see TeamPart) plus remarkname, phone, role (comma list), invitedby, invitetime, jointime,
 *                       quittime, applydesc (the words of an application to join). A row with status 0 is an invitation not yet accepted (listed with type 2).
 *          "teamchange" id, teamid, playerid, userid, noticetype ("jointeam" an application, "join" joined, "out" left
 *                       or removed), content, playerstatus (0 waiting, 1 passed, 2 refused), isreaded (0/1),
 *                       opertionuserid, createtime: the team's "new members" and "former members" lists
 *          "notice"     (MinePart's message centre) team messages, "data" carrying teamid / playerid / userid:
 *                       IDJT invited to a team, IJT an application to admins, ATP application passed, ATR refused,
 *                       JBC / JBS a user joined with the invite code / the QR code (to the admins)
 *          "blessing"   id, teamid, playerid, blesseduserid, blessedname, blessuserid, blessname, type (1 cake,
 *                       2 words), content, createtime
 * Codes:   401 not allowed, 1016 no such player, 1017 no such user, 1031 shirt number taken, 2001 already in the team,
 *          2002 no invitation, 3003 the scanned team is the user's own, 1022 invite code wrong.
 */

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class PlayerPart implements Backend.Part {

    private static final String P = "v2.0/teammanagerplayer/";

    @Override
    public void register(Backend b) {
        b.on(P + "playerlistofteam", r -> {
            Map<String, Object> viewer = r.userOrNull();
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            long teamId = num(t.get("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> players = new ArrayList<>(b.store.find("player", "teamid", teamId, "status", 1));
            players.addAll(b.store.find("player", "teamid", teamId, "status", 0));
            players.sort((x, y) -> {
                int c = Integer.compare(admin(y), admin(x));
                if (c != 0) {
                    return c;
                }
                long nx = num(x.get("no")) == 0 ? 1000 : num(x.get("no"));
                long ny = num(y.get("no")) == 0 ? 1000 : num(y.get("no"));
                return nx != ny ? Long.compare(nx, ny) : Long.compare(num(x.get("id")), num(y.get("id")));
            });
            for (Map<String, Object> p : players) {
                Map<String, Object> u = b.store.get("user", num(p.get("userid")));
                boolean invited = num(p.get("status")) == 0;
                int days = u == null ? -1 : birthdayDays(str(u.get("birthday")));
                rows.add(row("playerid", num(p.get("id")), "userid", num(p.get("userid")), "name", name(p, u),
                        "remarkname", shown(p, u), "avator", u == null ? "" : str(u.get("logo")),
                        "position", positionValue(position(p, u)), "no", num(p.get("no")), "admin", admin(p),
                        "type", invited ? 2 : 1, "birthday_tips", days >= 0 && days <= 7 ? 1 : 0,
                        "isreinvite", invited && System.currentTimeMillis() - num(p.get("invitetime")) > 24 * 3600_000L));
            }
            return ok("data", row("playerList", rows, "teamInviteCode", str(t.get("invitecode")),
                    "isadmin", TeamPart.level(b, viewer, teamId), "newPlayerCount", unread(b, teamId, true),
                    "leavePlayerCount", unread(b, teamId, false)));
        });

        b.on(P + "playerinfo", r -> {
            Map<String, Object> viewer = r.userOrNull();
            Map<String, Object> p = player(b, r.pLong("playerid"));
            Map<String, Object> u = b.store.get("user", num(p.get("userid")));
            Map<String, Object> t = b.store.get("team", num(p.get("teamid")));
            List<Map<String, Object>> positions = new ArrayList<>();
            String pos = position(p, u);
            if (!empty(pos)) {
                positions.add(row("value", positionValue(pos)));
            }
            List<Map<String, Object>> roles = new ArrayList<>();
            for (String role : str(p.get("role")).split(",")) {
                if (!role.trim().isEmpty()) {
                    roles.add(row("value", role.trim()));
                }
            }
            Map<String, Object> info = row("playerid", num(p.get("id")), "userid", num(p.get("userid")),
                    "name", name(p, u), "remarkname", shown(p, u), "phone", phone(p, u), "admin", admin(p),
                    "type", num(p.get("status")) == 0 ? 2 : 1, "no", num(p.get("no")), "position", positions,
                    "logo", u == null ? "" : str(u.get("logo")), "weight", u == null ? 0 : num(u.get("weight")),
                    "height", u == null ? 0 : num(u.get("height")), "appearance", 0,
                    "age", u == null ? 0 : AccountPart.age(str(u.get("birthday"))), "role", roles,
                    "groupflag", new ArrayList<>(), "teamname", t == null ? "" : str(t.get("name")),
                    "teamid", num(p.get("teamid")));
            return ok("data", row("isadmin", TeamPart.level(b, viewer, num(p.get("teamid"))), "player", info,
                    "position", "", "positionTag2", "", "role", str(p.get("role"))));
        });

        b.on(P + "editplayer", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = player(b, r.pLong("playerid"));
            long teamId = num(p.get("teamid"));
            int level = TeamPart.level(b, u, teamId);
            boolean self = num(p.get("userid")) == num(u.get("id"));
            if (level == 0 && !self || level == 1 && num(p.get("iscreater")) == 1) {
                throw fail(401, "您没有修改权限");
            }
            if (r.params.containsKey("no")) {
                p.put("no", number(b, teamId, num(p.get("id")), r.params.get("no")));
            }
            for (String k : new String[]{"remarkname", "phone", "position", "role"}) {
                if (r.params.containsKey(k)) {
                    p.put(k, r.params.get(k));
                }
            }
            if (r.params.containsKey("admin")) {
                if (level != 2 || num(p.get("iscreater")) == 1) {
                    throw fail(401, "您没有修改权限");
                }
                p.put("isadmin", num(r.params.get("admin")) == 1 ? 1 : 0);
            }
            return ok("playerid", num(p.get("id")));
        });

        b.on("playernumbers", r -> {
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            List<Long> numbers = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "teamid", teamId)) {
                long status = num(p.get("status"));
                if ((status == 0 || status == 1) && num(p.get("no")) > 0) {
                    numbers.add(num(p.get("no")));
                }
            }
            return Backend.okResult("playernumbers", numbers, "total", numbers.size());
        });

        b.on("v2.0/team/turnover", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            long teamId = num(t.get("id"));
            Map<String, Object> me = b.store.first("player", "teamid", teamId, "userid", u.get("id"), "status", 1);
            if (me == null || num(me.get("iscreater")) != 1) {
                throw fail(401, "您没有权限");
            }
            Map<String, Object> to = b.store.first("player", "teamid", teamId, "userid", r.pLong("targetuserid"), "status", 1);
            if (to == null || to == me) {
                throw fail(1016, "球员不存在");
            }
            me.put("iscreater", 0);
            me.put("isadmin", 1);
            to.put("iscreater", 1);
            to.put("isadmin", 1);
            t.put("createrid", num(to.get("userid")));
            return ok();
        });

        b.on(P + "createplayer", r -> {
            Map<String, Object> u = r.user();
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            TeamPart.admin(b, u, teamId);
            String name = AccountPart.need(r.p("remarkname", "name"), "请填写姓名");
            Map<String, Object> p = b.store.insert("player", row("teamid", teamId, "userid", 0L, "name", name,
                    "remarkname", name, "no", number(b, teamId, 0, r.p("no")), "position", str(r.p("position")),
                    "phone", str(r.p("phone")), "role", str(r.p("role")), "status", 1, "isadmin", 0, "iscreater", 0,
                    "createtime", Backend.now(), "jointime", Backend.now()));
            change(b, p, "join", name + " 由" + str(u.get("name")) + "添加入队", 1, num(u.get("id")));
            return ok("playerid", num(p.get("id")));
        });

        b.on(P + "deleteplayer", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = player(b, r.pLong("playerid"));
            int level = TeamPart.level(b, u, num(p.get("teamid")));
            if (level == 0 || num(p.get("iscreater")) == 1 || level == 1 && num(p.get("isadmin")) == 1) {
                throw fail(401, "您没有权限");
            }
            leave(b, p, u, shown(p, b.store.get("user", num(p.get("userid")))) + " 被" + str(u.get("name")) + "移出了球队");
            return ok();
        });

        b.on(P + "getOutTeamPlayer", r -> {
            r.user();
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            boolean join = !"out".equals(r.p("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> changes = b.store.find("teamchange", "teamid", teamId);
            for (int i = changes.size() - 1; i >= 0; i--) {
                Map<String, Object> c = changes.get(i);
                if (join == "out".equals(c.get("noticetype"))) {
                    continue;
                }
                Map<String, Object> p = b.store.get("player", num(c.get("playerid")));
                Map<String, Object> u = b.store.get("user", num(c.get("userid")));
                rows.add(row("id", num(c.get("id")), "noticeid", num(c.get("id")), "teamid", teamId,
                        "playerid", num(c.get("playerid")), "userid", num(c.get("userid")),
                        "playername", p != null ? shown(p, u) : u != null ? str(u.get("name")) : "",
                        "playerlogo", u == null ? "" : str(u.get("logo")), "content", str(c.get("content")),
                        "noticetype", str(c.get("noticetype")), "playerstatus", num(c.get("playerstatus")),
                        "isreaded", num(c.get("isreaded")), "opertionuserid", num(c.get("opertionuserid")),
                        "createtime", str(c.get("createtime")), "objectId", ""));
            }
            if ("true".equals(r.p("iscleaer"))) {
                for (Map<String, Object> c : changes) {
                    if (join != "out".equals(c.get("noticetype"))) {
                        c.put("isreaded", 1);
                    }
                }
            }
            return ok("data", row("joinTeamPlayerList", join ? rows : new ArrayList<>(),
                    "outTeamPlayerList", join ? new ArrayList<>() : rows));
        });

        b.on(P + "inviteplayerspage", r -> {
            r.user();
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            String code = str(t.get("invitecode"));
            return ok("data", row("teamInviteCode", code, "teamInviteURL", TeamPart.inviteUrl(b, code),
                    "twoDimensionCode", TeamPart.qrUrl(b, code)));
        });

        b.on(P + "inviteplayers", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = TeamPart.team(b, r.pLong("teamid"));
            long teamId = num(t.get("id"));
            long uid = num(u.get("id"));
            if ("jointeam".equals(r.p("noticetype"))) {
                Map<String, Object> p = b.store.first("player", "teamid", teamId, "userid", uid);
                if (p != null && num(p.get("status")) == 1) {
                    throw fail(2001, "您已经是该球队队员");
                }
                if (p == null) {
                    p = b.store.insert("player", row("teamid", teamId, "userid", uid, "name", str(u.get("name")),
                            "no", "", "position", str(u.get("position")), "isadmin", 0, "iscreater", 0,
                            "createtime", Backend.now()));
                }
                p.put("status", 2);
                String desc = str(r.p("desc"));
                p.put("applydesc", desc);
                change(b, p, "jointeam", str(u.get("name")) + " 申请加入球队" + (desc.isEmpty() ? "" : "：" + desc), 0, uid);
                admins(b, teamId, "IJT", "入队申请", str(u.get("name")) + "申请加入" + str(t.get("name")), p);
                return ok();
            }
            TeamPart.admin(b, u, teamId);
            Map<String, Object> target = b.store.get("user", r.pLong("inviteuserid"));
            if (target == null) {
                throw fail(1017, "用户不存在");
            }
            Map<String, Object> p = b.store.first("player", "teamid", teamId, "userid", target.get("id"));
            if (p != null && num(p.get("status")) == 1) {
                throw fail(2001, "该球员已经在球队中");
            }
            if (p == null) {
                p = b.store.insert("player", row("teamid", teamId, "userid", num(target.get("id")),
                        "name", str(target.get("name")), "no", "", "position", str(target.get("position")),
                        "isadmin", 0, "iscreater", 0, "createtime", Backend.now()));
            }
            p.put("status", 0);
            p.put("invitedby", uid);
            p.put("invitetime", System.currentTimeMillis());
            message(b, num(target.get("id")), "IDJT", "球队邀请",
                    str(u.get("name")) + "邀请您加入" + str(t.get("name")), p);
            return ok();
        });

        b.on(P + "beinvitedjointeam", r -> {
            Map<String, Object> u = r.user();
            long uid = num(u.get("id"));
            String type = str(r.p("jionteamtype"));
            if (type.equals("check")) {
                Map<String, Object> p = player(b, r.pLong("playerid"));
                long teamId = num(p.get("teamid"));
                TeamPart.admin(b, u, teamId);
                if (num(p.get("status")) != 2) {
                    throw fail(404, "该申请已处理");
                }
                boolean pass = num(r.p("status")) == 1;
                p.put("status", pass ? 1 : 3);
                if (pass) {
                    p.put("jointime", Backend.now());
                }
                for (Map<String, Object> c : b.store.find("teamchange", "playerid", p.get("id"), "noticetype", "jointeam")) {
                    if (num(c.get("playerstatus")) == 0) {
                        c.put("playerstatus", pass ? 1 : 2);
                        c.put("opertionuserid", uid);
                    }
                }
                Map<String, Object> t = b.store.get("team", teamId);
                message(b, num(p.get("userid")), pass ? "ATP" : "ATR", "入队申请结果",
                        (pass ? "您已加入" : "您加入的申请未通过：") + str(t.get("name")), p);
                return ok();
            }
            if (type.equals("beinvited")) {
                long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
                Map<String, Object> p = b.store.first("player", "teamid", teamId, "userid", uid);
                if (p != null && num(p.get("status")) == 1) {
                    throw fail(2001, "您已经是该球队队员");
                }
                if (p == null || num(p.get("status")) != 0) {
                    throw fail(2002, "邀请已失效");
                }
                joined(b, p, str(u.get("name")) + " 接受邀请加入了球队");
                return ok("teamid", teamId);
            }
            // "invitecode": a typed code, "sweepcode": a scanned QR code
            Map<String, Object> t = b.store.first("team", "invitecode", str(r.p("teaminvitecode")).trim());
            if (t == null) {
                throw fail(1022, "邀请码错误");
            }
            long teamId = num(t.get("id"));
            Map<String, Object> p = b.store.first("player", "teamid", teamId, "userid", uid);
            if (p != null && num(p.get("status")) == 1) {
                throw fail(2001, "您已经是该球队队员");
            }
            if (p == null) {
                p = b.store.insert("player", row("teamid", teamId, "userid", uid, "name", str(u.get("name")),
                        "no", "", "position", str(u.get("position")), "isadmin", 0, "iscreater", 0,
                        "createtime", Backend.now()));
            }
            joined(b, p, str(u.get("name")) + (type.equals("sweepcode") ? " 扫码加入了球队" : " 通过邀请码加入了球队"));
            admins(b, teamId, type.equals("sweepcode") ? "JBS" : "JBC", "新队员",
                    str(u.get("name")) + "加入了" + str(t.get("name")), p);
            return ok("teamid", teamId);
        });

        b.on(P + "sweepcode/{code}", r -> {
            Map<String, Object> viewer = r.userOrNull();
            Map<String, Object> t = b.store.first("team", "invitecode", r.pathPart(3));
            if (t == null) {
                throw fail(1022, "邀请码错误");
            }
            long teamId = num(t.get("id"));
            if (viewer != null && b.store.first("player", "teamid", teamId, "userid", viewer.get("id"), "status", 1) != null) {
                throw fail(3003, "您已经是" + str(t.get("name")) + "的队员");
            }
            return ok("data", row("team", row("teamid", teamId, "name", str(t.get("name")), "logo", str(t.get("logo")),
                    "areaname", str(t.get("areaname")), "builddate", str(t.get("builddate")), "type", str(t.get("type")))));
        });

        // The app sends this one with its userid and no token.
        b.on("v2.0/invitationmyteam", r -> {
            Map<String, Object> u = r.token() != null ? r.user() : b.store.get("user", r.pLong("userid"));
            if (u == null) {
                throw fail(1017, "用户不存在");
            }
            long target = r.pLong("invitation_userid");
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "userid", u.get("id"), "status", 1)) {
                long teamId = num(p.get("teamid"));
                Map<String, Object> t = b.store.get("team", teamId);
                if (t == null || admin(p) == 0
                        || b.store.first("player", "teamid", teamId, "userid", target, "status", 1) != null) {
                    continue;
                }
                teams.add(row("teamid", teamId, "name", str(t.get("name")), "logo", str(t.get("logo")),
                        "type", str(t.get("type"))));
            }
            return ok("data", row("teamlist", teams));
        });

        /* ---------------- birthdays ---------------- */

        b.on(P + "playerBirthdayInfo", r -> {
            Map<String, Object> viewer = r.user();
            Map<String, Object> p = player(b, r.pLong("playerid"));
            return birthdayInfo(b, viewer, p);
        });

        b.on(P + "BirthdayBlessing", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = player(b, r.pLong("playerid"));
            Map<String, Object> blessed = b.store.get("user", num(p.get("userid")));
            int type = (int) num(r.p("type"));
            String content = str(r.p("content"));
            if (type == 2 && content.trim().isEmpty()) {
                throw fail(1005, "请输入祝福");
            }
            Map<String, Object> bl = b.store.insert("blessing", row("teamid", num(p.get("teamid")),
                    "playerid", num(p.get("id")), "blesseduserid", num(p.get("userid")), "blessedname", shown(p, blessed),
                    "blessuserid", num(u.get("id")), "blessname", str(u.get("name")), "type", type,
                    "content", type == 1 ? "送上了生日蛋糕" : content, "createtime", Backend.now()));
            Map<String, Object> reply = ok();
            reply.putAll(blessing(bl));
            return reply;
        });

        /* ---------------- a player's user ---------------- */

        Backend.Handler userInfo = b.handler("userinfo");
        b.on("userinfo", r -> {
            long playerId = r.pLong("playerid");
            if (playerId > 0 && r.p("targetuserid") == null) {
                r.params.put("targetuserid", String.valueOf(num(player(b, playerId).get("userid"))));
            }
            return userInfo.handle(r);
        });
    }

    /* ---------------- helpers ---------------- */

    static Map<String, Object> player(Backend b, long id) {
        Map<String, Object> p = b.store.get("player", id);
        if (p == null) {
            throw fail(1016, "球员不存在");
        }
        return p;
    }

    /** 0 member, 1 admin, 2 creator. */
    static int admin(Map<String, Object> p) {
        return num(p.get("iscreater")) == 1 ? 2 : num(p.get("isadmin")) == 1 ? 1 : 0;
    }

    private static String name(Map<String, Object> p, Map<String, Object> u) {
        return u != null ? str(u.get("name")) : str(p.get("name"));
    }

    /** The name the team shows: the remark name if set, else the player's name. */
    static String shown(Map<String, Object> p, Map<String, Object> u) {
        String remark = str(p.get("remarkname"));
        return empty(remark) ? name(p, u) : remark;
    }

    private static String phone(Map<String, Object> p, Map<String, Object> u) {
        String phone = str(p.get("phone"));
        return empty(phone) && u != null ? str(u.get("phone")) : phone;
    }

    /** The position key set for the player in the team, else the user's first liked one. */
    private static String position(Map<String, Object> p, Map<String, Object> u) {
        String pos = str(p.get("position"));
        if (empty(pos) && u != null) {
            pos = str(u.get("position"));
        }
        return empty(pos) ? "" : pos.split(",")[0].trim();
    }

    /** "门将 GK": the label, a space, the key (EditPlayerActivity splits it). */
    private static String positionValue(String key) {
        if (empty(key)) {
            return "";
        }
        for (String[] p : AccountPart.POSITIONS) {
            if (p[0].equalsIgnoreCase(key)) {
                return p[1] + " " + p[0];
            }
        }
        return key + " " + key;
    }

    /** A shirt number for a player: "" or 0 for none; 1031 when another player of the team wears it. */
    private static String number(Backend b, long teamId, long playerId, String no) {
        if (empty(no) || num(no) == 0) {
            return "";
        }
        long n = num(no);
        for (Map<String, Object> other : b.store.find("player", "teamid", teamId)) {
            long status = num(other.get("status"));
            if (num(other.get("id")) != playerId && (status == 0 || status == 1) && num(other.get("no")) == n) {
                throw fail(1031, n + "号已被" + shown(other, b.store.get("user", num(other.get("userid")))) + "使用");
            }
        }
        return String.valueOf(n);
    }

    private static int unread(Backend b, long teamId, boolean join) {
        int n = 0;
        for (Map<String, Object> c : b.store.find("teamchange", "teamid", teamId, "isreaded", 0)) {
            if (join != "out".equals(c.get("noticetype"))) {
                n++;
            }
        }
        return n;
    }

    /** Records a join or leave in the team's lists. */
    private static void change(Backend b, Map<String, Object> p, String type, String content, int status, long by) {
        b.store.insert("teamchange", row("teamid", num(p.get("teamid")), "playerid", num(p.get("id")),
                "userid", num(p.get("userid")), "noticetype", type, "content", content, "playerstatus", status,
                "isreaded", 0, "opertionuserid", by, "createtime", Backend.now()));
    }

    private static void joined(Backend b, Map<String, Object> p, String content) {
        p.put("status", 1);
        p.put("jointime", Backend.now());
        change(b, p, "join", content, 1, num(p.get("userid")));
    }

    /** The player leaves the team (status 5), recorded among the former members. */
    static void leave(Backend b, Map<String, Object> p, Map<String, Object> by, String content) {
        p.put("status", 5);
        p.put("isadmin", 0);
        p.put("quittime", Backend.now());
        change(b, p, "out", content, 1, num(by.get("id")));
    }

    /** A team message to a user about a player (the message centre opens the app's screen for its type). */
    private static void message(Backend b, long to, String type, String title, String content, Map<String, Object> p) {
        if (to <= 0) {
            return;
        }
        String data = "{\"teamid\":" + num(p.get("teamid")) + ",\"playerid\":" + num(p.get("id")) + ",\"userid\":"
                + num(p.get("userid")) + "}";
        MinePart.notice(b, to, "T", type, title, content, "", data, num(p.get("teamid")));
    }

    /** The same message to every admin of the team. */
    private static void admins(Backend b, long teamId, String type, String title, String content, Map<String, Object> p) {
        for (Map<String, Object> a : b.store.find("player", "teamid", teamId, "status", 1)) {
            if (num(a.get("isadmin")) == 1 || num(a.get("iscreater")) == 1) {
                message(b, num(a.get("userid")), type, title, content, p);
            }
        }
    }

    /** Days until the next birthday ("1990-05-01"), -1 with no birthday. */
    static int birthdayDays(String birthday) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            Calendar born = Calendar.getInstance();
            born.setTime(d);
            Calendar today = Calendar.getInstance();
            Calendar next = Calendar.getInstance();
            next.clear();
            next.set(today.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
            Calendar start = Calendar.getInstance();
            start.clear();
            start.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            if (next.before(start)) {
                next.add(Calendar.YEAR, 1);
            }
            return (int) ((next.getTimeInMillis() - start.getTimeInMillis()) / (24 * 3600_000L));
        } catch (Exception e) {
            return -1;
        }
    }

    private static Map<String, Object> blessing(Map<String, Object> bl) {
        return row("id", num(bl.get("id")), "teamid", num(bl.get("teamid")), "type", num(bl.get("type")),
                "content", str(bl.get("content")), "createtime", str(bl.get("createtime")),
                "blesseduserid", num(bl.get("blesseduserid")), "blessedname", str(bl.get("blessedname")),
                "blessuserid", num(bl.get("blessuserid")), "blessname", str(bl.get("blessname")), "objectId", "");
    }

    /** The reply of playerBirthdayInfo: team/player/bean/PlayerBirthdayInfo. */
    private static Map<String, Object> birthdayInfo(Backend b, Map<String, Object> viewer, Map<String, Object> p) {
        long teamId = num(p.get("teamid"));
        Map<String, Object> u = b.store.get("user", num(p.get("userid")));
        Map<String, Object> t = b.store.get("team", teamId);
        String birthday = u == null ? "" : str(u.get("birthday"));
        int days = birthdayDays(birthday);
        int age = AccountPart.age(birthday) + (days == 0 ? 0 : 1);
        Map<String, Object> player = row("playerid", num(p.get("id")), "userid", num(p.get("userid")),
                "teamid", teamId, "teamname", t == null ? "" : str(t.get("name")), "name", shown(p, u),
                "avator", u == null ? "" : str(u.get("logo")), "age", age, "days", Math.max(days, 0),
                "admin", admin(p), "no", num(p.get("no")), "position", positionValue(position(p, u)),
                "role", str(p.get("role")), "showTimes", 0, "goals", 0, "assists", 0, "mvps", 0, "reds", 0,
                "yellows", 0, "appearance", 0, "type", 1);
        Map<String, Object> me = b.store.first("player", "teamid", teamId, "userid", viewer.get("id"), "status", 1);
        int myDays = birthdayDays(str(viewer.get("birthday")));
        Map<String, Object> operator = row("playerid", me == null ? 0 : num(me.get("id")), "userid", num(viewer.get("id")),
                "teamid", teamId, "name", str(viewer.get("name")), "avator", str(viewer.get("logo")),
                "days", myDays < 0 ? null : myDays, "admin", me == null ? 0 : admin(me));
        List<Map<String, Object>> blessings = new ArrayList<>();
        boolean blessed = false;
        String year = new SimpleDateFormat("yyyy").format(new Date());
        for (Map<String, Object> bl : b.store.find("blessing", "playerid", p.get("id"))) {
            if (!str(bl.get("createtime")).startsWith(year)) {
                continue;
            }
            blessings.add(blessing(bl));
            if (num(bl.get("type")) == 1 && num(bl.get("blessuserid")) == num(viewer.get("id"))) {
                blessed = true;
            }
        }
        Map<String, Object> team = t == null ? row() : row("teamid", teamId, "name", str(t.get("name")),
                "logo", str(t.get("logo")), "coverurl", empty(str(t.get("coverurl"))) ? null : str(t.get("coverurl")),
                "areaname", str(t.get("areaname")), "builddate", str(t.get("builddate")), "type", str(t.get("type")));
        return ok("blesstrueorflase", blessed, "player", player, "team", team, "opertorplayer", operator,
                "birthdayBlessingList", blessings);
    }
}
