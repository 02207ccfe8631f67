/*
 * Stand-in for the app's own servers, which can't be reached from here: the dornemex open server
 * (openaccess/..., xuntong/...), the melvenix team server (/attendance/..., /todo/..., /task/...,
 * /team/...) and the Sysadex service server (/bs/..., /fc/...). One server on 127.0.0.1 serves all
 * three, routed by path, by http and https alike on its one port. It keeps what the app sends in
 * memory (Store) and computes every answer from that state and the request; reference data that a
 * real server holds before anyone acts is read from seed.json beside this file. What a real server
 * would send elsewhere (SMS codes, e-mails) goes to the log (System.out), where lastSent/lastCode
 * read it back.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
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
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::serve);
            server.setExecutor(workers);
            server.start();
        }
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        workers.execute(this::accept);
    }

    /**
     * The key and certificate (for 127.0.0.1 and localhost) of https: the key store stand-in.p12 beside this file,
     * which the JVM trusts (javax.net.ssl.trustStore, with its javax.net.ssl.trustStorePassword).
     */
    private static SSLContext tls() throws IOException {
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "stand-in");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/server/stand-in.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Hands each connection on: to https when it opens with a TLS handshake (0x16), else to http. */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                open.add(client);
                workers.execute(() -> hand(client));
            } catch (IOException e) {
                // stopped
            }
        }
    }

    private void hand(Socket client) {
        try (Socket inner = new Socket()) {
            int first = client.getInputStream().read();
            if (first >= 0) {
                inner.connect((first == 0x16 ? https : http).getAddress());
                inner.getOutputStream().write(first);
                Future<?> back = workers.submit(() -> pipe(inner, client));
                pipe(client, inner);
                back.get();
            }
        } catch (Exception e) {
            // the connection ended
        } finally {
            close(client);
            open.remove(client);
        }
    }

    /** Copies what one side sends to the other until it ends, then ends the other's input too. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
    }

    /** The base URL, "http://127.0.0.1:PORT" (https too at the same address). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // closed already
        }
        for (Socket client : open) {
            close(client);
        }
        http.stop(0);
        https.stop(0);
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
