package backend;

/*
 * Account book endpoints of the backend stand-in (the older team account book, team/accountbook): a team's incomes
 * and expenses ("v6/moneybook/..."), the totals by kind, and the team's member list the income screens pick payers
 * from ("v3/playerlist"). The team fee screen of the current app (Weex, TeamFeePart) keeps no book of its own, so the
 * book is kept here.
 *
 * The screens send the team as "teamid" from the app's storage, which holds the user's id there: a "teamid" naming a
 * team the token's user has joined is that team, any other value is the user's latest joined team.
 *
 * Tables:  "moneybook" id, teamid, userid (who wrote it), type (income 1 team fee, 2 bonus, 3 sponsorship, 4 other;
 *                      expense -1 ground, -2 kit, -3 entry fee, -4 other), in, out, intype, outtype, desc,
 *                      paydate (yyyy-MM-dd), users (list of {userid, in, name}), createtime
 * Replies: "result": "ok" + "message"; a row as MyAccountBookDetail reads it (id, type, in, out, intype, outtype, desc,
 *          paydate, days "MM-dd", dateorder (the paging cursor: newest first, "lastdateorder" gives the rows after it),
 *          teamid, teamname, insum / outsum / balance of the team, users [{userid, in, name, logo}]).
 * Codes:   1005 a field is missing, 1011 no such team (or the user has none), 1020 no such entry.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.okResult;
import static backend.Backend.row;
import static backend.Backend.str;

final class AccountBookPart implements Backend.Part {

    private static final String P = "v6/moneybook/";

    @Override
    public void register(Backend b) {
        b.on(P + "list", r -> {
            Map<String, Object> team = team(b, r);
            String type = r.p("type");
            String after = r.p("lastdateorder");
            int rows = r.p("rows") == null ? 10 : (int) r.pLong("rows");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : book(b, team)) {
                long t = num(m.get("type"));
                if (type != null && (type.equals("1") ? t <= 0 : type.equals("0") && t >= 0)) {
                    continue;
                }
                if (after != null && !after.equals("0") && dateOrder(m).compareTo(after) >= 0) {
                    continue;
                }
                if (out.size() < rows) {
                    out.add(view(b, team, m));
                }
            }
            return okResult("moneybook", out);
        });

        b.on(P + "in", r -> {
            Map<String, Object> team = team(b, r);
            double in = amount(r, "in");
            Map<String, Object> m = entry(b, r, team, "type", 1);
            m.put("in", in);
            m.put("intype", str(r.p("intype")));
            m.put("users", users(b, r.p("userarray")));
            b.store.insert("moneybook", m);
            return okResult("id", m.get("id"));
        });

        b.on(P + "out", r -> {
            Map<String, Object> team = team(b, r);
            double out = amount(r, "out");
            Map<String, Object> m = entry(b, r, team, "type", -4);
            m.put("out", out);
            m.put("outtype", str(r.p("outtype")));
            m.put("users", new ArrayList<Map<String, Object>>());
            b.store.insert("moneybook", m);
            return okResult("id", m.get("id"));
        });

        b.on(P + "editin", r -> {
            Map<String, Object> m = own(b, r);
            m.put("in", amount(r, "in"));
            edit(r, m, "intype");
            if (r.p("userarray") != null) {
                m.put("users", users(b, r.p("userarray")));
            }
            return okResult("id", m.get("id"));
        });

        b.on(P + "editout", r -> {
            Map<String, Object> m = own(b, r);
            m.put("out", amount(r, "out"));
            edit(r, m, "outtype");
            return okResult("id", m.get("id"));
        });

        b.on(P + "delete", r -> {
            Map<String, Object> m = own(b, r);
            b.store.delete("moneybook", num(m.get("id")));
            return okResult();
        });

        b.on(P + "detail", r -> {
            Map<String, Object> m = own(b, r);
            return okResult("moneybook", view(b, team(b, r), m));
        });

        b.on(P + "typecount", r -> {
            Map<String, Object> team = team(b, r);
            double[] kinds = new double[9];
            for (Map<String, Object> m : book(b, team)) {
                long t = num(m.get("type"));
                if (t > 0 && t <= 4) {
                    kinds[(int) t] += money(m.get("in"));
                } else if (t < 0 && t >= -4) {
                    kinds[4 + (int) -t] += money(m.get("out"));
                }
            }
            double in = kinds[1] + kinds[2] + kinds[3] + kinds[4];
            double out = kinds[5] + kinds[6] + kinds[7] + kinds[8];
            return okResult("teamfee", kinds[1], "bonus", kinds[2], "sponsorfee", kinds[3], "inothers", kinds[4],
                    "intotal", in, "stadiumfee", kinds[5], "clothingfee", kinds[6], "entryfee", kinds[7],
                    "outothers", kinds[8], "outtotal", out, "total", in - out);
        });

        b.on("v3/playerlist", r -> {
            Map<String, Object> team = team(b, r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "teamid", team.get("id"), "status", 1)) {
                Map<String, Object> u = num(p.get("userid")) > 0 ? b.store.get("user", num(p.get("userid"))) : null;
                JsonArray position = new JsonArray();
                String key = str(p.get("position")).isEmpty() && u != null ? str(u.get("position")) : str(p.get("position"));
                if (!key.isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", key.split(",")[0].trim());
                    o.addProperty("value", key.split(",")[0].trim());
                    position.add(o);
                }
                out.add(row("playerid", p.get("id"), "userid", num(p.get("userid")), "teamid", team.get("id"),
                        "teamname", str(team.get("name")), "name", PlayerPart.shown(p, u),
                        "remarkname", str(p.get("remarkname")), "logo", u == null ? "" : str(u.get("logo")),
                        "no", str(p.get("no")), "admin", String.valueOf(PlayerPart.admin(p)), "desc", "",
                        "groupflag", "", "role", "", "type", 1, "position", position.toString()));
            }
            return okResult("data", out);
        });
    }

    /* ---------------- helpers ---------------- */

    /** The team of the request: "teamid" if the user has joined it, else the user's latest joined team. */
    private static Map<String, Object> team(Backend b, Backend.Req r) {
        Map<String, Object> u = r.user();
        long asked = r.pLong("teamid");
        Map<String, Object> latest = null;
        for (Map<String, Object> p : b.store.find("player", "userid", u.get("id"), "status", 1)) {
            Map<String, Object> t = b.store.get("team", num(p.get("teamid")));
            if (t == null) {
                continue;
            }
            if (num(t.get("id")) == asked) {
                return t;
            }
            latest = t;
        }
        if (latest == null) {
            throw fail(1011, "球队不存在");
        }
        return latest;
    }

    /** The team's entries, newest first. */
    private static List<Map<String, Object>> book(Backend b, Map<String, Object> team) {
        List<Map<String, Object>> rows = b.store.find("moneybook", "teamid", team.get("id"));
        rows.sort((x, y) -> dateOrder(y).compareTo(dateOrder(x)));
        return rows;
    }

    private static String dateOrder(Map<String, Object> m) {
        return str(m.get("paydate")).replace("-", "") + String.format("%08d", num(m.get("id")));
    }

    /** An entry of the request's team with the fields every kind has. */
    private static Map<String, Object> entry(Backend b, Backend.Req r, Map<String, Object> team, String typeName, int defaultType) {
        String type = r.p(typeName);
        return row("teamid", team.get("id"), "userid", r.user().get("id"),
                "type", type == null ? defaultType : (int) num(type), "in", 0.0, "out", 0.0, "intype", "", "outtype", "",
                "desc", str(r.p("desc")), "paydate", payDate(r), "createtime", Backend.now());
    }

    /** The entry named by "id", in a team of the token's user. */
    private static Map<String, Object> own(Backend b, Backend.Req r) {
        if (r.p("id") == null) {
            throw fail(1005, "缺少账目编号");
        }
        Map<String, Object> m = b.store.get("moneybook", r.pLong("id"));
        Map<String, Object> u = r.user();
        if (m == null || b.store.first("player", "teamid", m.get("teamid"), "userid", u.get("id"), "status", 1) == null) {
            throw fail(1020, "账目不存在");
        }
        return m;
    }

    private static void edit(Backend.Req r, Map<String, Object> m, String kindName) {
        if (r.p("type") != null) {
            m.put("type", (int) r.pLong("type"));
        }
        if (r.params.containsKey(kindName)) {
            m.put(kindName, str(r.params.get(kindName)));
        }
        if (r.params.containsKey("desc")) {
            m.put("desc", str(r.params.get("desc")));
        }
        if (r.p("paydate") != null) {
            m.put("paydate", payDate(r));
        }
    }

    private static double amount(Backend.Req r, String name) {
        double v = money(r.p(name));
        if (v <= 0) {
            throw fail(1005, "请输入金额");
        }
        return v;
    }

    private static double money(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String payDate(Backend.Req r) {
        String d = r.p("paydate");
        return d == null || !d.matches("\\d{4}-\\d{2}-\\d{2}.*") ? new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                : d.substring(0, 10);
    }

    /** The payers of "userarray" ([{userid, in}] or [{name, in}]), each with the name the user has. */
    private static List<Map<String, Object>> users(Backend b, String userArray) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (empty(userArray)) {
            return out;
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(userArray);
        } catch (RuntimeException e) {
            throw fail(1005, "成员格式不对");
        }
        if (!parsed.isJsonArray()) {
            return out;
        }
        for (JsonElement e : parsed.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            long userId = o.has("userid") ? o.get("userid").getAsLong() : 0;
            Map<String, Object> u = userId > 0 ? b.store.get("user", userId) : null;
            out.add(row("userid", userId, "in", o.has("in") ? money(o.get("in").getAsString()) : 0.0,
                    "name", u != null ? str(u.get("name")) : o.has("name") ? o.get("name").getAsString() : ""));
        }
        return out;
    }

    /** An entry as the screens read it, with the team's totals. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> view(Backend b, Map<String, Object> team, Map<String, Object> m) {
        double insum = 0;
        double outsum = 0;
        for (Map<String, Object> e : b.store.find("moneybook", "teamid", team.get("id"))) {
            insum += money(e.get("in"));
            outsum += money(e.get("out"));
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) m.get("users")) {
            Map<String, Object> u = num(p.get("userid")) > 0 ? b.store.get("user", num(p.get("userid"))) : null;
            users.add(row("userid", p.get("userid"), "in", p.get("in"), "name", p.get("name"),
                    "logo", u == null ? "" : str(u.get("logo"))));
        }
        String paydate = str(m.get("paydate"));
        return row("id", m.get("id"), "teamid", team.get("id"), "teamname", str(team.get("name")), "type", m.get("type"),
                "in", m.get("in"), "out", m.get("out"), "intype", m.get("intype"), "outtype", m.get("outtype"),
                "desc", m.get("desc"), "paydate", paydate, "days", paydate.length() >= 10 ? paydate.substring(5, 10) : paydate,
                "dateorder", dateOrder(m), "insum", insum, "outsum", outsum, "balance", insum - outsum, "users", users);
    }
}
