/* Part of the server stand-in (see AppServer): one request as a handler reads it, and its reply's status and headers. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    public final AppServer server;
    public final String method;
    /** The path with repeated slashes made one. */
    public final String path;
    private final HttpExchange exchange;
    private final Map<String, String> vars;
    private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    private final List<Part> parts = new ArrayList<Part>();
    private final byte[] body;
    private JsonElement json;
    int status = 200;
    String contentType;

    Call(AppServer server, HttpExchange exchange, Map<String, String> vars) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = "/" + String.join("/", split(rawPath(exchange)));
        this.vars = vars == null ? Collections.<String, String>emptyMap() : vars;
        this.body = read(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(header("Content-Type"));
        }
    }

    /** A path variable of the route ("**" for the rest of the path). */
    public String var(String name) {
        return vars.get(name);
    }

    /** A path variable, query or form field, multipart text field, or top-level JSON field, in that order. */
    public String param(String name) {
        if (vars.containsKey(name)) {
            return vars.get(name);
        }
        List<String> values = params.get(name);
        if (values != null && !values.isEmpty()) {
            return values.get(0);
        }
        for (Part part : parts) {
            if (part.name.equals(name) && part.filename == null) {
                return part.text();
            }
        }
        JsonElement field = json().get(name);
        if (field == null || field.isJsonNull()) {
            return null;
        }
        return field.isJsonPrimitive() ? field.getAsString() : field.toString();
    }

    public int intParam(String name, int otherwise) {
        String value = param(name);
        try {
            return value == null || value.trim().isEmpty() ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The body as a JSON object; empty when it is no JSON object. */
    public JsonObject json() {
        JsonElement element = jsonBody();
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The body as JSON; JsonNull when it is none. */
    public JsonElement jsonBody() {
        if (json == null) {
            try {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                json = text.startsWith("{") || text.startsWith("[") ? new JsonParser().parse(text) : JsonNull.INSTANCE;
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The first multipart part of this name, or null. */
    public Part part(String name) {
        for (Part part : parts) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    public List<Part> parts() {
        return parts;
    }

    public byte[] body() {
        return body;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * The caller's token: the Sysadex x-auth-token header, the dornemex openToken header or field,
     * the melvenix OAuth oauth_token, or an access_token, token or auth_token field.
     */
    public String token() {
        for (String name : new String[] {"x-auth-token", "openToken"}) {
            if (header(name) != null && !header(name).isEmpty()) {
                return header(name);
            }
        }
        String authorization = header("Authorization");
        if (authorization != null) {
            Matcher matcher = OAUTH_TOKEN.matcher(authorization);
            if (matcher.find()) {
                return decode(matcher.group(1));
            }
        }
        for (String name : new String[] {"openToken", "oauth_token", "access_token", "token", "auth_token"}) {
            String value = param(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /** The user whose token the call carries, or null. */
    public Store.User user() {
        return server.store.userByToken(token());
    }

    public Call status(int code) {
        this.status = code;
        return this;
    }

    public Call contentType(String type) {
        this.contentType = type;
        return this;
    }

    public Call header(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
        return this;
    }

    /** Sysadex reply: {"code":200,"data":data}. */
    public static JsonObject bs(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", AppServer.GSON.toJsonTree(data));
        return reply;
    }

    /** Sysadex refusal: {"code":code,"msg":msg}. */
    public static JsonObject bsFail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** dornemex reply: {"success":true,"data":data}. */
    public static JsonObject open(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", AppServer.GSON.toJsonTree(data));
        return reply;
    }

    /** dornemex refusal: {"success":false,"errorCode":errorCode,"error":error}. */
    public static JsonObject openFail(int errorCode, String error) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("error", error);
        return reply;
    }

    static JsonObject error(String error) {
        JsonObject reply = openFail(0, error);
        reply.addProperty("code", 0);
        reply.addProperty("msg", error);
        return reply;
    }

    /** The request's path as sent; a path that starts with "//" is no authority here. */
    static String rawPath(HttpExchange exchange) {
        String raw = exchange.getRequestURI().toString();
        int query = raw.indexOf('?');
        return query < 0 ? raw : raw.substring(0, query);
    }

    static String[] split(String path) {
        List<String> segments = new ArrayList<String>();
        for (String segment : (path == null ? "" : path).split("/")) {
            if (!segment.isEmpty()) {
                segments.add(decode(segment));
            }
        }
        return segments.toArray(new String[0]);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> values = params.get(name);
            if (values == null) {
                params.put(name, values = new ArrayList<String>());
            }
            values.add(value);
        }
    }

    private void parseMultipart(String type) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!boundary.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, data, 0, data.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher partType = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            parts.add(new Part(name.find() ? name.group(1) : "", filename.find() ? filename.group(1) : null,
                    partType.find() ? partType.group(1).trim() : null, data));
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
