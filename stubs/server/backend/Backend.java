package backend;

/*
 * Stand-in for the app's backend (the host behind net/ApiUrls.baseUrl, com/rennorex/util/ProtUtil.PATH and the
 * other addresses the app names). A plain HTTP server on a localhost port: it keeps what the app sends in memory
 * (Store) and answers from it, in the reply shapes the app reads (HttpDataManager.getResponse: "code" 200 and
 * "message", fields at the top level; codes 1007-1009 end the session; older calls answer "result": "ok").
 *
 * Start:
 *   - in a test:     Backend b = Backend.shared();   // started once per JVM on a free port, settings applied
 *                    (or Backend.start(0) + b.applySettings() before ApiUrls/ProtUtil load; b.stop() at the end)
 *                    ... b.baseUrl(), b.store.find("team", "name", "x"), b.smsCodeFromLog(phone) ...
 *   - as a program:  java -cp <classes> backend.Backend <port>   (prints the -D settings for the app's JVM)
 *
 * How to add a part (one file a part, e.g. MatchPart.java):
 *   1. final class MatchPart implements Backend.Part {
 *          public void register(Backend b) {
 *              b.on("creatematch", r -> { Map<String, Object> u = r.user(); ...; return Backend.ok("matchid", id); });
 *              b.on("teamzone/{id}/comment", r -> { long zone = r.pathLong(1); ...; return Backend.okResult(); });
 *          }
 *      }
 *   2. add one line "new MatchPart()," to parts() below.
 * A handler gets a Req: r.p("name", "alias") reads a parameter from the query, a form or multipart body or a JSON
 * body; r.user() is the user of the token (or answers 1008/1007/1009); r.uploadUrl("logo") keeps an uploaded file and
 * gives its URL. It returns a Map (sent as JSON), a String or a byte[]; "throw Backend.fail(code, message)" answers an
 * error. b.amend("teaminfo", (r, reply) -> reply.put(...)) lets a part add its own fields to another part's reply.
 * Data: b.store holds tables of rows (Map<String, Object>) with an id sequence each; see the top of each part for the
 * tables it keeps. Paths are written without the leading "/".
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    /** The parts, one line each. */
    static Part[] parts() {
        return new Part[]{
                new AccountPart(),
                new TeamPart(),
                new PlayerPart(),
                new MinePart(),
                new SearchPart(),
                new CitywidePart(),
                new GroundPart(),
                new SpacePart(),
                // After SpacePart: it hands the "teamzone" requests that are not about a match on to it.
                new MatchPart(),
                new VotePart(),
                new DataPart(),
                // After AccountPart: it hands "version" without a channel (the app's update check) on to it.
                new TeamFeePart(),
                new AccountBookPart(),
                new V1TeamPart(),
                // After AccountPart and MinePart: it adds the first generation's "me" fields to their replies.
                new V1MePart(),
                new V1MatchPart(),
                new V1CupPart(),
                new PushPart(),
                // Keep last: it hands the non-cup matches of matchinfo/actionlist/matchlineup/yetchoice on to the part registered before it.
                new CompetitionPart(),
        };
    }

    public interface Part {
        void register(Backend b);
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public interface Amender {
        void amend(Req r, Map<String, Object> reply) throws Exception;
    }

    /** An error reply: {"code": code, "result": "fail", "message": message}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file part of a multipart body. */
    public static class Upload {
        public String field;
        public String filename;
        public String contentType;
        public byte[] data;
    }

    public final Store store = new Store();
    public final SecureRandom random = new SecureRandom();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, List<Amender>> amenders = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Set<String> endedTokens = new HashSet<>();
    private final Map<String, Upload> files = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** Paths whose calls are not written to the log (a phone's push client asks every second). */
    final Set<String> quiet = new HashSet<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private FrontDoor front;
    private ExecutorService executor;

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        for (Part part : parts()) {
            part.register(b);
        }
        b.on("files/{name}", r -> {
            Upload u;
            synchronized (b) {
                u = b.files.get(r.pathPart(1));
            }
            if (u == null) {
                throw fail(404, "文件不存在");
            }
            r.contentType = u.contentType;
            return u.data;
        });
        // The JDK server listens on a port of its own; the front door (see FrontDoor) takes the app's connections.
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        b.server.createContext("/", b::serve);
        b.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread t = new Thread(runnable, "backend");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.start();
        b.front = new FrontDoor(port, b.server.getAddress().getPort());
        b.log("listening on " + b.baseUrl());
        return b;
    }

    private static Backend shared;

    /**
     * One server for the whole JVM, started on a free port with the settings applied. The app's URL constants are
     * fixed when their classes load (and Robolectric keeps loaded classes between test classes), so tests share it.
     */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            shared.applySettings();
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : b.settings().entrySet()) {
            sb.append(" -D").append(e.getKey()).append('=').append(e.getValue());
        }
        b.log("settings for the app:" + sb);
        // The server runs on its own (daemon) thread; keep the program alive.
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    public void stop() {
        front.close();
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return front.port();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The app's address settings pointed at this server. */
    public Map<String, String> settings() {
        String base = baseUrl();
        Map<String, String> m = new LinkedHashMap<>();
        m.put("footapp.baseUrl", base);
        m.put("footapp.fallbackBaseUrl", base);
        m.put("footapp.v1Url", base);
        m.put("footapp.amapUrl", base + "amap/");
        m.put("footapp.weatherUrl", base + "weather/v5/weather");
        m.put("footapp.weatherV1Url", base + "weather/x3/weather");
        m.put("footapp.teamFeeUrl", base + "teamfee/");
        m.put("footapp.shareUrl", base);
        m.put("footapp.liveUrl", base + "live/view?url=");
        m.put("footapp.pushUrl", base);
        return m;
    }

    /** Sets the settings as system properties; call before the app's URL classes load. */
    public void applySettings() {
        for (Map.Entry<String, String> e : settings().entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
    }

    /** Registers a path; "{x}" matches one segment (read with r.pathPart(i)). */
    public void on(String path, Handler handler) {
        routes.put(trim(path), handler);
    }

    /** The handler registered for a path so far, or null (a part registered later may hand requests on to it). */
    public Handler handler(String path) {
        return routes.get(trim(path));
    }

    public void amend(String path, Amender amender) {
        amenders.computeIfAbsent(trim(path), k -> new ArrayList<>()).add(amender);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public List<String> logLines() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last SMS code the log shows for a phone, or null. */
    public String smsCodeFromLog(String phone) {
        String prefix = "SMS code for " + phone + ": ";
        String code = null;
        for (String line : logLines()) {
            if (line.startsWith(prefix)) {
                code = line.substring(prefix.length()).trim();
            }
        }
        return code;
    }

    /* ---------------- tokens ---------------- */

    public synchronized String newToken(long userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    public synchronized void endToken(String token) {
        if (tokens.remove(token) != null) {
            endedTokens.add(token);
        }
    }

    /** User id of a token: -1 unknown, -2 ended by logout. */
    public synchronized long tokenUser(String token) {
        Long id = tokens.get(token);
        if (id != null) {
            return id;
        }
        return endedTokens.contains(token) ? -2 : -1;
    }

    /* ---------------- uploads ---------------- */

    public synchronized String saveUpload(Upload u) {
        String ext = "";
        if (u.filename != null && u.filename.lastIndexOf('.') > 0) {
            ext = u.filename.substring(u.filename.lastIndexOf('.')).toLowerCase();
        }
        if (u.contentType == null || u.contentType.startsWith("application/octet")) {
            u.contentType = ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif"
                    : ext.equals(".mp4") ? "video/mp4" : ext.equals(".jpg") || ext.equals(".jpeg") ? "image/jpeg"
                    : "application/octet-stream";
        }
        String name = store.nextId("file") + ext;
        files.put(name, u);
        log("kept upload " + u.filename + " (" + u.data.length + " bytes) as files/" + name);
        return baseUrl() + "files/" + name;
    }

    /* ---------------- replies ---------------- */

    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** {"code": 200, "message": "success", ...kv}. */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = row("code", 200, "message", "success");
        m.putAll(row(kv));
        return m;
    }

    /** The older calls' {"result": "ok", "message": "", ...kv}. */
    public static Map<String, Object> okResult(Object... kv) {
        Map<String, Object> m = row("result", "ok", "message", "");
        m.putAll(row(kv));
        return m;
    }

    public static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    public static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : (long) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /* ---------------- the store ---------------- */

    /** Tables of rows keyed by id; each table has its own id sequence starting at 1. */
    public static class Store {
        private final Map<String, Map<Long, Map<String, Object>>> tables = new HashMap<>();
        private final Map<String, Long> seqs = new HashMap<>();

        public synchronized long nextId(String table) {
            long id = seqs.getOrDefault(table, 0L) + 1;
            seqs.put(table, id);
            return id;
        }

        private Map<Long, Map<String, Object>> table(String name) {
            return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }

        /** Adds a row, giving it the next "id" unless it has one; returns the row. */
        public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
            if (!row.containsKey("id")) {
                row.put("id", nextId(table));
            }
            table(table).put(num(row.get("id")), row);
            return row;
        }

        public synchronized Map<String, Object> get(String table, long id) {
            return table(table).get(id);
        }

        public synchronized boolean delete(String table, long id) {
            return table(table).remove(id) != null;
        }

        public synchronized List<Map<String, Object>> all(String table) {
            return new ArrayList<>(table(table).values());
        }

        /** Rows whose fields equal the given values (compared as text): find("player", "teamid", 3, "status", 1). */
        public synchronized List<Map<String, Object>> find(String table, Object... fieldValues) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : table(table).values()) {
                boolean match = true;
                for (int i = 0; i + 1 < fieldValues.length; i += 2) {
                    if (!str(r.get(String.valueOf(fieldValues[i]))).equals(str(fieldValues[i + 1]))) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    out.add(r);
                }
            }
            return out;
        }

        public synchronized Map<String, Object> first(String table, Object... fieldValues) {
            List<Map<String, Object>> l = find(table, fieldValues);
            return l.isEmpty() ? null : l.get(0);
        }
    }

    /* ---------------- requests ---------------- */

    public class Req {
        public final String method;
        public final String path;
        public final String[] segments;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<Upload> files = new ArrayList<>();
        public final HttpExchange exchange;
        String contentType;
        /** The HTTP status of the reply when a handler sets one (0: 200). */
        int status;

        Req(HttpExchange ex, String path) {
            this.exchange = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.segments = path.split("/");
        }

        public Backend backend() {
            return Backend.this;
        }

        /** The first non-empty value among the names, or null. */
        public String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (!empty(v)) {
                    return v;
                }
            }
            return null;
        }

        public long pLong(String... names) {
            return num(p(names));
        }

        public String pathPart(int i) {
            return i < segments.length ? segments[i] : null;
        }

        public long pathLong(int i) {
            return num(pathPart(i));
        }

        public String token() {
            String t = p("token");
            if (t == null) {
                t = exchange.getRequestHeaders().getFirst("token");
            }
            if (t == null) {
                String a = exchange.getRequestHeaders().getFirst("Authorization");
                if (a != null) {
                    t = a.replaceFirst("^(?i)bearer\\s+", "");
                }
            }
            return empty(t) ? null : t;
        }

        /** The user of the token; 1008 with no token, 1007 for one it doesn't know, 1009 for one ended by logout. */
        public Map<String, Object> user() {
            String t = token();
            if (t == null) {
                throw fail(1008, "请先登录");
            }
            long id = tokenUser(t);
            if (id == -2) {
                throw fail(1009, "账号已退出，请重新登录");
            }
            Map<String, Object> u = id > 0 ? store.get("user", id) : null;
            if (u == null) {
                throw fail(1007, "登录已失效，请重新登录");
            }
            return u;
        }

        /** The user of the token, or null when there is none or it is not known. */
        public Map<String, Object> userOrNull() {
            String t = token();
            long id = t == null ? -1 : tokenUser(t);
            return id > 0 ? store.get("user", id) : null;
        }

        /** Keeps the first uploaded file and returns its URL; else the first non-empty of the named text fields. */
        public String uploadUrl(String... textNames) {
            if (!files.isEmpty()) {
                return saveUpload(files.get(0));
            }
            return p(textNames);
        }
    }

    /* ---------------- serving ---------------- */

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** The registered path that serves a request path, or null. */
    private String routeKey(String path) {
        if (routes.containsKey(path)) {
            return path;
        }
        String[] segs = path.split("/");
        for (String key : routes.keySet()) {
            String[] pat = key.split("/");
            if (pat.length != segs.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < pat.length && match; i++) {
                match = pat[i].startsWith("{") || pat[i].equals(segs[i]);
            }
            if (match) {
                return key;
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = trim(ex.getRequestURI().getPath());
        Req r = new Req(ex, path);
        int status = 200;
        Object reply;
        try {
            parse(ex, r);
            if (!quiet.contains(path)) {
                log(r.method + " /" + path + " " + shortParams(r));
            }
            String key = routeKey(path);
            if (key == null) {
                log("no endpoint for /" + path);
                status = 404;
                reply = row("code", 404, "result", "fail", "message", "没有这个接口: " + path);
            } else {
                reply = routes.get(key).handle(r);
                status = r.status > 0 ? r.status : status;
                if (reply instanceof Map) {
                    List<Amender> list = amenders.get(key);
                    if (list != null) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> m = (Map<String, Object>) reply;
                        for (Amender a : list) {
                            a.amend(r, m);
                        }
                    }
                }
            }
        } catch (Fail f) {
            reply = row("code", f.code, "result", "fail", "message", f.getMessage());
            log("  -> " + f.code + " " + f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = row("code", 500, "result", "fail", "message", String.valueOf(e));
        }
        byte[] body;
        String type;
        if (reply instanceof byte[]) {
            body = (byte[]) reply;
            type = r.contentType != null ? r.contentType : "application/octet-stream";
        } else if (reply instanceof String) {
            body = ((String) reply).getBytes(StandardCharsets.UTF_8);
            type = r.contentType != null ? r.contentType : "text/plain; charset=utf-8";
        } else {
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String shortParams(Req r) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String v = e.getValue();
            sb.append(e.getKey()).append('=').append(v.length() > 60 ? v.substring(0, 60) + "…" : v).append(' ');
        }
        for (Upload u : r.files) {
            sb.append(u.field).append("=<file ").append(u.filename).append(", ").append(u.data.length).append(" bytes> ");
        }
        return sb.toString().trim();
    }

    private static void parse(HttpExchange ex, Req r) throws IOException {
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            int i = lower.indexOf("boundary=");
            String boundary = type.substring(i + 9).split(";")[0].trim().replace("\"", "");
            parseMultipart(body, boundary, r);
        } else if (lower.contains("json") || (body[0] == '{' && !lower.contains("urlencoded"))) {
            JsonElement el = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (el.isJsonObject()) {
                JsonObject o = el.getAsJsonObject();
                for (String k : o.keySet()) {
                    JsonElement v = o.get(k);
                    if (!r.params.containsKey(k) && !v.isJsonNull()) {
                        r.params.put(k, v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            into.putIfAbsent(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int he = indexOf(body, headEnd, start);
            if (he < 0) {
                break;
            }
            String headers = new String(body, start, he - start, StandardCharsets.UTF_8);
            int dataStart = he + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) {
                break;
            }
            int dataEnd = Math.max(dataStart, next - 2);
            String name = null;
            String filename = null;
            String ctype = null;
            for (String h : headers.split("\r\n")) {
                String hl = h.toLowerCase();
                if (hl.startsWith("content-disposition")) {
                    name = attr(h, "name");
                    filename = attr(h, "filename");
                } else if (hl.startsWith("content-type")) {
                    ctype = h.substring(h.indexOf(':') + 1).trim();
                }
            }
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (filename != null) {
                Upload u = new Upload();
                u.field = name;
                u.filename = filename;
                u.contentType = ctype;
                u.data = data;
                r.files.add(u);
            } else if (name != null) {
                r.params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }
}
