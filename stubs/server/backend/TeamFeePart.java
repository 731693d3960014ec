package backend;

/*
 * Team fee endpoints of the backend stand-in. The team fee screen (team/teamfee/activity/TeamfeeActivity) renders a
 * Weex bundle: it asks "version" with a "channel" (weex_user) for the bundle's release and downloads the zip from
 * "download/{channel}/dist.zip" (PathConstants.distZipUrl) or from the release's url. The bundle is not part of the
 * app; the back office publishes one with "admin/weexrelease" (channel, version, minAppVersion, the zip as a file).
 * While none is held for a channel, "version" answers 1060 and the download 404, which the screen takes as it
 * takes a failed check. "version" with another channel (or none) is the app's own update check ("android",
 * AccountPart): handed on to it. Bundle channels are the ones named "weex...".
 *
 * Tables:  "weexrelease" id, channel, version, minAppVersion, title, content, forceupdate, url, data (the zip's
 *                        bytes), createtime (newest row of a channel = its release)
 * Codes:   1060 no release of the channel, 1005 a field is missing.
 */

import java.util.List;
import java.util.Map;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class TeamFeePart implements Backend.Part {

    @Override
    public void register(Backend b) {
        final Backend.Handler appVersion = b.handler("version");
        b.on("version", r -> {
            String channel = str(r.p("channel"));
            if (!channel.startsWith("weex")) {
                return appVersion.handle(r);
            }
            Map<String, Object> rel = release(b, channel);
            if (rel == null) {
                throw fail(1060, "没有该渠道的版本");
            }
            Map<String, Object> reply = ok("result", "ok");
            for (String k : new String[]{"version", "minAppVersion", "title", "content", "forceupdate", "url"}) {
                reply.put(k, str(rel.get(k)));
            }
            return reply;
        });

        b.on("download/{channel}/dist.zip", r -> {
            Map<String, Object> rel = release(b, r.pathPart(1));
            if (rel == null) {
                r.status = 404;
                return row("code", 404, "result", "fail", "message", "文件不存在");
            }
            r.contentType = "application/zip";
            return rel.get("data");
        });

        b.on("admin/weexrelease", r -> {
            String channel = r.p("channel");
            String version = r.p("version");
            if (empty(channel) || empty(version) || r.files.isEmpty()) {
                throw fail(1005, "请填写渠道、版本并上传文件");
            }
            Map<String, Object> rel = b.store.insert("weexrelease", row("channel", channel, "version", version,
                    "minAppVersion", empty(r.p("minAppVersion")) ? "0" : r.p("minAppVersion"),
                    "title", str(r.p("title")), "content", str(r.p("content")), "forceupdate", "0",
                    "data", r.files.get(0).data, "createtime", Backend.now()));
            rel.put("url", b.baseUrl() + "download/" + channel + "/dist.zip");
            return ok("id", rel.get("id"));
        });
    }

    private static Map<String, Object> release(Backend b, String channel) {
        List<Map<String, Object>> rows = b.store.find("weexrelease", "channel", channel);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }
}
