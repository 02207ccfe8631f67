/*
 * Part of the server stand-in (see AppServer): attendance check-ins, check points and their settings.
 * The melvenix team server under /snsapi/attendance/..., its place search (/maprest/c/map/place-search),
 * its check-in ads (photos go through Files' upload), a check-in's share link (/lightapp/rest/att/getShareLink).
 * A check-in is kept with its time, place and remark and is in the user's records of its day; its answer tells, to
 * share, its place among the team's check-ins of the day. A check point's position, radius, alias and linked Wi-Fi
 * decide whether a check-in is inside it. Places and ads are reference data from seed.json ("attendancePlaces",
 * "attendanceAds").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Attendance implements Area {

    private static final String API = "/snsapi/attendance";

    /** One check-in of a user. */
    public static final class Sign {
        public final String id;
        public final int user;
        public long time;
        /** 1 inside a check point, 2 the team has no check point, 3 outside (field). */
        public int status;
        public String featureName = "";
        public String featureNameDetail = "";
        public double latitude;
        public double longitude;
        public String remark = "";
        public String clockInType = "";
        public String ssid = "";
        public String bssid = "";
        public String attendSetId = "";
        public String photoIds = "";
        public String content = "";
        public String mbShare = "";

        Sign(String id, int user) {
            this.id = id;
            this.user = user;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("status", status);
            o.addProperty("datetime", time);
            o.addProperty("featurename", featureName);
            o.addProperty("featurenamedetail", featureNameDetail);
            o.addProperty("latitude", latitude);
            o.addProperty("longitude", longitude);
            o.addProperty("remark", remark);
            o.addProperty("attendSetId", attendSetId);
            o.addProperty("photoIds", photoIds);
            o.addProperty("content", content);
            o.addProperty("clockInType", clockInType);
            return o;
        }
    }

    /** A check point of a team: a place, its radius in metres, an alias, work times and linked Wi-Fi. */
    public static final class Point {
        public final String id;
        public final String eid;
        public String positionName;
        public String address;
        public double lat;
        public double lng;
        public int offset;
        public String alias = "";
        public String[] times = {"", "", "", ""};
        public int wifiRange;
        public final JsonArray wifis = new JsonArray();

        Point(String id, String eid) {
            this.id = id;
            this.eid = eid;
        }

        String name() {
            return alias.trim().isEmpty() ? positionName : alias;
        }

        /** This point's entry for the Wi-Fi (by BSSID, else by SSID), or null. */
        JsonObject wifi(String ssid, String bssid) {
            for (JsonElement element : wifis) {
                JsonObject wifi = element.getAsJsonObject();
                if (bssid != null && !bssid.isEmpty() ? bssid.equalsIgnoreCase(wifi.get("bssid").getAsString())
                        : ssid != null && !ssid.isEmpty() && ssid.equals(wifi.get("ssid").getAsString())) {
                    return wifi;
                }
            }
            return null;
        }

        /** Whether the Wi-Fi is linked to this point (type 0; other types are Wi-Fi seen here, offered for linking). */
        boolean hasWifi(String ssid, String bssid) {
            JsonObject wifi = wifi(ssid, bssid);
            return wifi != null && wifi.get("type").getAsInt() == 0;
        }

        boolean linksWifi() {
            for (JsonElement wifi : wifis) {
                if (wifi.getAsJsonObject().get("type").getAsInt() == 0) {
                    return true;
                }
            }
            return false;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("positionName", positionName);
            o.addProperty("alias", alias);
            o.addProperty("address", address);
            o.addProperty("lat", lat);
            o.addProperty("lng", lng);
            o.addProperty("offset", offset);
            o.addProperty("range", wifiRange);
            o.addProperty("startWorkBegin", times[0]);
            o.addProperty("startWorkEnd", times[1]);
            o.addProperty("endWorkBegin", times[2]);
            o.addProperty("endWorkEnd", times[3]);
            o.add("wifis", wifis);
            return o;
        }
    }

    private AppServer server;
    private final Map<String, Sign> signs = new LinkedHashMap<String, Sign>();
    private final Map<String, Point> points = new LinkedHashMap<String, Point>();
    /** The users who bound their account to their device. */
    private final Map<Integer, Boolean> boundDevices = new LinkedHashMap<Integer, Boolean>();

    @Override
    public void register(AppServer server) {
        this.server = server;
        server.on("POST", API + "/sign.json", call -> signed(call, this::sign));
        server.on("POST", API + "/update_sign.json", call -> signed(call, this::updateSign));
        server.on("POST", API + "/del_sign.json", call -> signed(call, this::deleteSign));
        server.on("*", API + "/list_sign.json", call -> signed(call, this::listSigns));
        server.on("POST", API + "/updateClockIn.json", call -> signed(call, this::shareSign));
        server.on("*", API + "/listAttendanceSets.json", call -> signed(call, this::listPoints));
        server.on("POST", API + "/saveOrUpdateAttendSet.json", call -> signed(call, this::savePoint));
        server.on("POST", API + "/delAttendanceSet.json", call -> signed(call, this::deletePoint));
        server.on("POST", API + "/findAttendSet4Edit.json", call -> signed(call, this::findPoint));
        server.on("POST", API + "/shareAttendSet.json", call -> signed(call, this::sharePoint));
        server.on("*", "/lightapp/rest/att/getShareLink", call -> signed(call, this::shareLink));
        server.on("POST", API + "/relationWifiWithAttendSet.json", call -> signed(call, this::linkWifi));
        server.on("*", API + "/isWiFiClockInAvaliable.json", call -> signed(call, this::wifiClockIn));
        server.on("POST", API + "/notifyAdminAsNoAttendSet.json", call -> signed(call, this::notifyAdmins));
        server.on("POST", API + "/notifyNetworkAfterRelation.json", call -> signed(call, this::notifyStaff));
        server.on("POST", API + "/notifyNetworkAfterAddAttendSet.json", call -> signed(call, this::notifyStaff));
        server.on("POST", API + "/pushMsg.json", call -> signed(call, (c, user) -> success()));
        server.on("*", API + "/mobile/bindingDevice.json", call -> signed(call, this::bindDevice));
        server.on("GET", "/attendancelight/wechat/rest/activity/content/get.json", call -> signed(call, this::ads));
        server.on("GET", "/maprest/c/map/place-search", this::places);
    }

    private interface UserHandler {
        Object handle(Call call, Store.User user) throws Exception;
    }

    /** Runs the handler for the caller's user; an unknown token gets the OAuth refusal (401, 40112). */
    private Object signed(Call call, UserHandler handler) throws Exception {
        Store.User user = call.user();
        if (user == null) {
            call.status(401);
            JsonObject refusal = new JsonObject();
            refusal.addProperty("code", 40112);
            refusal.addProperty("message", "Token不合法");
            return refusal;
        }
        synchronized (this) {
            return handler.handle(call, user);
        }
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject reply = success();
        reply.add("data", data);
        return reply;
    }

    private static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("errorMessage", message);
        return reply;
    }

    /** A refusal the melvenix request layer reads as an error (WeiboException with code and message). */
    private static JsonObject error(Call call, int status, int code, String message) {
        call.status(status);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static String text(Call call, String name) {
        String value = call.param(name);
        return value == null ? "" : value.trim();
    }

    private static double number(Call call, String name) {
        try {
            return Double.parseDouble(text(call, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isAdmin(Store.User user) {
        Store.Team team = server.store.team(user.eid);
        return team != null && team.admins.contains(user.id);
    }

    private List<Point> pointsOf(Store.User user) {
        List<Point> of = new ArrayList<Point>();
        for (Point point : points.values()) {
            if (point.eid.equals(user.eid)) {
                of.add(point);
            }
        }
        return of;
    }

    /** Metres between two positions. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Sets the sign's status and check point from its position and Wi-Fi against the user's team's check points. */
    private void place(Sign sign, Store.User user) {
        List<Point> team = pointsOf(user);
        sign.status = team.isEmpty() ? 2 : 3;
        sign.attendSetId = "";
        Point inside = null;
        for (Point point : team) {
            if (point.hasWifi(sign.ssid, sign.bssid)) {
                inside = point;
                break;
            }
        }
        boolean located = sign.latitude != 0 || sign.longitude != 0;
        for (int i = 0; inside == null && located && i < team.size(); i++) {
            Point point = team.get(i);
            if (distance(sign.latitude, sign.longitude, point.lat, point.lng) <= point.offset) {
                inside = point;
            }
        }
        if (inside != null && !sign.bssid.isEmpty() && inside.wifi(sign.ssid, sign.bssid) == null) {
            // A Wi-Fi seen at a check-in inside the point is offered for linking to it.
            inside.wifis.add(wifiEntry(sign.ssid, sign.bssid, 1));
        }
        if (inside != null) {
            sign.status = 1;
            sign.attendSetId = inside.id;
            sign.featureName = inside.name();
            if (sign.featureNameDetail.isEmpty()) {
                sign.featureNameDetail = inside.address;
            }
        }
    }

    /** Reads what a check-in request carries into the sign. */
    private static void read(Call call, Sign sign) {
        sign.latitude = number(call, "latitude");
        sign.longitude = number(call, "longitude");
        sign.featureName = text(call, "featurename");
        sign.featureNameDetail = text(call, "featurenamedetail");
        sign.remark = text(call, "remark");
        sign.clockInType = text(call, "clockInType");
        sign.ssid = text(call, "ssid");
        sign.bssid = text(call, "bssid");
        String photoIds = text(call, "photoId");
        if (!photoIds.isEmpty()) {
            sign.photoIds = photoIds;
        }
        long clockInTime = (long) number(call, "clockInTime");
        if (clockInTime > 0) {
            sign.time = clockInTime;
        }
    }

    private Object sign(Call call, Store.User user) {
        Sign sign = new Sign("s" + server.store.nextId(), user.id);
        sign.time = System.currentTimeMillis();
        read(call, sign);
        if ("photo".equals(sign.clockInType)) {
            sign.status = 1;
            sign.featureName = sign.featureName.isEmpty() ? sign.remark : sign.featureName;
        } else {
            place(sign, user);
        }
        signs.put(sign.id, sign);
        return ranked(sign);
    }

    /** The check-in with its place among the day's check-ins as its remark. */
    private JsonObject ranked(Sign sign) {
        JsonObject reply = sign.json();
        reply.addProperty("extraRemark", "今天第" + rank(sign) + "个签到");
        return reply;
    }

    /** The check-in's place among the check-ins of its day by its user's team (or by its user, without a team). */
    private int rank(Sign sign) {
        Store.User user = server.store.user(sign.user);
        long start = startOfDay(sign.time).getTimeInMillis();
        int place = 0;
        for (Sign other : signs.values()) {
            Store.User by = server.store.user(other.user);
            if ((by == user || user.eid != null && user.eid.equals(by.eid)) && other.time >= start && other.time <= sign.time) {
                place++;
            }
        }
        return place;
    }

    private Sign own(Call call, Store.User user, String name) {
        Sign sign = signs.get(text(call, name));
        return sign != null && sign.user == user.id ? sign : null;
    }

    private Object updateSign(Call call, Store.User user) {
        Sign sign = own(call, user, "id");
        if (sign == null) {
            return error(call, 400, 40000, "签到记录不存在");
        }
        read(call, sign);
        place(sign, user);
        return ranked(sign);
    }

    private Object deleteSign(Call call, Store.User user) {
        Sign sign = own(call, user, "id");
        if (sign == null) {
            return error(call, 400, 40000, "签到记录不存在");
        }
        signs.remove(sign.id);
        return success();
    }

    /** The midnight that starts the day of this time. */
    private static Calendar startOfDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** {"time": now, "signs": [the user's check-ins of today, newest first]}. */
    private Object listSigns(Call call, Store.User user) {
        Calendar day = startOfDay(System.currentTimeMillis());
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long end = day.getTimeInMillis();
        List<Sign> today = new ArrayList<Sign>();
        for (Sign sign : signs.values()) {
            if (sign.user == user.id && sign.time >= start && sign.time < end) {
                today.add(sign);
            }
        }
        today.sort((a, b) -> Long.compare(b.time, a.time));
        JsonArray list = new JsonArray();
        for (Sign sign : today) {
            list.add(sign.json());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("time", System.currentTimeMillis());
        reply.add("signs", list);
        return reply;
    }

    private Object shareSign(Call call, Store.User user) {
        Sign sign = own(call, user, "singinId");
        if (sign == null) {
            return failure("签到记录不存在");
        }
        sign.content = text(call, "content");
        sign.mbShare = text(call, "mbShare");
        return success(sign.json());
    }

    private Object listPoints(Call call, Store.User user) {
        int page = Math.max(0, call.intParam("page_index", 0));
        int limit = Math.max(1, call.intParam("limit", 20));
        List<Point> team = pointsOf(user);
        JsonArray data = new JsonArray();
        for (int i = page * limit; i < team.size() && i < (page + 1) * limit; i++) {
            data.add(team.get(i).json());
        }
        return success(data);
    }

    /** positions "name|address|longitude|latitude|radius", attendanceTimes "t1|t2|t3|t4|wifiRange", wifis a JSON array. */
    private Object savePoint(Call call, Store.User user) {
        if (!isAdmin(user)) {
            return failure("只有管理员可以设置签到点");
        }
        String[] position = text(call, "positions").split("\\|", -1);
        if (position.length < 5 || position[0].trim().isEmpty() || "null".equals(position[0])) {
            return failure("签到地点不正确");
        }
        String id = text(call, "attendSetID");
        Point point = id.isEmpty() ? null : points.get(id);
        if (!id.isEmpty() && (point == null || !point.eid.equals(user.eid))) {
            return failure("签到点不存在");
        }
        try {
            double lng = Double.parseDouble(position[2]);
            double lat = Double.parseDouble(position[3]);
            int offset = Integer.parseInt(position[4].trim());
            if (point == null) {
                point = new Point("p" + server.store.nextId(), user.eid);
            }
            point.positionName = position[0];
            point.address = "null".equals(position[1]) ? "" : position[1];
            point.lng = lng;
            point.lat = lat;
            point.offset = offset;
        } catch (NumberFormatException e) {
            return failure("签到地点不正确");
        }
        point.alias = text(call, "alias");
        String[] times = text(call, "attendanceTimes").split("\\|", -1);
        for (int i = 0; i < 4 && i < times.length; i++) {
            point.times[i] = times[i];
        }
        if (times.length > 4) {
            try {
                point.wifiRange = Integer.parseInt(times[4].trim());
            } catch (NumberFormatException ignored) {
            }
        }
        String wifis = text(call, "wifis");
        if (!wifis.isEmpty()) {
            while (point.wifis.size() > 0) {
                point.wifis.remove(0);
            }
            for (JsonElement element : new JsonParser().parse(wifis).getAsJsonArray()) {
                JsonObject wifi = element.getAsJsonObject();
                point.wifis.add(wifiEntry(wifi.get("ssid").getAsString(), wifi.get("bssid").getAsString(),
                        wifi.has("type") ? wifi.get("type").getAsInt() : 0));
            }
        }
        points.put(point.id, point);
        JsonObject data = new JsonObject();
        data.addProperty("attendSetID", point.id);
        return success(data);
    }

    private Point teamPoint(Call call, Store.User user, String name) {
        Point point = points.get(text(call, name));
        return point != null && point.eid.equals(user.eid) ? point : null;
    }

    private Object deletePoint(Call call, Store.User user) {
        if (!isAdmin(user)) {
            return failure("只有管理员可以删除签到点");
        }
        Point point = teamPoint(call, user, "attendSetID");
        if (point == null) {
            return failure("签到点不存在");
        }
        points.remove(point.id);
        return success();
    }

    private Object findPoint(Call call, Store.User user) {
        Point point = teamPoint(call, user, "attendSetId");
        return point == null ? failure("签到点不存在") : success(point.json());
    }

    /** The address of the check point's page, which the admin is sent to link a Wi-Fi to it. */
    private Object sharePoint(Call call, Store.User user) {
        Point point = teamPoint(call, user, "attendSetId");
        if (point == null) {
            return failure("签到点不存在");
        }
        JsonObject reply = success();
        reply.addProperty("data", server.url() + API + "/attendSet.html?attendSetId=" + point.id);
        return reply;
    }

    /** The address of a check-in's share page, made from the check-in's values in the query. */
    private Object shareLink(Call call, Store.User user) throws Exception {
        StringBuilder link = new StringBuilder(server.url() + "/lightapp/rest/att/share.html");
        for (String name : new String[] {"title", "time", "address", "longitude", "latitude", "username"}) {
            link.append(link.indexOf("?") < 0 ? "?" : "&").append(name).append('=')
                    .append(java.net.URLEncoder.encode(text(call, name), "UTF-8"));
        }
        JsonObject reply = success();
        reply.addProperty("data", link.toString());
        return reply;
    }

    /** Links a Wi-Fi to a check point: {"success":true,"data":{ssid, attendName}}, or data.type 1 when it is linked already. */
    private Object linkWifi(Call call, Store.User user) {
        Point point = teamPoint(call, user, "attendSetId");
        String ssid = text(call, "ssid");
        String bssid = text(call, "bssid");
        JsonObject data = new JsonObject();
        if (point == null || !isAdmin(user) || ssid.isEmpty() || bssid.isEmpty()) {
            data.addProperty("type", 0);
            JsonObject reply = failure(point == null ? "签到点不存在" : "无法关联");
            reply.add("data", data);
            return reply;
        }
        if (point.hasWifi(ssid, bssid)) {
            data.addProperty("type", 1);
            JsonObject reply = failure("已经关联此WIFI");
            reply.add("data", data);
            return reply;
        }
        JsonObject seen = point.wifi(ssid, bssid);
        if (seen != null) {
            seen.addProperty("type", 0);
        } else {
            point.wifis.add(wifiEntry(ssid, bssid, 0));
        }
        data.addProperty("ssid", ssid);
        data.addProperty("attendName", point.name());
        return success(data);
    }

    private static JsonObject wifiEntry(String ssid, String bssid, int type) {
        JsonObject wifi = new JsonObject();
        wifi.addProperty("ssid", ssid);
        wifi.addProperty("bssid", bssid);
        wifi.addProperty("lastUsedDate", String.valueOf(System.currentTimeMillis()));
        wifi.addProperty("type", type);
        return wifi;
    }

    /** data.type: 0 the team has no check point, 1 none of its points has a linked Wi-Fi, 2 one has. */
    private Object wifiClockIn(Call call, Store.User user) {
        List<Point> team = pointsOf(user);
        int type = team.isEmpty() ? 0 : 1;
        for (Point point : team) {
            type = point.linksWifi() ? 2 : type;
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        return success(data);
    }

    private Object notifyAdmins(Call call, Store.User user) {
        Store.Team team = server.store.team(user.eid);
        if (team == null) {
            return failure("没有团队");
        }
        String place = text(call, "positionName");
        for (int admin : team.admins) {
            server.store.send(server.store.user(admin).phone, user.name + " 请你设置签到点"
                    + (place.isEmpty() ? "" : "：" + place + " " + text(call, "address")));
        }
        return success();
    }

    private Object notifyStaff(Call call, Store.User user) {
        if (!isAdmin(user)) {
            return failure("只有管理员可以通知员工");
        }
        String ssid = text(call, "ssid");
        String text = ssid.isEmpty()
                ? "新的签到点：" + text(call, "positionName") + " " + text(call, "address")
                : "连接到 " + ssid + " 就可以在 " + text(call, "attendName") + " 自动签到";
        for (Store.User colleague : server.store.colleaguesOf(user)) {
            if (colleague.id != user.id) {
                server.store.send(colleague.phone, text);
            }
        }
        return success();
    }

    private Object bindDevice(Call call, Store.User user) {
        boundDevices.put(user.id, true);
        JsonObject reply = new JsonObject();
        reply.addProperty("data", true);
        return reply;
    }

    private Object ads(Call call, Store.User user) {
        JsonElement ads = server.seed.get("attendanceAds");
        return success(ads == null ? new JsonArray() : ads);
    }

    /**
     * The seed's places within the radius of "location" (lat,lng) whose title or address holds the
     * keyword, nearest first, one page (page_index from 1): {"success":true,"count":n,"data":[{title,
     * address, location:{lat,lng}}]}.
     */
    private Object places(Call call) {
        String[] location = text(call, "location").split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(location[0]);
            lng = Double.parseDouble(location[1]);
        } catch (RuntimeException e) {
            return failure("location");
        }
        String keyword = text(call, "keyword");
        double radius = call.intParam("radius", 500);
        List<JsonObject> found = new ArrayList<JsonObject>();
        JsonElement seeded = server.seed.get("attendancePlaces");
        for (JsonElement element : seeded == null ? new JsonArray() : seeded.getAsJsonArray()) {
            JsonObject place = element.getAsJsonObject();
            double d = distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            String title = place.get("title").getAsString();
            String address = place.get("address").getAsString();
            if (d <= radius && (keyword.isEmpty() || title.contains(keyword) || address.contains(keyword))) {
                JsonObject hit = new JsonObject();
                hit.addProperty("title", title);
                hit.addProperty("address", address);
                JsonObject at = new JsonObject();
                at.addProperty("lat", place.get("lat").getAsDouble());
                at.addProperty("lng", place.get("lng").getAsDouble());
                hit.add("location", at);
                hit.addProperty("distance", Math.round(d));
                found.add(hit);
            }
        }
        found.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        int size = Math.max(1, call.intParam("page_size", 10));
        int page = Math.max(1, call.intParam("page_index", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            data.add(found.get(i));
        }
        JsonObject reply = success(data);
        reply.addProperty("count", found.size());
        return reply;
    }
}
