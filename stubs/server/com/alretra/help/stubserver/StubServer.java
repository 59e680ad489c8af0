/*
 * Stand-in for the app's backend (a server that can't be had here): a JDK HttpServer on
 * 127.0.0.1 with its state in memory, seeded from stub-data.json beside it. It answers the
 * endpoints the app's jobs call under /infoflow/, with the field names the app's beans read, and
 * computes every answer from its state. Tests and the start command start and stop it.
 */
package com.alretra.help.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Where the app's API lives on this server; the news-feed service's API is at the root. */
    static final String APP = "infoflow/";

    private final Gson gson = new Gson();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final HttpServer server;
    /** The seed data, kept as the server's state: answers read and change it. */
    final JsonObject state;

    public StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        new StubApi(state).install(this);
        new PointApi(state).install(this);
        new ContentApi(state).install(this);
        new LocalNewsApi(state).install(this);
        new CommentApi(state).install(this);
        new MineApi(state).install(this);
        new FeedApi(state).install(this);
        new ShopApi(state).install(this);
        new OrderApi(state).install(this);
        new SignApi(state).install(this);
    }

    /** Starts the server and returns its root URL. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts a server and points the app at it (system properties help.api and newsfeeds.api). */
    public static StubServer startForApp() throws IOException {
        StubServer stub = new StubServer();
        String root = stub.start();
        System.setProperty("help.api", root + APP);
        System.setProperty("newsfeeds.api", root);
        return stub;
    }

    void route(String path, Function<Map<String, String>, Object> answer) {
        routes.put(path, answer);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Function<Map<String, String>, Object> answer = routes.get(path.substring(1));
        byte[] body;
        int status;
        if (answer == null) {
            status = 404;
            body = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] request = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(request, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("application/json")) {
                params.put("_body", new String(request, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                params.put("_body", new String(request, StandardCharsets.UTF_8));
                parseMultipart(new String(request, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), params);
            }
            params.put("_deviceId", String.valueOf(exchange.getRequestHeaders().getFirst("deviceId")));
            params.put("_root", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            status = 200;
            Object result = answer.apply(params);
            // a String answer is a page, anything else JSON
            body = (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (result instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Text parts become fields; a file part's field holds the names of its files, joined by ','. */
    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int start = part.indexOf("\r\n\r\n");
            String head = part.substring(0, Math.max(start, 0));
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                String value = file.find() ? file.group(1) : part.substring(start + 4, part.length() - 2);
                into.merge(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                        (x, y) -> x + "," + y);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
