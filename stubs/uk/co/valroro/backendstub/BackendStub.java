// Stand-in for the app's backend: one small HTTP server on this machine that does the work of the
// REST API (docs/ENDPOINTS.md: DiscipleApi, the other Retrofit 1 APIs, Purser and the Retrofit 2
// services), PubNub's HTTP protocol, the S3 upload target and Giphy search, keeping everything in
// memory. It starts from backend-stub.json (beside this class) and the rest comes from what the app
// sends. The app reaches it through the string resource disciple_server; tests start it on a free
// port with start(0). This class is the dispatcher; the areas register their routes on it.
package uk.co.valroro.backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStub {

    /** One endpoint's work: the answer is a JsonElement (sent as JSON), a Reply, or null for "{}". */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    final Store store;
    final PubNub pubnub;
    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();

    /** java -cp … uk.co.valroro.backendstub.BackendStub [port]: serves on 127.0.0.1 (8080 by default). */
    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + stub.url());
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
        pubnub = new PubNub(store);
        Accounts.register(this);
        Walls.register(this);
        People.register(this);
        Media.register(this);
        pubnub.register(this);
        // Long polls (PubNub subscribe) hold a thread each, so the pool grows as needed.
        pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address to give the app, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String url() {
        return store.base;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** A route whose path segments are literal, "{}" (one segment) or "*" (the rest, for S3 keys). */
    void on(String verb, String path, Handler handler) {
        routes.add(new Route(verb, path.split("/"), handler, true));
    }

    /** As on(), but the handler runs without the store's lock (it waits, as a PubNub long poll does). */
    void onUnlocked(String verb, String path, Handler handler) {
        routes.add(new Route(verb, path.split("/"), handler, false));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            // The app's next-page requests (DiscipleGetAnythingApi) add a "/" after the path.
            while (rawPath.length() > 1 && rawPath.endsWith("/")) rawPath = rawPath.substring(0, rawPath.length() - 1);
            String[] segments = rawPath.split("/");
            for (int i = 0; i < segments.length; i++) {
                segments[i] = URLDecoder.decode(segments[i].replace("+", "%2B"), "UTF-8");
            }
            answer = dispatch(exchange, exchange.getRequestMethod(), segments);
        } catch (Fail fail) {
            answer = new Reply(fail.status, "application/json", fail.body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (InterruptedException stopping) {
            exchange.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            answer = Reply.json(500, Store.obj("errors", Store.obj("server", String.valueOf(e))));
        }
        Reply reply = answer instanceof Reply ? (Reply) answer
                : Reply.json(200, answer == null ? new JsonObject() : (JsonElement) answer);
        try {
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().add(header.getKey(), header.getValue());
            }
            if (reply.type != null) exchange.getResponseHeaders().add("Content-Type", reply.type);
            boolean empty = reply.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
            if (!empty) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (IOException gone) {
            // The client gave up (an aborted long poll); nothing to answer.
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(HttpExchange exchange, String verb, String[] segments) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            List<String> params = route.match(segments);
            if (params == null) continue;
            pathKnown = true;
            if (!route.verb.equals(verb) && !(route.verb.equals("GET") && verb.equals("HEAD"))) continue;
            Call call = new Call(this, exchange, params, readAll(exchange.getRequestBody()));
            if (!route.locked) return route.handler.handle(call);
            synchronized (store) {
                return route.handler.handle(call);
            }
        }
        throw new Fail(pathKnown ? 405 : 404, "path", pathKnown ? "method_not_allowed" : "not_found");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static final class Route {
        final String verb;
        final String[] pattern;
        final Handler handler;
        final boolean locked;

        Route(String verb, String[] pattern, Handler handler, boolean locked) {
            this.verb = verb;
            this.pattern = pattern;
            this.handler = handler;
            this.locked = locked;
        }

        /** The values of the "{}" and "*" segments, or null when the path is another one. */
        List<String> match(String[] segments) {
            List<String> params = new ArrayList<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("*")) {
                    if (i >= segments.length) return null;
                    params.add(String.join("/", Arrays.copyOfRange(segments, i, segments.length)));
                    return params;
                }
                if (i >= segments.length) return null;
                if (pattern[i].equals("{}")) params.add(segments[i]);
                else if (!pattern[i].equals(segments[i])) return null;
            }
            return pattern.length == segments.length ? params : null;
        }
    }

    /** One request: its path values, query, body and the signed-in user. */
    static final class Call {
        final BackendStub stub;
        final Store store;
        final HttpExchange exchange;
        final byte[] raw;
        private final List<String> params;
        private final Map<String, List<String>> query = new LinkedHashMap<>();
        private JsonObject body;

        Call(BackendStub stub, HttpExchange exchange, List<String> params, byte[] raw) throws IOException {
            this.stub = stub;
            this.store = stub.store;
            this.exchange = exchange;
            this.params = params;
            this.raw = raw;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
                }
            }
        }

        String path(int i) {
            return params.get(i);
        }

        /** A numeric path value; another value names nothing here, so it is a 404. */
        long id(int i) {
            try {
                return Long.parseLong(params.get(i));
            } catch (NumberFormatException e) {
                throw new Fail(404, "id", "not_found");
            }
        }

        String query(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() || values.get(0).isEmpty() ? null : values.get(0);
        }

        List<String> queries(String name) {
            List<String> values = query.get(name);
            return values == null ? Collections.emptyList() : values;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body as an object; a dummy body ("" or 0) reads as an empty one. */
        JsonObject body() {
            if (body == null) {
                JsonElement parsed = null;
                try {
                    parsed = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                } catch (RuntimeException notJson) {
                    // not JSON: no fields
                }
                body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            }
            return body;
        }

        String text(String field) {
            return Store.str(body(), field);
        }

        /** The signed-in user, or a 401 (no session) / 403 (expired session: the app refreshes it). */
        JsonObject user() {
            return store.sessionUser(header("X-Secret-Id"), header("X-Secret"), true);
        }

        /** The signed-in user, or null for a call without a valid session. */
        JsonObject userOrNull() {
            return store.sessionUser(header("X-Secret-Id"), header("X-Secret"), false);
        }

        /** The address of this request with other query values, for the next page's link. */
        String urlWith(String name, String value) {
            StringBuilder url = new StringBuilder(store.base).append(exchange.getRequestURI().getRawPath()).append('?');
            Map<String, List<String>> next = new LinkedHashMap<>(query);
            next.put(name, Collections.singletonList(value));
            for (Map.Entry<String, List<String>> entry : next.entrySet()) {
                for (String v : entry.getValue()) {
                    url.append(Store.encode(entry.getKey())).append('=').append(Store.encode(v)).append('&');
                }
            }
            return url.substring(0, url.length() - 1);
        }
    }

    /** An answer with its own status, type, headers or bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, null, new byte[0]);
            reply.headers.put("Location", location);
            return reply;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A refused request: its status and the {"errors": {field: code}} body the app reads. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonElement body;

        Fail(int status, String field, String code) {
            super(field + ": " + code);
            this.status = status;
            this.body = Store.obj("errors", Store.obj(field, code));
        }

        Fail(int status, JsonElement body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    static JsonPrimitive string(String value) {
        return new JsonPrimitive(value);
    }
}
