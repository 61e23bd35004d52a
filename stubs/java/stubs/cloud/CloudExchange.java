/*
 * One request to the cloud platform stand-in: reads the query, a form or JSON body and the
 * session cookie of an HttpExchange, and writes JSON, text or HTML answers. A request without a
 * live session gets the platform's HTML login page, which the app takes as an expired cookie.
 */
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudExchange {
    public static final Gson GSON = new Gson();

    public final HttpExchange http;
    public final CloudServer server;
    public final CloudStore store;
    /** The path below the route's prefix for a prefix route ("/a/*"), "" otherwise. */
    public final String rest;
    private Map<String, String> query;
    private String body;

    CloudExchange(HttpExchange http, CloudServer server, String rest) {
        this.http = http;
        this.server = server;
        this.store = server.store();
        this.rest = rest;
    }

    public String method() {
        return http.getRequestMethod();
    }

    public String path() {
        return http.getRequestURI().getPath();
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    /** A query parameter, decoded; null when absent. */
    public String query(String name) {
        if (query == null) {
            query = parse(http.getRequestURI().getRawQuery());
        }
        return query.get(name);
    }

    public String body() throws IOException {
        if (body == null) {
            body = new String(http.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        return body;
    }

    /** A field of a form body (application/x-www-form-urlencoded); null when absent. */
    public String form(String name) throws IOException {
        return parse(body()).get(name);
    }

    /** The JSON body as an object; an empty object for an empty or non-object body. */
    public JsonObject json() throws IOException {
        try {
            JsonElement e = JsonParser.parseString(body());
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A cookie that the request carries; null when absent. */
    public String cookie(String name) {
        List<String> all = http.getRequestHeaders().get("Cookie");
        if (all == null) {
            return null;
        }
        for (String line : all) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    /** The account of the request's session, or null (the caller then answers loginPage()). */
    public CloudStore.Account account() {
        return store.sessionAccount(cookie(CloudStore.SESSION_COOKIE));
    }

    /** The account that logged in to the request's session (an MSP acting for a tenant: the MSP), or null. */
    public CloudStore.Account owner() {
        return store.sessionOwner(cookie(CloudStore.SESSION_COOKIE));
    }

    public void addHeader(String name, String value) {
        http.getResponseHeaders().add(name, value);
    }

    public void send(int status, String contentType, String text) throws IOException {
        send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String contentType, byte[] bytes) throws IOException {
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = http.getResponseBody()) {
            os.write(bytes);
        }
    }

    public void json(int status, Object value) throws IOException {
        send(status, "application/json;charset=utf-8", value instanceof String ? (String) value : GSON.toJson(value));
    }

    public void text(int status, String text) throws IOException {
        send(status, "text/plain;charset=utf-8", text);
    }

    /** {"code":0,"message":"success","data":data} as the app's BaseResponse beans read it. */
    public void ok(Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        json(200, o);
    }

    /** {"code":code,"message":message} with a non-zero code. */
    public void fail(int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        json(200, o);
    }

    /** The platform's login page, answered where a session is needed and missing. */
    public void loginPage() throws IOException {
        send(200, "text/html;charset=utf-8", "<!DOCTYPE html>\n<html><head><title>Login</title></head>"
                + "<body><p>Please log in.</p></body></html>");
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
