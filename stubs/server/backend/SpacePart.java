package backend;

/*
 * Team space endpoints of the backend stand-in: the team zone feed (all posts, the text posts, the posts related to
 * me), writing a post with text and images, its images (multipart upload), comments and replies, thumbs-up, deleting a
 * post, a comment or one photo, the photo detail with its own comments and thumbs-up, and the team albums (create,
 * rename, delete, list, detail) with the photos uploaded to them; the team's photos by day. It also fills the "zone"
 * list of the team home card ("v2.0/team/index").
 *
 * Tables:  "zone"        id, teamid, userid, type ("zone" a post, "teamalbum" photos put into an album), desc,
 *                        albumid (0 none), filesnum (images announced), createtime
 *          "zoneimg"     id, zoneid, url, size, isorigin (0/1), createtime   (its objectId is the id as text)
 *          "zonecomment" id, zoneid, objectid ("" on the post, else the photo's objectId), userid, touserid (0 none),
 *                        content, createtime, ms
 *          "zonelike"    id, zoneid, objectid (as above), userid, createtime, ms
 *          "zoneseen"    id, userid, teamid, ms (when the user last opened "related to me")
 *          "album"       id, teamid, name, type ("teamalbum"), status, createuserid, createtime, updatetime
 * Codes:   1005 a field is missing, 1031 no such post, 1032 no such comment, 1033 no such album, 1034 no such photo,
 *          401 not allowed (not a member of the team / not the author or an admin).
 * Paging of the feed: "beforetime" (the createtime of the last post shown; empty: the first page) and "limit".
 * "Related to me": posts of mine that others commented on or liked, and posts where someone replied to me;
 * "relatedToMeCount" counts those comments and likes made since I last opened the list.
 */

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.num;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.str;

final class SpacePart implements Backend.Part {

    private static final String D = "v2.0/TeamZoneDynamics/";

    @Override
    public void register(Backend b) {

        /* ---------------- the feed ---------------- */

        b.on(D + "list", r -> {
            Map<String, Object> u = r.user();
            long me = num(u.get("id"));
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            String type = str(r.p("type"));
            String before = r.p("beforetime");
            int limit = (int) Math.max(1, r.pLong("limit") == 0 ? 10 : r.pLong("limit"));
            int related = relatedCount(b, me, teamId);
            List<Map<String, Object>> posts;
            if ("relatedtome".equals(type)) {
                posts = relatedPosts(b, me, teamId);
                if (empty(before)) {
                    seen(b, me, teamId);
                    related = 0;
                }
            } else {
                posts = b.store.find("zone", "teamid", teamId);
                if ("saysomething".equals(type)) {
                    posts.removeIf(z -> !"zone".equals(str(z.get("type"))));
                }
            }
            posts.removeIf(z -> num(z.get("filesnum")) > 0 && images(b, z).isEmpty() && empty(str(z.get("desc")))
                    && num(z.get("userid")) != me);
            newestFirst(posts);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> z : posts) {
                if (!empty(before) && str(z.get("createtime")).compareTo(before) >= 0) {
                    continue;
                }
                if (page.size() < limit) {
                    page.add(zoneData(b, z, me));
                }
            }
            String last = page.isEmpty() ? str(before) : str(((Map<?, ?>) page.get(page.size() - 1).get("teamzone")).get("createtime"));
            return ok("data", row("currentPage", r.pLong("currentpage"), "pageCount", page.size(), "beforetime", last,
                    "relatedToMeCount", related, "teamZoneList", page));
        });

        /* ---------------- write a post, its images ---------------- */

        // A post (type "zone", text and/or "filesnum" images to come) or photos put into an album (type "teamalbum",
        // "teamalbumid"). The images follow one by one to "teamzone/{id}/img".
        b.on("teamzone", r -> {
            Map<String, Object> u = r.user();
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            member(b, u, teamId);
            String type = empty(r.p("type")) ? "zone" : r.p("type");
            long files = r.pLong("filesnum");
            String desc = str(r.p("desc"));
            long albumId = 0;
            if ("teamalbum".equals(type)) {
                Map<String, Object> a = album(b, r.pLong("teamalbumid", "albumid"));
                if (num(a.get("teamid")) != teamId) {
                    throw fail(1033, "相册不存在");
                }
                albumId = num(a.get("id"));
                if (files <= 0) {
                    throw fail(1005, "请选择照片");
                }
            } else if (files <= 0 && desc.trim().isEmpty()) {
                throw fail(1005, "请输入内容或选择图片");
            }
            Map<String, Object> z = b.store.insert("zone", row("teamid", teamId, "userid", num(u.get("id")),
                    "type", type, "desc", desc, "albumid", albumId, "filesnum", files, "createtime", Backend.now()));
            if (albumId > 0) {
                album(b, albumId).put("updatetime", Backend.now());
            }
            return ok("result", "ok", "data", row("id", num(z.get("id"))), "id", num(z.get("id")));
        });

