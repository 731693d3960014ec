package backend;

/*
 * The push service's server (JPush) beside the backend stand-in: the backend pushes each notice of the message centre
 * (MinePart's "notice") to its receiver's alias, the user id (the app sets it as its JPush alias), unless the receiver
 * had push off for the notice's kind (the push settings) when it was sent (then never, as MinePart marks it); the push
 * waits here until the phone's push client (the JPush stand-in, cn.jpush.android.api.JPushInterface, pointed here by
 * footapp.pushUrl) asks for it.
 *   "push/poll" (alias): the notifications not yet handed to that alias, oldest first: msgid, title, alert and extras
 *                        (a JSON text, page = {"notice": the notice as the message centre shows it}), as JPush hands
 *                        them to the app. Polls are not written to the log; a push handed over is.
 *
 * Tables:  "push" id, noticeid, alias (a notice handed to the phone), createtime
 */

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class PushPart implements Backend.Part {

    @Override
    public void register(Backend b) {
        b.quiet.add("push/poll");
        b.on("push/poll", r -> {
            String alias = str(r.p("alias"));
            List<Map<String, Object>> pushes = new ArrayList<>();
            for (Map<String, Object> n : b.store.find("notice", "receiveid", alias)) {
                if (b.store.first("push", "noticeid", n.get("id")) != null || num(n.get("push")) != 1) {
                    continue;
                }
                b.store.insert("push", row("noticeid", n.get("id"), "alias", alias, "createtime", Backend.now()));
                String extras = new Gson().toJson(row("page", new Gson().toJson(row("notice", MinePart.noticeRow(n)))));
                pushes.add(row("msgid", num(n.get("id")), "title", str(n.get("title")), "alert", str(n.get("subtitle")),
                        "extras", extras));
                b.log("pushed notice " + n.get("id") + " to alias " + alias + ": " + n.get("title"));
            }
            return ok("pushes", pushes);
        });
    }
}
