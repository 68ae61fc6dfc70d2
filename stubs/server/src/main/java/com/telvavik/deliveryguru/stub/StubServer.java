package com.telvavik.deliveryguru.stub;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's servers, for tests and the README's start command: one HTTP server on
 * localhost answers the backend API (ApiService), the auth server (AuthApiService), the Telegram
 * login bot (TelegramAuthService, under telegram/) and the geocoder (GeoService, under geocoder/).
 * Answers are computed from the request and from the state in {@link StubData}, which starts from
 * the data files in resources/stub.
 *
 * Where the real service reaches the user outside the app, an extra endpoint under stub/ stands
 * in for it:
 *   GET  stub/sms?phone=...                  the last SMS code sent to the phone, and its text
 *   POST stub/captcha                        the user solves the login's captcha: its answer (token)
 *   GET  stub/telegram/{token}               the bot link of a Telegram login (tg_url)
 *   POST stub/telegram/confirm?token=...&phone=...  the user confirms the Telegram login
 *   GET  stub/payment/{id}                   the bank's payment form of an order (form_url)
 *   POST stub/payment/{id}/confirm?status=success|failure  the user pays the order in the bank
 *   GET  stub/binding/{id}                   the bank's form for binding a card (form_url)
 *   POST stub/binding/{id}/confirm?card_number=...  the user submits the card in that form
 *   GET  stub/requests                       the requests received so far
 *
 * The port comes from resources/stub/server.properties (18080), or the system property stub.port;
 * 0 takes any free port. Handlers of further jobs register in {@link #routes()}.
 */
public final class StubServer {

    static final Moshi MOSHI = new Moshi.Builder().build();
    static final JsonAdapter<Object> JSON = MOSHI.adapter(Object.class);

    private static HttpServer server;
    private static String baseUrl;
    private static StubData data;
    private static final List<Route> ROUTES = new ArrayList<>();
    private static final List<Request> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        String url = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("Stand-in server at " + url);
    }

    /** Starts the server once on the configured port; later calls return the same base URL. */
    public static synchronized String start() throws IOException {
        return start(configuredPort());
    }

    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        // The handlers hold the state they were registered with, so a restart keeps it.
        if (ROUTES.isEmpty()) {
            data = new StubData();
            routes();
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            // Another class loader of this JVM (a second Robolectric sandbox) started it: share that one.
            String running = System.getProperty("stub.url");
            if (running != null && port != 0) {
                return running;
            }
            throw e;
        }
        server.createContext("/", StubServer::exchange);
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        System.setProperty("stub.url", baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static StubData data() {
        return data;
    }

    /** The requests received so far, oldest first. */
    public static List<Request> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    static int configuredPort() throws IOException {
        String property = System.getProperty("stub.port");
        if (property != null) {
            return Integer.parseInt(property);
        }
        Properties config = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream("/stub/server.properties")) {
            config.load(in);
        }
        return Integer.parseInt(config.getProperty("port", "0"));
    }

    /** Every endpoint; a job's handlers add theirs here. */
    static void routes() {
        CheckoutHandlers.register();
        ApiHandlers.register();
        AuthHandlers.register();
        GeoHandlers.register();
    }

    public static void route(String method, String path, Handler handler) {
        ROUTES.add(new Route(method, path.split("/"), handler));
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            Request request = Request.read(exchange);
            RECEIVED.add(request);
            body = dispatch(request);
            if (body == null) {
                status = 204;
            }
        } catch (ApiException e) {
            status = e.status;
            body = e.body();
        } catch (RuntimeException e) {
            status = 500;
            body = ApiException.errors("server_error", String.valueOf(e), null);
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : body instanceof Html html ? html.text().getBytes(StandardCharsets.UTF_8)
                : body == null ? new byte[0] : JSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png"
                : body instanceof Html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object dispatch(Request request) {
        String[] parts = request.path.split("/");
        for (Route route : ROUTES) {
            if (route.method.equals(request.method) && route.matches(parts, request)) {
                synchronized (data) {
                    return route.handler.handle(request);
                }
            }
        }
        throw new ApiException(404, "not_found", request.method + " " + request.path);
    }

    /** Answers one endpoint: a JSON value (maps, lists, strings, numbers), an image's bytes, an {@link Html} page, or null for no content. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A page answered as HTML. */
    public record Html(String text) {
    }

    private record Route(String method, String[] parts, Handler handler) {
        boolean matches(String[] path, Request request) {
            if (path.length != parts.length) {
                return false;
            }
            Map<String, String> values = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    values.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            request.pathParams.putAll(values);
            return true;
        }
    }

    /** One received request: its query and form parameters, path parameters, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        static Request read(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Request request = new Request(exchange.getRequestMethod(), path, body);
            exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            if (request.header("content-type").startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, request.params);
            }
            return request;
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String header(String name) {
            return headers.getOrDefault(name.toLowerCase(), "");
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null) {
                throw new ApiException(400, "missing_parameter", name);
            }
            return value;
        }

        public String path(String name) {
            return pathParams.get(name);
        }

        /** The JSON body as maps and lists; numbers come back as Double. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> json() {
            try {
                Object value = body.isEmpty() ? null : StubData.normalize(JSON.fromJson(body));
                if (value instanceof Map) {
                    return (Map<String, Object>) value;
                }
            } catch (IOException e) {
                // falls through to the error below
            }
            throw new ApiException(400, "invalid_body", body);
        }

        /** This server's base URL as the client reached it. */
        public String baseUrl() {
            return "http://" + header("host") + "/";
        }

        @Override
        public String toString() {
            return method + " " + path + (params.isEmpty() ? "" : " " + params) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** An error answer, in the backend's shape: {"errors": [{"code", "title", "description", "meta"}]}. */
    public static final class ApiException extends RuntimeException {
        final int status;
        final Object body;

        public ApiException(int status, String code, String title) {
            this(status, errors(code, title, null));
        }

        public ApiException(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }

        Object body() {
            return body;
        }

        public static Map<String, Object> errors(String code, String title, Map<String, Object> meta) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", code);
            error.put("title", title);
            error.put("description", title);
            if (meta != null) {
                error.put("meta", meta);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("errors", List.of(error));
            return body;
        }
    }
}
