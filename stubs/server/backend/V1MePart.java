package backend;

/*
 * The first generation's "me" screens (com.rennorex.footapp.MeActivity, entity/ME) where they ask for more than
 * the current generation's replies give; from the same stored users:
 *   "userinfo"  the current reply (AccountPart) plus "selfcert", the user's real-name check: the user row's
 *               realname, idnum, certphoto, certphoto2, checkdesc and iscert (0 when never checked).
 */

import java.util.Map;

import static backend.Backend.num;
import static backend.Backend.row;
import static backend.Backend.str;

final class V1MePart implements Backend.Part {

    @Override
    public void register(Backend b) {
        b.amend("userinfo", (r, reply) -> {
            Map<?, ?> info = (Map<?, ?>) reply.get("userinfo");
            if (info == null || reply.containsKey("selfcert")) {
                return;
            }
            Map<String, Object> u = b.store.get("user", num(info.get("userid")));
            if (u == null) {
                return;
            }
            reply.put("selfcert", row("userid", num(u.get("id")), "name", str(u.get("name")), "logo", str(u.get("logo")),
                    "realname", str(u.get("realname")), "idnum", str(u.get("idnum")), "certphoto", str(u.get("certphoto")),
                    "certphoto2", str(u.get("certphoto2")), "checkdesc", str(u.get("checkdesc")), "iscert", num(u.get("iscert"))));
        });
    }
}
