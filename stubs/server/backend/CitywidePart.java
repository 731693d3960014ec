/*
 * Answers the app's citywide calls from the records kept in b.store. The amap/ routes copy the
 * shape of AMap's v3 place search, but their POIs come only from places this server has stored:
 * ground rows and the tagged places of earlier posts. They never come from AMap's own database, so
 * a search can only find places the server has already seen.
 */
package backend;

/*
 * Citywide (UGC) endpoints of the backend stand-in: the city pages (recommended, talks, challenges, pickup games, city
 * matches, teams, players, feedback), publishing (talk / link repost, challenge, pickup game, feedback), a post's
 * detail with its comments, replies and likes, favourites, "my posts", entering a pickup game, deleting, the video
 * upload request, the link analysis, the share page of a post and the AMap REST POI search the app makes
 * (footapp.amapUrl points it at base + "amap/").
 *
 * Tables:  "ugc"         id, type (1 talk or link repost, 2 challenge, 3 pickup game, 9 feedback), view_mode (1 text and
 *                        images, 2 video, 3 link), userid, city, place, latY, lngX, desc, title, link, image, content,
 *                        urls (list of image URLs), videoid, video, iscopy, teamid (challenge), time_utc, ground,
 *                        note, max_num (challenge / pickup game), ctime (ms)
 *          "ugccomment"  id, zoneid, userid, content, ctime
 *          "ugcreply"    id, commentid, zoneid, userid, toid (user replied to, 0 none), content, ctime
 *          "ugclike"     id, zoneid, userid              "ugccommentlike"  id, commentid, userid
 *          "ugcfavorite" id, zoneid, userid, ctime       "ugcapply"        id, zoneid, userid, ctime
 *          "video"       id (the videoid), userid, filename, title, url (set once the file arrives), ctime
 * Post bean (CityDetailResponse.DataBean): id, type, view_mode, userid, user_name, user_logo, desc, ..., urls, video,
 * comment_total / comment_num, thumbsup_total / thumbsup_num, isthumbsup "1"/"0", isfavorite 1/0, "data" (challenge:
 * teamid, team_name, team_logo, time_utc, ground, note; pickup game: time_utc, ground, note, max_num, users, isapply),
 * and in the detail "thumbsup" (people) and "comment" (with their replies). Times *_utc in ms.
 * POIs: the places the server knows with coordinates: the tagged places of earlier posts and the rows of a "ground"
 * table (name, address, city/areaname, lat/lng under the usual names) if another part keeps one.
 * Codes:   1005 a field is missing, 1041 no such post, 1042 no such comment, 401 not the author, 1043 no such team.
 */

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class CitywidePart implements Backend.Part {

    static final int TALK = 1, CHALLENGE = 2, PICKUP = 3, FEEDBACK = 9;

    /** Fields a publish call may send, kept on the post as they come. */
    static final String[] POST_FIELDS = {"city", "place", "latY", "lngX", "desc", "title", "link", "image", "content",
            "videoid", "iscopy", "ground", "note", "max_num", "time_utc"};

    private long lastCtime;

    @Override
    public void register(Backend b) {

        /* ---------------- publishing ---------------- */

        // A talk; with "link" a repost of a link (PublishTranspondContentActivity sends title, image, content too).
        b.on("v2.0/ugc/talk/save", r -> ok("data", post(b, r, publish(b, r, TALK))));

        b.on("v2.0/ugc/match/save", r -> {
            Map<String, Object> u = r.user();
            long teamId = r.pLong("teamid");
            Map<String, Object> t = b.store.get("team", teamId);
            if (t == null) {
                throw fail(1043, "请选择球队");
            }
            if (b.store.first("player", "teamid", teamId, "userid", u.get("id"), "status", 1) == null) {
                throw fail(401, "只能以自己所在的球队约战");
            }
            need(r, "time_utc", "请选择比赛时间");
            need(r, "ground", "请填写比赛场地");
            Map<String, Object> p = publish(b, r, CHALLENGE);
            p.put("teamid", teamId);
            return ok("data", post(b, r, p));
        });

        b.on("v2.0/ugc/union/save", r -> {
            r.user();
            need(r, "time_utc", "请选择时间");
            need(r, "ground", "请填写场地");
            return ok("data", post(b, r, publish(b, r, PICKUP)));
        });

        b.on("v2.0/ugc/feedback/save", r -> ok("data", post(b, r, publish(b, r, FEEDBACK))));

        // The teams a user may challenge with: those he plays in.
        b.on("v2.0/ugc/match/team/list", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("player", "userid", u.get("id"), "status", 1)) {
                Map<String, Object> t = b.store.get("team", num(p.get("teamid")));
                if (t != null) {
                    rows.add(row("teamid", num(t.get("id")), "teamname", str(t.get("name")), "playerid", num(p.get("id"))));
                }
            }
            return ok("data", rows);
        });

        /* ---------------- the city pages ---------------- */

        b.on("v2.0/ugc/choice/list", r -> page(b, r, "choice", TALK, CHALLENGE, PICKUP));
        b.on("v2.0/ugc/talk/list", r -> page(b, r, "talk", TALK));
        b.on("v2.0/ugc/match/list", r -> page(b, r, "match", CHALLENGE));
        b.on("v2.0/ugc/union/list", r -> page(b, r, "union", PICKUP));
        // Feedback is not bound to a city.
        b.on("v2.0/ugc/feedback/list", r -> {
            r.params.remove("city");
            return page(b, r, "feedback", FEEDBACK);
        });

        b.on("v2.0/ugc/city/match/list", r -> cityMatches(b, r));

        b.on("v2.0/ugc/team/list", r -> {
            String city = str(r.p("city"));
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Map<String, Object> t : b.store.all("team")) {
                if (inCity(str(t.get("areaname")), city)) {
                    teams.add(t);
                }
            }
            teams.sort(Comparator.comparingLong((Map<String, Object> t) -> num(t.get("id"))).reversed());
            int rows = rows(r, 20);
            int page = Math.max(1, (int) r.pLong("page"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : slice(teams, (page - 1) * rows, rows)) {
                out.add(teamBean(b, t));
            }
            return ok("data", row("page", page, "rows", rows, "team", out, "city", city, "all_index", 0,
                    "prov_index", 0, "comment_total", 0, "thumbsup_total", 0, "isthumbsup", "0", "isfavorite", "0"));
        });

        b.on("v2.0/ugc/user/list", r -> {
            String city = str(r.p("city"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : b.store.all("user")) {
                if (!empty(str(u.get("name"))) && inCity(str(u.get("areaname")), city)) {
                    users.add(u);
                }
            }
            users.sort(Comparator.comparingLong((Map<String, Object> u) -> num(u.get("id"))).reversed());
            int rows = rows(r, 20);
            int page = Math.max(1, (int) r.pLong("page"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : slice(users, (page - 1) * rows, rows)) {
                out.add(userBean(b, u));
            }
            return ok("data", row("page", page, "rows", rows, "index", r.pLong("index"), "user", out,
                    "comment_total", 0, "thumbsup_total", 0, "isthumbsup", "0", "isfavorite", "0"));
        });

        /* ---------------- "me": my posts, my favourites ---------------- */

        b.on("v2.0/ugc/publish/list", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> p : b.store.find("ugc", "userid", u.get("id"))) {
                mine.add(p);
            }
            return ok("data", row("publish", cursorPage(b, r, mine)));
        });

        b.on("v2.0/ugc/favorite/list", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> favs = b.store.find("ugcfavorite", "userid", u.get("id"));
            favs.sort(Comparator.comparingLong((Map<String, Object> f) -> num(f.get("ctime"))).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : favs) {
                Map<String, Object> p = b.store.get("ugc", num(f.get("zoneid")));
                if (p != null) {
                    out.add(post(b, r, p));
                }
            }
            return ok("data", row("favorite", out));
        });

        b.on("v2.0/ugc/favorite/add", r -> {
            Map<String, Object> u = r.user();
            for (long id : ids(r.p("ids", "id", "zoneid"))) {
                ugc(b, id);
                if (b.store.first("ugcfavorite", "zoneid", id, "userid", u.get("id")) == null) {
                    b.store.insert("ugcfavorite", row("zoneid", id, "userid", num(u.get("id")), "ctime", ctime()));
                }
            }
            return ok("result", "ok", "message", "收藏成功");
        });

        b.on("v2.0/ugc/favorite/remove", r -> {
            Map<String, Object> u = r.user();
            for (long id : ids(r.p("ids", "id", "zoneid"))) {
                for (Map<String, Object> f : b.store.find("ugcfavorite", "zoneid", id, "userid", u.get("id"))) {
                    b.store.delete("ugcfavorite", num(f.get("id")));
                }
            }
            return ok("result", "ok", "message", "已取消收藏");
        });

        /* ---------------- a post: detail, comments, likes, delete, enter ---------------- */

        b.on("v2.0/ugc/detail", r -> {
            Map<String, Object> p = ugc(b, r.pLong("id", "zoneid"));
            Map<String, Object> bean = post(b, r, p);
            bean.put("thumbsup", likers(b, p));
            bean.put("comment", comments(b, r, p));
            return ok("data", bean);
        });

        // zoneid: a like ("action" 1 / -1) or a comment ("content") on a post; commentid: a like on a comment or a
        // reply to it (to user "toid").
        b.on("v2.0/ugc/comment/add", r -> {
            Map<String, Object> u = r.user();
            long me = num(u.get("id"));
            String action = r.p("action");
            String content = r.p("content");
            long commentId = r.pLong("commentid");
            if (commentId > 0) {
                Map<String, Object> c = b.store.get("ugccomment", commentId);
                if (c == null) {
                    throw fail(1042, "评论不存在");
                }
                Map<String, Object> p = ugc(b, num(c.get("zoneid")));
                if (!empty(action)) {
                    Map<String, Object> like = b.store.first("ugccommentlike", "commentid", commentId, "userid", me);
                    if ("1".equals(action) && like == null) {
                        b.store.insert("ugccommentlike", row("commentid", commentId, "userid", me));
                    } else if (!"1".equals(action) && like != null) {
                        b.store.delete("ugccommentlike", num(like.get("id")));
                    }
                    return ok();
                }
                if (empty(content)) {
                    throw fail(1005, "请输入回复内容");
                }
                long toId = r.pLong("toid");
                Map<String, Object> reply = b.store.insert("ugcreply", row("commentid", commentId, "zoneid", p.get("id"),
                        "userid", me, "toid", toId, "content", content, "ctime", ctime()));
                long receiver = toId > 0 ? toId : num(c.get("userid"));
                if (receiver != me) {
                    ugcNotice(b, receiver, 1, u, content, p);
                }
                return ok("data", row("id", reply.get("id")));
            }
            Map<String, Object> p = ugc(b, r.pLong("zoneid", "id"));
            long owner = num(p.get("userid"));
            if (!empty(action) && empty(content)) {
                Map<String, Object> like = b.store.first("ugclike", "zoneid", p.get("id"), "userid", me);
                if ("1".equals(action) && like == null) {
                    b.store.insert("ugclike", row("zoneid", p.get("id"), "userid", me));
                    if (owner != me) {
                        ugcNotice(b, owner, 2, u, "", p);
                    }
                } else if (!"1".equals(action) && like != null) {
                    b.store.delete("ugclike", num(like.get("id")));
                }
                return ok();
            }
            if (empty(content)) {
                throw fail(1005, "请输入评论内容");
            }
            Map<String, Object> c = b.store.insert("ugccomment", row("zoneid", p.get("id"), "userid", me,
                    "content", content, "ctime", ctime()));
            if (owner != me) {
                ugcNotice(b, owner, 1, u, content, p);
            }
            return ok("data", row("id", c.get("id")));
        });

        // A comment (with its replies) or a reply; by its author or the post's author.
        b.on("v2.0/ugc/comment/del", r -> {
            Map<String, Object> u = r.user();
            long me = num(u.get("id"));
            long id = r.pLong("commentid", "id");
            Map<String, Object> c = b.store.get("ugccomment", id);
            if (c != null) {
                Map<String, Object> p = b.store.get("ugc", num(c.get("zoneid")));
                if (num(c.get("userid")) != me && (p == null || num(p.get("userid")) != me)) {
                    throw fail(401, "只能删除自己的评论");
                }
                for (Map<String, Object> rep : b.store.find("ugcreply", "commentid", id)) {
                    b.store.delete("ugcreply", num(rep.get("id")));
                }
                b.store.delete("ugccomment", id);
                return ok();
            }
            Map<String, Object> rep = b.store.get("ugcreply", id);
            if (rep == null) {
                throw fail(1042, "评论不存在");
            }
            Map<String, Object> p = b.store.get("ugc", num(rep.get("zoneid")));
            if (num(rep.get("userid")) != me && (p == null || num(p.get("userid")) != me)) {
                throw fail(401, "只能删除自己的评论");
            }
            b.store.delete("ugcreply", id);
            return ok();
        });

        b.on("v2.0/ugc/del", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = ugc(b, r.pLong("id", "zoneid"));
            if (num(p.get("userid")) != num(u.get("id"))) {
                throw fail(401, "只能删除自己发布的内容");
            }
            long id = num(p.get("id"));
            for (String table : new String[]{"ugccomment", "ugcreply", "ugclike", "ugcfavorite", "ugcapply"}) {
                for (Map<String, Object> x : b.store.find(table, "zoneid", id)) {
                    b.store.delete(table, num(x.get("id")));
                }
            }
            b.store.delete("ugc", id);
            return ok("message", "已删除");
        });

        // Enter (action 1) or leave (0) a pickup game; the message is shown as it comes.
        b.on("v2.0/ugc/union/apply", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = ugc(b, r.pLong("id", "zoneid"));
            if (num(p.get("type")) != PICKUP) {
                throw fail(1041, "只能报名踢散场");
            }
            Map<String, Object> a = b.store.first("ugcapply", "zoneid", p.get("id"), "userid", u.get("id"));
            if ("1".equals(str(r.p("action")))) {
                if (a != null) {
                    return ok("message", "已经报过名了");
                }
                long max = num(p.get("max_num"));
                if (max > 0 && b.store.find("ugcapply", "zoneid", p.get("id")).size() >= max) {
                    return ok("message", "报名人数已满");
                }
                b.store.insert("ugcapply", row("zoneid", p.get("id"), "userid", num(u.get("id")), "ctime", ctime()));
                return ok("message", "报名成功");
            }
            if (a != null) {
                b.store.delete("ugcapply", num(a.get("id")));
            }
            return ok("message", "已取消报名");
        });

        // The share page of a post (ApiUrls.ugcDetailPath); the link analysis reads its title, text and image.
        b.on("h5/ugc/detail", r -> {
            r.contentType = "text/html; charset=utf-8";
            return sharePage(b, r, r.pLong("id"));
        });

        /* ---------------- link analysis, video upload ---------------- */

        // Reads the page behind the link: its title, description and first image. A link that can't be read has no
        // "data" (the app then says so and keeps the bare link).
        b.on("v2.0/url/analy", r -> {
            String url = need(r, "url", "请输入链接");
            String link = url.matches("(?i)^https?://.*") ? url : "http://" + url;
            String self = b.baseUrl() + "h5/ugc/detail?id=";
            // The server answers one request at a time: its own share page is read here, not fetched.
            String html = link.startsWith(self) ? sharePage(b, r, num(link.substring(self.length()))) : fetch(link);
            if (html == null) {
                return ok("message", "链接无法解析");
            }
            String title = meta(html, "og:title");
            if (empty(title)) {
                Matcher m = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
                title = m.find() ? m.group(1).trim() : "";
            }
            String content = meta(html, "og:description");
            if (empty(content)) {
                content = meta(html, "description");
            }
            String image = meta(html, "og:image");
            if (empty(image)) {
                Matcher m = Pattern.compile("(?is)<img[^>]+src=[\"']([^\"']+)[\"']").matcher(html);
                image = m.find() ? m.group(1) : "";
            }
            return ok("data", row("url", link, "title", unesc(title), "content", unesc(content), "image", unesc(image)));
        });

        // The video upload request: a videoid and where the file goes (the keys as UploadGet reads them).
        b.on("v2.0/video/getupload", r -> {
            Map<String, Object> u = r.user();
            String filename = str(r.p("filename"));
            Map<String, Object> v = b.store.insert("video", row("userid", num(u.get("id")), "filename", filename,
                    "title", str(r.p("title")), "url", "", "ctime", ctime()));
            String id = str(v.get("id"));
            String address = b.baseUrl() + "video/" + id;
            return ok("requestid:", java.util.UUID.randomUUID().toString(), "uploadaddress:", address,
                    "uploadauth:", b.newToken(num(u.get("id"))), "videoid", id);
        });

        // The uploaded video itself: PUT/POST stores it, GET plays it.
        b.on("video/{id}", r -> {
            Map<String, Object> v = b.store.get("video", r.pathLong(1));
            if (v == null) {
                throw fail(404, "视频不存在");
            }
            if (!r.method.equals("GET")) {
                Backend.Upload f = r.files.isEmpty() ? null : r.files.get(0);
                if (f == null) {
                    throw fail(1005, "没有视频文件");
                }
                v.put("url", b.saveUpload(f));
                v.put("file", f);
                return ok();
            }
            Backend.Upload f = (Backend.Upload) v.get("file");
            if (f == null) {
                throw fail(404, "视频还没有上传");
            }
            r.contentType = f.contentType;
            return f.data;
        });

        /* ---------------- AMap REST: POIs the server knows ---------------- */

        b.on("amap/v3/place/around", r -> {
            // This stub never checks a key, unlike AMap, which answers status "0" when the key is
            // missing or invalid. A missing or unreadable location is also not an error here.
            // Every matching place comes back with distance 0, whereas AMap requires location for
            // an around search.
            double[] at = lngLat(str(r.p("location")));
            double radius = r.pLong("radius") > 0 ? r.pLong("radius") : 3000;
            // The types parameter, which AMap filters on, is ignored here. Keywords are split on
            // spaces and "|", and a place matches when any one word is a plain substring of its
            // name or address.
            String keywords = str(r.p("keywords"));
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> poi : places(b)) {
                if (!matches(poi, keywords)) {
                    continue;
                }
                double d = at == null ? 0 : meters(at, lngLat(str(poi.get("location"))));
                if (at == null || d <= radius) {
                    Map<String, Object> hit = new LinkedHashMap<>(poi);
                    hit.put("distance", String.valueOf(Math.round(d)));
                    hits.add(hit);
                }
            }
            // Results are always sorted by distance here, and a sortrule parameter is ignored.
            // AMap also sorts by distance by default but accepts sortrule=weight. With no location
            // every distance is 0, so the order is the order of places().
            hits.sort(Comparator.comparingLong(h -> num(h.get("distance"))));
            return amap(r, hits);
        });

        b.on("amap/v3/place/text", r -> {
            // An empty keywords parameter returns every known place in this stub. AMap needs
            // keywords or types and answers an error when both are missing.
            String keywords = str(r.p("keywords"));
            String city = str(r.p("city"));
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> poi : places(b)) {
                // The city parameter always restricts the hits here. AMap, unless citylimit=true
                // is sent, only prefers that city and can also return places elsewhere.
                if (matches(poi, keywords) && inCity(str(poi.get("cityname")), city)) {
                    hits.add(poi);
                }
            }
            return amap(r, hits);
        });
    }

    /** The share page of a post: its title, text and first image. */
    private static String sharePage(Backend b, Backend.Req r, long id) {
        Map<String, Object> bean = post(b, r, ugc(b, id));
        String title = esc(title(bean));
        String text = esc(str(bean.get("desc")));
        String image = firstImage(bean);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<meta name=\"description\" content=\"" + text + "\">"
                + (empty(image) ? "" : "<meta property=\"og:image\" content=\"" + esc(image) + "\">")
                + "</head><body><h1>" + title + "</h1><p>" + text + "</p>"
                + (empty(image) ? "" : "<img src=\"" + esc(image) + "\">") + "</body></html>";
    }

    /* ---------------- publishing ---------------- */

    private Map<String, Object> publish(Backend b, Backend.Req r, int type) {
        Map<String, Object> u = r.user();
        Map<String, Object> p = row("type", type, "userid", num(u.get("id")));
        for (String k : POST_FIELDS) {
            p.put(k, str(r.p(k)));
        }
        List<String> urls = new ArrayList<>();
        for (String s : str(r.p("urls")).split(",")) {
            if (!s.trim().isEmpty()) {
                urls.add(s.trim());
            }
        }
        p.put("urls", urls);
        String videoId = str(r.p("videoid"));
        if (!empty(str(p.get("link")))) {
            p.put("view_mode", 3);
        } else if (!empty(videoId)) {
            p.put("view_mode", 2);
        } else {
            p.put("view_mode", 1);
        }
        if ((type == TALK || type == FEEDBACK) && empty(str(p.get("desc"))) && urls.isEmpty() && empty(videoId)
                && empty(str(p.get("link")))) {
            throw fail(1005, "请输入内容");
        }
        p.put("ctime", ctime());
        return b.store.insert("ugc", p);
    }

    private synchronized long ctime() {
        long t = Math.max(System.currentTimeMillis(), lastCtime + 1);
        lastCtime = t;
        return t;
    }

    /* ---------------- lists ---------------- */

    /** A page of posts of the given types in the city, newest first, before "last_ctime_utc". */
    private Map<String, Object> page(Backend b, Backend.Req r, String key, Integer... types) {
        String city = str(r.p("city"));
        List<Integer> wanted = Arrays.asList(types);
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> p : b.store.all("ugc")) {
            if (wanted.contains((int) num(p.get("type"))) && inCity(str(p.get("city")), city)) {
                posts.add(p);
            }
        }
        long index = r.pLong("index");
        return ok("data", row("index", index > 0 ? index : 1, key, cursorPage(b, r, posts)));
    }

    private List<Map<String, Object>> cursorPage(Backend b, Backend.Req r, List<Map<String, Object>> posts) {
        posts.sort(Comparator.comparingLong((Map<String, Object> p) -> num(p.get("ctime"))).reversed());
        long before = r.pLong("last_ctime_utc");
        int rows = rows(r, 20);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            if (before > 0 && num(p.get("ctime")) >= before) {
                continue;
            }
            if (out.size() >= rows) {
                break;
            }
            out.add(post(b, r, p));
        }
        return out;
    }

    /**
     * The matches of the city's teams (the match part's "match" table, plantype 0): index 1 those from today on,
     * oldest first, index 2 all of them, a negative index the earlier ones, newest first; next_index 2 when index 1
     * leaves earlier matches out.
     */
    private Map<String, Object> cityMatches(Backend b, Backend.Req r) {
        String city = str(r.p("city"));
        long index = r.pLong("index");
        if (index == 0) {
            index = 1;
        }
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        List<Map<String, Object>> upcoming = new ArrayList<>();
        List<Map<String, Object>> earlier = new ArrayList<>();
        for (Map<String, Object> m : b.store.all("match")) {
            Map<String, Object> t = b.store.get("team", num(m.get("teamid")));
            // matches only: not the trainings and events the match part keeps in the same table
            if (t == null || num(m.get("plantype")) != 0 || !inCity(str(t.get("areaname")), city)) {
                continue;
            }
            String start = startTime(m);
            if (start.compareTo(today) >= 0) {
                upcoming.add(m);
            } else {
                earlier.add(m);
            }
        }
        Comparator<Map<String, Object>> byStart = Comparator.comparing(this::startTime);
        List<Map<String, Object>> list;
        if (index < 0) {
            list = Math.abs(index) == 1 ? earlier : new ArrayList<>();
            list.sort(byStart.reversed());
        } else if (index == 1) {
            list = upcoming;
            list.sort(byStart);
        } else {
            list = new ArrayList<>(earlier);
            list.addAll(upcoming);
            list.sort(byStart);
        }
        int rows = rows(r, 20);
        int page = Math.max(1, (int) r.pLong("page"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : slice(list, (page - 1) * rows, rows)) {
            Map<String, Object> t = b.store.get("team", num(m.get("teamid")));
            Map<String, Object> rival = b.store.get("team", num(m.get("rivalid")));
            out.add(row("matchid", num(m.get("id")), "teamid", num(m.get("teamid")), "name", str(t.get("name")),
                    "logo", str(t.get("logo")), "rivalid", num(m.get("rivalid")),
                    "rivalname", rival != null ? str(rival.get("name")) : str(m.get("rivalname")),
                    "rivallogo", rival != null ? str(rival.get("logo")) : str(m.get("rivallogo")),
                    "goals", num(m.get("goals")), "loses", num(m.get("loses")), "ground", first(m, "groudname", "ground"),
                    "starttime", startTime(m), "status", num(m.get("matchstatus")), "type", str(m.get("type")),
                    "distance", "", "dis_text", "", "showdate", "", "itemType", 0));
        }
        long next = index == 1 && !earlier.isEmpty() ? 2 : 0;
        return ok("data", row("index", index, "page", page, "rows", rows, "match", out, "next_index", next,
                "comment_total", 0, "thumbsup_total", 0, "isthumbsup", "0", "isfavorite", "0"));
    }

    private String startTime(Map<String, Object> m) {
        for (String k : new String[]{"starttime", "matchtime", "time"}) {
            if (!empty(str(m.get(k)))) {
                return str(m.get(k));
            }
        }
        return "";
    }

    /* ---------------- beans ---------------- */

    /** A post in the shape of CityDetailResponse.DataBean, seen by the user of the request (if any). */
    static Map<String, Object> post(Backend b, Backend.Req r, Map<String, Object> p) {
        Map<String, Object> viewer = r.userOrNull();
        long me = viewer == null ? 0 : num(viewer.get("id"));
        long id = num(p.get("id"));
        int type = (int) num(p.get("type"));
        Map<String, Object> u = b.store.get("user", num(p.get("userid")));
        int comments = b.store.find("ugccomment", "zoneid", id).size() + b.store.find("ugcreply", "zoneid", id).size();
        int likes = b.store.find("ugclike", "zoneid", id).size();
        Map<String, Object> bean = row("id", id, "type", type, "view_mode", num(p.get("view_mode")),
                "userid", num(p.get("userid")), "user_name", u == null ? "" : str(u.get("name")),
                "user_logo", u == null ? "" : str(u.get("logo")), "desc", str(p.get("desc")),
                "title", str(p.get("title")), "link", str(p.get("link")), "image", str(p.get("image")),
                "content", str(p.get("content")), "urls", p.get("urls"), "video", video(b, p),
                "place", str(p.get("place")), "city", str(p.get("city")), "ctime_utc", num(p.get("ctime")),
                "ishide", 0, "comment_total", comments, "comment_num", comments, "thumbsup_total", likes,
                "thumbsup_num", likes,
                "isthumbsup", me > 0 && b.store.first("ugclike", "zoneid", id, "userid", me) != null ? "1" : "0",
                "isfavorite", me > 0 && b.store.first("ugcfavorite", "zoneid", id, "userid", me) != null ? 1 : 0,
                "distance", "", "dis_text", "", "pubname", "", "author", u == null ? "" : str(u.get("name")));
        Map<String, Object> team = null;
        if (type == CHALLENGE) {
            team = b.store.get("team", num(p.get("teamid")));
        } else if (u != null) {
            Map<String, Object> pl = b.store.first("player", "userid", u.get("id"), "status", 1);
            team = pl == null ? null : b.store.get("team", num(pl.get("teamid")));
        }
        bean.put("teamid", team == null ? 0 : num(team.get("id")));
        bean.put("team_name", team == null ? "" : str(team.get("name")));
        if (type == CHALLENGE || type == PICKUP) {
            Map<String, Object> data = row("time_utc", num(p.get("time_utc")), "ground", str(p.get("ground")),
                    "note", str(p.get("note")), "max_num", num(p.get("max_num")), "type", String.valueOf(type));
            if (type == CHALLENGE) {
                data.put("teamid", team == null ? 0 : num(team.get("id")));
                data.put("team_name", team == null ? "" : str(team.get("name")));
                data.put("team_logo", team == null ? "" : str(team.get("logo")));
            } else {
                List<Map<String, Object>> users = new ArrayList<>();
                boolean applied = false;
                for (Map<String, Object> a : b.store.find("ugcapply", "zoneid", id)) {
                    Map<String, Object> au = b.store.get("user", num(a.get("userid")));
                    if (au != null) {
                        users.add(row("userid", num(au.get("id")), "user_name", str(au.get("name")),
                                "user_logo", str(au.get("logo"))));
                    }
                    applied |= num(a.get("userid")) == me;
                }
                data.put("users", users);
                data.put("isapply", applied ? "1" : "0");
            }
            bean.put("data", data);
        }
        return bean;
    }

    private static String video(Backend b, Map<String, Object> p) {
        if (empty(str(p.get("videoid")))) {
            return "";
        }
        return b.baseUrl() + "video/" + str(p.get("videoid"));
    }

    private static Map<String, Object> person(Backend b, long userId) {
        Map<String, Object> u = b.store.get("user", userId);
        return row("userid", userId, "name", u == null ? "" : str(u.get("name")), "logo", u == null ? "" : str(u.get("logo")));
    }

    private static List<Map<String, Object>> likers(Backend b, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : b.store.find("ugclike", "zoneid", p.get("id"))) {
            out.add(person(b, num(l.get("userid"))));
        }
        return out;
    }

    /** The comments of a post, newest first, each with its replies (oldest first) and likes. */
    private static List<Map<String, Object>> comments(Backend b, Backend.Req r, Map<String, Object> p) {
        Map<String, Object> viewer = r.userOrNull();
        long me = viewer == null ? 0 : num(viewer.get("id"));
        List<Map<String, Object>> cs = b.store.find("ugccomment", "zoneid", p.get("id"));
        cs.sort(Comparator.comparingLong((Map<String, Object> c) -> num(c.get("ctime"))).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : cs) {
            long cid = num(c.get("id"));
            List<Map<String, Object>> replies = new ArrayList<>();
            List<Map<String, Object>> rs = b.store.find("ugcreply", "commentid", cid);
            rs.sort(Comparator.comparingLong(x -> num(x.get("ctime"))));
            for (Map<String, Object> rep : rs) {
                long to = num(rep.get("toid"));
                replies.add(row("id", num(rep.get("id")), "content", str(rep.get("content")),
                        "ctime_utc", num(rep.get("ctime")), "fromperson", person(b, num(rep.get("userid"))),
                        "toperson", to > 0 ? person(b, to) : null));
            }
            List<Map<String, Object>> likes = new ArrayList<>();
            boolean liked = false;
            for (Map<String, Object> l : b.store.find("ugccommentlike", "commentid", cid)) {
                likes.add(person(b, num(l.get("userid"))));
                liked |= num(l.get("userid")) == me;
            }
            out.add(row("id", cid, "content", str(c.get("content")), "ctime_utc", num(c.get("ctime")),
                    "fromperson", person(b, num(c.get("userid"))), "thumbsup", likes, "comment", replies,
                    "isthumbsup", liked ? "1" : "0", "thumbsup_num", likes.size(), "comment_num", replies.size()));
        }
        return out;
    }

    private static Map<String, Object> teamBean(Backend b, Map<String, Object> t) {
        String[] area = str(t.get("areaname")).split("[\\s,，-]+");
        int players = b.store.find("player", "teamid", t.get("id"), "status", 1).size();
        int matches = b.store.find("match", "teamid", t.get("id")).size();
        return row("teamid", num(t.get("id")), "name", str(t.get("name")), "logo", str(t.get("logo")),
                "province", area.length > 0 ? area[0] : "", "city", area.length > 1 ? area[1] : "",
                "ground", str(t.get("ground")), "build_age", str(t.get("builddate")), "avg_age", "",
                "player_num", String.valueOf(players), "match_num", String.valueOf(matches), "match5th", "",
                "areaname", str(t.get("areaname")), "ctime_utc", 0);
    }

    private static Map<String, Object> userBean(Backend b, Map<String, Object> u) {
        String[] area = str(u.get("areaname")).split("[\\s,，-]+");
        Map<String, Object> pl = b.store.first("player", "userid", u.get("id"), "status", 1);
        Map<String, Object> t = pl == null ? null : b.store.get("team", num(pl.get("teamid")));
        String age = "";
        String birthday = str(u.get("birthday"));
        if (birthday.matches("\\d{4}.*")) {
            age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
        }
        return row("userid", num(u.get("id")), "user_name", str(u.get("name")), "user_logo", str(u.get("logo")),
                "province", area.length > 0 ? area[0] : "", "city", area.length > 1 ? area[1] : "",
                "user_age", age, "user_position", str(u.get("position")), "show", 1, "distance", "", "dis_text", "",
                "playerid", pl == null ? 0 : num(pl.get("id")), "teamid", t == null ? 0 : num(t.get("id")),
                "teamname", t == null ? "" : str(t.get("name")), "teamcome", 0);
    }

    private static void ugcNotice(Backend b, long receiver, int type, Map<String, Object> from, String content,
                                  Map<String, Object> p) {
        List<?> urls = (List<?>) p.get("urls");
        MinePart.ugcNotice(b, receiver, type, from, content, num(p.get("id")), (int) num(p.get("type")),
                urls == null || urls.isEmpty() ? str(p.get("image")) : String.valueOf(urls.get(0)));
    }

    /* ---------------- POIs ---------------- */

    /** The places with coordinates the server knows, as AMap POIs (location "lng,lat"). */
    private static List<Map<String, Object>> places(Backend b) {
        Map<String, Map<String, Object>> byKey = new LinkedHashMap<>();
        for (Map<String, Object> g : b.store.all("ground")) {
            double lat = num2(g, "lat", "latitude", "laty", "latY");
            double lng = num2(g, "lng", "lon", "longitude", "lngx", "lngX");
            String name = first(g, "name", "groundname", "title");
            if (lat == 0 || lng == 0 || empty(name)) {
                continue;
            }
            String city = first(g, "city", "cityname", "areaname");
            byKey.put(name + "@" + city, poi("G" + g.get("id"), name, first(g, "address", "addr"), city, lng, lat, "体育休闲服务;运动场馆"));
        }
        for (Map<String, Object> p : b.store.all("ugc")) {
            double lat = dbl(p.get("latY"));
            double lng = dbl(p.get("lngX"));
            String place = str(p.get("place"));
            if (lat == 0 || lng == 0 || empty(place)) {
                continue;
            }
            String city = str(p.get("city"));
            String name = place.contains("-") ? place.substring(place.indexOf('-') + 1) : place;
            if (city.isEmpty() && place.contains("-")) {
                city = place.substring(0, place.indexOf('-'));
            }
            String key = name + "@" + city;
            if (!byKey.containsKey(key)) {
                byKey.put(key, poi("U" + p.get("id"), name, str(p.get("ground")), city, lng, lat, ""));
            }
        }
        return new ArrayList<>(byKey.values());
    }

    private static Map<String, Object> poi(String id, String name, String address, String city, double lng, double lat,
                                           String type) {
        // The pname and adname fields stay empty here, and type is only the fixed label passed in
        // (or empty). AMap fills in the province, the district and its own category for each POI.
        return row("id", id, "name", name, "type", type, "distance", "", "location", lng + "," + lat,
                "address", address, "pname", "", "cityname", city, "adname", "");
    }

    private static Map<String, Object> amap(Backend.Req r, List<Map<String, Object>> hits) {
        int offset = (int) (r.pLong("offset") > 0 ? r.pLong("offset") : 20);
        int page = Math.max(1, (int) r.pLong("page"));
        // The count field is the size of the whole hit list before paging, and suggestion is
        // always two empty lists. Every reply carries status "1", even when there are no hits.
        return row("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(hits.size()),
                "suggestion", row("keywords", new ArrayList<>(), "cities", new ArrayList<>()),
                "pois", slice(hits, (page - 1) * offset, offset));
    }

    private static boolean matches(Map<String, Object> poi, String keywords) {
        if (empty(keywords)) {
            return true;
        }
        for (String k : keywords.trim().split("[\\s|]+")) {
            if (!k.isEmpty() && (str(poi.get("name")).contains(k) || str(poi.get("address")).contains(k))) {
                return true;
            }
        }
        return false;
    }

    private static double[] lngLat(String s) {
        String[] parts = s.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres between two "lng,lat" points. */
    private static double meters(double[] a, double[] c) {
        if (c == null) {
            return Double.MAX_VALUE;
        }
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(c[1]);
        double dLa = la2 - la1, dLo = Math.toRadians(c[0] - a[0]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /* ---------------- helpers ---------------- */

    private static Map<String, Object> ugc(Backend b, long id) {
        Map<String, Object> p = b.store.get("ugc", id);
        if (p == null) {
            throw fail(1041, "内容不存在或已删除");
        }
        return p;
    }

    private static String need(Backend.Req r, String name, String message) {
        String v = r.p(name);
        if (empty(v)) {
            throw fail(1005, message);
        }
        return v;
    }

    /** A city name matches when one contains the other, without a trailing "市" ("上海" and "上海市"). */
    static boolean inCity(String have, String wanted) {
        String w = wanted.trim().replaceAll("市$", "");
        if (w.isEmpty()) {
            return true;
        }
        String h = have.trim();
        return !h.isEmpty() && (h.contains(w) || w.contains(h.replaceAll("市$", "")));
    }

    private static int rows(Backend.Req r, int dflt) {
        long n = r.pLong("rows");
        return (int) (n > 0 ? n : dflt);
    }

    private static <T> List<T> slice(List<T> list, int from, int count) {
        int a = Math.min(Math.max(0, from), list.size());
        return new ArrayList<>(list.subList(a, Math.min(list.size(), a + count)));
    }

    private static List<Long> ids(String s) {
        List<Long> out = new ArrayList<>();
        for (String part : str(s).split(",")) {
            long id = num(part);
            if (id > 0) {
                out.add(id);
            }
        }
        if (out.isEmpty()) {
            throw fail(1005, "请选择内容");
        }
        return out;
    }

    private static double dbl(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double num2(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            double v = dbl(m.get(k));
            if (v != 0) {
                return v;
            }
        }
        return 0;
    }

    private static String first(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            if (!empty(str(m.get(k)))) {
                return str(m.get(k));
            }
        }
        return "";
    }

    private static String title(Map<String, Object> bean) {
        if (!empty(str(bean.get("title")))) {
            return str(bean.get("title"));
        }
        Object data = bean.get("data");
        if (data instanceof Map && !empty(str(((Map<?, ?>) data).get("team_name")))) {
            return str(((Map<?, ?>) data).get("team_name")) + "，求对手";
        }
        return "来自 " + str(bean.get("user_name"));
    }

    private static String firstImage(Map<String, Object> bean) {
        List<?> urls = (List<?>) bean.get("urls");
        if (urls != null && !urls.isEmpty()) {
            return String.valueOf(urls.get(0));
        }
        return str(bean.get("image"));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unesc(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&");
    }

    private static String meta(String html, String name) {
        Matcher m = Pattern.compile("(?is)<meta[^>]+(?:name|property)=[\"']" + Pattern.quote(name)
                + "[\"'][^>]*content=[\"']([^\"']*)[\"']").matcher(html);
        if (m.find()) {
            return m.group(1).trim();
        }
        m = Pattern.compile("(?is)<meta[^>]+content=[\"']([^\"']*)[\"'][^>]*(?:name|property)=[\"']"
                + Pattern.quote(name) + "[\"']").matcher(html);
        return m.find() ? m.group(1).trim() : "";
    }

    /** The page behind a link (3 s to connect and read), or null. */
    private static String fetch(String link) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            c.setInstanceFollowRedirects(true);
            if (c.getResponseCode() != 200) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                char[] buf = new char[8192];
                int n;
                while ((n = in.read(buf)) > 0 && sb.length() < 500000) {
                    sb.append(buf, 0, n);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
