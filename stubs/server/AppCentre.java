/*
 * Part of the server stand-in (see AppServer): the app centre and light apps. The apps
 * and their categories come from seed.json ("appCentre"); each user's added apps are kept here. A
 * light app's URL is a plain page that this server serves; a web login page's QR code names an
 * address here that the app confirms after scanning.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppCentre implements Area {

    /** The salt in the app's scan-login token: md5(user + "xt" + salt). */
    private static final String LOGIN_SALT = "TOKEN_SALT_PLACEHOLDER";
    private static final int PAGE_SIZE = 20;

    private final Map<String, JsonObject> apps = new LinkedHashMap<String, JsonObject>();
    private JsonArray tags;
    /** Per user (Store id): the added apps' ids in their order. */
    private final Map<Integer, List<String>> added = new LinkedHashMap<Integer, List<String>>();
    /** Login codes shown by the web login page: key to the user who confirmed it, or null. */
    private final Map<String, Store.User> logins = new LinkedHashMap<String, Store.User>();

    @Override
    public void register(AppServer server) {
        JsonObject seed = server.seed.getAsJsonObject("appCentre");
        tags = seed.getAsJsonArray("tags");
        for (JsonElement app : seed.getAsJsonArray("apps")) {
            apps.put(app.getAsJsonObject().get("appId").getAsString(), app.getAsJsonObject());
        }
        server.on("*", "/3gol/appTag.action", call -> call.user() == null ? refused() : Call.open(tags));
        server.on("*", "/3gol/queryAppListByTag.action", this::byTag);
        server.on("*", "/3gol/portal/appsXT2.action", this::search);
        server.on("*", "/3gol/appRecommendXT2.action", this::recommended);
        server.on("*", "/3gol/addAppToUser.action", call -> change(call, true));
        server.on("*", "/3gol/delAppFromUser.action", call -> change(call, false));
        server.on("*", "/3gol/queryUserAppList.action", this::userApps);
        server.on("*", "/3gol/appOrder.action", this::order);
        server.on("*", "/3gol/getLightAppURL.action", this::lightAppUrl);
        server.on("GET", "/lightapp/{appId}", this::page);
        server.on("POST", "/portal/qrlogin/code", this::loginCode);
        server.on("POST", "/portal/qrlogin", this::confirmLogin);
        server.on("GET", "/portal/qrlogin", this::loginState);
    }

    private static JsonObject refused() {
        return Call.openFail(401, "token invalid");
    }

    /** The apps of a category, or the recommended ones for tag -1, a page of PAGE_SIZE from pageNo 1. */
    private Object byTag(Call call) {
        if (call.user() == null) {
            return refused();
        }
        String tag = call.param("tagId");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject app : apps.values()) {
            boolean recommended = app.get("recommend").getAsBoolean();
            if ("-1".equals(tag) ? recommended : app.getAsJsonArray("tags").contains(new JsonPrimitive(String.valueOf(tag)))) {
                found.add(app);
            }
        }
        int from = Math.max(0, call.intParam("pageNo", 1) - 1) * PAGE_SIZE;
        return list(found.subList(Math.min(from, found.size()), Math.min(found.size(), from + PAGE_SIZE)), found.size());
    }

    /** Apps whose name holds the key. */
    private Object search(Call call) {
        if (call.user() == null) {
            return refused();
        }
        String key = call.param("key") == null ? "" : call.param("key").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject app : apps.values()) {
            if (!key.isEmpty() && app.get("appName").getAsString().toLowerCase().contains(key)) {
                found.add(app);
            }
        }
        JsonObject reply = list(found, found.size());
        reply.getAsJsonObject("data").addProperty("end", true);
        return reply;
    }

    /** The apps to add: all of them, or the recommended ones for type 1. */
    private Object recommended(Call call) {
        if (call.user() == null) {
            return refused();
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject app : apps.values()) {
            if (call.intParam("type", 0) != 1 || app.get("recommend").getAsBoolean()) {
                found.add(app);
            }
        }
        return list(found, found.size());
    }

    /** Adds or removes the apps of appIds (comma-separated) for the caller. */
    private Object change(Call call, boolean add) {
        Store.User user = call.user();
        if (user == null) {
            return refused();
        }
        String ids = call.param("appIds");
        if (ids == null || ids.trim().isEmpty()) {
            return Call.openFail(400, "no app");
        }
        synchronized (this) {
            List<String> mine = mine(user);
            for (String id : ids.split(",")) {
                if (!apps.containsKey(id.trim())) {
                    return Call.openFail(404, "no such app: " + id.trim());
                }
            }
            for (String id : ids.split(",")) {
                mine.remove(id.trim());
                if (add) {
                    mine.add(id.trim());
                }
            }
        }
        return Call.open(null);
    }

    /** The caller's apps, in their order. */
    private Object userApps(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return refused();
        }
        JsonArray data = new JsonArray();
        synchronized (this) {
            List<String> mine = mine(user);
            for (int i = 0; i < mine.size(); i++) {
                JsonObject app = app(apps.get(mine.get(i)));
                app.addProperty("seq", i);
                data.add(app);
            }
        }
        return Call.open(data);
    }

    /** Puts the caller's apps in the order of "apps" ([{appId, seq}]). */
    private Object order(Call call) {
        Store.User user = call.user();
        String apps = call.param("apps");
        if (user == null) {
            return refused();
        }
        if (apps == null || !apps.trim().startsWith("[")) {
            return Call.openFail(400, "no apps");
        }
        List<JsonObject> order = new ArrayList<JsonObject>();
        for (JsonElement each : new JsonParser().parse(apps).getAsJsonArray()) {
            order.add(each.getAsJsonObject());
        }
        order.sort((a, b) -> Integer.compare(a.get("seq").getAsInt(), b.get("seq").getAsInt()));
        synchronized (this) {
            List<String> mine = mine(user);
            List<String> sorted = new ArrayList<String>();
            for (JsonObject each : order) {
                String id = each.get("appId").getAsString();
                if (mine.contains(id)) {
                    sorted.add(id);
                }
            }
            mine.removeAll(sorted);
            sorted.addAll(mine);
            mine.clear();
            mine.addAll(sorted);
        }
        return Call.open(null);
    }

    /** Where a light app's page is: on this server, with the caller's urlParam as its query; its title colour from the seed. */
    private Object lightAppUrl(Call call) {
        if (call.user() == null) {
            return refused();
        }
        JsonObject app = apps.get(call.param("appid"));
        if (app == null) {
            return Call.openFail(404, "no such app");
        }
        String query = call.param("urlParam");
        JsonObject data = new JsonObject();
        data.addProperty("url", call.server.url() + "/lightapp/" + app.get("appId").getAsString()
                + (query == null || query.isEmpty() ? "" : "?" + query));
        data.add("titleBgColor", app.get("titleBgColor"));
        return Call.open(data);
    }

    /** A light app's page: its name and description, and the signed-in person's name asked of the app's bridge. */
    private Object page(Call call) {
        JsonObject app = apps.get(call.var("appId"));
        if (app == null) {
            call.status(404);
            return "no such app";
        }
        call.contentType("text/html; charset=utf-8");
        String name = app.get("appName").getAsString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<h1>" + name + "</h1><p>" + app.get("appDesc").getAsString() + "</p><p id=\"me\"></p>"
                + "<script>window.XuntongJSBridge = {handleMessageFromXT: function (id, reply) {"
                + " if (reply.success) { document.getElementById('me').textContent = reply.data.name; } }};"
                + " var frame = document.createElement('iframe'); frame.style.display = 'none';"
                + " frame.src = 'xuntong:getPersonInfo:1:'; document.body.appendChild(frame);</script>"
                + "</body></html>";
    }

    /** The web login page asks for a code; its QR code holds the address that the app confirms. */
    private synchronized Object loginCode(Call call) {
        String key = UUID.randomUUID().toString().replace("-", "");
        logins.put(key, null);
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.addProperty("url", call.server.url() + "/portal/qrlogin?k=" + key);
        return Call.open(data);
    }

    /**
     * The app confirms a scanned code for its session's user, who the form names: as the account
     * (client xt, userName and its token), or by phone number.
     */
    private Object confirmLogin(Call call) throws Exception {
        String key = call.param("k");
        Store.User user = call.user();
        Store.User named = "2".equals(call.param("type")) ? call.server.store.userByAccount(call.param("3gNo"))
                : md5(call.param("userName") + "xt" + LOGIN_SALT).equals(call.param("token"))
                        ? call.server.store.user(call.param("userName")) : null;
        synchronized (this) {
            if (key == null || !logins.containsKey(key) || logins.get(key) != null) {
                return Call.openFail(404, "no such login code");
            }
            if (user == null || user != named) {
                return Call.openFail(401, "not confirmed");
            }
            logins.put(key, user);
        }
        return Call.open(null);
    }

    /** The web login page asks whether its code was confirmed, and by whom. */
    private synchronized Object loginState(Call call) {
        String key = call.param("k");
        if (key == null || !logins.containsKey(key)) {
            return Call.openFail(404, "no such login code");
        }
        Store.User user = logins.get(key);
        JsonObject data = new JsonObject();
        data.addProperty("confirmed", user != null);
        if (user != null) {
            data.addProperty("personId", user.personId);
            data.addProperty("name", user.name);
        }
        return Call.open(data);
    }

    private List<String> mine(Store.User user) {
        List<String> mine = added.get(user.id);
        if (mine == null) {
            added.put(user.id, mine = new ArrayList<String>());
        }
        return mine;
    }

    /** An app as the app's parser reads it (AppInfo.parse). */
    private static JsonObject app(JsonObject seed) {
        JsonObject app = new JsonObject();
        for (String field : new String[] {"appId", "appName", "appDesc", "appType", "webURL", "appLogo"}) {
            if (seed.has(field)) {
                app.add(field, seed.get(field));
            }
        }
        return app;
    }

    private static JsonObject list(List<JsonObject> found, int total) {
        JsonArray list = new JsonArray();
        for (JsonObject each : found) {
            list.add(app(each));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.add("list", list);
        return Call.open(data);
    }

    private static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, hash));
    }
}
