package backend;

/*
 * Endpoints of the app's first generation (com.rennorex.*, the top-level footapp activities, at ProtUtil.PATH) that
 * mean the same as the current generation's, answered from the same tables (TeamPart's "team", "player"):
 *   "applogin"          LoginActivity's login with phone and password: AccountPart's login reply with result "ok".
 *   "teamdata"          a team's card (LookTeamActivity, TeamNetworkService.getTeamData): TeamPart's teaminfo reply
 *                       with result "ok" and the v1 join state of the viewer: isjoin 1 joined / 0 not;
 *                       checking -1 not applied, 0 applied and waiting, 1 joined.
 *   "v3/virplayerlist"  a team's members as FootballMemberList reads them (result "ok", data[]): the players who
 *   "v3/playerlist"     joined (type 1) and the invited ones not yet accepted (type 2); position is a JSON array
 *                       string of {type, value}; admin "true"/"false".
 */

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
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
        b.on("v3/virplayerlist", r -> members(b, r));
        b.on("v3/playerlist", r -> members(b, r));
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
                    "position", position(p, u), "role", str(p.get("role")), "groupflag", "",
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
