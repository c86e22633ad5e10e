// Local stand-in for the app's content server (not the real service): serves the encrypted
// content API on /api/, an ipinfo-style /json/ and media files on /media/, from local data files.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ContentServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String HOST = "{host}";
    /** Fields kept in videos.json for the server only (not part of VideoStatus). */
    private static final String CAT = "cat_id", DATE = "date";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Path mediaDir;
    private final JsonArray categories;
    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<String, JsonObject> videosById = new HashMap<>();
    private final String ipinfo;

    /** A failure that becomes an HTTP error reply with a small JSON body. */
    private static final class HttpError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private final Path adsDir;

    private ContentServer(int port, Path dataDir) throws IOException {
        categories = JsonParser.parseString(read(dataDir.resolve("categories.json"))).getAsJsonArray();
        for (JsonElement e : JsonParser.parseString(read(dataDir.resolve("videos.json"))).getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            videos.add(v);
            videosById.put(v.get("item_id").getAsString(), v);
        }
        ipinfo = read(dataDir.resolve("ipinfo.json"));
        mediaDir = dataDir.resolve("media");
        adsDir = dataDir.resolve("ads");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), reading data from dataDir. */
    public static ContentServer start(int port, Path dataDir) throws IOException {
        ContentServer server = new ContentServer(port, dataDir);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        System.out.println(start(port, dataDir).url());
    }

    // ---- HTTP routing ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            try {
                if (path.equals("/api") || path.equals("/api/")) {
                    requireMethod(method, "POST");
                    send(ex, 200, "application/json; charset=utf-8", api(readForm(ex)).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/list")) {
                    requireMethod(method, "POST");
                    send(ex, 200, "application/json; charset=utf-8", ads(readForm(ex)).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/json") || path.equals("/json/")) {
                    requireMethod(method, "GET");
                    send(ex, 200, "application/json; charset=utf-8", ipinfo.getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/media/")) {
                    requireMethod(method, "GET");
                    media(ex, path.substring("/media/".length()));
                } else {
                    throw new HttpError(404, "not found");
                }
            } catch (HttpError e) {
                sendError(ex, e.status, e.getMessage());
            } catch (RuntimeException e) {
                sendError(ex, 500, "internal error");
            }
        }
    }

    private static void requireMethod(String actual, String expected) throws HttpError {
        if (!actual.equals(expected)) throw new HttpError(405, "method not allowed");
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                // a malformed %-escape leaves the field out
            }
        }
        return form;
    }

    private void media(HttpExchange ex, String name) throws IOException, HttpError {
        Path file = mediaDir.resolve(name).normalize();
        if (!name.matches("[A-Za-z0-9._-]+") || !file.startsWith(mediaDir.normalize()) || !Files.isRegularFile(file)) {
            throw new HttpError(404, "no such media file");
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, Files.size(file));
        try (InputStream in = Files.newInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.transferTo(out);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("error", message);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    // ---- content API ----

    /** Decodes the form's request: the token must be there and datas must hold a JSON object. */
    private static JsonObject request(Map<String, String> form) throws HttpError {
        if (!form.containsKey("token") || form.get("token").isEmpty()) throw new HttpError(400, "missing token");
        try {
            JsonElement parsed = JsonParser.parseString(PayloadCipher.decode(form.get("datas")));
            if (!parsed.isJsonObject()) throw new IllegalArgumentException("not an object");
            return parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "cannot decode request");
        }
    }

    /**
     * The ad library's server: {"data": ...} encoded as the content API's replies, holding the ad
     * configuration ("init", ads/init.json) or the in-house campaigns ("campaign", ads/campaign.json).
     */
    private String ads(Map<String, String> form) throws HttpError, IOException {
        String type = str(request(form), "type", "");
        if (!type.equals("init") && !type.equals("campaign")) throw new HttpError(400, "unknown type");
        JsonObject reply = new JsonObject();
        reply.addProperty("data", PayloadCipher.encode(read(adsDir.resolve(type + ".json")).replace(HOST, url())));
        return GSON.toJson(reply);
    }

    /** Decodes the form, answers the request and returns the reply body {"application": ...}. */
    private String api(Map<String, String> form) throws HttpError {
        JsonObject req = request(form);
        JsonElement dataApps;
        try {
            dataApps = answer(req);
        } catch (IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
            throw new HttpError(400, "bad request field");
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("data_apps", GSON.toJson(dataApps).replace(HOST, url()));
        JsonObject reply = new JsonObject();
        reply.addProperty("application", PayloadCipher.encode(GSON.toJson(inner)));
        return GSON.toJson(reply);
    }

    private synchronized JsonElement answer(JsonObject req) throws HttpError {
        String type = str(req, "type", "");
        switch (type) {
            case "category": {
                JsonObject list = new JsonObject();
                list.add("list", categories);
                return list;
            }
            case "list_items": {
                String cat = str(req, "cat_id", "");
                int limit = Math.max(1, Math.min(100, num(req, "limit", 18)));
                int page = Math.max(1, num(req, "page", 1));
                Comparator<JsonObject> order = "new".equals(str(req, "sort", "hot"))
                        ? Comparator.comparing((JsonObject v) -> v.get(DATE).getAsString()).thenComparing(ContentServer::idOrder).reversed()
                        : Comparator.comparingLong((JsonObject v) -> v.get("view_count").getAsLong()).thenComparing(ContentServer::idOrder).reversed();
                List<JsonObject> all = inCategory(cat, null);
                all.sort(order);
                int from = Math.min(all.size(), (page - 1) * limit);
                return page(all.subList(from, Math.min(all.size(), from + limit)), page, (all.size() + limit - 1) / limit);
            }
            case "play_item":
                return page(List.of(item(req)), 1, 1);
            case "more_list": {
                JsonObject current = item(req);
                List<JsonObject> related = inCategory(current.get(CAT).getAsString(), current);
                related.sort(Comparator.comparingLong((JsonObject v) -> v.get("view_count").getAsLong()).reversed());
                return page(related.subList(0, Math.min(18, related.size())), 1, 1);
            }
            case "push_count": {
                String logType = str(req, "log_type", "");
                if (!List.of("view_count", "love_count", "download").contains(logType)) {
                    throw new HttpError(400, "unknown log_type");
                }
                JsonObject v = item(req);
                v.addProperty(logType, v.get(logType).getAsLong() + 1);
                return page(List.of(v), 1, 1);
            }
            default:
                throw new HttpError(400, "unknown type");
        }
    }

    private JsonObject item(JsonObject req) throws HttpError {
        String id = str(req, "item_id", null);
        if (id == null) throw new HttpError(400, "missing item_id");
        JsonObject v = videosById.get(id);
        if (v == null) throw new HttpError(404, "unknown item_id");
        return v;
    }

    private List<JsonObject> inCategory(String cat, JsonObject except) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) {
            if (v != except && v.get(CAT).getAsString().equals(cat)) out.add(v);
        }
        return out;
    }

    /** A VideoStatusPage; each item is copied without the server-only fields. */
    private static JsonObject page(List<JsonObject> items, int current, int total) {
        JsonArray list = new JsonArray();
        for (JsonObject v : items) {
            JsonObject copy = v.deepCopy();
            copy.remove(CAT);
            copy.remove(DATE);
            list.add(copy);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("current_page", current);
        page.addProperty("total_page", total);
        page.addProperty("is_download", 1);
        return page;
    }

    private static int idOrder(JsonObject a, JsonObject b) {
        String x = a.get("item_id").getAsString(), y = b.get("item_id").getAsString();
        return x.length() != y.length() ? Integer.compare(x.length(), y.length()) : x.compareTo(y);
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static String read(Path file) throws IOException {
        return Files.readString(file, StandardCharsets.UTF_8);
    }
}