        b.on("teamzone/{id}/img", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> z = zone(b, r.pathLong(1));
            if (num(z.get("userid")) != num(u.get("id"))) {
                throw fail(401, "只能给自己的动态上传图片");
            }
            if (r.files.isEmpty()) {
                throw fail(1005, "请选择图片");
            }
            Backend.Upload f = r.files.get(0);
            String url = b.saveUpload(f);
            Map<String, Object> img = b.store.insert("zoneimg", row("zoneid", num(z.get("id")), "url", url,
                    "size", (long) f.data.length, "isorigin", r.pLong("isorigin") == 1 ? 1 : 0, "createtime", Backend.now()));
            // the first generation's uploader (AsyncUpdataImag) takes a reply without result "ok" for a failure
            return ok("result", "ok", "message", url, "url", url, "objectId", String.valueOf(num(img.get("id"))));
        });

        /* ---------------- comments, replies, thumbs-up ---------------- */

        // On the post, or with "matchphoto" on one of its photos; "topersonid" makes it a reply.
        b.on("teamzone/{id}/comment", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> z = zone(b, r.pathLong(1));
            String content = str(r.p("content"));
            if (content.trim().isEmpty()) {
                throw fail(1005, "请输入评论内容");
            }
            String objectId = photoOf(b, z, r.p("matchphoto"));
            Map<String, Object> c = b.store.insert("zonecomment", row("zoneid", num(z.get("id")), "objectid", objectId,
                    "userid", num(u.get("id")), "touserid", r.pLong("topersonid"), "content", content,
                    "createtime", Backend.now(), "ms", System.currentTimeMillis()));
            // the first generation's space (SpaceListFragment) reads "result"
            return ok("result", "ok", "id", num(c.get("id")), "data", row("id", num(c.get("id"))));
        });

        // "action" 1 likes, 2 takes the like back.
        b.on("teamzone/{id}/thumbsup", r -> {
            Map<String, Object> u = r.user();
            long me = num(u.get("id"));
            Map<String, Object> z = zone(b, r.pathLong(1));
            String objectId = photoOf(b, z, r.p("matchphoto"));
            Map<String, Object> like = b.store.first("zonelike", "zoneid", z.get("id"), "objectid", objectId, "userid", me);
            if ("1".equals(r.p("action"))) {
                if (like == null) {
                    b.store.insert("zonelike", row("zoneid", num(z.get("id")), "objectid", objectId, "userid", me,
                            "createtime", Backend.now(), "ms", System.currentTimeMillis()));
                }
            } else if (like != null) {
                b.store.delete("zonelike", num(like.get("id")));
            }
            // the older photo page (PhotoDetailsActivity) shows "result"
            return ok("result", "ok");
        });

        /* ---------------- delete ---------------- */

        b.on("teamzone/delete", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> z = zone(b, r.pLong("zoneid", "id"));
            authorOrAdmin(b, u, z, num(z.get("userid")));
            deleteZone(b, num(z.get("id")));
            return ok();
        });

        // "id": delete a comment; "zoneid" + "matchphotoid": delete one photo of a post.
        b.on("zoneaction", r -> {
            Map<String, Object> u = r.user();
            if (!empty(r.p("matchphotoid")) || empty(r.p("id"))) {
                Map<String, Object> z = zone(b, r.pLong("zoneid"));
                authorOrAdmin(b, u, z, num(z.get("userid")));
                Map<String, Object> img = image(b, z, r.p("matchphotoid"));
                dropPhoto(b, z, img);
                return ok();
            }
            Map<String, Object> c = b.store.get("zonecomment", r.pLong("id"));
            if (c == null) {
                throw fail(1032, "评论不存在");
            }
            Map<String, Object> z = zone(b, num(c.get("zoneid")));
            if (num(c.get("userid")) != num(u.get("id"))) {
                authorOrAdmin(b, u, z, num(z.get("userid")));
            }
            b.store.delete("zonecomment", num(c.get("id")));
            return ok();
        });

        /* ---------------- a photo's detail ---------------- */

        b.on("zonedetail", r -> {
            Map<String, Object> u = r.user();
            long me = num(u.get("id"));
            Map<String, Object> z = zone(b, r.pLong("zoneid", "id"));
            String objectId = photoOf(b, z, r.p("matchphotoid"));
            List<Map<String, Object>> likers = new ArrayList<>();
            boolean liked = false;
            for (Map<String, Object> l : b.store.find("zonelike", "zoneid", z.get("id"), "objectid", objectId)) {
                Map<String, Object> p = b.store.get("user", num(l.get("userid")));
                likers.add(row("id", String.valueOf(num(l.get("userid"))), "name", p == null ? "" : str(p.get("name")),
                        "logo", p == null ? "" : str(p.get("logo"))));
                liked |= num(l.get("userid")) == me;
            }
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : b.store.find("zonecomment", "zoneid", z.get("id"), "objectid", objectId)) {
                comments.add(row("fromperson", person(b, num(c.get("userid"))), "toperon", person(b, num(c.get("touserid"))),
                        "content", str(c.get("content")), "commentid", num(c.get("id"))));
            }
            List<String> urls = new ArrayList<>();
            for (Map<String, Object> img : images(b, z)) {
                urls.add(str(img.get("url")));
            }
            Map<String, Object> owner = b.store.get("user", num(z.get("userid")));
            Map<String, Object> t = b.store.get("team", num(z.get("teamid")));
            return ok("teamzone", row("id", num(z.get("id")), "teamid", num(z.get("teamid")),
                    "teamname", t == null ? "" : str(t.get("name")), "type", str(z.get("type")),
                    "createtime", str(z.get("createtime")), "desc", str(z.get("desc")), "isthumbsup", liked ? "1" : "0",
                    "thumbsup", likers, "comment", comments, "urls", urls, "maxid", lastCommentId(b, z),
                    "creater", row("id", num(z.get("userid")), "name", owner == null ? "" : str(owner.get("name")),
                            "avator", owner == null ? "" : str(owner.get("logo")))));
        });

        /* ---------------- albums ---------------- */

        b.on(D + "createteamalbum", r -> {
            Map<String, Object> u = r.user();
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            member(b, u, teamId);
            String name = AccountPart.need(r.p("albumname", "name"), "请输入相册名称");
            Map<String, Object> a = b.store.insert("album", row("teamid", teamId, "name", name, "type", "teamalbum",
                    "status", 1, "createuserid", num(u.get("id")), "createtime", Backend.now(), "updatetime", Backend.now()));
            return ok("data", row("teamZoneAlbum", albumBean(b, a, false)));
        });

        b.on(D + "updateteamalbum", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = album(b, r.pLong("albumid"));
            albumOwnerOrAdmin(b, u, a);
            a.put("name", AccountPart.need(r.p("albumname", "name"), "请输入相册名称"));
            a.put("updatetime", Backend.now());
            return ok("data", row("teamZoneAlbum", albumBean(b, a, false)));
        });

        b.on(D + "deleteteamalbum", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = album(b, r.pLong("albumid"));
            albumOwnerOrAdmin(b, u, a);
            for (Map<String, Object> z : b.store.find("zone", "albumid", a.get("id"))) {
                deleteZone(b, num(z.get("id")));
            }
            b.store.delete("album", num(a.get("id")));
            return ok();
        });

        b.on(D + "teamalbumlist", r -> {
            r.user();
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> albums = b.store.find("album", "teamid", teamId);
            Collections.reverse(albums);
            for (Map<String, Object> a : albums) {
                rows.add(albumBean(b, a, true));
            }
            return ok("data", row("teamZoneAlbum", rows));
        });

        b.on(D + "teamalbumdetail", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = album(b, r.pLong("albumid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> z : b.store.find("zone", "albumid", a.get("id"))) {
                if (!images(b, z).isEmpty()) {
                    rows.add(photoPost(b, z, num(u.get("id"))));
                }
            }
            return ok("data", row("teamzoneList", rows));
        });

        // The team's photos grouped by day, the oldest day first.
        b.on(D + "teamphotos", r -> {
            Map<String, Object> u = r.user();
            long teamId = num(TeamPart.team(b, r.pLong("teamid")).get("id"));
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Map<String, Object> z : b.store.find("zone", "teamid", teamId)) {
                if (images(b, z).isEmpty()) {
                    continue;
                }
                String day = str(z.get("createtime")).split(" ")[0];
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(photoPost(b, z, num(u.get("id"))));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet()) {
                rows.add(row("date", e.getKey(), "everydayphoto", e.getValue()));
            }
            return ok("data", row("photoList", rows));
        });

        /* ---------------- the team home card ---------------- */

        b.amend("v2.0/team/index", (r, reply) -> {
            Object data = reply.get("data");
            Map<String, Object> viewer = r.userOrNull();
            if (!(data instanceof Map) || viewer == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> d = (Map<String, Object>) data;
            List<Map<String, Object>> posts = b.store.find("zone", "teamid", r.pLong("teamid", "id"));
            newestFirst(posts);
            List<Map<String, Object>> zone = new ArrayList<>();
            for (Map<String, Object> z : posts) {
                if (zone.size() < 3) {
                    zone.add(zoneData(b, z, num(viewer.get("id"))));
                }
            }
            d.put("zone", zone);
            d.put("zonemore", posts.size() > zone.size() ? 1 : 0);
        });
    }

    /* ---------------- replies ---------------- */

    /** One feed row: {type, teamzone: {...}, comment: [...], thumbsup: [...]} (TeamZoneDynamic.TeamZoneData). */
    static Map<String, Object> zoneData(Backend b, Map<String, Object> z, long me) {
        long zoneId = num(z.get("id"));
        Map<String, Object> owner = b.store.get("user", num(z.get("userid")));
        List<Map<String, Object>> likes = new ArrayList<>();
        boolean liked = false;
        for (Map<String, Object> l : b.store.find("zonelike", "zoneid", zoneId, "objectid", "")) {
            Map<String, Object> p = b.store.get("user", num(l.get("userid")));
            likes.add(row("id", num(l.get("id")), "frompersonid", num(l.get("userid")),
                    "frompersonname", p == null ? "" : str(p.get("name")), "frompersonavator", p == null ? "" : str(p.get("logo")),
                    "createtime", str(l.get("createtime")), "type", 0, "objectId", "", "tzposterid", num(z.get("userid")),
                    "teamid", num(z.get("teamid")), "teamzoneid", zoneId));
            liked |= num(l.get("userid")) == me;
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : b.store.find("zonecomment", "zoneid", zoneId, "objectid", "")) {
            comments.add(comment(b, z, c));
        }
        Map<String, Object> teamzone = row("id", zoneId, "type", str(z.get("type")), "createtime", str(z.get("createtime")),
                "teamid", num(z.get("teamid")), "personid", num(z.get("userid")), "desc", str(z.get("desc")),
                "personname", owner == null ? "" : str(owner.get("name")), "personavator", owner == null ? "" : str(owner.get("logo")),
                "isthumbsup", liked ? "1" : "0", "lastCommentId", lastCommentId(b, z), "urls", urls(b, z));
        return row("itemType", 1, "type", str(z.get("type")), "teamzone", teamzone, "comment", comments, "thumbsup", likes);
    }

    /** SpaceComment. */
    private static Map<String, Object> comment(Backend b, Map<String, Object> z, Map<String, Object> c) {
        Map<String, Object> from = b.store.get("user", num(c.get("userid")));
        Map<String, Object> to = num(c.get("touserid")) > 0 ? b.store.get("user", num(c.get("touserid"))) : null;
        return row("id", num(c.get("id")), "frompersonid", num(c.get("userid")),
                "frompersonname", from == null ? "" : str(from.get("name")), "frompersonavator", from == null ? "" : str(from.get("logo")),
                "topersonid", to == null ? 0 : num(c.get("touserid")), "topersonname", to == null ? "" : str(to.get("name")),
                "topersonavator", to == null ? "" : str(to.get("logo")), "content", str(c.get("content")), "type", 0,
                "objectId", str(c.get("objectid")), "tzposterid", num(z.get("userid")), "teamid", num(z.get("teamid")),
                "teamzoneid", num(z.get("id")), "createtime", str(c.get("createtime")));
    }

    /** The images of a post as UrlBeans, with each photo's own comment and thumbs-up counts. */
    private static List<Map<String, Object>> urls(Backend b, Map<String, Object> z) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> img : images(b, z)) {
            String objectId = String.valueOf(num(img.get("id")));
            out.add(row("url", str(img.get("url")), "size", num(img.get("size")), "height", 0, "weight", 0,
                    "isorigin", num(img.get("isorigin")), "objectId", objectId,
                    "thumbsupcount", b.store.find("zonelike", "zoneid", z.get("id"), "objectid", objectId).size(),
                    "commentcount", b.store.find("zonecomment", "zoneid", z.get("id"), "objectid", objectId).size()));
        }
        return out;
    }

    /** A post with its photos (AlbumDetail.AlbumPhoto / PhotoList.TeamPhoto). */
    private static Map<String, Object> photoPost(Backend b, Map<String, Object> z, long me) {
        Map<String, Object> owner = b.store.get("user", num(z.get("userid")));
        return row("teamid", num(z.get("teamid")), "personid", num(z.get("userid")), "type", str(z.get("type")),
                "createtime", str(z.get("createtime")), "id", num(z.get("id")), "desc", str(z.get("desc")),
                "personname", owner == null ? "" : str(owner.get("name")), "personavator", owner == null ? "" : str(owner.get("logo")),
                "lastCommentId", lastCommentId(b, z), "urls", urls(b, z));
    }

    /** AlbumList.Album / ModifyAlbumResponse's teamZoneAlbum. */
    private static Map<String, Object> albumBean(Backend b, Map<String, Object> a, boolean withPhotos) {
        Map<String, Object> m = row("id", num(a.get("id")), "status", num(a.get("status")), "objectId", String.valueOf(num(a.get("id"))),
                "teamid", num(a.get("teamid")), "name", str(a.get("name")), "type", str(a.get("type")),
                "createtime", str(a.get("createtime")), "updatetime", str(a.get("updatetime")),
                "createuserid", num(a.get("createuserid")));
        List<Long> ids = new ArrayList<>();
        int count = 0;
        String cover = "";
        for (Map<String, Object> z : b.store.find("zone", "albumid", a.get("id"))) {
            List<Map<String, Object>> imgs = images(b, z);
            if (imgs.isEmpty()) {
                continue;
            }
            ids.add(num(z.get("id")));
            count += imgs.size();
            cover = str(imgs.get(imgs.size() - 1).get("url"));
        }
        m.put("teamZoneids", ids);
        if (withPhotos) {
            m.put("cover", cover);
            m.put("imgCount", count);
            m.put("hasLocal", 0);
        }
        return m;
    }

    private static Map<String, Object> person(Backend b, long userId) {
        Map<String, Object> p = userId > 0 ? b.store.get("user", userId) : null;
        return row("id", p == null ? 0 : userId, "name", p == null ? "" : str(p.get("name")), "logo", p == null ? "" : str(p.get("logo")));
    }

    /* ---------------- related to me ---------------- */

    /** Others' comments and likes on my posts, and replies to me, in a team's zone. */
    private static List<Map<String, Object>> relatedEvents(Backend b, long me, long teamId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> z : b.store.find("zone", "teamid", teamId)) {
            boolean mine = num(z.get("userid")) == me;
            for (Map<String, Object> c : b.store.find("zonecomment", "zoneid", z.get("id"))) {
                if (num(c.get("userid")) != me && (mine || num(c.get("touserid")) == me)) {
                    out.add(c);
                }
            }
            if (mine) {
                for (Map<String, Object> l : b.store.find("zonelike", "zoneid", z.get("id"))) {
                    if (num(l.get("userid")) != me) {
                        out.add(l);
                    }
                }
            }
        }
        return out;
    }

    private static List<Map<String, Object>> relatedPosts(Backend b, long me, long teamId) {
        Set<Long> ids = new LinkedHashSet<>();
        for (Map<String, Object> e : relatedEvents(b, me, teamId)) {
            ids.add(num(e.get("zoneid")));
        }
        List<Map<String, Object>> posts = new ArrayList<>();
        for (long id : ids) {
            Map<String, Object> z = b.store.get("zone", id);
            if (z != null) {
                posts.add(z);
            }
        }
        return posts;
    }

    private static int relatedCount(Backend b, long me, long teamId) {
        Map<String, Object> s = b.store.first("zoneseen", "userid", me, "teamid", teamId);
        long since = s == null ? 0 : num(s.get("ms"));
        int n = 0;
        for (Map<String, Object> e : relatedEvents(b, me, teamId)) {
            if (num(e.get("ms")) > since) {
                n++;
            }
        }
        return n;
    }

    private static void seen(Backend b, long me, long teamId) {
        Map<String, Object> s = b.store.first("zoneseen", "userid", me, "teamid", teamId);
        if (s == null) {
            s = b.store.insert("zoneseen", row("userid", me, "teamid", teamId));
        }
        s.put("ms", System.currentTimeMillis());
    }

    /* ---------------- helpers ---------------- */

    static Map<String, Object> zone(Backend b, long id) {
        Map<String, Object> z = b.store.get("zone", id);
        if (z == null) {
            throw fail(1031, "动态不存在");
        }
        return z;
    }

    private static Map<String, Object> album(Backend b, long id) {
        Map<String, Object> a = b.store.get("album", id);
        if (a == null) {
            throw fail(1033, "相册不存在");
        }
        return a;
    }

    static List<Map<String, Object>> images(Backend b, Map<String, Object> z) {
        return b.store.find("zoneimg", "zoneid", z.get("id"));
    }

    private static Map<String, Object> image(Backend b, Map<String, Object> z, String objectId) {
        Map<String, Object> img = empty(objectId) ? null : b.store.get("zoneimg", num(objectId));
        if (img == null || num(img.get("zoneid")) != num(z.get("id"))) {
            throw fail(1034, "照片不存在");
        }
        return img;
    }

    /** "" for the post itself, else the objectId of one of its photos. */
    private static String photoOf(Backend b, Map<String, Object> z, String objectId) {
        return empty(objectId) ? "" : String.valueOf(num(image(b, z, objectId).get("id")));
    }

    private static long lastCommentId(Backend b, Map<String, Object> z) {
        long max = 0;
        for (Map<String, Object> c : b.store.find("zonecomment", "zoneid", z.get("id"))) {
            max = Math.max(max, num(c.get("id")));
        }
        return max;
    }

    private static void newestFirst(List<Map<String, Object>> posts) {
        posts.sort((x, y) -> {
            int c = str(y.get("createtime")).compareTo(str(x.get("createtime")));
            return c != 0 ? c : Long.compare(num(y.get("id")), num(x.get("id")));
        });
    }

    private static void dropPhoto(Backend b, Map<String, Object> z, Map<String, Object> img) {
        String objectId = String.valueOf(num(img.get("id")));
        for (Map<String, Object> c : b.store.find("zonecomment", "zoneid", z.get("id"), "objectid", objectId)) {
            b.store.delete("zonecomment", num(c.get("id")));
        }
        for (Map<String, Object> l : b.store.find("zonelike", "zoneid", z.get("id"), "objectid", objectId)) {
            b.store.delete("zonelike", num(l.get("id")));
        }
        b.store.delete("zoneimg", num(img.get("id")));
        if (images(b, z).isEmpty() && empty(str(z.get("desc")))) {
            deleteZone(b, num(z.get("id")));
        }
    }

    private static void deleteZone(Backend b, long id) {
        for (String t : new String[]{"zonecomment", "zonelike", "zoneimg"}) {
            for (Map<String, Object> x : b.store.find(t, "zoneid", id)) {
                b.store.delete(t, num(x.get("id")));
            }
        }
        b.store.delete("zone", id);
    }

    /** Throws 401 unless the user plays in the team. */
    private static void member(Backend b, Map<String, Object> u, long teamId) {
        if (b.store.first("player", "teamid", teamId, "userid", u.get("id"), "status", 1) == null) {
            throw fail(401, "您不是该球队队员");
        }
    }

    private static void authorOrAdmin(Backend b, Map<String, Object> u, Map<String, Object> z, long author) {
        if (author != num(u.get("id")) && TeamPart.level(b, u, num(z.get("teamid"))) == 0) {
            throw fail(401, "您没有权限");
        }
    }

    private static void albumOwnerOrAdmin(Backend b, Map<String, Object> u, Map<String, Object> a) {
        if (num(a.get("createuserid")) != num(u.get("id")) && TeamPart.level(b, u, num(a.get("teamid"))) == 0) {
            throw fail(401, "您没有权限");
        }
    }
}
