package backend;

/*
 * Start and account endpoints of the backend stand-in: version check, SMS codes, register, login (password, SMS code,
 * third-party), logout, password, name, phone, avatar, cover picture, profile, user info, chat (IM) credentials and
 * contacts.
 *
 * Tables:  "user"    id, phone, password, name, logo, coverurl, birthday, height, weight, position (keys "GK,DC"),
 *                    areaid, areaname, introduction, gender, deviceid, chatpassword, createtime
 *          "bind3rd" id, userid, type (qq/weixin/weibo), openid, nickname, avaterurl, gender, location
 *          "release" id, version, minAppVersion, content, forceupdate, url, md5, title, createtime (newest row = latest;
 *                    the back office publishes one with "admin/release": version, content (or info), the package as
 *                    file, and title, minAppVersion, forceupdate if given)
 * Codes:   1001 phone already registered, 1002 phone not registered, 1003 wrong SMS code, 1004 wrong password,
 *          1005 a field is missing, 1006 no such user, 1010 third-party account not bound to a phone,
 *          1015 third-party account bound to another user, 1016 this user already bound another account of that type.
 * Parameters read (first non-empty of the aliases): phone|mobile|tel|username, password|pwd|newpassword,
 * securitycode|code|verifycode|smscode, token (param or header), type, id|openid|checkid|uid.
 */

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class AccountPart implements Backend.Part {

    static final String[] PHONE = {"phone", "mobile", "tel", "username"};
    static final String[] PASSWORD = {"password", "pwd", "newpassword"};
    static final String[] CODE = {"securitycode", "code", "verifycode", "smscode"};
    static final String[] OPENID = {"id", "openid", "checkid", "uid"};
    /** Fields of "user" that v2.0/saveuserinfo may set. */
    static final String[] PROFILE = {"name", "logo", "coverurl", "birthday", "height", "weight", "position", "areaid",
            "areaname", "introduction", "gender"};
    /** Position keys and the labels the app shows (it reads the text before the space). */
    static final String[][] POSITIONS = {{"GK", "门将"}, {"DL", "左后卫"}, {"DC", "中后卫"}, {"DR", "右后卫"},
            {"DM", "后腰"}, {"ML", "左前卫"}, {"MC", "中前卫"}, {"MR", "右前卫"}, {"AMC", "前腰"}, {"AML", "左边锋"},
            {"AMR", "右边锋"}, {"FC", "前锋"}};

    /** The first of a comma list of position keys as the older screens read a position: its name, a space and the
     *  key ("中前卫 MC"); "" for none. */
    static String positionText(String keys) {
        String key = keys.split(",")[0].trim();
        for (String[] p : POSITIONS) {
            if (p[0].equalsIgnoreCase(key)) {
                return p[1] + " " + key;
            }
        }
        return empty(key) ? "" : key + " " + key;
    }

    /** phone -> the SMS code last sent to it. */
    private final Map<String, String> codes = new HashMap<>();

    @Override
    public void register(Backend b) {
        b.on("version", r -> {
            List<Map<String, Object>> releases = b.store.all("release");
            Map<String, Object> rel = releases.isEmpty() ? null : releases.get(releases.size() - 1);
            if (rel == null) {
                // Nothing published: the latest release is the one asking.
                rel = row("version", str(r.p("version")), "minAppVersion", "", "content", "", "forceupdate", "0",
                        "url", "", "md5", "", "title", "", "createtime", "");
            }
            Map<String, Object> reply = ok("result", "ok");
            for (String k : new String[]{"version", "minAppVersion", "content", "createtime", "forceupdate", "url", "md5", "title"}) {
                reply.put(k, str(rel.get(k)));
            }
            return reply;
        });

        // The back office publishes a release: version, notes (content), the package as a file; the check answers it.
        b.on("admin/release", r -> {
            String version = r.p("version");
            if (empty(version) || r.files.isEmpty()) {
                throw fail(1005, "请填写版本并上传安装包");
            }
            byte[] apk = r.files.get(0).data;
            String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(apk)));
            Map<String, Object> rel = b.store.insert("release", row("version", version,
                    "minAppVersion", empty(r.p("minAppVersion")) ? "0" : r.p("minAppVersion"),
                    "content", str(r.p("content", "info")), "forceupdate", empty(r.p("forceupdate")) ? "0" : r.p("forceupdate"),
                    "url", b.saveUpload(r.files.get(0)), "md5", md5, "title", str(r.p("title")), "createtime", Backend.now()));
            return ok("id", rel.get("id"), "url", rel.get("url"), "md5", md5);
        });

        b.on("v2.0/getsecuritycode", r -> {
            sendCode(b, phoneOf(r));
            return ok();
        });

        // Registered -> 1001, not registered -> 1002 (the callers read 1002 as "go and register").
        b.on("v2.0/register/check", r -> {
            String phone = need(r.p(PHONE), "请输入手机号");
            if (b.store.first("user", "phone", phone) != null) {
                throw fail(1001, "该手机号已注册");
            }
            throw fail(1002, "该手机号未注册");
        });

        // Free to register -> 200, registered -> 1001.
        b.on("v2.0/check/register", r -> {
            String phone = need(r.p(PHONE), "请输入手机号");
            if (b.store.first("user", "phone", phone) != null) {
                throw fail(1001, "该手机号已注册");
            }
            return ok();
        });

        // The SMS code proves the phone: the user of that phone is logged in, created first when new.
        b.on("v2.0/verifyregister", r -> {
            String phone = phoneOf(r);
            checkCode(phone, r.p(CODE));
            Map<String, Object> u = b.store.first("user", "phone", phone);
            if (u == null) {
                u = newUser(b, phone);
            }
            String pwd = r.p(PASSWORD);
            if (pwd != null) {
                u.put("password", pwd);
            }
            keepDevice(r, u);
            return loginReply(b, u);
        });

        // Phone only: sends a code for registering; with the code (and password): registers.
        b.on("v2.0/register", r -> {
            String phone = need(r.p(PHONE), "请输入手机号");
            if (b.store.first("user", "phone", phone) != null) {
                throw fail(1001, "该手机号已注册");
            }
            String code = r.p(CODE);
            if (code == null && r.p(PASSWORD) == null) {
                sendCode(b, phone);
                return ok();
            }
            checkCode(phone, code);
            Map<String, Object> u = newUser(b, phone);
            if (r.p(PASSWORD) != null) {
                u.put("password", r.p(PASSWORD));
            }
            if (r.p("name", "nickname") != null) {
                u.put("name", r.p("name", "nickname"));
            }
            keepDevice(r, u);
            return loginReply(b, u);
        });

        b.on("v2.0/applogin", r -> {
            String phone = need(r.p(PHONE), "请输入手机号");
            Map<String, Object> u = b.store.first("user", "phone", phone);
            if (u == null) {
                throw fail(1002, "该手机号未注册");
            }
            String pwd = r.p(PASSWORD);
            if (pwd != null) {
                if (!pwd.equals(u.get("password"))) {
                    throw fail(1004, "密码错误");
                }
            } else {
                checkCode(phone, r.p(CODE));
            }
            keepDevice(r, u);
            return loginReply(b, u);
        });

        b.on("v2.0/applogout", r -> {
            String t = r.token();
            if (t != null) {
                b.endToken(t);
            }
            return ok();
        });

        // With the user's token, or with phone and SMS code.
        b.on("v2.0/setpassword", r -> {
            Map<String, Object> u = r.userOrNull();
            if (u == null && r.p(PHONE) != null && r.p(CODE) != null) {
                checkCode(r.p(PHONE), r.p(CODE));
                u = b.store.first("user", "phone", r.p(PHONE));
            }
            if (u == null) {
                u = r.user();
            }
            u.put("password", need(r.p(PASSWORD), "请输入密码"));
            return loginReply(b, u);
        });

        b.on("v2.0/setname", r -> {
            Map<String, Object> u = r.user();
            u.put("name", need(r.p("name", "username", "nickname"), "请输入名字"));
            return loginReply(b, u);
        });

        // Reads the user's phone; with phone (and code) it saves it first.
        b.on("v2.0/user/phone", r -> {
            Map<String, Object> u = r.user();
            String phone = r.p(PHONE);
            if (phone != null && !phone.equals(u.get("phone"))) {
                if (r.p(CODE) != null) {
                    checkCode(phone, r.p(CODE));
                }
                if (b.store.first("user", "phone", phone) != null) {
                    throw fail(1001, "该手机号已注册");
                }
                u.put("phone", phone);
            }
            return ok("data", row("phone", str(u.get("phone"))));
        });

        b.on("saveavatar", r -> {
            Map<String, Object> u = r.user();
            String url = need(r.uploadUrl("logo", "avatar", "file", "url", "imageurl"), "请选择头像");
            u.put("logo", url);
            return ok("result", "ok", "message", url, "logo", url, "url", url);
        });

        // The Me page's cover picture (uploaded first through "cup/saveavatar"); an empty coverurl puts back the default.
        b.on("v2.0/person/cover/update", r -> {
            r.user().put("coverurl", str(r.p("coverurl")));
            return ok();
        });

        b.on("v2.0/saveuserinfo", r -> {
            Map<String, Object> u = r.user();
            for (String k : PROFILE) {
                String v = r.params.get(k);
                if (v != null && !v.equals("null")) {
                    u.put(k, k.equals("areaid") ? (Object) num(v) : v);
                }
            }
            if (r.p("likePosition") != null) {
                u.put("position", r.p("likePosition"));
            }
            return ok("isinfofull", infoFull(u));
        });

        // The user asked for (targetuserid / touserid / id), else the token's user, else "userid".
        b.on("userinfo", r -> {
            Map<String, Object> viewer = r.userOrNull();
            long target = r.pLong("targetuserid", "touserid", "otheruserid");
            if (target == 0 && viewer != null) {
                target = num(viewer.get("id"));
            }
            if (target == 0) {
                target = r.pLong("userid");
            }
            Map<String, Object> u = b.store.get("user", target);
            if (u == null) {
                throw fail(1006, "用户不存在");
            }
            return mine(b, u);
        });

        // The IM account of the token's user. A guest (no token at all) has no IM account: a missing field, not an
        // ended session (home asks for it for guests too).
        b.on("v2.0/chat/token", r -> {
            if (r.token() == null) {
                throw fail(1005, "请先登录");
            }
            Map<String, Object> u = r.user();
            Map<String, Object> data = row("username", chatName(u), "password", str(u.get("chatpassword")),
                    "userid", u.get("id"), "name", str(u.get("name")), "logo", str(u.get("logo")));
            return ok("data", data, "token", str(u.get("chatpassword")));
        });

        // Named users (userids / ids / chatid / targetuserid), else the user's team mates.
        b.on("v2.0/chat/users", r -> chatUsers(b, r));
        b.on("usersinfo", r -> chatUsers(b, r));

        /* third-party sign-in */

        b.on("v2.0/user/applogin3rd", r -> {
            String[] key = thirdParty(r);
            Map<String, Object> bind = b.store.first("bind3rd", "type", key[0], "openid", key[1]);
            Map<String, Object> u = bind == null ? null : b.store.get("user", num(bind.get("userid")));
            if (u == null) {
                throw fail(1010, "该账号未绑定手机号");
            }
            keepDevice(r, u);
            return loginReply(b, u);
        });

        b.on("v2.0/user/check3rd", r -> {
            String[] key = thirdParty(r);
            if (b.store.first("bind3rd", "type", key[0], "openid", key[1]) == null) {
                throw fail(1010, "该账号未绑定手机号");
            }
            return ok("isbind", 1);
        });

        b.on("v2.0/user/bind3rd", r -> {
            Map<String, Object> u = r.userOrNull();
            if (u == null) {
                String phone = need(r.p(PHONE), "请输入手机号");
                u = b.store.first("user", "phone", phone);
                if (u == null) {
                    throw fail(1002, "该手机号未注册");
                }
            }
            String[] key = thirdParty(r);
            long uid = num(u.get("id"));
            Map<String, Object> other = b.store.first("bind3rd", "type", key[0], "openid", key[1]);
            if (other != null && num(other.get("userid")) != uid) {
                throw fail(1015, "该账号已绑定其他手机号");
            }
            Map<String, Object> mineOfType = b.store.first("bind3rd", "userid", uid, "type", key[0]);
            if (mineOfType != null && !key[1].equals(mineOfType.get("openid"))) {
                if (num(r.p("ischange")) != 1) {
                    throw fail(1016, "该手机号已绑定其他账号");
                }
                b.store.delete("bind3rd", num(mineOfType.get("id")));
            }
            Map<String, Object> bind = other != null ? other : b.store.insert("bind3rd",
                    row("userid", uid, "type", key[0], "openid", key[1]));
            for (String k : new String[]{"nickname", "avaterurl", "gender", "location"}) {
                bind.put(k, str(r.p(k)));
            }
            if (r.p(PASSWORD) != null) {
                u.put("password", r.p(PASSWORD));
            }
            keepDevice(r, u);
            return loginReply(b, u);
        });

        b.on("v2.0/user/unbind3rd", r -> {
            Map<String, Object> u = r.user();
            String type = r.p("type");
            String openid = r.p(OPENID);
            for (Map<String, Object> bind : b.store.find("bind3rd", "userid", u.get("id"))) {
                if ((type == null || type.equals(bind.get("type"))) && (openid == null || openid.equals(bind.get("openid")))) {
                    b.store.delete("bind3rd", num(bind.get("id")));
                }
            }
            return ok();
        });
    }

    /* ---------------- helpers (other parts may use them) ---------------- */

    static String need(String v, String message) {
        if (v == null) {
            throw fail(1005, message);
        }
        return v;
    }

    private String phoneOf(Backend.Req r) {
        String phone = r.p(PHONE);
        if (phone == null) {
            Map<String, Object> u = r.userOrNull();
            phone = u == null ? null : (String) u.get("phone");
        }
        return need(phone, "请输入手机号");
    }

    private synchronized void sendCode(Backend b, String phone) {
        String code = String.format("%04d", b.random.nextInt(10000)); // 4 digits: the v1 screens take exactly 4, the current ones 4 or more
        codes.put(phone, code);
        b.log("SMS code for " + phone + ": " + code);
    }

    private synchronized void checkCode(String phone, String code) {
        if (code == null) {
            throw fail(1005, "请输入验证码");
        }
        if (!code.equals(codes.get(phone))) {
            throw fail(1003, "验证码错误");
        }
        codes.remove(phone);
    }

    private static void keepDevice(Backend.Req r, Map<String, Object> u) {
        if (r.p("deviceid") != null) {
            u.put("deviceid", r.p("deviceid"));
        }
    }

    /** {type, openid} of a third-party account; the callers may send them the other way round. */
    private static String[] thirdParty(Backend.Req r) {
        String type = str(r.p("type", "platform")).toLowerCase();
        String id = need(r.p(OPENID), "缺少第三方账号");
        if (!isPlatform(type) && isPlatform(id.toLowerCase())) {
            String t = type;
            type = id.toLowerCase();
            id = t;
        }
        if (type.equals("wechat")) {
            type = "weixin";
        }
        return new String[]{need(empty(type) ? null : type, "缺少账号类型"), id};
    }

    private static boolean isPlatform(String s) {
        return s.equals("qq") || s.equals("weixin") || s.equals("wechat") || s.equals("weibo") || s.equals("sina");
    }

    static Map<String, Object> newUser(Backend b, String phone) {
        String chatPassword = Long.toString(Math.abs(b.random.nextLong()), 36);
        return b.store.insert("user", row("phone", phone, "password", "", "name", "", "logo", "", "coverurl", "",
                "birthday", "", "height", "", "weight", "", "position", "", "areaid", 0L, "areaname", "",
                "introduction", "", "gender", "", "chatpassword", chatPassword, "createtime", Backend.now()));
    }

    static int infoFull(Map<String, Object> u) {
        return empty(str(u.get("name"))) ? 0 : 1;
    }

    /** A new token for the user, in the shape of LoginResponse / VerifyRegisterResponse. */
    static Map<String, Object> loginReply(Backend b, Map<String, Object> u) {
        long id = num(u.get("id"));
        return ok("userid", id, "token", b.newToken(id), "username", str(u.get("name")), "isinfofull", infoFull(u),
                "phone", str(u.get("phone")));
    }

    static String chatName(Map<String, Object> u) {
        return "u" + num(u.get("id"));
    }

    static int age(String birthday) {
        try {
            String[] p = birthday.split("-");
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
            if (p.length > 2 && (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH)
                    < Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2].substring(0, 2))) {
                age--;
            }
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The user in the shape of bean/UserInfo. */
    static Map<String, Object> userInfo(Map<String, Object> u) {
        List<Map<String, Object>> positions = new ArrayList<>();
        for (String key : str(u.get("position")).split(",")) {
            if (!key.trim().isEmpty()) {
                String label = key.trim();
                for (String[] p : POSITIONS) {
                    if (p[0].equalsIgnoreCase(key.trim())) {
                        label = p[1];
                    }
                }
                positions.add(row("type", key.trim(), "value", label + " " + key.trim()));
            }
        }
        int filled = 0;
        for (String k : PROFILE) {
            if (!empty(str(u.get(k))) && !str(u.get(k)).equals("0")) {
                filled++;
            }
        }
        return row("userid", num(u.get("id")), "name", str(u.get("name")), "logo", str(u.get("logo")),
                "coverurl", str(u.get("coverurl")), "introduction", str(u.get("introduction")),
                "birthday", str(u.get("birthday")), "age", age(str(u.get("birthday"))),
                "height", num(u.get("height")), "weight", num(u.get("weight")),
                "areaid", num(u.get("areaid")), "areaname", str(u.get("areaname")),
                "likePosition", str(u.get("position")), "position", positions, "liketeam", new ArrayList<>(),
                "userinfopercent", String.valueOf(filled * 100 / PROFILE.length));
    }

    /** The reply of "userinfo", in the shape of bean/Mine and TeamUserInfoResponse. */
    static Map<String, Object> mine(Backend b, Map<String, Object> u) {
        long uid = num(u.get("id"));
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> p : b.store.find("player", "userid", uid, "status", 1)) {
            Map<String, Object> t = b.store.get("team", num(p.get("teamid")));
            if (t != null) {
                teams.add(row("teamid", num(t.get("id")), "teamname", str(t.get("name")), "logo", str(t.get("logo")),
                        "isadmin", num(p.get("isadmin")) == 1, "iscreater", num(p.get("iscreater")),
                        "playerid", num(p.get("id"))));
            }
        }
        List<Map<String, Object>> binds = new ArrayList<>();
        for (Map<String, Object> bind : b.store.find("bind3rd", "userid", uid)) {
            binds.add(row("type", bind.get("type"), "id", bind.get("openid"), "nickname", str(bind.get("nickname")),
                    "avaterurl", str(bind.get("avaterurl")), "gender", str(bind.get("gender")),
                    "location", str(bind.get("location")), "status", 1));
        }
        // Match figures and balance belong to other parts; they amend "userinfo". "haspassword": a login password.
        return ok("userinfo", userInfo(u), "teamarray", teams,
                "playerdata", row("goals", 0, "assists", 0, "mvps", 0, "reds", 0, "yellows", 0, "showTimes", 0),
                "balance", 0, "haspassword", empty(str(u.get("password"))) ? 0 : 1, "beused_count", 0,
                "selfbind", binds);
    }

    private static Map<String, Object> chatUsers(Backend b, Backend.Req r) {
        Map<String, Object> me = r.user();
        List<Map<String, Object>> users = new ArrayList<>();
        String ids = r.p("userids", "ids", "chatids", "chatid", "targetuserid", "touserid");
        if (ids != null) {
            for (String s : ids.split(",")) {
                String id = s.trim().startsWith("u") ? s.trim().substring(1) : s.trim();
                Map<String, Object> u = b.store.get("user", num(id));
                if (u != null) {
                    users.add(u);
                }
            }
        } else {
            for (Map<String, Object> mine : b.store.find("player", "userid", me.get("id"), "status", 1)) {
                for (Map<String, Object> p : b.store.find("player", "teamid", mine.get("teamid"), "status", 1)) {
                    Map<String, Object> u = b.store.get("user", num(p.get("userid")));
                    if (u != null && u != me && !users.contains(u)) {
                        users.add(u);
                    }
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : users) {
            rows.add(row("userid", num(u.get("id")), "username", chatName(u), "chatid", chatName(u),
                    "name", str(u.get("name")), "logo", str(u.get("logo"))));
        }
        return ok("rows", rows, "data", rows);
    }
}
