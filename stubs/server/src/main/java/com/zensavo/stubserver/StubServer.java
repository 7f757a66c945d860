// Stand-in for the app's back end: a small HTTP server on this machine that serves the endpoints the
// app calls, doing their work on the data files under /data on its class path. The port comes from
// the system property stub.port, else the environment variable STUB_SERVER_PORT, else 8089 (the port
// that src/main/assets/domain.json points the app at).
package com.zensavo.stubserver;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final int DEFAULT_PORT = 8089;

    /** What a route answers: a status and a JSON body (none when null). */
    public static class Response {
        final int status;
        final JsonElement body;
        final byte[] raw;

        Response(int status, JsonElement body) {
            this(status, body, null);
        }

        private Response(int status, JsonElement body, byte[] raw) {
            this.status = status;
            this.body = body;
            this.raw = raw;
        }

        /** A response whose body is these bytes as they are (application/octet-stream). */
        static Response bytes(int status, byte[] raw) {
            return new Response(status, null, raw);
        }
    }

    /** One endpoint: its method, its path pattern, and the work it does. */
    interface Handler {
        Response handle(Matcher path, Map<String, String> query, String body) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();

    /** The headers of the request being handled, for routes that read one. */
    private static final ThreadLocal<Headers> HEADERS = new ThreadLocal<>();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** The user stand-in's open sessions, token to account, for the endpoints that take a token. */
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::dispatch);
    }

    /** Starts a server on the given port with every endpoint registered. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        LanguageSettingsEndpoints.register(stub);
        AnalyticsEndpoints.register(stub);
        ApplicationSettingsEndpoints.register(stub);
        NotebookEndpoints.register(stub);
        RecipesEndpoints.register(stub);
        ProgramsEndpoints.register(stub);
        UserEndpoints.register(stub);
        NewsEndpoints.register(stub);
        ContentEndpoints.register(stub);
        ApplianceEndpoints.register(stub);
        LegalEndpoints.register(stub);
        SavEndpoints.register(stub);
        CommentEndpoints.register(stub);
        RemoteConfigEndpoints.register(stub);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address this server answers on, ending with "/". */
    String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response = new Response(404, null);
        String path = exchange.getRequestURI().getPath();
        HEADERS.set(exchange.getRequestHeaders());
        try {
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    response = route.handler.handle(matcher, query(exchange.getRequestURI().getRawQuery()),
                            read(exchange.getRequestBody()));
                    break;
                }
            }
        } catch (RuntimeException e) {
            response = new Response(400, null);
        }
        byte[] bytes = response.raw != null ? response.raw
                : response.body == null ? new byte[0] : GSON.toJson(response.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                response.raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** A header of the request being handled, or null. */
    static String header(String name) {
        return HEADERS.get().getFirst(name);
    }

    /** The data file /data/{name} parsed, or null when there is none. */
    static JsonElement data(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/data/" + name)) {
            return in == null ? null : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    static int port() {
        String port = System.getProperty("stub.port", System.getenv("STUB_SERVER_PORT"));
        return port == null ? DEFAULT_PORT : Integer.parseInt(port);
    }

    public static void main(String[] args) throws IOException {
        start(port());
        System.out.println("Stand-in server on http://localhost:" + port() + "/");
    }
}
