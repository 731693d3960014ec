package backend;

/*
 * "Me" endpoints of the backend stand-in: wallet (balance and member rank, recharge cards, recharge orders and their
 * Ping++ charge, account records), pay password, coupons (own list, redeem a code), the message centre (notice types,
 * a type's notices, push settings, read all / clear all, the unread count), comment and like notices, feedback,
 * adverts and the QR login of the web site. Profile, passwords, third-party binding and chat users are AccountPart's;
 * a new favourite position (v2.0/saveuserinfo) is carried into the user's teams here.
 *
 * Tables:  "account"      id, userid, balance, allrecharge, allconsumption, createtime, updatetime
 *          "rechargecard" id, rechargeAmount (credited), purchaseAmount (paid), donationAmount, desc, type, createtime
 *          "memberrank"   id, name, rank, minAmount, maxAmount (reached by the sum of recharges)
 *          "recharge"     id, userid, rechargeCardId, amount, status (0 unpaid, 1 paid), channel, chargeid, createtime
 *          "accountlog"   id, userid, amount (+ in, - out), type (1 ground booking, 2 recharge, 3 refund),
 *                         accountreChargeId, createtime
 *          "coupon"       id, cdkey, amount, type, userid (0 = not yet redeemed), status (0 unused, 2 used, -1 expired),
 *                         start_time, end_time, limit_text, scope_text, text, createtime
 *          "notice"       id, receiveid, firsttype (S system, T team, C cup, GR ground, F offers), type (the app's
 *                         code, e.g. IJT a join request, ATP accepted into a team), title, subtitle, img, url, data
 *                         (JSON text: teamid, playerid, userid, matchid, ...), teamid, status (0 unread, 1 read),
 *                         push (1 to be pushed: its kind's push was on when it was sent), createtime (PlayerPart's
 *                         team messages, written without firsttype, are given one when read)
 *          "ugcnotice"    id, receiveid, noticetype (1 comment, 2 like), fromid, fromname, fromavatar, content, pic,
 *                         recid, recname, ugctype, zoneid, zonetype, fromcontent, intercontent, twoname, isread,
 *                         creattime (ms)
 *          "pushsetting"  id, userid, systempushstatus, teampushstatus, cuppushstatus, grouppushstatus,
 *                         acticitypushstatus (1 on, 0 off), createtime, updatetime
 *          "feedback"     id, userid, content, type, contact, useragent, createtime
 *          "advert"       id, name, subtitle, imgurl, url, createtime
 *          "weblogin"     id, sign, userid (0 until a phone confirms), createtime
 * Other parts add notices with MinePart.notice(...) / MinePart.ugcNotice(...) and account records with
 * MinePart.accountChange(...). The back office ("admin/...") issues coupons, publishes adverts, sends notices and opens
 * a web login (its QR code carries baseUrl + "weblogin/login?sign=..."). Recharges stay unpaid (the Ping++
 * stand-in answers unpaid); a test that needs a balance writes it into "account" and "accountlog" itself.
 * Codes:   1005 a field is missing, 1031 wrong SMS code, 1032 no such coupon code or already redeemed,
 *          1033 no such recharge card, 1034 no such web login.
 */

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class MinePart implements Backend.Part {

    /** The message centre's notice types, in the order of its rows (system, team, cup, ground, offers). */
    static final String[][] FIRST_TYPES = {{"S", "系统消息", "systempushstatus"}, {"T", "球队消息", "teampushstatus"},
            {"C", "赛事消息", "cuppushstatus"}, {"GR", "球场消息", "grouppushstatus"}, {"F", "优惠活动", "acticitypushstatus"}};

    @Override
    public void register(Backend b) {
        seed(b);

        /* wallet */

        b.on("v2.0/myAccount/balance", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> acc = account(b, num(u.get("id")));
            Map<String, Object> rank = rankOf(b, num(acc.get("allrecharge")));
            Map<String, Object> next = nextRank(b, rank);
            String desc = next == null ? "" : "再充值" + money(num(next.get("minAmount")) - num(acc.get("allrecharge")))
                    + "元即可升级为" + str(next.get("name"));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : b.store.all("rechargecard")) {
                cards.add(row("id", c.get("id"), "rechargeAmount", c.get("rechargeAmount"),
                        "purchaseAmount", c.get("purchaseAmount"), "donationAmount", c.get("donationAmount"),
                        "desc", str(c.get("desc")), "type", c.get("type"), "createtime", str(c.get("createtime"))));
            }
            Map<String, Object> myAccount = row("id", acc.get("id"), "userid", acc.get("userid"),
                    "accountBalance", acc.get("balance"), "allRechargeAmount", acc.get("allrecharge"),
                    "allConsumptionAmount", acc.get("allconsumption"), "createtime", str(acc.get("createtime")),
                    "updatetime", str(acc.get("updatetime")), "memberid", rank.get("id"));
            return ok("data", row("myAccount", myAccount, "memberRank", rank, "desc", desc, "rechargeCardList", cards));
        });

        // A card (rechargeCardid), or another amount (amount) on the last card: an unpaid recharge order.
        b.on("v2.0/myAccount/recharge", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> card = b.store.get("rechargecard", r.pLong("rechargeCardid", "rechargeCardId"));
            if (card == null) {
                throw fail(1033, "请选择充值金额");
            }
            long amount = r.p("amount") != null ? r.pLong("amount") : num(card.get("purchaseAmount"));
            if (amount <= 0) {
                throw fail(1005, "请输入充值金额");
            }
            Map<String, Object> order = b.store.insert("recharge", row("userid", u.get("id"), "rechargeCardId",
                    card.get("id"), "amount", amount, "status", 0, "channel", "", "chargeid", "", "createtime", Backend.now()));
            return ok("accountRecharge", row("id", order.get("id"), "userid", u.get("id"),
                    "rechargeCardId", card.get("id"), "rechargeAmount", amount, "createtime", order.get("createtime")));
        });

        // The Ping++ charge of a recharge; the wallet is credited only when a charge is paid (Ping++ answers unpaid).
        b.on("v2.0/recharge/pay", r -> {
            Map<String, Object> u = r.user();
            long cardId = r.pLong("rechargeCardid", "rechargeCardId");
            Map<String, Object> order = null;
            for (Map<String, Object> o : b.store.find("recharge", "userid", u.get("id"), "rechargeCardId", cardId, "status", 0)) {
                order = o;
            }
            if (order == null) {
                throw fail(1033, "充值订单不存在");
            }
            String channel = need(r.p("channel"), "请选择支付方式");
            String chargeId = "ch_" + Long.toHexString(b.random.nextLong() & Long.MAX_VALUE);
            order.put("channel", channel);
            order.put("chargeid", chargeId);
            long cents = Math.round(Double.parseDouble(str(order.get("amount"))) * 100);
            String charge = "{\"id\":\"" + chargeId + "\",\"object\":\"charge\",\"channel\":\"" + channel
                    + "\",\"order_no\":\"" + order.get("id") + "\",\"amount\":" + cents
                    + ",\"currency\":\"cny\",\"subject\":\"账户充值\",\"paid\":false}";
            return ok("charge", charge, "accountRechargeId", order.get("id"));
        });

        b.on("v2.0/myAccount/check", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : b.store.find("accountlog", "userid", u.get("id"))) {
                rows.add(0, row("id", l.get("id"), "amount", l.get("amount"), "accountreChargeId",
                        l.get("accountreChargeId"), "optionUserid", l.get("userid"), "type", l.get("type"),
                        "userid", l.get("userid"), "createtime", str(l.get("createtime"))));
            }
            return ok("accountRecharge", rows);
        });

        b.on("v2.0/myAccount/isSetPaypasswords", r -> {
            Map<String, Object> u = r.user();
            return ok("isSetPaypasswords", !empty(str(u.get("paypassword"))));
        });

        // With the SMS code sent to the user's phone.
        b.on("v2.0/myAccount/setPaypasswords", r -> {
            Map<String, Object> u = r.user();
            String pwd = need(r.p("payPassword", "paypassword"), "请输入支付密码");
            String code = r.p("securitycode", "code");
            String sent = b.smsCodeFromLog(str(u.get("phone")));
            if (code == null || sent == null || !sent.equals(code)) {
                throw fail(1031, "验证码错误");
            }
            u.put("paypassword", pwd);
            return ok();
        });

        /* coupons */

        b.on("v2.0/coupon/own/list", r -> {
            Map<String, Object> u = r.user();
            String status = r.p("status");
            int page = (int) Math.max(1, r.pLong("page"));
            int rows = (int) (r.pLong("rows") > 0 ? r.pLong("rows") : 20);
            List<Map<String, Object>> mine = b.store.find("coupon", "userid", u.get("id"));
            List<Map<String, Object>> list = new ArrayList<>();
            int used = 0, unused = 0, expired = 0;
            for (Map<String, Object> c : mine) {
                long st = couponStatus(c);
                if (st == 0) unused++;
                else if (st == 2) used++;
                else expired++;
                if (status == null || num(status) == st) {
                    list.add(row("amount", c.get("amount"), "cdkey", c.get("cdkey"), "start_time", c.get("start_time"),
                            "end_time", c.get("end_time"), "type", c.get("type"), "userid", c.get("userid"),
                            "limit_text", str(c.get("limit_text")), "scope_text", str(c.get("scope_text")),
                            "text", str(c.get("text")), "isSelect", 0));
                }
            }
            int from = Math.min(list.size(), (page - 1) * rows);
            int to = Math.min(list.size(), from + rows);
            return ok("result", "ok", "data", row("list", new ArrayList<>(list.subList(from, to)), "used_count", used,
                    "beused_count", unused, "void_count", expired));
        });

        b.on("v2.0/coupon/pair/cdkey", r -> {
            Map<String, Object> u = r.user();
            String cdkey = need(r.p("cdkey", "conversion_code"), "请输入兑换码");
            Map<String, Object> c = b.store.first("coupon", "cdkey", cdkey, "userid", 0L);
            if (c == null) {
                throw fail(1032, "兑换码无效或已被使用");
            }
            c.put("userid", u.get("id"));
            return ok("result", "ok");
        });

        // The coupons and the balance on the Me page.
        b.amend("userinfo", (r, reply) -> {
            Map<String, Object> viewer = r.userOrNull();
            Map<?, ?> info = (Map<?, ?>) reply.get("userinfo");
            if (viewer != null && info != null && num(info.get("userid")) == num(viewer.get("id"))) {
                int unused = 0;
                for (Map<String, Object> c : b.store.find("coupon", "userid", viewer.get("id"))) {
                    if (couponStatus(c) == 0) {
                        unused++;
                    }
                }
                reply.put("beused_count", unused);
                reply.put("balance", account(b, num(viewer.get("id"))).get("balance"));
            }
        });

        // A new favourite position also becomes the position in the user's teams where it was taken from the profile.
        final Backend.Handler saveUserInfo = b.handler("v2.0/saveuserinfo");
        if (saveUserInfo != null) {
            b.on("v2.0/saveuserinfo", r -> {
                Map<String, Object> u = r.user();
                String old = str(u.get("position"));
                Object reply = saveUserInfo.handle(r);
                String now = str(u.get("position"));
                if (!now.equals(old)) {
                    for (Map<String, Object> p : b.store.find("player", "userid", u.get("id"))) {
                        String pos = str(p.get("position"));
                        if (empty(pos) || pos.equals(old)) {
                            p.put("position", now);
                        }
                    }
                }
                return reply;
            });
        }

        /* message centre */

        b.on("v2.0/usernoticetype/firsttypelist", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> data = new ArrayList<>();
            for (String[] t : FIRST_TYPES) {
                List<Map<String, Object>> list = notices(b, u, t[0]);
                int unread = 0;
                for (Map<String, Object> n : list) {
                    if (num(n.get("status")) == 0) {
                        unread++;
                    }
                }
                Map<String, Object> last = list.isEmpty() ? null : list.get(0);
                data.add(row("noticeFirstType", t[0], "noticeName", t[1], "userNoticeCount", unread,
                        "showRedPoint", false, "Notice", last == null ? null : row("title", str(last.get("title")),
                                "subtitle", str(last.get("subtitle")), "createtime", str(last.get("createtime")))));
            }
            return ok("data", data);
        });

        // One type's notices, newest first, no later than beforetime; listing them marks them read.
        b.on("v2.0/notice/list", r -> {
            Map<String, Object> u = r.user();
            String type = need(r.p("firstnoticetype"), "请选择消息类型");
            int limit = (int) (r.pLong("limit") > 0 ? r.pLong("limit") : 10);
            int page = (int) Math.max(1, r.pLong("currentpage"));
            String before = r.p("beforetime");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : notices(b, u, type)) {
                if (before == null || str(n.get("createtime")).compareTo(before) <= 0) {
                    list.add(n);
                }
            }
            int from = Math.min(list.size(), (page - 1) * limit);
            int to = Math.min(list.size(), from + limit);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : list.subList(from, to)) {
                n.put("status", 1);
                rows.add(noticeRow(n));
            }
            int pageCount = (list.size() + limit - 1) / limit;
            return ok("data", row("beforetime", before == null ? Backend.now() : before, "pageCount", pageCount,
                    "noticeList", rows));
        });

        b.on("v2.0/notice/detail", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> n = b.store.get("notice", r.pLong("id", "noticeid"));
            if (n == null || num(n.get("receiveid")) != num(u.get("id"))) {
                throw fail(1005, "消息不存在");
            }
            n.put("status", 1);
            return ok("notice", noticeRow(n));
        });

        // The unread count of the whole centre (the dot on each tab's message button).
        b.on("v2.0/usernoticetype/pull", r -> {
            Map<String, Object> u = r.user();
            int unread = 0;
            for (String[] t : FIRST_TYPES) {
                for (Map<String, Object> n : notices(b, u, t[0])) {
                    if (num(n.get("status")) == 0) {
                        unread++;
                    }
                }
            }
            for (Map<String, Object> n : b.store.find("ugcnotice", "receiveid", u.get("id"), "isread", 0)) {
                unread++;
            }
            return ok("data", row("allNoticeCount", unread, "allNoticeShowRedPoint", false));
        });

        b.on("v2.0/usernoticetype/settinglist", r -> {
            Map<String, Object> u = r.user();
            return settingReply(b, u);
        });

        // status "1" turns the type's push off, "0" on (the settings reply reads 1 as on).
        b.on("v2.0/usernoticetype/setting", r -> {
            Map<String, Object> u = r.user();
            String type = need(r.p("firstnoticetype"), "请选择消息类型");
            Map<String, Object> s = pushSetting(b, num(u.get("id")));
            for (String[] t : FIRST_TYPES) {
                if (t[0].equals(type)) {
                    s.put(t[2], num(r.p("status")) == 1 ? 0 : 1);
                    s.put("updatetime", Backend.now());
                }
            }
            return settingReply(b, u);
        });

        b.on("v2.0/usernoticetype/readedallnotice", r -> {
            Map<String, Object> u = r.user();
            for (Map<String, Object> n : b.store.find("notice", "receiveid", u.get("id"))) {
                n.put("status", 1);
            }
            for (Map<String, Object> n : b.store.find("ugcnotice", "receiveid", u.get("id"))) {
                n.put("isread", 1);
            }
            return ok();
        });

        b.on("v2.0/usernoticetype/cleanallnotice", r -> {
            Map<String, Object> u = r.user();
            for (Map<String, Object> n : b.store.find("notice", "receiveid", u.get("id"))) {
                b.store.delete("notice", num(n.get("id")));
            }
            return ok();
        });

        /* comments and likes to me */

        // noticetype 1 comments, 2 likes; "count" is the unread number. With offset (the list screen) the page is read.
        b.on("v2.0/noticelist/getlist", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = ugcNotices(b, u, r.pLong("noticetype"));
            int unread = 0;
            for (Map<String, Object> n : list) {
                if (num(n.get("isread")) == 0) {
                    unread++;
                }
            }
            int offset = (int) r.pLong("offset");
            int limit = (int) (r.pLong("limit") > 0 ? r.pLong("limit") : 10);
            int from = Math.min(list.size(), offset);
            int to = Math.min(list.size(), from + limit);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : list.subList(from, to)) {
                rows.add(ugcRow(n));
                if (r.p("offset") != null) {
                    n.put("isread", 1);
                }
            }
            return ok("result", "ok", "count", String.valueOf(unread), "data", rows);
        });

        // The newest comment (1) or like (2) for the message centre's first rows.
        b.on("v2.0/noticelist/getreadnum", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = ugcNotices(b, u, r.pLong("noticetype"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (!list.isEmpty()) {
                rows.add(ugcRow(list.get(0)));
            }
            return ok("result", "ok", "data", rows);
        });

        /* feedback, adverts */

        b.on("feedback", r -> {
            Map<String, Object> u = r.user();
            String content = need(r.p("content"), "请输入反馈内容");
            b.store.insert("feedback", row("userid", u.get("id"), "content", content, "type", r.pLong("type"),
                    "contact", str(r.p("contact")), "useragent", str(r.p("useragent", "userAgent")), "createtime", Backend.now()));
            return ok();
        });

        b.on("advert/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : b.store.all("advert")) {
                rows.add(row("name", str(a.get("name")), "subtitle", str(a.get("subtitle")),
                        "imgurl", str(a.get("imgurl")), "url", str(a.get("url"))));
            }
            return ok("data", rows);
        });

        /* web login by QR code */

        b.on("weblogin/login", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> w = b.store.first("weblogin", "sign", need(r.p("sign"), "二维码无效"));
            if (w == null || num(w.get("userid")) != 0) {
                throw fail(1034, "二维码已失效，请刷新网页");
            }
            w.put("userid", u.get("id"));
            return ok();
        });

        /* back office */

        b.on("admin/weblogin/new", r -> {
            String sign = Long.toHexString(b.random.nextLong() & Long.MAX_VALUE);
            b.store.insert("weblogin", row("sign", sign, "userid", 0L, "createtime", Backend.now()));
            return ok("sign", sign, "qrcode", b.baseUrl() + "weblogin/login?sign=" + sign);
        });

        b.on("admin/weblogin/status", r -> {
            Map<String, Object> w = b.store.first("weblogin", "sign", need(r.p("sign"), "sign"));
            if (w == null) {
                throw fail(1034, "no such web login");
            }
            return ok("userid", w.get("userid"));
        });

        b.on("admin/coupon/issue", r -> {
            String cdkey = r.p("cdkey") != null ? r.p("cdkey") : String.format("%08d", b.random.nextInt(100000000));
            Map<String, Object> c = b.store.insert("coupon", row("cdkey", cdkey, "amount", r.pLong("amount"),
                    "type", r.pLong("type"), "userid", r.pLong("userid"), "status", r.pLong("status"),
                    "start_time", r.p("start_time") != null ? r.p("start_time") : Backend.now(),
                    "end_time", r.p("end_time") != null ? r.p("end_time") : "2099-12-31 23:59:59",
                    "limit_text", str(r.p("limit_text")), "scope_text", str(r.p("scope_text")), "text", str(r.p("text")),
                    "createtime", Backend.now()));
            return ok("id", c.get("id"), "cdkey", cdkey);
        });

        b.on("admin/advert/add", r -> {
            Map<String, Object> a = b.store.insert("advert", row("name", need(r.p("name"), "name"),
                    "subtitle", str(r.p("subtitle")), "imgurl", str(r.p("imgurl")), "url", str(r.p("url")),
                    "createtime", Backend.now()));
            return ok("id", a.get("id"));
        });

        b.on("admin/notice/send", r -> {
            Map<String, Object> n = notice(b, r.pLong("receiveid", "userid"), need(r.p("firsttype"), "firsttype"),
                    str(r.p("type")), str(r.p("title")), str(r.p("subtitle")), str(r.p("url")), str(r.p("data")), r.pLong("teamid"));
            return ok("id", n.get("id"));
        });
    }

    /* ---------------- for other parts ---------------- */

    /** Adds a notice for a user (firstType S/T/C/GR/F, type the app's code; data a JSON text of ids). */
    static Map<String, Object> notice(Backend b, long receiver, String firstType, String type, String title,
                                      String subtitle, String url, String data, long teamId) {
        Map<String, Object> n = row("receiveid", receiver, "firsttype", firstType, "type", type,
                "title", title, "subtitle", subtitle, "img", "", "url", url, "data", data, "teamid", teamId,
                "status", 0, "createtime", Backend.now());
        // the push service decides when the notice is sent: pushed if its kind's push is on then, else never
        n.put("push", pushOn(b, n) ? 1 : 0);
        return b.store.insert("notice", n);
    }

    /** Adds a comment (1) or like (2) notice for the owner of a post. */
    static Map<String, Object> ugcNotice(Backend b, long receiver, int noticeType, Map<String, Object> from,
                                         String content, long zoneId, int zoneType, String pic) {
        return b.store.insert("ugcnotice", row("receiveid", receiver, "noticetype", noticeType,
                "fromid", from.get("id"), "fromname", str(from.get("name")), "fromavatar", str(from.get("logo")),
                "content", content, "pic", pic, "recid", from.get("id"), "recname", str(from.get("name")),
                "ugctype", noticeType == 1 ? 2 : 1, "zoneid", zoneId, "zonetype", zoneType, "fromcontent", "",
                "intercontent", "", "twoname", "", "isread", 0, "creattime", System.currentTimeMillis()));
    }

    /** Money in (+) or out (-) of a user's wallet, with a record (type 1 ground booking, 2 recharge, 3 refund). */
    static synchronized void accountChange(Backend b, long userId, long amount, int type, long rechargeId) {
        Map<String, Object> acc = account(b, userId);
        acc.put("balance", num(acc.get("balance")) + amount);
        if (type == 2 && amount > 0) {
            acc.put("allrecharge", num(acc.get("allrecharge")) + amount);
        } else if (type == 1) {
            acc.put("allconsumption", num(acc.get("allconsumption")) - amount);
        }
        acc.put("updatetime", Backend.now());
        b.store.insert("accountlog", row("userid", userId, "amount", amount, "type", type,
                "accountreChargeId", rechargeId, "createtime", Backend.now()));
    }

    /* ---------------- helpers ---------------- */

    private static void seed(Backend b) {
        if (b.store.all("rechargecard").isEmpty()) {
            long[][] cards = {{100, 100, 0}, {300, 300, 20}, {500, 500, 50}, {1000, 1000, 120}};
            for (long[] c : cards) {
                b.store.insert("rechargecard", row("rechargeAmount", c[0] + c[2], "purchaseAmount", c[1],
                        "donationAmount", c[2], "desc", c[2] == 0 ? "" : "送" + c[2] + "元", "type", 1,
                        "createtime", Backend.now()));
            }
        }
        if (b.store.all("memberrank").isEmpty()) {
            Object[][] ranks = {{"普通会员", 0, 0, 499}, {"白银会员", 1, 500, 1999}, {"黄金会员", 2, 2000, 4999},
                    {"钻石会员", 3, 5000, 9999}, {"星耀会员", 4, 10000, 19999}, {"至尊会员", 5, 20000, 99999999}};
            for (Object[] k : ranks) {
                b.store.insert("memberrank", row("name", k[0], "rank", k[1], "minAmount", k[2], "maxAmount", k[3]));
            }
        }
    }

    static String need(String v, String message) {
        if (empty(v)) {
            throw fail(1005, message);
        }
        return v;
    }

    private static String money(long yuan) {
        return String.valueOf(yuan);
    }

    static synchronized Map<String, Object> account(Backend b, long userId) {
        Map<String, Object> acc = b.store.first("account", "userid", userId);
        if (acc == null) {
            acc = b.store.insert("account", row("userid", userId, "balance", 0L, "allrecharge", 0L, "allconsumption", 0L,
                    "createtime", Backend.now(), "updatetime", Backend.now()));
        }
        return acc;
    }

    private static Map<String, Object> rankOf(Backend b, long recharged) {
        Map<String, Object> found = null;
        for (Map<String, Object> k : b.store.all("memberrank")) {
            if (recharged >= num(k.get("minAmount"))) {
                found = k;
            }
        }
        return found;
    }

    private static Map<String, Object> nextRank(Backend b, Map<String, Object> rank) {
        for (Map<String, Object> k : b.store.all("memberrank")) {
            if (num(k.get("rank")) == num(rank.get("rank")) + 1) {
                return k;
            }
        }
        return null;
    }

    /** 0 unused, 2 used, -1 expired (an unused coupon past its end time). */
    private static long couponStatus(Map<String, Object> c) {
        long st = num(c.get("status"));
        if (st == 0 && str(c.get("end_time")).compareTo(Backend.now()) < 0) {
            return -1;
        }
        return st;
    }

    /** The user's notices of one type, newest first. */
    private static List<Map<String, Object>> notices(Backend b, Map<String, Object> u, String firstType) {
        for (Map<String, Object> n : b.store.find("notice", "receiveid", u.get("id"))) {
            if (n.get("firsttype") == null) {
                teamNotice(b, n);
            }
        }
        List<Map<String, Object>> list = b.store.find("notice", "receiveid", u.get("id"), "firsttype", firstType);
        Collections.reverse(list);
        return list;
    }

    /**
     * A team message PlayerPart wrote ("jointeam" an application, "invit" an invitation, "check" the answer) gets the
     * message centre's team type and the app's code: IJT opens the applicant's player card, IDJT the invitation,
     * ATP the team one was accepted into, ATR the team that refused. Its data names the team, player and user.
     */
    private static void teamNotice(Backend b, Map<String, Object> n) {
        String type = str(n.get("type"));
        long teamId = num(n.get("teamid"));
        long from = num(n.get("personid"));
        long receiver = num(n.get("receiveid"));
        Map<String, Object> player;
        String code;
        if ("jointeam".equals(type)) {
            code = "IJT";
            player = b.store.first("player", "teamid", teamId, "userid", from);
        } else if ("invit".equals(type)) {
            code = "IDJT";
            player = b.store.first("player", "teamid", teamId, "userid", receiver);
        } else if ("check".equals(type)) {
            player = b.store.first("player", "teamid", teamId, "userid", receiver);
            code = player != null && num(player.get("status")) == 1 ? "ATP" : "ATR";
        } else {
            code = type;
            player = null;
        }
        n.put("firsttype", "T");
        n.put("type", code);
        n.put("data", "{\"teamid\":" + teamId + ",\"playerid\":" + (player == null ? 0 : num(player.get("id")))
                + ",\"userid\":" + from + "}");
        if (n.get("url") == null) {
            n.put("url", "");
        }
        if (n.get("img") == null) {
            n.put("img", "");
        }
    }

    private static List<Map<String, Object>> ugcNotices(Backend b, Map<String, Object> u, long noticeType) {
        List<Map<String, Object>> list = b.store.find("ugcnotice", "receiveid", u.get("id"), "noticetype", noticeType);
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> x, Map<String, Object> y) {
                return Long.compare(num(y.get("creattime")), num(x.get("creattime")));
            }
        });
        return list;
    }

    /** A notice in the shape of TypeListMessageData / Notice.NoticeData. */
    static Map<String, Object> noticeRow(Map<String, Object> n) {
        return row("id", n.get("id"), "type", str(n.get("type")), "title", str(n.get("title")),
                "subtitle", str(n.get("subtitle")), "content", str(n.get("subtitle")), "img", str(n.get("img")),
                "url", str(n.get("url")), "data", str(n.get("data")), "receiveid", n.get("receiveid"),
                "teamid", n.get("teamid"), "status", n.get("status"), "createtime", str(n.get("createtime")));
    }

    private static Map<String, Object> ugcRow(Map<String, Object> n) {
        Map<String, Object> m = row();
        for (String k : new String[]{"content", "creattime", "fromavatar", "fromcontent", "fromid", "fromname",
                "intercontent", "isread", "noticetype", "pic", "recid", "recname", "twoname", "ugctype", "zoneid",
                "zonetype"}) {
            m.put(k, n.get(k));
        }
        return m;
    }

    /** Whether the receiver of a notice has push on for its kind (the push settings), asked when it is sent. */
    static boolean pushOn(Backend b, Map<String, Object> n) {
        for (String[] t : FIRST_TYPES) {
            if (t[0].equals(str(n.get("firsttype")))) {
                return num(pushSetting(b, num(n.get("receiveid"))).get(t[2])) == 1;
            }
        }
        return true;
    }

    private static synchronized Map<String, Object> pushSetting(Backend b, long userId) {
        Map<String, Object> s = b.store.first("pushsetting", "userid", userId);
        if (s == null) {
            s = b.store.insert("pushsetting", row("userid", userId, "systempushstatus", 1, "teampushstatus", 1,
                    "cuppushstatus", 1, "grouppushstatus", 1, "acticitypushstatus", 1, "createtime", Backend.now(),
                    "updatetime", Backend.now()));
        }
        return s;
    }

    private static Map<String, Object> settingReply(Backend b, Map<String, Object> u) {
        int all = 0, unread = 0;
        for (Map<String, Object> n : b.store.find("notice", "receiveid", u.get("id"))) {
            all++;
            if (num(n.get("status")) == 0) {
                unread++;
            }
        }
        Map<String, Object> s = pushSetting(b, num(u.get("id")));
        return ok("data", row("allNotReadedNoticeCount", unread, "allNoticeCount", all, "usersetting", s));
    }
}
