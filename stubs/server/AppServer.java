/*
 * Stand-in for the app's own servers, which can't be reached from here: the dornemex open server
 * (openaccess/..., xuntong/...), the melvenix team server (/attendance/..., /todo/..., /task/...,
 * /team/...) and the Sysadex service server (/bs/..., /fc/...). One HTTP server on 127.0.0.1 serves
 * all three, routed by path. It keeps what the app sends in memory (Store) and computes every answer
 * from that state and the request; reference data that a real server holds before anyone acts is
 * read from seed.json beside this file. What a real server would send elsewhere (SMS codes, e-mails)
 * goes to the log (System.out), where lastSent/lastCode read it back.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppServer {

    /** Answers one call: a JsonElement, Map, list or bean (sent as JSON), a String (sent as it is), byte[] or null. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean rest;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.rest = path.endsWith("/**");
            this.segments = Call.split(rest ? path.substring(0, path.length() - 3) : path);
            this.handler = handler;
        }

        /** The path variables when this route takes the path, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals("*") && !this.method.equalsIgnoreCase(method)) {
                return null;
            }
            if (rest ? path.length < segments.length : path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<String, String>();
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    vars.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return null;
                }
            }
            if (rest) {
                StringBuilder tail = new StringBuilder();
                for (int i = segments.length; i < path.length; i++) {
                    tail.append(tail.length() == 0 ? "" : "/").append(path[i]);
                }
                vars.put("**", tail.toString());
            }
            return vars;
        }

        /** Literal segments first, then fixed length, then method: the more exact route wins. */
        int weight() {
            int literal = 0;
            for (String segment : segments) {
                literal += segment.startsWith("{") ? 0 : 1;
            }
            return literal * 4 + (rest ? 0 : 2) + (method.equals("*") ? 0 : 1);
        }
    }

    static final Gson GSON = new Gson();

    public final Store store = new Store();
    public final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final List<Route> routes = new CopyOnWriteArrayList<Route>();
    private final Map<Class<?>, Area> areas = new LinkedHashMap<Class<?>, Area>();

    /** Starts the stand-in on 127.0.0.1 at this port (0: any free port). */
    public AppServer(int port) throws IOException {
        InputStream in = AppServer.class.getResourceAsStream("seed.json");
        try {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        for (Area area : new Area[] {
                new Accounts(),
                new Messages(),
                new Files(),
                new Attendance(),
                new Tasks(),
                new ContactsTeams(),
                new ProfileSettings(),
                new AppCentre(),
                new MallOrders(),
                new CompaniesReports()}) {
            areas.put(area.getClass(), area);
            area.register(this);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(workers);
        http.start();
    }

    /** The base URL, "http://127.0.0.1:PORT". */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** The area of this class, for areas that use another's state. */
    public <T extends Area> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /**
     * Serves a path for a method ("GET", "POST"..., or "*" for any). In the path, "{name}" takes one
     * segment (Call.var) and a trailing "/**" the rest; repeated slashes in a request are one.
     */
    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** The last message sent to this phone or address (an SMS code, an e-mail link), or null. */
    public String lastSent(String to) {
        return store.lastSent(to);
    }

    /** The last code sent to this phone or address, or null. */
    public String lastCode(String to) {
        return store.lastCode(to);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String[] path = Call.split(Call.rawPath(exchange));
            Route best = null;
            Map<String, String> vars = null;
            for (Route route : routes) {
                Map<String, String> found = route.match(exchange.getRequestMethod(), path);
                if (found != null && (best == null || route.weight() > best.weight())) {
                    best = route;
                    vars = found;
                }
            }
            Call call = new Call(this, exchange, vars);
            Object reply;
            if (best == null) {
                call.status(404);
                reply = Call.error("no such path: " + call.path);
            } else {
                try {
                    reply = best.handler.handle(call);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.status(500);
                    reply = Call.error(String.valueOf(e));
                }
            }
            send(exchange, call, reply);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Call call, Object reply) throws IOException {
        byte[] bytes;
        String type = call.contentType;
        if (reply == null) {
            bytes = new byte[0];
        } else if (reply instanceof byte[]) {
            bytes = (byte[]) reply;
            type = type == null ? "application/octet-stream" : type;
        } else {
            String text = reply instanceof String ? (String) reply
                    : reply instanceof JsonElement ? reply.toString() : GSON.toJson(reply);
            boolean json = !(reply instanceof String) || text.startsWith("{") || text.startsWith("[");
            bytes = text.getBytes(StandardCharsets.UTF_8);
            type = type == null ? (json ? "application/json" : "text/plain") + "; charset=utf-8" : type;
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(call.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
