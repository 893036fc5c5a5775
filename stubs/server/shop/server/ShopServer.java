/*
 * Stand-in for the shop's servers, for tests and the start command: the app's native JSON API
 * (the UrlUtils.UrlPath NET_* paths that DataManager / APIInterface call), the web server that
 * WebViews and EventUtil.openUrl point at (tiny HTML pages), the goods image host and the PMS
 * push-message API (app/api, ApiClient). One process on 127.0.0.1; answers come from the data files
 * in stubs/server/data (goods.json, menus.json, shop.json) and from the state kept while it runs.
 *
 * Data are read from the file system: the directory given to start(port, dir), else the system
 * property shop.server.data, else stubs/server/data under the working directory (the project dir
 * when Maven runs the tests). "{{base}}" in the files becomes baseUrl().
 */
package shop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ShopServer {

    /** A handler answers a JsonElement (sent as JSON) or a Reply. */
    interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A raw answer: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply text(String type, String text) {
            return new Reply(200, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: method, path, query and form parameters (form wins), raw body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        final HttpExchange exchange;

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            body = ex.getRequestBody().readAllBytes();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (Boolean.getBoolean("shop.server.log")) {
                System.out.println("shop server: " + method + " " + ex.getRequestURI());
            }
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query() {
            String q = exchange.getRequestURI().getRawQuery();
            return q == null ? "" : "?" + q;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Paths answering 503, as during an outage (setDown). */
    private final java.util.Set<String> down = ConcurrentHashMap.newKeySet();
    /** Requests per path, for tests that check whether a call was made. */
    private final Map<String, java.util.concurrent.atomic.AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, java.util.List<String>> queries = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private String base;
    private Path dataDir;

    Catalogue catalogue;
    JsonObject shop;
    JsonObject menus;
    AppHandlers app;

    private ShopServer() {
    }

    public static ShopServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Port 0 takes any free port. dataDir null: see the header of this file. */
    public static ShopServer start(int port, Path dataDir) throws IOException {
        ShopServer s = new ShopServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.dataDir = dataDir != null ? dataDir : defaultDataDir();
        s.load(s.dataDir);
        s.http.createContext("/", s::dispatch);
        s.executor = Executors.newCachedThreadPool();
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    /** The next `times` requests to this path answer HTTP 500, as a server in trouble would. */
    public void failNext(String path, int times) {
        failures.put(path, times);
    }

    /** The queries (parameters, form included) of the requests to this path so far, oldest first. */
    public java.util.List<String> requests(String path) {
        return queries.getOrDefault(path, java.util.Collections.emptyList());
    }

    /** The goods of the data files with that number, or null. */
    public JsonObject goods(String goodsNo) {
        return catalogue.get(goodsNo);
    }

    /** Back to the state it starts in: the data files as they are, no outage (request counts go on). */
    public synchronized void reset() throws IOException {
        down.clear();
        failures.clear();
        load(dataDir);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** How many requests reached this path so far. */
    public int hits(String path) {
        java.util.concurrent.atomic.AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    /** An outage of one API path: it answers HTTP 503 until set up again. */
    public void setDown(String path, boolean isDown) {
        if (isDown) {
            down.add(path);
        } else {
            down.remove(path);
        }
    }

    /** Maintenance: the GNB menu answers with the resultMsg "WEBPM" (the notice page). */
    public void setMaintenance(boolean on) {
        app.maintenance = on;
    }

    /** Crowded: the main contents ask the app to queue in the net-funnel waiting room. */
    public void setNetFunnel(boolean on) {
        app.netFunnel = on;
    }

    /** A new app version in a store (versions in shop.json), with or without a forced update. */
    public synchronized void publishVersion(String store, String code, boolean force) {
        JsonObject latest = shop.getAsJsonObject("versions").getAsJsonObject(store);
        latest.addProperty("VERSION_CODE", code);
        latest.addProperty("FORCE_UPDATE_FLAG", force ? "Y" : "N");
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("shop server on " + s.baseUrl());
    }

    private static Path defaultDataDir() {
        String dir = System.getProperty("shop.server.data");
        return dir != null ? Paths.get(dir) : Paths.get(System.getProperty("user.dir"), "stubs", "server", "data");
    }

    private void load(Path dir) throws IOException {
        JsonArray goods = read(dir.resolve("goods.json")).getAsJsonArray();
        shop = read(dir.resolve("shop.json")).getAsJsonObject();
        menus = read(dir.resolve("menus.json")).getAsJsonObject();
        catalogue = new Catalogue(base, goods, shop.getAsJsonArray("categories"), shop.getAsJsonObject("broadcasts"));
        app = new AppHandlers(this);
        app.register();
        new GoodsHandlers(this).register();
        PmsApi pms = new PmsApi(shop.getAsJsonObject("pms"));
        for (String api : PmsApi.APIS) {
            route("/msg-api/" + api, pms::handle);
        }
    }

    private JsonElement read(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{{base}}", base));
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            hits.computeIfAbsent(req.path, p -> new java.util.concurrent.atomic.AtomicInteger()).incrementAndGet();
            Route route = routes.get(req.path);
            queries.computeIfAbsent(req.path, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(req.params.toString());
            Object answer;
            if (down.contains(req.path)) {
                answer = new Reply(503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
            } else if (failures.getOrDefault(req.path, 0) > 0) {
                failures.merge(req.path, -1, Integer::sum);
                answer = new Reply(500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
            } else if (route != null) {
                answer = route.handle(req);
            } else if (req.path.startsWith("/img/") || req.path.startsWith("/testdata/banner/")) {
                answer = new Reply(200, "image/png", images.computeIfAbsent(req.path, ShopServer::png));
            } else if (req.path.startsWith("/vod/")) {
                answer = new Reply(200, "audio/wav", VOD);
            } else if (req.path.startsWith("/live/") || req.path.startsWith("/ar/")) {
                answer = new Reply(404, "text/plain", "no media files in the stand-in".getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(req.method)) {
                answer = app.webPage(req);
            } else {
                answer = head("9999", "no such api: " + req.path, null);
            }
            Reply reply = answer instanceof Reply ? (Reply) answer
                    : Reply.text("application/json", GSON.toJson((JsonElement) answer));
            send(ex, reply);
        } catch (Exception e) {
            send(ex, Reply.text("application/json", GSON.toJson(head("9000", String.valueOf(e), null))));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        if (reply.bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.bytes);
            }
        }
    }

    /** A square placeholder picture, its colour taken from the path. */
    /** The VOD clip every /vod/ URL answers: 3 s of a 440 Hz tone, 8 kHz mono 16-bit PCM in WAV. */
    static final byte[] VOD = wav(3);

    private static byte[] wav(int seconds) {
        int rate = 8000, n = rate * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 2 * n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.35f, 0.9f);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- JSON helpers ----

    /** {"header":{resultCode,resultMsg},"body":body} (no body when null). */
    static JsonObject head(String code, String msg, JsonElement body) {
        JsonObject o = new JsonObject();
        o.add("header", obj("resultCode", code, "resultMsg", msg));
        if (body != null) {
            o.add("body", body);
        }
        return o;
    }

    static JsonObject ok(JsonElement body) {
        return head("0000", "success", body);
    }

    /** Pairs of key and value; values are JsonElements, Strings, Numbers, Booleans or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(k, v);
            }
        }
    }
}
