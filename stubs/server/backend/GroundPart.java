package backend;

/*
 * Ground booking endpoints of the backend stand-in: grounds near a place (self-managed grounds pinned on top), a
 * ground's detail, its bookable days with places and time slots, extra services and the member rank, the order check
 * and the order (slots, services, a coupon), payment from the wallet after the pay password, or a Ping++ charge (left
 * unpaid: the Ping++ stand-in answers unpaid), order detail / list / cancel, the entry QR code of
 * an AI ground, and the ground comments (photos, likes, replies, edit, delete).
 * The wallet (balance, pay password, coupons, member ranks) is MinePart's: its tables are used, not copied. The
 * payment countdown reads the server clock from MatchPart's "now".
 *
 * Tables:  "ground"          id, name, address, city, lat, lng, info, priceinfo, phones (list or comma text),
 *                            linkmanlist (list of {name, phone}), urls (photo URLs), types (e.g. ["5","7"]),
 *                            bebooked (1 bookable here), isself (1 self-managed), isai (1 entry by QR code),
 *                            selluserid, createtime
 *          "groundplace"     id, groundid, name, matchtype ("5"), turftype (0 artificial, 1 natural, 2 wood, 3 plastic),
 *                            service (list of facility codes)
 *          "groundschedule"  id, groundid, placeid, date (yyyy-MM-dd), starttime, endtime ("18:00"), price,
 *                            status (0 open, -1 closed), buystatus (0 free, 2 held by an unpaid order, 1 paid),
 *                            buyuserid, orderid, createtime
 *          "groundservice"   id, groundid, name, price, status (0 offered, -1 not), createtime
 *          "groundorder"     id (order_id), userid, groundid, scheduleids (list), services (list of {id, name, price,
 *                            num}), buyer_use, buyer_memo, buyer_name, buyer_phone, cdkey, price (slots), total
 *                            (slots + services), discount (coupon), pay, buyer_status (0 unpaid, 1 paid, 2 confirmed by
 *                            the ground, 9 used, 4 refunded, -2 cancelled), pay_style, chargeid, make_time,
 *                            deadline_time (15 minutes after make_time; an unpaid order is cancelled then), pay_time,
 *                            buyer_cancle_time, refundAmount, entrycode, isself, isai
 *          "groundcomment"   id, groundid, userid, desc, point (1-5), urls (list), showname, createtime
 *          "groundpraise"    id, commentid, userid, createtime                 (likes of a comment)
 *          "groundreply"     id, commentid, userid, content, createtime        (replies to a comment)
 * Back office (the grounds' web office; no app screens, README shows a call of each):
 *   "admin/ground/add"          name, address, city, lat, lng, info, priceinfo, phones, types ("5,7"), bebooked,
 *                               isself, isai, selluserid, photos (files, or urls comma-joined): a ground (groundid).
 *   "admin/ground/place/add"    groundid, name, matchtype, turftype, service (facility codes comma-joined) (placeid).
 *   "admin/ground/slot/add"     placeid, date, starttime, endtime, price, status: a bookable slot (scheduleid).
 *   "admin/ground/service/add"  groundid, name, price, status: an extra service (id).
 *   "admin/ground/order/confirm" (order_id): the ground confirms a paid order (status 2; an AI ground gives it an
 *                               entry code).
 * Codes:   1005 a field is missing, 1035 wrong pay password, 1036 pay password not set, 1037 balance too low,
 *          1040 the user has an unpaid order (its id is the message, which the app reads), 1041 no such ground,
 *          1042 a slot is taken or closed, 1043 no such order, 1044 the order can't be paid or cancelled now,
 *          1045 no such comment, 11013 the order has no entry code yet.
 */

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class GroundPart implements Backend.Part {

    /** How long an unpaid order holds its slots. */
    static final long PAY_MINUTES = 15;
    /** A paid order can be cancelled (and refunded) until this many hours before its first slot. */
    static final long REFUND_HOURS = 24;
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** Users whose pay password was just checked: the next wallet payment may go through. */
    private final Map<Long, Long> passwordChecked = new HashMap<>();

    @Override
    public void register(Backend b) {

        /* grounds */

        // order "loc"; with a place (lngX, latY): nearest first, "distance" = the last distance already shown;
        // without one: by id, page / rows. Self-managed grounds come first ("toplist"), on the first page only.
        b.on("v1.4/ground/list", r -> {
            double lat = dbl(r.p("latY"));
            double lng = dbl(r.p("lngX"));
            boolean located = lat != 0 || lng != 0;
            int rows = (int) (r.pLong("rows") > 0 ? r.pLong("rows") : 10);
            String after = r.p("distance");
            int page = (int) Math.max(1, r.pLong("page"));
            boolean first = located ? after == null || dbl(after) <= -10 : page == 1;
            List<Map<String, Object>> top = new ArrayList<>();
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> g : b.store.all("ground")) {
                Map<String, Object> bean = groundBean(b, g, located, lat, lng);
                if (num(g.get("isself")) == 1) {
                    top.add(bean);
                } else {
                    others.add(bean);
                }
            }
            if (located) {
                Comparator<Map<String, Object>> near = (x, y) -> Double.compare(dbl(x.get("distance")), dbl(y.get("distance")));
                Collections.sort(top, near);
                Collections.sort(others, near);
            }
            List<Map<String, Object>> pageList = new ArrayList<>();
            if (located) {
                double from = first ? -1 : dbl(after);
                for (Map<String, Object> g : others) {
                    if (dbl(g.get("distance")) > from && pageList.size() < rows) {
                        pageList.add(g);
                    }
                }
            } else {
                int start = Math.min(others.size(), (page - 1) * rows);
                pageList.addAll(others.subList(start, Math.min(others.size(), start + rows)));
            }
            return ok("data", row("toplist", first ? top : new ArrayList<>(), "pagelist", pageList));
        });

        // groundid; clientLatX / clientLatY: the longitude and latitude of the viewer, when known.
        b.on("v1.4/ground/detail", r -> {
            Map<String, Object> g = ground(b, r.pLong("groundid"));
            double lat = dbl(r.p("clientLatY"));
            double lng = dbl(r.p("clientLatX"));
            Map<String, Object> d = groundBean(b, g, lat != 0 || lng != 0, lat, lng);
            d.put("info", str(g.get("info")));
            d.put("priceinfo", str(g.get("priceinfo")));
            d.put("lngX", dbl(g.get("lng")));
            d.put("latY", dbl(g.get("lat")));
            List<Object> linkmen = new ArrayList<>();
            Object l = g.get("linkmanlist");
            if (l instanceof List) {
                linkmen.addAll((List<?>) l);
            } else {
                for (String phone : list(g.get("phones"))) {
                    linkmen.add(row("name", str(g.get("name")), "phone", phone));
                }
            }
            d.put("linkmanlist", linkmen);
            return ok("data", d);
        });

        // The days from today on that have slots, each with its places and their slots.
        b.on("v1.4/ground/place/schedule", r -> {
            long groundId = r.pLong("groundid");
            ground(b, groundId);
            expire(b);
            String today = day(new Date());
            TreeMap<String, List<Map<String, Object>>> byDate = new TreeMap<>();
            for (Map<String, Object> s : b.store.find("groundschedule", "groundid", groundId)) {
                String date = str(s.get("date"));
                if (date.compareTo(today) >= 0) {
                    byDate.computeIfAbsent(date, k -> new ArrayList<>()).add(s);
                }
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byDate.entrySet()) {
                List<Map<String, Object>> places = new ArrayList<>();
                for (Map<String, Object> p : b.store.find("groundplace", "groundid", groundId)) {
                    List<Map<String, Object>> slots = new ArrayList<>();
                    for (Map<String, Object> s : e.getValue()) {
                        if (num(s.get("placeid")) == num(p.get("id"))) {
                            slots.add(scheduleBean(b, s));
                        }
                    }
                    if (slots.isEmpty()) {
                        continue;
                    }
                    slots.sort(Comparator.comparing(s -> str(s.get("starttime"))));
                    places.add(row("groundPlace", row("placeid", p.get("id"), "matchtype", str(p.get("matchtype")),
                            "name", str(p.get("name")), "turftype", num(p.get("turftype")),
                            "service", p.get("service") instanceof List ? p.get("service") : new ArrayList<>()),
                            "groundSchedule", slots));
                }
                days.add(row("date", e.getKey(), "week", WEEK[weekday(e.getKey()) - 1], "groundPlaceList", places));
            }
            return ok("data", days);
        });

        // The extra services a ground offers, and the viewer's member rank (MinePart's ranks, by the sum recharged).
        b.on("v1.4/ground/order/auxiliaryService", r -> {
            Map<String, Object> u = r.user();
            long groundId = r.pLong("groundid");
            List<Map<String, Object>> services = new ArrayList<>();
            for (Map<String, Object> s : b.store.find("groundservice", "groundid", groundId)) {
                services.add(row("id", s.get("id"), "groundid", groundId, "name", str(s.get("name")),
                        "price", dbl(s.get("price")), "createtime", str(s.get("createtime")), "status", num(s.get("status"))));
            }
            services.removeIf(s -> num(s.get("status")) != 0);
            return ok("auxiliaryServiceList", services, "memberRank", memberRank(b, num(u.get("id"))));
        });

        /* ordering */

        // The app asks before a slot may be picked; an unpaid order of the user's is answered with its id.
        b.on("v1.4/ground/order/ishavenopayorder", r -> {
            Map<String, Object> u = r.user();
            expire(b);
            Map<String, Object> o = b.store.first("groundorder", "userid", u.get("id"), "buyer_status", 0);
            if (o != null) {
                throw fail(1040, String.valueOf(o.get("id")));
            }
            return ok();
        });

        // scheduleids "11,12": each must be open and free; the slots come back for the order screen.
        b.on("v1.4/ground/order/clientOrderConfirm", r -> {
            r.user();
            expire(b);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> s : freeSlots(b, r.p("scheduleids"))) {
                data.add(row("groundSchedule", scheduleBean(b, s)));
            }
            return ok("data", data);
        });

        // What the member rank takes off an amount (the ranks here carry no discount unless a "discount" percentage
        // is set on the rank's row).
        b.on("v1.4/ground/order/discountCalculation", r -> {
            Map<String, Object> u = r.user();
            double amount = dbl(r.p("amount"));
            Map<String, Object> rank = memberRank(b, num(u.get("id")));
            double percent = rank.get("discount") == null ? 100 : dbl(rank.get("discount"));
            return ok("discountAmount", money(amount * (100 - percent) / 100));
        });

        // The user's coupons for an order of this amount: usable ones are unused, current and less than the amount.
        b.on("v2.0/coupon/order/list", r -> {
            Map<String, Object> u = r.user();
            double amount = dbl(r.p("amount"));
            List<Map<String, Object>> usable = new ArrayList<>();
            List<Map<String, Object>> unusable = new ArrayList<>();
            Map<String, Object> max = null;
            for (Map<String, Object> c : b.store.find("coupon", "userid", u.get("id"))) {
                Map<String, Object> bean = row("amount", num(c.get("amount")), "cdkey", str(c.get("cdkey")),
                        "start_time", str(c.get("start_time")), "end_time", str(c.get("end_time")), "type", num(c.get("type")),
                        "userid", c.get("userid"), "limit_text", str(c.get("limit_text")),
                        "scope_text", str(c.get("scope_text")), "text", str(c.get("text")), "isSelect", 0);
                if (couponUsable(c, amount)) {
                    usable.add(bean);
                    if (max == null || num(bean.get("amount")) > num(max.get("amount"))) {
                        max = bean;
                    }
                } else if (num(c.get("status")) == 0) {
                    unusable.add(bean);
                }
            }
            return ok("data", row("max", max, "beused_count", usable.size(), "disabled_count", unusable.size(),
                    "beused_list", usable, "disabled_list", unusable));
        });

        // scheduleids, use, memo, cdkey, auxiliaryserviceJson [{"id":3,"num":2}]: an unpaid order holding the slots.
        b.on("v1.4/ground/order/clientMakeOrder", r -> {
            Map<String, Object> u = r.user();
            expire(b);
            List<Map<String, Object>> slots = freeSlots(b, r.p("scheduleids"));
            long groundId = num(slots.get(0).get("groundid"));
            Map<String, Object> g = ground(b, groundId);
            double price = 0;
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> s : slots) {
                price += dbl(s.get("price"));
                ids.add(num(s.get("id")));
            }
            double total = price;
            List<Map<String, Object>> services = new ArrayList<>();
            String json = r.p("auxiliaryserviceJson");
            if (!empty(json)) {
                JsonElement el = JsonParser.parseString(json);
                JsonArray arr = el.isJsonArray() ? el.getAsJsonArray() : new JsonArray();
                for (JsonElement e : arr) {
                    JsonObject o = e.getAsJsonObject();
                    long id = o.has("id") ? o.get("id").getAsLong() : 0;
                    int count = o.has("num") ? o.get("num").getAsInt() : 0;
                    Map<String, Object> s = b.store.get("groundservice", id);
                    if (count <= 0 || s == null || num(s.get("groundid")) != groundId || num(s.get("status")) != 0) {
                        continue;
                    }
                    services.add(row("id", id, "groundid", groundId, "name", str(s.get("name")), "price", dbl(s.get("price")),
                            "num", count, "createtime", str(s.get("createtime")), "status", 0));
                    total += dbl(s.get("price")) * count;
                }
            }
            double discount = 0;
            String cdkey = str(r.p("cdkey"));
            if (!cdkey.isEmpty()) {
                Map<String, Object> c = b.store.first("coupon", "cdkey", cdkey, "userid", u.get("id"));
                if (c == null || !couponUsable(c, total)) {
                    throw fail(1032, "优惠券不可用");
                }
                discount = num(c.get("amount"));
            }
            Date now = new Date();
            Map<String, Object> o = b.store.insert("groundorder", row("userid", u.get("id"), "groundid", groundId,
                    "scheduleids", ids, "services", services, "buyer_use", str(r.p("use")), "buyer_memo", str(r.p("memo")),
                    "buyer_name", str(u.get("name")), "buyer_phone", str(u.get("phone")), "cdkey", cdkey,
                    "price", money(price), "total", money(total), "discount", money(discount),
                    "pay", money(Math.max(0, total - discount)), "buyer_status", 0, "pay_style", "", "chargeid", "",
                    "make_time", time(now), "deadline_time", time(new Date(now.getTime() + PAY_MINUTES * 60000)),
                    "pay_time", "", "buyer_cancle_time", "", "refundAmount", "", "entrycode", "",
                    "isself", num(g.get("isself")), "isai", num(g.get("isai"))));
            if (!cdkey.isEmpty()) {
                Map<String, Object> c = b.store.first("coupon", "cdkey", cdkey, "userid", u.get("id"));
                c.put("status", 2);
                c.put("orderid", o.get("id"));
            }
            for (Map<String, Object> s : slots) {
                s.put("buystatus", 2);
                s.put("buyuserid", u.get("id"));
                s.put("orderid", o.get("id"));
            }
            b.log("ground order " + o.get("id") + ": " + ids + " for " + o.get("pay"));
            return ok("payOrder", orderBean(b, o, false));
        });

        /* paying */

        // payPassword: the check the cashier makes before a wallet payment (MinePart's check, when it has one); a
        // passed check lets the user's next wallet payment through.
        final Backend.Handler walletCheck = b.handler("v2.0/myAccount/checkPaypasswords");
        b.on("v2.0/myAccount/checkPaypasswords", r -> {
            Map<String, Object> u = r.user();
            Object reply;
            if (walletCheck != null) {
                reply = walletCheck.handle(r);
            } else {
                String set = str(u.get("paypassword"));
                if (set.isEmpty()) {
                    throw fail(1036, "请先设置支付密码");
                }
                if (!set.equals(str(r.p("payPassword", "paypassword")))) {
                    throw fail(1035, "支付密码错误");
                }
                reply = ok("message", "支付密码正确");
            }
            // The app pays only on this message.
            if (reply instanceof Map && "支付密码正确".equals(((Map<?, ?>) reply).get("message"))) {
                synchronized (passwordChecked) {
                    passwordChecked.put(num(u.get("id")), System.currentTimeMillis());
                }
            }
            return reply;
        });

        // order_id, channel (balance / alipay / wx / ...), amount, client_ip.
        b.on("v1.4/ground/order/pay", r -> {
            Map<String, Object> u = r.user();
            expire(b);
            Map<String, Object> o = order(b, u, r.pLong("order_id"));
            if (num(o.get("buyer_status")) != 0) {
                throw fail(1044, "订单已支付或已取消");
            }
            String channel = MinePart.need(r.p("channel"), "请选择支付方式");
            double pay = dbl(o.get("pay"));
            long userId = num(u.get("id"));
            if (channel.equals("balance")) {
                Long checked;
                synchronized (passwordChecked) {
                    checked = passwordChecked.remove(userId);
                }
                if (checked == null || System.currentTimeMillis() - checked > 5 * 60000) {
                    throw fail(1035, "请输入支付密码");
                }
                // The wallet keeps whole yuan.
                long yuan = Math.round(pay);
                if (num(MinePart.account(b, userId).get("balance")) < yuan) {
                    throw fail(1037, "余额不足");
                }
                MinePart.accountChange(b, userId, -yuan, 1, 0);
                paid(b, o, "balance");
                return ok("order_id", o.get("id"));
            }
            String chargeId = "ch_" + Long.toHexString(b.random.nextLong() & Long.MAX_VALUE);
            o.put("chargeid", chargeId);
            o.put("pay_style", channel);
            String charge = "{\"id\":\"" + chargeId + "\",\"object\":\"charge\",\"channel\":\"" + channel
                    + "\",\"order_no\":\"" + o.get("id") + "\",\"amount\":" + Math.round(pay * 100)
                    + ",\"currency\":\"cny\",\"subject\":\"场地预订\",\"paid\":false}";
            return ok("charge", charge, "order_id", o.get("id"));
        });

        /* back office */

        b.on("admin/ground/add", r -> {
            List<String> urls = list(r.p("urls"));
            for (Backend.Upload u : r.files) {
                urls.add(b.saveUpload(u));
            }
            Map<String, Object> g = b.store.insert("ground", row("name", MinePart.need(r.p("name"), "name"),
                    "address", str(r.p("address")), "city", str(r.p("city")), "lat", dbl(r.p("lat")), "lng", dbl(r.p("lng")),
                    "info", str(r.p("info")), "priceinfo", str(r.p("priceinfo")), "phones", list(r.p("phones")),
                    "urls", urls, "types", list(r.p("types")), "bebooked", r.pLong("bebooked"), "isself", r.pLong("isself"),
                    "isai", r.pLong("isai"), "selluserid", r.pLong("selluserid"), "createtime", Backend.now()));
            return ok("groundid", g.get("id"));
        });

        b.on("admin/ground/place/add", r -> {
            Map<String, Object> g = ground(b, r.pLong("groundid"));
            List<Long> service = new ArrayList<>();
            for (String code : list(r.p("service"))) {
                service.add(num(code));
            }
            Map<String, Object> p = b.store.insert("groundplace", row("groundid", g.get("id"),
                    "name", MinePart.need(r.p("name"), "name"), "matchtype", str(r.p("matchtype")),
                    "turftype", r.pLong("turftype"), "service", service));
            return ok("placeid", p.get("id"));
        });

        b.on("admin/ground/slot/add", r -> {
            Map<String, Object> p = b.store.get("groundplace", r.pLong("placeid"));
            if (p == null) {
                throw fail(1041, "场地不存在");
            }
            Map<String, Object> s = b.store.insert("groundschedule", row("groundid", p.get("groundid"),
                    "placeid", p.get("id"), "date", MinePart.need(r.p("date"), "date"),
                    "starttime", MinePart.need(r.p("starttime"), "starttime"), "endtime", MinePart.need(r.p("endtime"), "endtime"),
                    "price", dbl(r.p("price")), "status", r.pLong("status"), "buystatus", 0, "createtime", Backend.now()));
            return ok("scheduleid", s.get("id"));
        });

        b.on("admin/ground/service/add", r -> {
            Map<String, Object> g = ground(b, r.pLong("groundid"));
            Map<String, Object> s = b.store.insert("groundservice", row("groundid", g.get("id"),
                    "name", MinePart.need(r.p("name"), "name"), "price", dbl(r.p("price")), "status", r.pLong("status"),
                    "createtime", Backend.now()));
            return ok("id", s.get("id"));
        });

        b.on("admin/ground/order/confirm", r -> {
            Map<String, Object> o = b.store.get("groundorder", r.pLong("order_id"));
            if (o == null || num(o.get("buyer_status")) != 1) {
                throw fail(1044, "订单未支付");
            }
            o.put("buyer_status", 2);
            if (num(o.get("isai")) == 1) {
                o.put("entrycode", String.format("%06d", b.random.nextInt(1000000)));
            }
            return ok();
        });

        /* orders */

        b.on("v1.4/ground/order/detail", r -> {
            Map<String, Object> u = r.user();
            expire(b);
            return ok("data", orderBean(b, order(b, u, r.pLong("order_id")), true));
        });

        // last_make_time: the make time of the last order already shown; buyer_status: one state (4 = refunds).
        b.on("v1.4/ground/order/ownlist", r -> {
            Map<String, Object> u = r.user();
            expire(b);
            String before = r.p("last_make_time");
            String status = r.p("buyer_status");
            int rows = (int) (r.pLong("rows") > 0 ? r.pLong("rows") : 10);
            List<Map<String, Object>> mine = b.store.find("groundorder", "userid", u.get("id"));
            Collections.reverse(mine);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : mine) {
                long st = num(o.get("buyer_status"));
                if (status != null && !(st == num(status) || num(status) == 4 && st == 3)) {
                    continue;
                }
                if (before != null && str(o.get("make_time")).compareTo(before) >= 0) {
                    continue;
                }
                if (out.size() < rows) {
                    out.add(orderBean(b, o, true));
                }
            }
            return ok("data", out, "now", Backend.now());
        });

        // An unpaid order is cancelled and frees its slots and coupon; a paid one until 24 hours before it starts, with
        // the wallet refunded for a wallet payment.
        b.on("v1.4/ground/order/cancel", r -> {
            Map<String, Object> u = r.user();
            expire(b);
            Map<String, Object> o = order(b, u, r.pLong("order_id"));
            long st = num(o.get("buyer_status"));
            if (st == 1 || st == 2) {
                if (!refundable(b, o)) {
                    throw fail(1044, "已超出退款期限,无法退款");
                }
                o.put("refundAmount", moneyText(dbl(o.get("pay"))));
                if ("balance".equals(o.get("pay_style"))) {
                    MinePart.accountChange(b, num(u.get("id")), Math.round(dbl(o.get("pay"))), 3, 0);
                }
            } else if (st != 0) {
                throw fail(1044, "订单不能取消");
            }
            cancel(b, o);
            return ok();
        });

        b.on("v2.0/aiground/card/get", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = order(b, u, r.pLong("order_id"));
            String code = str(o.get("entrycode"));
            if (code.isEmpty()) {
                throw fail(11013, "入场码还未生成");
            }
            List<Map<String, Object>> slots = slots(b, o);
            StringBuilder hex = new StringBuilder();
            for (char ch : code.toCharArray()) {
                hex.append(String.format("%02X", (int) ch));
            }
            return ok("data", row("code", hex.toString(), "starttime", str(slots.get(0).get("starttime")),
                    "endtime", str(slots.get(slots.size() - 1).get("endtime"))));
        });

        /* comments */

        // userid (the viewer, for "isthumbsup"), groundid: newest first.
        b.on("v1.4/ground/comment/list", r -> {
            Map<String, Object> viewer = r.userOrNull();
            long viewerId = viewer != null ? num(viewer.get("id")) : r.pLong("userid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : b.store.find("groundcomment", "groundid", r.pLong("groundid"))) {
                list.add(0, commentBean(b, c, viewerId));
            }
            return ok("commentlist", list);
        });

        // groundid, desc, point, showname, urls (the URLs cup/saveavatar gave, comma-joined).
        b.on("v1.4/ground/zone/add", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = ground(b, r.pLong("groundid"));
            String desc = MinePart.need(r.p("desc"), "请输入评价内容");
            long point = Math.max(1, Math.min(5, r.pLong("point")));
            Map<String, Object> c = b.store.insert("groundcomment", row("groundid", g.get("id"), "userid", u.get("id"),
                    "desc", desc, "point", point, "urls", list(r.p("urls")), "showname", r.pLong("showname"),
                    "createtime", Backend.now()));
            return ok("id", c.get("id"));
        });

        b.on("v1.4/ground/zone/edit", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = ownComment(b, u, r.pLong("id"));
            c.put("desc", MinePart.need(r.p("desc"), "请输入评价内容"));
            if (r.pLong("point") > 0) {
                c.put("point", Math.min(5, r.pLong("point")));
            }
            c.put("urls", list(r.p("urls")));
            return ok();
        });

        b.on("v1.4/ground/zone/delete", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = ownComment(b, u, r.pLong("commentid"));
            for (String t : new String[]{"groundpraise", "groundreply"}) {
                for (Map<String, Object> x : b.store.find(t, "commentid", c.get("id"))) {
                    b.store.delete(t, num(x.get("id")));
                }
            }
            b.store.delete("groundcomment", num(c.get("id")));
            return ok();
        });

        // zoneid (the comment), type 1 like, -1 unlike, 2 reply with content.
        b.on("v1.4/ground/comment/add", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = b.store.get("groundcomment", r.pLong("zoneid"));
            if (c == null) {
                throw fail(1045, "评价不存在");
            }
            long type = r.pLong("type");
            Map<String, Object> like = b.store.first("groundpraise", "commentid", c.get("id"), "userid", u.get("id"));
            if (type == 1 && like == null) {
                b.store.insert("groundpraise", row("commentid", c.get("id"), "userid", u.get("id"), "createtime", Backend.now()));
            } else if (type == -1 && like != null) {
                b.store.delete("groundpraise", num(like.get("id")));
            } else if (type == 2) {
                b.store.insert("groundreply", row("commentid", c.get("id"), "userid", u.get("id"),
                        "content", MinePart.need(r.p("content"), "请输入回复内容"), "createtime", Backend.now()));
            }
            return ok();
        });
    }

    /* ---------------- grounds ---------------- */

    private static Map<String, Object> ground(Backend b, long id) {
        Map<String, Object> g = b.store.get("ground", id);
        if (g == null) {
            throw fail(1041, "场地不存在");
        }
        return g;
    }

    /** A ground as the list and detail beans read it (GroundBean / GroundDeatilResponse / GroundOtherDeatilResponse). */
    private static Map<String, Object> groundBean(Backend b, Map<String, Object> g, boolean located, double lat, double lng) {
        double distance = located ? Math.round(meters(lat, lng, dbl(g.get("lat")), dbl(g.get("lng")))) : 0;
        List<Map<String, Object>> comments = b.store.find("groundcomment", "groundid", g.get("id"));
        double points = 0;
        for (Map<String, Object> c : comments) {
            points += num(c.get("point"));
        }
        points = comments.isEmpty() ? 0 : Math.round(points / comments.size() * 10) / 10.0;
        return row("groundid", g.get("id"), "name", str(g.get("name")), "address", str(g.get("address")),
                "distance", distance, "distance_text", !located ? "" : distance >= 1000
                        ? new DecimalFormat("0.0").format(distance / 1000) + "km" : (long) distance + "m",
                "points", points, "pointsnum", comments.size(), "bebooked", num(g.get("bebooked")),
                "isself", num(g.get("isself")), "urls", list(g.get("urls")), "phones", list(g.get("phones")),
                "types", list(g.get("types")));
    }

    /** A slot as GroundBook / GroundOrderConfirm read it; a slot of today that has begun shows as closed. */
    private static Map<String, Object> scheduleBean(Backend b, Map<String, Object> s) {
        Map<String, Object> g = b.store.get("ground", num(s.get("groundid")));
        Map<String, Object> p = b.store.get("groundplace", num(s.get("placeid")));
        long status = num(s.get("status"));
        if (started(s)) {
            status = -1;
        }
        return row("objectId", String.valueOf(s.get("id")), "createtime", str(s.get("createtime")),
                "date", str(s.get("date")), "starttime", str(s.get("starttime")), "endtime", str(s.get("endtime")),
                "scheduleid", s.get("id"), "price", dbl(s.get("price")), "placeid", num(s.get("placeid")),
                "status", status, "week", weekday(str(s.get("date"))), "groundname", g == null ? "" : str(g.get("name")),
                "groundid", num(s.get("groundid")), "selluserid", g == null ? 0 : num(g.get("selluserid")),
                "sellname", "", "sellphone", g == null ? "" : first(list(g.get("phones"))), "createuserid", 0,
                "sellstatus", 0, "buystatus", num(s.get("buystatus")), "buyuserid", num(s.get("buyuserid")),
                "placename", p == null ? "" : str(p.get("name")));
    }

    /** The slots of "11,12", each open, not begun and free; else 1042. */
    private static List<Map<String, Object>> freeSlots(Backend b, String ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : list(MinePart.need(ids, "请选择预订场地"))) {
            Map<String, Object> s = b.store.get("groundschedule", num(id));
            if (s == null || num(s.get("status")) != 0 || num(s.get("buystatus")) != 0 || started(s)) {
                throw fail(1042, "该时段已被预订，请选择其他时段");
            }
            if (!out.isEmpty() && num(out.get(0).get("groundid")) != num(s.get("groundid"))) {
                throw fail(1042, "只能预订同一个球场的时段");
            }
            out.add(s);
        }
        return out;
    }

    private static boolean started(Map<String, Object> s) {
        return (str(s.get("date")) + " " + pad(str(s.get("starttime")))).compareTo(Backend.now()) <= 0;
    }

    /* ---------------- orders ---------------- */

    private static Map<String, Object> order(Backend b, Map<String, Object> u, long id) {
        Map<String, Object> o = b.store.get("groundorder", id);
        if (o == null || num(o.get("userid")) != num(u.get("id"))) {
            throw fail(1043, "订单不存在");
        }
        return o;
    }

    private static List<Map<String, Object>> slots(Backend b, Map<String, Object> o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : (List<?>) o.get("scheduleids")) {
            Map<String, Object> s = b.store.get("groundschedule", num(id));
            if (s != null) {
                out.add(s);
            }
        }
        out.sort(Comparator.comparing(s -> str(s.get("date")) + " " + pad(str(s.get("starttime")))));
        return out;
    }

    private static void paid(Backend b, Map<String, Object> o, String channel) {
        o.put("buyer_status", 1);
        o.put("pay_style", channel);
        o.put("pay_time", Backend.now());
        for (Map<String, Object> s : slots(b, o)) {
            s.put("buystatus", 1);
        }
        b.log("ground order " + o.get("id") + " paid by " + channel);
    }

    /** Cancels an order: its slots are free again and an unused coupon goes back to the user. */
    private static void cancel(Backend b, Map<String, Object> o) {
        long st = num(o.get("buyer_status"));
        o.put("buyer_status", -2);
        o.put("buyer_cancle_time", Backend.now());
        for (Map<String, Object> s : slots(b, o)) {
            if (num(s.get("orderid")) == num(o.get("id"))) {
                s.put("buystatus", 0);
                s.put("buyuserid", 0L);
                s.put("orderid", 0L);
            }
        }
        if (st == 0 && !str(o.get("cdkey")).isEmpty()) {
            Map<String, Object> c = b.store.first("coupon", "cdkey", o.get("cdkey"), "orderid", o.get("id"));
            if (c != null) {
                c.put("status", 0);
                c.remove("orderid");
            }
        }
    }

    /** Unpaid orders past their deadline are cancelled. */
    private static void expire(Backend b) {
        String now = Backend.now();
        for (Map<String, Object> o : b.store.find("groundorder", "buyer_status", 0)) {
            if (str(o.get("deadline_time")).compareTo(now) <= 0) {
                cancel(b, o);
            }
        }
    }

    private static boolean refundable(Backend b, Map<String, Object> o) {
        List<Map<String, Object>> slots = slots(b, o);
        if (slots.isEmpty()) {
            return true;
        }
        Map<String, Object> s = slots.get(0);
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str(s.get("date")) + " " + pad(str(s.get("starttime"))));
            return start.getTime() - System.currentTimeMillis() >= REFUND_HOURS * 3600000;
        } catch (Exception e) {
            return false;
        }
    }

    /** An order as GroundOrderResponse.payOrder / GroundOrderDetailResponse.data / GroundOrderListResponse.data read it. */
    private static Map<String, Object> orderBean(Backend b, Map<String, Object> o, boolean detail) {
        Map<String, Object> g = b.store.get("ground", num(o.get("groundid")));
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> s : slots(b, o)) {
            Map<String, Object> p = b.store.get("groundplace", num(s.get("placeid")));
            goods.add(row("placeid", num(s.get("placeid")), "placename", p == null ? "" : str(p.get("name")),
                    "matchtype", p == null ? "" : str(p.get("matchtype")), "scheduleid", s.get("id"),
                    "date", str(s.get("date")), "groundid", num(s.get("groundid")), "starttime", str(s.get("starttime")),
                    "endtime", str(s.get("endtime")), "groundname", g == null ? "" : str(g.get("name")),
                    "price", detail ? moneyText(dbl(s.get("price"))) : dbl(s.get("price")),
                    "week", detail ? (Object) weekday(str(s.get("date"))) : WEEK[weekday(str(s.get("date"))) - 1],
                    "img", g == null ? new ArrayList<>() : list(g.get("urls"))));
        }
        Map<String, Object> m = row("order_id", o.get("id"), "buyer_use", str(o.get("buyer_use")),
                "buyer_memo", str(o.get("buyer_memo")), "buyer_name", str(o.get("buyer_name")),
                "buyer_phone", str(o.get("buyer_phone")), "cdkey", str(o.get("cdkey")), "price", dbl(o.get("price")),
                "total", dbl(o.get("total")), "discount", dbl(o.get("discount")), "pay", dbl(o.get("pay")),
                "buyer_status", num(o.get("buyer_status")), "pay_style", str(o.get("pay_style")),
                "make_time", str(o.get("make_time")), "deadline_time", str(o.get("deadline_time")),
                "pay_time", str(o.get("pay_time")), "buyer_cancle_time", str(o.get("buyer_cancle_time")),
                "count", goods.size(), "isself", num(o.get("isself")), "isai", num(o.get("isai")),
                "goods_data", goods, "auxiliaryserviceJson", o.get("services"));
        if (detail) {
            long st = num(o.get("buyer_status"));
            m.put("refundAmount", empty(str(o.get("refundAmount"))) ? null : str(o.get("refundAmount")));
            if (st == 1 || st == 2) {
                m.put("refundAmountTip", refundable(b, o) ? "可退金额：￥" + moneyText(dbl(o.get("pay"))) : "已超出退款期限,无法退款");
            }
            if (st == -2) {
                // The cancel time stands in the pay time row of a cancelled order.
                m.put("pay_time", str(o.get("buyer_cancle_time")));
            }
            m.put("memberRank", memberRank(b, num(o.get("userid"))));
        }
        return m;
    }

    /** MinePart's member rank the user reached by the sum recharged. */
    private static Map<String, Object> memberRank(Backend b, long userId) {
        long recharged = num(MinePart.account(b, userId).get("allrecharge"));
        Map<String, Object> found = null;
        for (Map<String, Object> k : b.store.all("memberrank")) {
            if (recharged >= num(k.get("minAmount"))) {
                found = k;
            }
        }
        Map<String, Object> m = row();
        if (found != null) {
            m.putAll(found);
            m.put("giftlist", str(found.get("giftlist")));
        }
        return m;
    }

    /** Unused, current, and less than the amount. */
    private static boolean couponUsable(Map<String, Object> c, double amount) {
        String now = Backend.now();
        return num(c.get("status")) == 0 && str(c.get("end_time")).compareTo(now) >= 0
                && str(c.get("start_time")).compareTo(now) <= 0 && num(c.get("amount")) < amount;
    }

    /* ---------------- comments ---------------- */

    private static Map<String, Object> ownComment(Backend b, Map<String, Object> u, long id) {
        Map<String, Object> c = b.store.get("groundcomment", id);
        if (c == null || num(c.get("userid")) != num(u.get("id"))) {
            throw fail(1045, "评价不存在");
        }
        return c;
    }

    private static Map<String, Object> commentBean(Backend b, Map<String, Object> c, long viewerId) {
        Map<String, Object> author = b.store.get("user", num(c.get("userid")));
        List<Map<String, Object>> likes = new ArrayList<>();
        boolean liked = false;
        for (Map<String, Object> l : b.store.find("groundpraise", "commentid", c.get("id"))) {
            Map<String, Object> who = b.store.get("user", num(l.get("userid")));
            likes.add(row("frompersonid", l.get("userid"), "frompersonname", who == null ? "" : str(who.get("name")),
                    "frompersonavator", who == null ? "" : str(who.get("logo"))));
            liked |= num(l.get("userid")) == viewerId;
        }
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> x : b.store.find("groundreply", "commentid", c.get("id"))) {
            Map<String, Object> who = b.store.get("user", num(x.get("userid")));
            replies.add(row("content", str(x.get("content")), "createtime", str(x.get("createtime")),
                    "frompersonid", x.get("userid"), "frompersonname", who == null ? "" : str(who.get("name")),
                    "frompersonavator", who == null ? "" : str(who.get("logo"))));
        }
        return row("id", c.get("id"), "groundid", c.get("groundid"), "personid", c.get("userid"),
                "personname", author == null ? "" : str(author.get("name")),
                "personavator", author == null ? "" : str(author.get("logo")), "desc", str(c.get("desc")),
                "point", num(c.get("point")), "urls", c.get("urls"), "showname", num(c.get("showname")),
                "createtime", str(c.get("createtime")), "isthumbsup", liked ? "1" : "0", "thumbsups", likes.size(),
                "thumbsuplist", row("count", likes.size(), "list", likes),
                "commentlist", row("count", replies.size(), "list", replies),
                "replylist", row("count", 0, "list", new ArrayList<>()));
    }

    /* ---------------- helpers ---------------- */

    static double dbl(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Money with two decimals, as a number. */
    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String moneyText(double v) {
        return new DecimalFormat("0.00").format(v);
    }

    /** A list of texts from a list or a comma-joined text. */
    private static List<String> list(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List) {
            for (Object x : (List<?>) o) {
                out.add(str(x));
            }
        } else if (o != null && !empty(str(o))) {
            out.addAll(Arrays.asList(str(o).split("\\s*,\\s*")));
        }
        out.removeIf(String::isEmpty);
        return out;
    }

    private static String first(List<String> l) {
        return l.isEmpty() ? "" : l.get(0);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /** "8:00" -> "08:00", so that times compare as text. */
    private static String pad(String hm) {
        return hm.length() == 4 ? "0" + hm : hm;
    }

    /** 1 Monday .. 7 Sunday. */
    private static int weekday(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            int d = c.get(Calendar.DAY_OF_WEEK);
            return d == Calendar.SUNDAY ? 7 : d - 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /** Great-circle distance in metres. */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
