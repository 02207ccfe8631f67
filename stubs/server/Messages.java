/* Part of the server stand-in (see AppServer): messages, groups and public accounts. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The xuntong conversation server: chats (one-to-one, groups, public accounts) with their
 * members and messages, each member's unread count and flags, public accounts from the seed and
 * who follows them, group voice meetings and the devices registered for push; and the
 * customer-service chat's service (/sdk/..., its visitors and what they wrote). Paths under
 * /xuntong/ecLite/convers/ answer {"success":true,"errorCode":0,"data":...}; a call without a
 * known token gets the expired-session refusal (errorCode 2).
 */
public final class Messages implements Area {

    /** One message in a chat. */
    public static final class Msg {
        public String msgId;
        public String fromUserId;
        public String nickname;
        public String content;
        public int msgType;
        public int msgLen;
        public JsonElement param;
        public long time;
        public String fileName;
        public String fileType;
        public byte[] file;
    }

    /**
     * One chat: type 1 between two people, 2 a group, 4 to 8 a public account's chat with one
     * follower (the seed's chatType: 8 the to-do account, the others 4 to 7).
     */
    public static final class Group {
        public final String groupId;
        public int groupType;
        public String groupName;
        public String publicId;
        public String manager;
        public final Set<String> members = new LinkedHashSet<String>();
        /** Members who left or were removed: they still see the chat, no longer writable. */
        public final Set<String> former = new LinkedHashSet<String>();
        public final List<Msg> messages = new ArrayList<Msg>();
        final Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
        /** Each member's flags: bit1 push, bit2 top, bit3 favourite. */
        final Map<String, Integer> flags = new LinkedHashMap<String, Integer>();
        /** Members who deleted the chat from their list, until the next message. */
        final Set<String> hidden = new LinkedHashSet<String>();
        /** When the chat last changed for a member. */
        final Map<String, Long> changed = new LinkedHashMap<String, Long>();
        /** Messages before this time are cleared for that member. */
        final Map<String, Long> clearedAt = new LinkedHashMap<String, Long>();
        int mCallStatus;
        long mCallStartTime;
        String mCallOrganizer;
        String channelId;
        int micDisable;

        Group(String groupId) {
            this.groupId = groupId;
        }
    }

    private static final String CONVERS = "/xuntong/ecLite/convers/";

    private AppServer server;
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    /** Public account id to the person ids who follow it. */
    private final Map<String, Set<String>> followers = new LinkedHashMap<String, Set<String>>();
    /** Person id to the device token registered for push. */
    private final Map<String, String> devices = new LinkedHashMap<String, String>();
    /** The customer-service chat's visitors by their cookie: who they said they are and what they wrote. */
    private final Map<String, JsonObject> visitors = new LinkedHashMap<String, JsonObject>();
    private long clock;
    /** Ids are unique across servers too, as a real server's are: the app keeps its store between sessions. */
    private final String idPrefix = Long.toHexString(new java.security.SecureRandom().nextLong() & 0xffffffffffL);

