/*
 * Registers path handlers on the Backend that read the request's parameters and token user, look
 * up team, player and notice rows in the store, and answer with maps built by ok() and row(). Most
 * handlers first resolve the team through team(), which throws 1011 when it is missing, and then
 * check rights through level() or admin(), which rank the caller by their joined player row. The
 * edits put new values into the row maps the store hands back. Six-digit invite codes are drawn at
 * random and redrawn until no team holds them. The default logos (AWT drawings) and the invite QR
 * code (ZXing) are served as PNG bytes.
 */
package backend;

/*
 * Team endpoints of the backend stand-in: my team list, team info, create a team, its logo, edit it, the team home
 * card ("v2.0/team/index"), team notices, dissolve / leave a team, the default logos, the invite link and its QR code.
 *
 * Tables:  "team"    id, name, logo, coverurl, type, areaid, areaname, builddate, ground, status, homecolor, guestcolor,
 *                    introduction, isopenrequest, createrid, invitecode, createtime
 *          "player"  id, teamid, userid, name, no, position, status (0 not joined, 1 joined, 2 waiting for approval,
 *                    3 refused, 4 being checked, 5 left or removed), isadmin (0/1), iscreater (0/1), createtime
 *                    (the players part adds its own fields; a player row with userid 0 is one not on the platform)
 *          "teamnotice" id, teamid, title, desc, voidtime (yyyy-MM-dd, empty: no end), createrid, createtime
 * Codes:   1011 no such team, 401 not the team's admin, 1012 the creator can't leave, 1013 players still in the team.
 * Match figures of "teaminfo" (matchcount, win, draw, fail, goals, ...) are 0 here; the match part amends them.
 * "v2.0/team/index" gives the notices still valid and the season figures of the finished rows of a "match" table
 * (teamid, goals, loses, matchstatus 2 = over) if there is one; the match and space parts amend its "matchlist" and
 * "zone" lists (reply.get("data")).
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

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
            return ok("result", "ok", "rows", rows, "newteamcount", newCount);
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
            // CreateTeamActivity takes the new logo from "message"; the v1 team editors (NewCreateTeamActivity,
            // EditTeamIntroActivity) take it only when "result" is "ok".
            return ok("result", "ok", "message", url, "logo", url, "teamid", num(t.get("id")));
        });

        b.on("modifyteam", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = team(b, r.pLong("teamid", "id"));
            admin(b, u, num(t.get("id")));
            copy(r, t);
            return saved(b, t);
        });

        // the team tab's cover picture (TeamFragment.uploadCover, UploadPicService)
        b.on("v2.0/team/cover/update", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = team(b, r.pLong("teamid", "id"));
            admin(b, u, num(t.get("id")));
            t.put("coverurl", str(r.p("coverurl")));
            return ok("coverurl", str(t.get("coverurl")));
        });

        /* ---------------- the team home card ---------------- */

        b.on("v2.0/team/index", r -> {
            Map<String, Object> t = team(b, r.pLong("teamid", "id"));
            long id = num(t.get("id"));
            Map<String, Object> viewer = r.userOrNull();
            return ok("data", row("seasondata", seasonData(b, id), "isadmin", level(b, viewer, id), "matchmore", 0,
                    "zonemore", 0, "fake", 0, "recentSituation", recentSituation(b, id), "zone", new ArrayList<>(),
                    "notice", notices(b, viewer, id, true), "matchlist", new ArrayList<>()));
        });

        /* ---------------- notices ---------------- */

        b.on("v1.4.1/notice/save", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = team(b, r.pLong("teamid"));
            admin(b, u, num(t.get("id")));
            String title = AccountPart.need(r.p("title"), "请输入公告标题");
            Map<String, Object> n;
            long noticeId = r.pLong("zoneid", "noticeid");
            if (noticeId > 0) {
                n = notice(b, noticeId);
                if (num(n.get("teamid")) != num(t.get("id"))) {
                    throw fail(1014, "公告不存在");
                }
            } else {
                n = b.store.insert("teamnotice", row("teamid", num(t.get("id")), "createrid", num(u.get("id")),
                        "createtime", Backend.now()));
            }
            n.put("title", title);
            n.put("desc", str(r.p("desc")));
            n.put("voidtime", str(r.p("voidtime")));
            if (noticeId <= 0) {
                // the members' message centre opens the notice (type IN)
                String data = "{\"teamid\":" + num(t.get("id")) + ",\"noticeid\":" + num(n.get("id")) + "}";
                for (Map<String, Object> p : b.store.find("player", "teamid", t.get("id"), "status", 1)) {
                    if (num(p.get("userid")) > 0 && num(p.get("userid")) != num(u.get("id"))) {
                        MinePart.notice(b, num(p.get("userid")), "T", "IN", str(t.get("name")) + "发布了公告", title, "",
                                data, num(t.get("id")));
                    }
                }
            }
            return ok("noticeid", num(n.get("id")));
        });

        b.on("v1.4.1/notice/delete", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> n = notice(b, r.pLong("zoneid", "noticeid"));
            admin(b, u, num(n.get("teamid")));
            b.store.delete("teamnotice", num(n.get("id")));
            return ok();
        });

        b.on("v2.0/team/notice/detail", r -> {
            Map<String, Object> viewer = r.userOrNull();
            Map<String, Object> n = notice(b, r.pLong("noticeid", "id"));
            long teamId = num(n.get("teamid"));
            return ok("notice", row("id", num(n.get("id")), "teamid", teamId, "title", str(n.get("title")),
                    "desc", str(n.get("desc")), "content", str(n.get("desc")), "voidtime", str(n.get("voidtime")),
                    "createtime", str(n.get("createtime")), "createuseid", num(n.get("createrid")), "type", "notice",
                    "status", 1), "isadmin", level(b, viewer, teamId) > 0);
        });

        /* ---------------- dissolve, leave ---------------- */

        b.on("outteam", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = team(b, r.pLong("teamid", "id"));
            long id = num(t.get("id"));
            if (num(t.get("createrid")) != num(u.get("id"))) {
                throw fail(401, "只有创建者可以解散球队");
            }
            List<Map<String, Object>> players = b.store.find("player", "teamid", id, "status", 1);
            if (players.size() > 1) {
                throw fail(1013, "球员未全部退出球队,不可解散");
            }
            for (Map<String, Object> p : b.store.find("player", "teamid", id)) {
                b.store.delete("player", num(p.get("id")));
            }
            b.store.delete("team", id);
            b.log("team " + id + " dissolved");
            return ok();
        });

        b.on("leaveteam", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = team(b, r.pLong("teamid", "id"));
            long id = num(t.get("id"));
            Map<String, Object> p = b.store.first("player", "teamid", id, "userid", u.get("id"), "status", 1);
            if (p == null) {
                throw fail(1015, "您不是该球队队员");
            }
            if (num(p.get("iscreater")) == 1) {
                throw fail(1012, "创建者不能退出球队");
            }
            PlayerPart.leave(b, p, u, str(u.get("name")) + " 退出了球队");
            return ok();
        });

        /* ---------------- default logos, invite QR code ---------------- */

        b.on("v2.0/teamlogo/defalut", r -> {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < LOGO_COLORS.length; i++) {
                urls.add(b.baseUrl() + "teamlogo/default/" + i + ".png");
            }
            return ok("data", urls);
        });

        b.on("teamlogo/default/{n}", r -> {
            int i = (int) num(r.pathPart(2).replace(".png", ""));
            r.contentType = "image/png";
            return logoPng(LOGO_COLORS[Math.floorMod(i, LOGO_COLORS.length)]);
        });

        b.on("h5/team/qrcode/{code}", r -> {
            r.contentType = "image/png";
            return qrPng(inviteUrl(b, r.pathPart(3)));
        });
    }

    /** Background colours of the default logos. */
    private static final Color[] LOGO_COLORS = {new Color(0x2E7D32), new Color(0xC62828), new Color(0x1565C0),
            new Color(0xF9A825), new Color(0x6A1B9A), new Color(0x212121)};

    /** The team's invite link; a scan or a typed code ends in the same path ("v2.0/teammanagerplayer/sweepcode/"). */
    static String inviteUrl(Backend b, String code) {
        return b.baseUrl() + "v2.0/teammanagerplayer/sweepcode/" + code;
    }

    /** The address of the PNG QR code of the team's invite link. */
    static String qrUrl(Backend b, String code) {
        return b.baseUrl() + "h5/team/qrcode/" + code;
    }

    private static byte[] logoPng(Color color) throws Exception {
        BufferedImage img = new BufferedImage(180, 180, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillOval(10, 10, 160, 160);
        g.setColor(Color.WHITE);
        g.fillOval(55, 55, 70, 70);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] qrPng(String text) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The viewer's level in a team: 0 none or member, 1 admin, 2 creator. */
    static int level(Backend b, Map<String, Object> viewer, long teamId) {
        if (viewer == null) {
            return 0;
        }
        Map<String, Object> p = b.store.first("player", "teamid", teamId, "userid", viewer.get("id"), "status", 1);
        if (p == null) {
            return 0;
        }
        return num(p.get("iscreater")) == 1 ? 2 : num(p.get("isadmin")) == 1 ? 1 : 0;
    }

    /** Throws 401 unless the user is an admin (or the creator) of the team. */
    static void admin(Backend b, Map<String, Object> u, long teamId) {
        if (level(b, u, teamId) == 0) {
            throw fail(401, "您没有权限");
        }
    }

    private static Map<String, Object> notice(Backend b, long id) {
        Map<String, Object> n = b.store.get("teamnotice", id);
        if (n == null) {
            throw fail(1014, "公告不存在");
        }
        return n;
    }

    /** The team's notices in the shape of bean/MatchListNotice, newest first; validOnly leaves out expired ones. */
    static List<Map<String, Object>> notices(Backend b, Map<String, Object> viewer, long teamId, boolean validOnly) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int isAdmin = level(b, viewer, teamId) > 0 ? 1 : 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : b.store.find("teamnotice", "teamid", teamId)) {
            String voidTime = str(n.get("voidtime"));
            if (validOnly && !empty(voidTime) && voidTime.length() >= 10 && voidTime.substring(0, 10).compareTo(today) < 0) {
                continue;
            }
            rows.add(row("id", num(n.get("id")), "title", str(n.get("title")), "voidtime", voidTime,
                    "desc", str(n.get("desc")), "isadmin", isAdmin, "teamid", teamId));
        }
        Collections.reverse(rows);
        return rows;
    }

    /** Finished matches (not trainings, not cancelled) of the team from a "match" table, as DataPart counts them. */
    private static List<Map<String, Object>> finished(Backend b, long teamId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : b.store.find("match", "teamid", teamId, "plantype", 0)) {
            if (num(m.get("matchstatus")) == 2 && num(m.get("cancelled")) != 1) {
                rows.add(m);
            }
        }
        return rows;
    }

    /** bean/Seasondata from the finished matches. */
    private static Map<String, Object> seasonData(Backend b, long teamId) {
        int wins = 0, draws = 0, fails = 0, goals = 0, loses = 0;
        List<Map<String, Object>> done = finished(b, teamId);
        for (Map<String, Object> m : done) {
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
        }
        int n = done.size();
        return row("matchNum", n, "wins", wins, "draws", draws, "fails", fails, "goals", goals, "loses", loses,
                "wins_rate", n == 0 ? 0 : wins * 100 / n, "draws_rate", n == 0 ? 0 : draws * 100 / n,
                "fails_rate", n == 0 ? 0 : fails * 100 / n, "teampoints", wins * 3 + draws);
    }

    /** The results of the last five finished matches, oldest first: 1 win, 0 draw, 2 loss (RecentSituationView). */
    private static List<Integer> recentSituation(Backend b, long teamId) {
        List<Integer> out = new ArrayList<>();
        for (Map<String, Object> m : finished(b, teamId)) {
            long g = num(m.get("goals"));
            long l = num(m.get("loses"));
            out.add(g > l ? 1 : g == l ? 0 : 2);
        }
        return out.size() > 5 ? out.subList(out.size() - 5, out.size()) : out;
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
        return ok("teamid", id,
                "team", row("teamid", id, "name", str(t.get("name")), "logo", str(t.get("logo")),
                        "builddate", str(t.get("builddate")), "areaname", str(t.get("areaname")), "type", str(t.get("type"))),
                "data", row("teamInviteCode", invite, "teamInviteURL", inviteUrl(b, invite),
                        "twoDimensionCode", qrUrl(b, invite)));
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
