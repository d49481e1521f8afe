/*
 * Stand-in for the app's backend, which cannot be had: a small working replacement on 127.0.0.1.
 * It speaks the app's own protocol: request bodies are JSON encrypted by the app's
 * EncryptAndDecryptHelper with RetrofitHelper.SEED (form posts stay plain), and each answer is the
 * envelope {"code", "msg", "data"} that RxUtil.handleResult reads, encrypted the same way. Every
 * answer is computed from the state in memory (seeded from seed.json beside this folder) and the
 * request. Each area adds its endpoints with route(path, endpoint) in its XRoutes class, registered in
 * the constructor, and its seed data in its own seed-x.json.
 */
package cn.com.calvelor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import cn.com.calvelor.www.util.EncryptAndDecryptHelper;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

public class StubServer {

    public static final int DEFAULT_PORT = 18080;
    /** The port of the app's image host, UrlConstants.UP_YUN_GET_HOST (http, no port named). */
    public static final int IMAGE_HOST_PORT = 80;
    public static final String SEED_DIR = System.getProperty("calvelor.server.seed", "stubs/server");

    /** One call: the parsed body (JSON or form fields), the caller's session and the state. */
    public static class Call {
        public final String path;
        public final JsonObject body;
        public final String token;
        public final State state;
        /** The request's headers (the app's version, the host it called). */
        public final Headers headers;

        Call(String path, JsonObject body, String token, State state, Headers headers) {
            this.path = path;
            this.body = body;
            this.token = token;
            this.state = state;
            this.headers = headers;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The phone of the logged-in caller, or the -10001 answer that makes the app log in again. */
        public String phone() throws ApiError {
            String phone = token == null ? null : state.sessions.get(token);
            if (phone == null) throw new ApiError(-10001, "请您登录后再试");
            return phone;
        }
    }

    /** A refusal: the server's code and message in the envelope. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Endpoint {
        JsonObject handle(Call call) throws ApiError;
    }

    /** A plain download (no envelope, not encrypted): the bytes of a file the server holds. */
    public interface FileEndpoint {
        byte[] handle(Call call);
    }

    /** The server's state: the seed data, accounts and sessions; areas keep theirs in seed objects. */
    public static class State {
        public final JsonObject seed;
        public final Map<String, String> sessions = new HashMap<>();
        /** The SMS gateway's outbox: the last code sent to each phone, for a test or the runner to read. */
        public final Map<String, String> smsOutbox = new HashMap<>();

        State(JsonObject seed) {
            this.seed = seed;
        }
    }

    public static final Gson GSON = new Gson();

    private final Map<String, Endpoint> routes = new HashMap<>();
    /** Plain pages (the static web pages), served as they are. */
    private final Map<String, String> pages = new HashMap<>();
    private final Map<String, FileEndpoint> files = new HashMap<>();
    private final State state;
    private HttpServer http;
    private HttpServer imageHost;

    /** Reads seed.json and each area's seed-*.json beside it into one seed. */
    public StubServer() throws IOException {
        JsonObject seed = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(SEED_DIR), "seed*.json")) {
            for (Path file : files) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet()) {
                        seed.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        state = new State(seed);
        StartRoutes.register(this);
        AccountRoutes.register(this);
        ProfileRoutes.register(this);
        HomeRoutes.register(this);
        ShuttleRoutes.register(this);
        BusRoutes.register(this);
        MessageRoutes.register(this);
        BicycleRoutes.register(this);
        TicketRoutes.register(this);
    }

    public State state() {
        return state;
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public void page(String path, String html) {
        pages.put(path, html);
    }

    public void file(String path, FileEndpoint endpoint) {
        files.put(path, endpoint);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        // the image host, which the test JVM's hosts file (stubs/server/hosts) names to this machine:
        // the same server on a second listener
        try {
            imageHost = HttpServer.create(new InetSocketAddress("127.0.0.1", IMAGE_HOST_PORT), 0);
            imageHost.createContext("/", this::serve);
            imageHost.start();
        } catch (IOException e) {
            System.err.println("stand-in server: the image host's port " + IMAGE_HOST_PORT + " cannot be served: " + e);
        }
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (imageHost != null) imageHost.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (pages.containsKey(path)) {
            byte[] page = pages.get(path).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(page);
            }
            return;
        }
        Endpoint endpoint = routes.get(path);
        if (files.containsKey(path)) {
            byte[] bytes;
            synchronized (state) {
                bytes = files.get(path).handle(new Call(path, new JsonObject(), null, state, ex.getRequestHeaders()));
            }
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        if (endpoint == null) {
            System.err.println("stand-in server: no endpoint for " + path);
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            JsonObject data;
            synchronized (state) {
                data = endpoint.handle(new Call(path, readBody(ex), ex.getRequestHeaders().getFirst("token"), state, ex.getRequestHeaders()));
            }
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "");
            envelope.add("data", data == null ? new JsonObject() : data);
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
            envelope.add("data", new JsonObject());
        }
        byte[] out;
        try {
            out = EncryptAndDecryptHelper.encrypt(envelope.toString().getBytes(StandardCharsets.UTF_8), RetrofitHelper.SEED);
        } catch (Exception e) {
            throw new IOException(e);
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        byte[] raw = buf.toByteArray();
        JsonObject body = new JsonObject();
        if (raw.length == 0) return body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) body.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return body;
        }
        try {
            byte[] json = EncryptAndDecryptHelper.decrypt(raw, RetrofitHelper.SEED);
            return new JsonParser().parse(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IOException("undecryptable body on " + ex.getRequestURI(), e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StubServer().start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }
}