    @Override
    public void register(AppServer server) {
        this.server = server;
        for (JsonElement account : publicAccounts()) {
            JsonObject pub = account.getAsJsonObject();
            Set<String> who = new LinkedHashSet<String>();
            followers.put(pub.get("id").getAsString(), who);
        }
        server.on("POST", CONVERS + "send.action", call -> withUser(call, user -> send(call, user, false)));
        server.on("POST", CONVERS + "public/send.action", call -> withUser(call, user -> send(call, user, true)));
        server.on("POST", CONVERS + "sendFile.action", call -> withUser(call, user -> send(call, user, false)));
        server.on("POST", CONVERS + "public/sendFile.action", call -> withUser(call, user -> send(call, user, true)));
        server.on("*", CONVERS + "groupList2.action", call -> withUser(call, user -> groupList(call, user, 1, 8)));
        server.on("*", CONVERS + "public/groupList.action", call -> withUser(call, user -> groupList(call, user, 3, 8)));
        server.on("*", CONVERS + "recordTimeline.action", call -> withUser(call, user -> timeline(call, user)));
        server.on("*", CONVERS + "public/recordTimeline.action", call -> withUser(call, user -> timeline(call, user)));
        server.on("*", CONVERS + "msgList.action", call -> withUser(call, user -> page(call, user)));
        server.on("*", CONVERS + "groupInfo.action", call -> withUser(call, user -> {
            Group group = memberGroup(call, user);
            return group == null ? refusal("no such group") : ok(view(group, user));
        }));
        server.on("POST", CONVERS + "createGroup.action", call -> withUser(call, user -> createGroup(call, user)));
        server.on("POST", CONVERS + "addGroupUser.action", call -> withUser(call, user -> addMembers(call, user)));
        server.on("POST", CONVERS + "delGroupUser.action", call -> withUser(call, user -> removeMember(call, user)));
        server.on("POST", CONVERS + "updateGroupName.action", call -> withUser(call, user -> rename(call, user)));
        server.on("POST", CONVERS + "updateState.action", call -> withUser(call, user -> markRead(call, user)));
        server.on("POST", CONVERS + "delGroup.action", call -> withUser(call, user -> hide(call, user)));
        server.on("POST", CONVERS + "delGroupRecord.action", call -> withUser(call, user -> clear(call, user)));
        server.on("POST", CONVERS + "delMessage.action", call -> withUser(call, user -> deleteMessage(call, user)));
        server.on("POST", CONVERS + "public/delMessage.action", call -> withUser(call, user -> deleteMessage(call, user)));
        server.on("POST", CONVERS + "togglePush.action", call -> withUser(call, user -> flag(call, user, 2)));
        server.on("POST", CONVERS + "toggleGroupTop.action", call -> withUser(call, user -> flag(call, user, 4)));
        server.on("POST", CONVERS + "toggleGroupFavorite.action", call -> withUser(call, user -> flag(call, user, 8)));
        server.on("*", CONVERS + "getFile.action", call -> withUser(call, user -> file(call, user)));
        server.on("*", CONVERS + "public/getFile.action", call -> withUser(call, user -> file(call, user)));
        server.on("*", CONVERS + "httpGetImage.action", call -> withUser(call, user -> encoded(file(call, user))));
        server.on("*", CONVERS + "public/httpGetImage.action", call -> withUser(call, user -> encoded(file(call, user))));
        server.on("*", CONVERS + "text/search.action", call -> withUser(call, user -> search(call, user, false)));
        server.on("*", CONVERS + "file/search.action", call -> withUser(call, user -> search(call, user, true)));
        server.on("POST", CONVERS + "unreadCount.action", call -> withUser(call, user -> unreadCount(call, user)));
        server.on("POST", CONVERS + "mCall.action", call -> withUser(call, user -> voiceMeeting(call, user)));
        server.on("*", CONVERS + "pubacct/publicAccountList.action", call -> withUser(call, user -> followed(user)));
        server.on("*", CONVERS + "pubacct/publicAccountInfo.action", call -> withUser(call, user -> {
            JsonObject pub = publicAccount(call.param("id"));
            return pub == null ? refusal("no such public account") : ok(profile(pub, user));
        }));
        server.on("*", CONVERS + "pubacct/search.action", call -> withUser(call, user -> {
            String word = call.param("word") == null ? "" : call.param("word");
            JsonArray list = new JsonArray();
            for (JsonElement account : publicAccounts()) {
                if (account.getAsJsonObject().get("name").getAsString().contains(word)) {
                    list.add(profile(account.getAsJsonObject(), user));
                }
            }
            return ok(list);
        }));
        server.on("POST", CONVERS + "pubacct/subscribePublicAccount.action", call -> withUser(call, user -> {
            JsonObject pub = publicAccount(call.param("id"));
            if (pub == null) {
                return refusal("no such public account");
            }
            synchronized (this) {
                boolean follow = call.intParam("data", 0) == 1;
                if (follow) {
                    followers.get(call.param("id")).add(user.personId);
                } else if (!pub.has("canUnsubscribe") || pub.get("canUnsubscribe").getAsBoolean()) {
                    followers.get(call.param("id")).remove(user.personId);
                } else {
                    return refusal("this public account can't be unfollowed");
                }
                // the follower's chat with the account is left or joined again as a group's member is
                Group chat = existingPublicChat(user, call.param("id"));
                if (chat != null && chat.members.contains(user.personId) != follow) {
                    touchAll(chat, now());
                    (follow ? chat.former : chat.members).remove(user.personId);
                    (follow ? chat.members : chat.former).add(user.personId);
                    if (!follow) {
                        chat.unread.remove(user.personId);
                    }
                }
            }
            return ok(null);
        }));
        // a team's members as the melvenix group-members page reads them (a group here is a team)
        server.on("*", "/snsapi/group/members.json", call -> {
            Store.User user = call.user();
            if (user == null) {
                call.status(401);
                return Call.error("invalid oauth token");
            }
            Store.Team team = server.store.team(call.param("group_id"));
            JsonArray page = new JsonArray();
            if (team != null && team.members.contains(user.id)) {
                List<Integer> members = new ArrayList<Integer>(team.members);
                int cursor = Math.max(0, call.intParam("cursor", 0));
                for (int i = cursor; i < members.size() && i < cursor + call.intParam("count", 20); i++) {
                    Store.User member = server.store.user(members.get(i));
                    JsonObject item = new JsonObject();
                    item.addProperty("id", member.openId);
                    item.addProperty("screen_name", member.name);
                    page.add(item);
                }
            }
            return page;
        });
        // the contact pickers: people one chatted with lately, and colleagues found by name
        server.on("*", "/snsapi/privatemessage/recentContacts.json", call -> recentContacts(call, "contacts"));
        server.on("*", "/snsapi/privatemessage/recentContacts4mention.json", call -> recentContacts(call, "results"));
        server.on("*", "/snsapi/users/search.json", call -> {
            Store.User user = call.user();
            if (user == null) {
                call.status(401);
                return Call.error("invalid oauth token");
            }
            String q = call.param("q") == null ? "" : call.param("q").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (Store.User colleague : server.store.colleaguesOf(user)) {
                if (colleague != user && colleague.name != null && colleague.name.toLowerCase().contains(q)) {
                    found.add(melvenixUser(colleague));
                }
            }
            int count = Math.max(1, call.intParam("count", 20));
            int from = Math.max(0, call.intParam("page", 1) - 1) * count;
            JsonArray page = new JsonArray();
            for (int i = from; i < found.size() && i < from + count; i++) {
                page.add(found.get(i));
            }
            return page;
        });
        // the customer-service chat: a visitor (by cookie) says who they are and writes to the service desk
        server.on("GET", "/sdk/visit", call -> {
            if (call.param("cookie") == null) {
                call.status(400);
                return Call.error("no cookie");
            }
            visitor(call.param("cookie"));
            JsonObject visit = new JsonObject();
            visit.addProperty("ip", call.header("X-Forwarded-For") == null ? "127.0.0.1" : call.header("X-Forwarded-For"));
            return visit;
        });
        server.on("POST", "/sdk/clientinfo", call -> {
            if (call.param("cookie") == null) {
                call.status(400);
                return Call.error("no cookie");
            }
            JsonObject visitor = visitor(call.param("cookie"));
            for (String field : new String[] {"clientinfo", "custominfo"}) {
                if (call.param(field) != null) {
                    visitor.add(field, new JsonParser().parse(call.param(field)));
                }
            }
            return Call.open(null);
        });
        server.on("POST", "/sdk/message", call -> {
            if (call.param("cookie") == null || call.param("content") == null) {
                call.status(400);
                return Call.error("no cookie or content");
            }
            JsonObject message = new JsonObject();
            message.addProperty("type", call.intParam("type", 0));
            message.addProperty("content", call.param("content"));
            message.addProperty("createdTime", call.param("createdTime"));
            visitor(call.param("cookie")).getAsJsonArray("messages").add(message);
            return Call.open(null);
        });
        server.on("GET", "/android.sdkversion.json", call -> {
            JsonObject mine = server.seed.getAsJsonObject("messages");
            return mine == null || !mine.has("customerServiceSdk") ? Call.error("no version") : mine.get("customerServiceSdk");
        });
        server.on("POST", "/xuntong/registerDeviceToken.action", call -> withUser(call, user -> {
            synchronized (this) {
                devices.put(user.personId, call.param("deviceToken"));
            }
            return ok(null);
        }));
        server.on("POST", "/xuntong/removeDeviceToken.action", call -> withUser(call, user -> {
            synchronized (this) {
                if (call.param("deviceToken") != null && call.param("deviceToken").equals(devices.get(user.personId))) {
                    devices.remove(user.personId);
                }
            }
            return ok(null);
        }));
        // the push provider the server has the app use ("xiaomi" or "baidu"), from the seed
        server.on("*", "/xuntong/getPushType.action", call -> withUser(call, user -> {
            JsonObject mine = server.seed.getAsJsonObject("messages");
            return ok(mine == null || !mine.has("pushType") ? "" : mine.get("pushType").getAsString());
        }));
    }

    /**
     * A public account writes to one of its followers (work done outside the app: the to-do
     * account XT-10001 telling of an approval waiting, a notice); returns the chat's id.
     */
    public synchronized String publicAccountSends(String publicId, Store.User to, String content) {
        return publicAccountSends(publicId, to, 2, content, null);
    }

    /**
     * The same account writes one app's card (a to-do raised in that app): a news message whose
     * one item has the app's name as title, the to-do's words, the app's link and its id.
     */
    public synchronized String publicAccountSends(String publicId, Store.User to, String appId, String appName,
            String url, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("title", appName);
        item.addProperty("text", content);
        item.addProperty("url", url);
        item.addProperty("appid", appId);
        item.addProperty("date", format(now()));
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject param = new JsonObject();
        param.addProperty("model", "1");
        param.add("list", list);
        return publicAccountSends(publicId, to, 6, content, param);
    }

    private String publicAccountSends(String publicId, Store.User to, int msgType, String content, JsonObject param) {
        Group group = publicChat(to, publicId);
        Msg msg = new Msg();
        msg.msgId = "m" + idPrefix + server.store.nextId();
        msg.fromUserId = publicId;
        msg.nickname = publicAccount(publicId).get("name").getAsString();
        msg.msgType = msgType;
        msg.msgLen = content.length();
        msg.content = content;
        msg.param = param;
        msg.time = now();
        group.messages.add(msg);
        Integer count = group.unread.get(to.personId);
        group.unread.put(to.personId, count == null ? 1 : count + 1);
        group.hidden.clear();
        touchAll(group, msg.time);
        return group.groupId;
    }

    /** The group chats (type 2) this user is a member of, in the order they were made. */
    public synchronized List<Group> groupChatsOf(Store.User user) {
        List<Group> of = new ArrayList<Group>();
        for (Group group : groups.values()) {
            if (group.groupType == 2 && group.members.contains(user.personId)) {
                of.add(group);
            }
        }
        return of;
    }

    /** The device token that this user's app registered for push, or null. */
    public synchronized String deviceToken(Store.User user) {
        return devices.get(user.personId);
    }

    private static JsonObject melvenixUser(Store.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("id", user.openId);
        item.addProperty("screen_name", user.name);
        return item;
    }

    /** The others of the caller's chats, the latest chat first, under the key its picker reads. */
    private synchronized Object recentContacts(Call call, String key) {
        Store.User user = call.user();
        if (user == null) {
            call.status(401);
            return Call.error("invalid oauth token");
        }
        List<Group> chats = new ArrayList<Group>();
        for (Group group : groups.values()) {
            if (group.groupType <= 2 && group.members.contains(user.personId)) {
                chats.add(group);
            }
        }
        chats.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        Set<String> seen = new LinkedHashSet<String>();
        JsonArray list = new JsonArray();
        for (Group group : chats) {
            for (String member : group.members) {
                Store.User other = server.store.user(member);
                if (other != null && other != user && seen.add(member)) {
                    list.add(melvenixUser(other));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add(key, list);
        return reply;
    }

    private synchronized JsonObject visitor(String cookie) {
        JsonObject visitor = visitors.get(cookie);
        if (visitor == null) {
            visitor = new JsonObject();
            visitor.add("messages", new JsonArray());
            visitors.put(cookie, visitor);
        }
        return visitor;
    }

    /** What the service desk received from the visitors who gave this real name, in order. */
    public synchronized List<String> consultationOf(String realName) {
        List<String> texts = new ArrayList<String>();
        for (JsonObject visitor : visitors.values()) {
            JsonElement client = visitor.get("clientinfo");
            if (client != null && client.isJsonObject() && client.getAsJsonObject().has("realName")
                    && realName.equals(client.getAsJsonObject().get("realName").getAsString())) {
                for (JsonElement message : visitor.getAsJsonArray("messages")) {
                    texts.add(message.getAsJsonObject().get("content").getAsString());
                }
            }
        }
        return texts;
    }

    private interface UserHandler {
        Object handle(Store.User user) throws Exception;
    }

    private Object withUser(Call call, UserHandler handler) throws Exception {
        Store.User user = call.user();
        if (user == null) {
            JsonObject refusal = Call.openFail(2, "登录已过期，请重新登录");
            return refusal;
        }
        synchronized (this) {
            return handler.handle(user);
        }
    }

    private static JsonObject ok(Object data) {
        JsonObject reply = Call.open(data);
        reply.addProperty("errorCode", 0);
        return reply;
    }

    private static JsonObject refusal(String error) {
        return Call.openFail(1, error);
    }

    private long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** The time that a "lastUpdateTime" names, at the start of its second; 0 for none. */
    private static long parse(String time) {
        try {
            return time == null || time.trim().isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private JsonArray publicAccounts() {
        JsonObject mine = server.seed.getAsJsonObject("messages");
        return mine == null || !mine.has("publicAccounts") ? new JsonArray() : mine.getAsJsonArray("publicAccounts");
    }

    private JsonObject publicAccount(String id) {
        for (JsonElement account : publicAccounts()) {
            if (account.getAsJsonObject().get("id").getAsString().equals(id)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the user follows this account; one that can't be unfollowed is followed by everyone. */
    private boolean follows(Store.User user, String publicId) {
        JsonObject pub = publicAccount(publicId);
        Set<String> who = followers.get(publicId);
        return pub != null && (pub.has("canUnsubscribe") && !pub.get("canUnsubscribe").getAsBoolean()
                || who != null && who.contains(user.personId));
    }

    /** An account as the public-account screens read it (a person that is a public account). */
    private JsonObject profile(JsonObject pub, Store.User user) {
        JsonObject view = pub.deepCopy();
        String id = pub.get("id").getAsString();
        view.addProperty("publicId", id);
        // a public account (8) that is active (1) and open to messages (2), as the app reads a person's status
        view.addProperty("status", 11);
        view.addProperty("subscribe", follows(user, id));
        if (!view.has("canUnsubscribe")) {
            view.addProperty("canUnsubscribe", true);
        }
        return view;
    }

    /** Every public account, each saying whether this user follows it. */
    private JsonObject followed(Store.User user) {
        JsonArray list = new JsonArray();
        for (JsonElement account : publicAccounts()) {
            list.add(profile(account.getAsJsonObject(), user));
        }
        return ok(list);
    }

    private void touch(Group group, String personId, long time) {
        group.changed.put(personId, time);
    }

    private void touchAll(Group group, long time) {
        for (String member : group.members) {
            touch(group, member, time);
        }
        for (String member : group.former) {
            touch(group, member, time);
        }
    }

    private Group newGroup(int type, String name, Store.User creator) {
        Group group = new Group("g" + idPrefix + server.store.nextId());
        group.groupType = type;
        group.groupName = name;
        group.manager = creator.personId;
        group.members.add(creator.personId);
        groups.put(group.groupId, group);
        return group;
    }

    /** A group made without a name takes its members' names. */
    private void nameIfUnnamed(Group group) {
        if (group.groupName == null || group.groupName.trim().isEmpty()) {
            List<String> names = new ArrayList<String>();
            for (String member : group.members) {
                Store.User user = server.store.user(member);
                names.add(user == null ? member : user.name);
            }
            group.groupName = String.join("、", names);
        }
    }

    /** The group of the call's groupId that this user belongs or belonged to, or null. */
    private Group memberGroup(Call call, Store.User user) {
        Group group = groups.get(call.param("groupId"));
        return group != null && (group.members.contains(user.personId) || group.former.contains(user.personId)) ? group : null;
    }

    private Group single(Store.User user, Store.User other) {
        for (Group group : groups.values()) {
            if (group.groupType == 1 && group.members.contains(user.personId) && group.members.contains(other.personId)
                    && group.members.size() == (user == other ? 1 : 2)) {
                return group;
            }
        }
        Group group = newGroup(1, null, user);
        group.members.add(other.personId);
        return group;
    }

    private Group existingPublicChat(Store.User user, String publicId) {
        for (Group group : groups.values()) {
            if (publicId.equals(group.publicId)
                    && (group.members.contains(user.personId) || group.former.contains(user.personId))) {
                return group;
            }
        }
        return null;
    }

    /** The user's chat with a public account, named and typed as the seed says; made on first use. */
    private Group publicChat(Store.User user, String publicId) {
        Group chat = existingPublicChat(user, publicId);
        if (chat != null) {
            return chat;
        }
        JsonObject pub = publicAccount(publicId);
        Group group = newGroup(pub.has("chatType") ? pub.get("chatType").getAsInt() : 4,
                (pub.has("chatName") ? pub.get("chatName") : pub.get("name")).getAsString(), user);
        group.publicId = publicId;
        group.manager = null;
        return group;
    }

    private Object send(Call call, Store.User user, boolean toPublic) {
        Group group;
        if (toPublic) {
            String publicId = call.param("publicId");
            if (publicAccount(publicId) == null) {
                return refusal("no such public account");
            }
            group = publicChat(user, publicId);
        } else if (call.param("groupId") != null && !call.param("groupId").isEmpty()) {
            group = groups.get(call.param("groupId"));
            if (group == null || !group.members.contains(user.personId)) {
                return refusal("你已不在该会话中");
            }
        } else {
            Store.User other = server.store.user(call.param("toUserId"));
            if (other == null) {
                return refusal("no such user");
            }
            group = single(user, other);
        }
        Msg msg = new Msg();
        msg.msgId = "m" + idPrefix + server.store.nextId();
        msg.fromUserId = user.personId;
        msg.nickname = user.name;
        msg.msgType = call.intParam("msgType", 2);
        msg.msgLen = call.intParam("msgLen", 0);
        msg.content = call.param("content");
        String param = call.param("param");
        if (param != null && !param.trim().isEmpty()) {
            try {
                msg.param = new JsonParser().parse(param);
            } catch (RuntimeException e) {
                msg.param = null;
            }
        }
        Call.Part upload = call.part("upload");
        if (upload != null) {
            msg.file = upload.data;
            msg.fileName = upload.filename;
            msg.fileType = upload.contentType;
            if (msg.content == null) {
                msg.content = msg.msgType == 3 ? "[语音]" : msg.msgType == 4 ? "[图片]" : "[文件]" + upload.filename;
            }
        }
        msg.time = now();
        group.messages.add(msg);
        group.hidden.clear();
        int unreadUsers = 0;
        for (String member : group.members) {
            if (!member.equals(user.personId)) {
                Integer count = group.unread.get(member);
                group.unread.put(member, count == null ? 1 : count + 1);
                unreadUsers++;
            }
        }
        touchAll(group, msg.time);
        JsonObject data = new JsonObject();
        data.addProperty("groupId", group.groupId);
        data.addProperty("msgId", msg.msgId);
        data.addProperty("sendTime", format(msg.time));
        data.addProperty("unreadUserCount", unreadUsers);
        return ok(data);
    }

    private JsonObject person(Store.User user) {
        JsonObject person = new JsonObject();
        person.addProperty("id", user.personId);
        person.addProperty("name", user.name);
        person.addProperty("defaultPhone", user.phone);
        person.addProperty("eid", user.eid);
        person.addProperty("wbUserId", String.valueOf(user.id));
        return person;
    }

    private JsonObject message(Msg msg, Store.User viewer) {
        JsonObject item = new JsonObject();
        item.addProperty("msgId", msg.msgId);
        item.addProperty("fromUserId", msg.fromUserId);
        item.addProperty("nickname", msg.nickname);
        item.addProperty("sendTime", format(msg.time));
        item.addProperty("content", msg.content);
        item.addProperty("msgLen", msg.msgLen);
        item.addProperty("msgType", msg.msgType);
        item.addProperty("status", 1);
        item.addProperty("direction", viewer.personId.equals(msg.fromUserId) ? 1 : 0);
        if (msg.param != null && msg.param.isJsonObject()) {
            item.add("param", msg.param);
        }
        return item;
    }

    /** A chat as one member sees it: the others as participants, that member's unread count and flags. */
    private JsonObject view(Group group, Store.User viewer) {
        JsonObject item = new JsonObject();
        item.addProperty("groupId", group.groupId);
        item.addProperty("groupType", group.groupType);
        String name = group.groupName;
        JsonArray ids = new JsonArray();
        JsonArray participants = new JsonArray();
        for (String member : group.members) {
            Store.User user = server.store.user(member);
            if (!member.equals(viewer.personId) && user != null) {
                ids.add(member);
                participants.add(person(user));
                if (group.groupType == 1) {
                    name = user.name;
                }
            }
        }
        JsonObject pub = group.publicId == null ? null : publicAccount(group.publicId);
        if (pub != null) {
            // a public account's chat has the account as its participant, folded or not as the seed says
            JsonObject account = new JsonObject();
            account.addProperty("id", group.publicId);
            account.addProperty("name", pub.get("name").getAsString());
            ids.add(group.publicId);
            participants.add(account);
            item.addProperty("fold", pub.has("fold") && pub.get("fold").getAsBoolean());
        }
        item.addProperty("groupName", name);
        item.add("participantIds", ids);
        item.add("participant", participants);
        Integer unread = group.unread.get(viewer.personId);
        item.addProperty("unreadCount", unread == null ? 0 : unread);
        Integer flags = group.flags.get(viewer.personId);
        int status = (flags == null ? 2 : flags) | (group.members.contains(viewer.personId) ? 1 : 0);
        item.addProperty("status", status);
        item.addProperty("manager", viewer.personId.equals(group.manager) ? 1 : 0);
        if (group.publicId != null) {
            item.addProperty("publicId", group.publicId);
        }
        item.addProperty("mCallStatus", group.mCallStatus);
        item.addProperty("mCallStartTime", group.mCallStartTime);
        if (group.mCallOrganizer != null) {
            item.addProperty("mCallOrganizer", group.mCallOrganizer);
        }
        if (group.channelId != null) {
            item.addProperty("channelId", group.channelId);
        }
        item.addProperty("micDisable", group.micDisable);
        List<Msg> shown = visible(group, viewer);
        if (!shown.isEmpty()) {
            item.add("lastMsg", message(shown.get(shown.size() - 1), viewer));
        }
        return item;
    }

    private List<Msg> visible(Group group, Store.User viewer) {
        Long cleared = group.clearedAt.get(viewer.personId);
        List<Msg> shown = new ArrayList<Msg>();
        for (Msg msg : group.messages) {
            if (cleared == null || msg.time > cleared) {
                shown.add(msg);
            }
        }
        return shown;
    }

    /** The chats of types from..to that changed for this user since lastUpdateTime, newest first. */
    private JsonObject groupList(Call call, Store.User user, int from, int to) {
        long since = parse(call.param("lastUpdateTime"));
        String publicId = call.param("publicId");
        List<Group> changed = new ArrayList<Group>();
        int unreadTotal = 0;
        long latest = 0;
        for (Group group : groups.values()) {
            // an account's chat is listed to its followers only; a group's to its former members too
            boolean mine = group.members.contains(user.personId)
                    || group.former.contains(user.personId) && group.publicId == null;
            if (!mine || group.groupType < from || group.groupType > to || group.hidden.contains(user.personId)
                    || publicId != null && !publicId.isEmpty() && !publicId.equals(group.publicId)) {
                continue;
            }
            Integer unread = group.unread.get(user.personId);
            unreadTotal += unread == null ? 0 : unread;
            Long time = group.changed.get(user.personId);
            if (time != null && time >= since) {
                changed.add(group);
                latest = Math.max(latest, time);
            }
        }
        changed.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        int offset = Math.max(0, call.intParam("offset", 0));
        int count = call.intParam("count", 0) > 0 ? call.intParam("count", 0) : changed.size();
        JsonArray list = new JsonArray();
        for (int i = offset; i < changed.size() && i < offset + count; i++) {
            list.add(view(changed.get(i), user));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.addProperty("updateTime", format(latest == 0 ? (since == 0 ? now() : since) : latest));
        data.addProperty("unreadTotal", unreadTotal);
        data.addProperty("more", offset + count < changed.size());
        data.add("list", list);
        return ok(data);
    }

    private static long lastTime(Group group) {
        return group.messages.isEmpty() ? 0 : group.messages.get(group.messages.size() - 1).time;
    }

    private JsonObject messages(Group group, Store.User user, List<Msg> list) {
        JsonArray items = new JsonArray();
        long latest = 0;
        for (Msg msg : list) {
            items.add(message(msg, user));
            latest = Math.max(latest, msg.time);
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupId", group.groupId);
        data.addProperty("count", items.size());
        Integer unread = group.unread.get(user.personId);
        data.addProperty("unreadCount", unread == null ? 0 : unread);
        data.addProperty("updateTime", format(latest == 0 ? now() : latest));
        data.add("list", items);
        return ok(data);
    }

    /** The messages of a chat since lastUpdateTime (all of them without one). */
    private Object timeline(Call call, Store.User user) {
        // a followed public account's chat is asked for by the account's id when the phone has no group id yet
        String publicId = call.param("publicId");
        boolean byAccount = (call.param("groupId") == null || call.param("groupId").isEmpty()) && publicId != null;
        Group group = byAccount ? (follows(user, publicId) ? publicChat(user, publicId) : null) : memberGroup(call, user);
        if (group == null) {
            return refusal("no such group");
        }
        long since = parse(call.param("lastUpdateTime"));
        List<Msg> list = new ArrayList<Msg>();
        for (Msg msg : visible(group, user)) {
            if (msg.time >= since) {
                list.add(msg);
            }
        }
        return messages(group, user, list);
    }

    /** A page of count messages older ("old") or newer ("new") than msgId; the newest without msgId. */
    private Object page(Call call, Store.User user) {
        Group group = memberGroup(call, user);
        if (group == null) {
            return refusal("no such group");
        }
        List<Msg> shown = visible(group, user);
        int at = shown.size();
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).msgId.equals(call.param("msgId"))) {
                at = i;
            }
        }
        int count = call.intParam("count", 20);
        boolean newer = "new".equals(call.param("type")) && at < shown.size();
        int from = newer ? at + 1 : Math.max(0, at - count);
        int to = newer ? Math.min(shown.size(), at + 1 + count) : at;
        return messages(group, user, new ArrayList<Msg>(shown.subList(from, to)));
    }

    private List<String> ids(Call call, String name) {
        List<String> ids = new ArrayList<String>();
        JsonElement list = call.json().get(name);
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** A new group of the caller and the chosen people; with one other person, their one-to-one chat. */
    private Object createGroup(Call call, Store.User user) {
        List<Store.User> people = new ArrayList<Store.User>();
        for (String id : ids(call, "userIds")) {
            Store.User other = server.store.user(id);
            if (other == null) {
                return refusal("no such user: " + id);
            }
            if (other != user && !people.contains(other)) {
                people.add(other);
            }
        }
        if (people.isEmpty()) {
            return refusal("no one chosen");
        }
        Group group;
        if (people.size() == 1) {
            group = single(user, people.get(0));
        } else {
            group = newGroup(2, call.param("groupName"), user);
            for (Store.User other : people) {
                group.members.add(other.personId);
            }
            nameIfUnnamed(group);
        }
        touchAll(group, now());
        return ok(view(group, user));
    }

    /** Adds people to a group; to a one-to-one chat, makes a new group of its two and the added. */
    private Object addMembers(Call call, Store.User user) {
        Group group = groups.get(call.param("groupId"));
        if (group != null && !group.members.contains(user.personId)) {
            return refusal("你已不在该会话中");
        }
        List<String> added = new ArrayList<String>();
        for (String id : ids(call, "userIds")) {
            Store.User other = server.store.user(id);
            if (other == null) {
                return refusal("no such user: " + id);
            }
            added.add(other.personId);
        }
        if (group == null || group.groupType == 1) {
            Group bigger = newGroup(2, call.param("groupName"), user);
            if (group != null) {
                bigger.members.addAll(group.members);
            }
            group = bigger;
        }
        for (String id : added) {
            group.members.add(id);
            group.former.remove(id);
        }
        nameIfUnnamed(group);
        touchAll(group, now());
        return ok(view(group, user));
    }

    /** Removes a member from a group (the manager removes others; anyone removes themself). */
    private Object removeMember(Call call, Store.User user) {
        Group group = memberGroup(call, user);
        Store.User other = server.store.user(call.param("userId"));
        if (group == null || other == null || !group.members.contains(other.personId)) {
            return refusal("no such member");
        }
        if (other != user && !user.personId.equals(group.manager)) {
            return refusal("只有管理员可以移除成员");
        }
        touchAll(group, now());
        group.members.remove(other.personId);
        group.former.add(other.personId);
        return ok(view(group, user));
    }

    private Object rename(Call call, Store.User user) {
        Group group = memberGroup(call, user);
        String name = call.param("name");
        if (group == null || group.groupType != 2) {
            return refusal("no such group");
        }
        if (name == null || name.trim().isEmpty()) {
            return refusal("群组名称不能为空");
        }
        group.groupName = name.trim();
        touchAll(group, now());
        return ok(null);
    }

    private Object markRead(Call call, Store.User user) {
        Group group = memberGroup(call, user);
        if (group == null) {
            return refusal("no such group");
        }
        group.unread.put(user.personId, 0);
        touch(group, user.personId, now());
        return ok(null);
    }

    private Object hide(Call call, Store.User user) {
        Group group = memberGroup(call, user);
        if (group == null) {
            return refusal("no such group");
        }
        group.hidden.add(user.personId);
        group.unread.put(user.personId, 0);
        return ok(null);
    }

    private Object clear(Call call, Store.User user) {
        Group group = memberGroup(call, user);
        if (group == null) {
            return refusal("no such group");
        }
        long time = now();
        group.clearedAt.put(user.personId, time);
        group.unread.put(user.personId, 0);
        touch(group, user.personId, time);
        return ok(null);
    }

    /** Deletes one's own message from the chat for everyone. */
    private Object deleteMessage(Call call, Store.User user) {
        Group group = memberGroup(call, user);
        if (group == null) {
            return refusal("no such group");
        }
        for (Msg msg : group.messages) {
            if (msg.msgId.equals(call.param("msgId"))) {
                if (!user.personId.equals(msg.fromUserId)) {
                    return refusal("只能删除自己发的消息");
                }
                group.messages.remove(msg);
                touchAll(group, now());
                return ok(null);
            }
        }
        return refusal("no such message");
    }

    /** Sets or clears one of the caller's flags on a chat: status 1 on, 0 off. */
    private Object flag(Call call, Store.User user, int bit) {
        Group group = memberGroup(call, user);
        if (group == null) {
            return refusal("no such group");
        }
        Integer flags = group.flags.get(user.personId);
        int value = flags == null ? 2 : flags;
        value = call.intParam("status", 0) == 1 ? value | bit : value & ~bit;
        // setting a flag as it is already changes nothing (the list pins the 无忧消息 chat on each showing)
        if (flags == null || value != flags) {
            group.flags.put(user.personId, value);
            touch(group, user.personId, now());
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupId", group.groupId);
        data.addProperty("status", call.intParam("status", 0));
        return ok(data);
    }

    private Msg findMessage(Store.User user, String msgId) {
        for (Group group : groups.values()) {
            if (group.members.contains(user.personId) || group.former.contains(user.personId)) {
                for (Msg msg : group.messages) {
                    if (msg.msgId.equals(msgId)) {
                        return msg;
                    }
                }
            }
        }
        return null;
    }

    /** The file of a voice, image or file message, for a member of its chat. */
    private Object file(Call call, Store.User user) {
        Msg msg = findMessage(user, call.param("msgId"));
        if (msg == null || msg.file == null) {
            call.status(404);
            return refusal("no such file");
        }
        call.contentType(msg.fileType == null ? "application/octet-stream" : msg.fileType);
        return msg.file;
    }

    /** A picture as the app's image loader reads it (AuthTokenDownloader): each byte with its high bit flipped. */
    private static Object encoded(Object file) {
        if (!(file instanceof byte[])) {
            return file;
        }
        byte[] data = ((byte[]) file).clone();
        for (int i = 0; i < data.length; i++) {
            data[i] ^= (byte) 0x80;
        }
        return data;
    }

    /** Messages of the user's chats holding the word: text messages, or file messages by name. */
    private Object search(Call call, Store.User user, boolean files) {
        String word = call.param("word") == null ? "" : call.param("word");
        JsonArray list = new JsonArray();
        for (Group group : groups.values()) {
            if (!group.members.contains(user.personId) && !group.former.contains(user.personId)) {
                continue;
            }
            for (Msg msg : visible(group, user)) {
                boolean file = msg.msgType == 8;
                if (file == files && msg.msgType != 3 && msg.msgType != 4 && msg.content != null
                        && msg.content.contains(word)) {
                    JsonObject item = message(msg, user);
                    item.addProperty("groupId", group.groupId);
                    item.addProperty("groupName", group.groupName);
                    list.add(item);
                }
            }
        }
        int count = call.intParam("count", 20);
        int from = Math.max(0, (call.intParam("page", 1) - 1) * count);
        JsonArray pageOf = new JsonArray();
        for (int i = from; i < list.size() && i < from + count; i++) {
            pageOf.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.addProperty("hasMore", from + count < list.size());
        data.add("list", pageOf);
        return ok(data);
    }

    /** For each of the caller's accounts: its unread total, whether its chats changed since updateTime and when its team's address book last changed. */
    private Object unreadCount(Call call, Store.User user) {
        long since = parse(call.param("updateTime"));
        JsonObject data = new JsonObject();
        Set<String> asked = new LinkedHashSet<String>(ids(call, "userIds"));
        asked.add(user.personId);
        for (String id : asked) {
            Store.User account = server.store.user(id);
            if (account == null || account != user) {
                continue;
            }
            int unread = 0;
            boolean changed = false;
            for (Group group : groups.values()) {
                Integer count = group.unread.get(user.personId);
                unread += count == null || group.hidden.contains(user.personId) ? 0 : count;
                Long time = group.changed.get(user.personId);
                changed |= time != null && time >= since;
            }
            JsonObject info = new JsonObject();
            info.addProperty("unreadCount", unread);
            info.addProperty("flag", changed);
            Store.Team team = server.store.team(user.eid);
            if (team != null) {
                info.addProperty("addressBookLastUpdateTime", format(team.addressBookChanged));
            }
            data.add(id, info);
        }
        return ok(data);
    }

    /**
     * Starts (status 1, micDisable mutes the others) or ends (status 0, by its organizer) a
     * group's voice meeting; the member who starts it organises it (mCallOrganizer is their id).
     */
    private Object voiceMeeting(Call call, Store.User user) {
        Group group = memberGroup(call, user);
        if (group == null || !group.members.contains(user.personId)) {
            return refusal("你已不在该会话中");
        }
        int status = call.intParam("status", 0);
        if (status == 1 && group.mCallStatus != 1) {
            group.mCallStatus = 1;
            group.mCallStartTime = now();
            group.mCallOrganizer = user.personId;
            String channel = call.param("channelId");
            group.channelId = channel == null || channel.isEmpty() ? group.groupId + "-" + group.mCallStartTime : channel;
            group.micDisable = call.intParam("micDisable", 0);
        } else if (status == 0 && group.mCallStatus == 1 && user.personId.equals(group.mCallOrganizer)) {
            group.mCallStatus = 0;
        }
        touchAll(group, now());
        JsonObject data = new JsonObject();
        data.addProperty("groupId", group.groupId);
        data.addProperty("status", group.mCallStatus);
        data.addProperty("mCallStartTime", group.mCallStartTime);
        data.addProperty("channelId", group.channelId == null ? "" : group.channelId);
        data.addProperty("mCallCreator", group.mCallOrganizer == null ? "" : group.mCallOrganizer);
        data.addProperty("micDisable", group.micDisable);
        return ok(data);
    }
}
