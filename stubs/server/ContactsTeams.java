/*
 * Part of the server stand-in (see AppServer): contacts, the organisation and team membership.
 * A team's directory is its members (Store.Team); this class keeps its departments, who sits in which,
 * when each member last changed (for the contact sync), applications to join waiting for an admin,
 * the admins' rules for joining and inviting, partner invitations, invite links, address-book
 * favourites and who follows whom.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContactsTeams implements Area {

    /** A department of a team; parentId "" under the team itself. */
    public static final class Dept {
        public final String id;
        public final String eid;
        public String name;
        public String parentId;

        Dept(String id, String eid, String name, String parentId) {
            this.id = id;
            this.eid = eid;
            this.name = name;
            this.parentId = parentId;
        }
    }

    /** An application to join a team, waiting for one of its admins. */
    public static final class Apply {
        public final int user;
        public final String eid;

        Apply(int user, String eid) {
            this.user = user;
            this.eid = eid;
        }
    }

    /** A partner (outside contact) invited by a user. */
    public static final class Invite {
        public final String id;
        public final int from;
        public final String name;
        public final String phone;
        public String status = "init";

        Invite(String id, int from, String name, String phone) {
            this.id = id;
            this.from = from;
            this.name = name;
            this.phone = phone;
        }
    }

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private AppServer server;
    private final Map<String, Dept> depts = new LinkedHashMap<String, Dept>();
    /** "eid/user id" to the department the member sits in. */
    private final Map<String, String> placed = new LinkedHashMap<String, String>();
    /** "eid/user id" to when the member last joined, moved or left (ms). */
    private final Map<String, Long> changed = new LinkedHashMap<String, Long>();
    /** "eid/user id" to when the member joined through an approval or a link (ms). */
    private final Map<String, Long> joinedAt = new LinkedHashMap<String, Long>();
    private final List<Apply> applies = new ArrayList<Apply>();
    private final List<Invite> invites = new ArrayList<Invite>();
    /** Teams (eid) whose admins turned off applications to join. */
    private final Set<String> closedToApplications = new LinkedHashSet<String>();
    /** Teams (eid) whose admins let every member invite. */
    private final Set<String> membersInvite = new LinkedHashSet<String>();
    /** "user id/colleague's user id" of each colleague a user keeps among their favourites. */
    private final Set<String> favourites = new LinkedHashSet<String>();
    /** "follower's user id/followed user id", in the order followed. */
    private final List<String> follows = new ArrayList<String>();
    /** Invite link code to the team it was made for. */
    private final Map<String, String> links = new LinkedHashMap<String, String>();
    /** User id to the users found in the phone book that user sent (getlocalreccontact). */
    private final Map<Integer, Set<Integer>> knows = new LinkedHashMap<Integer, Set<Integer>>();

    @Override
    public void register(AppServer server) {
        this.server = server;
        server.on("POST", "/openaccess/newrest/searchnetworks", this::searchNetworks);
        server.on("POST", "/openaccess/newrest/sendjoincompanyapply", this::apply);
        server.on("POST", "/openaccess/newrest/removemyjoincompanyapply", this::cancelApply);
        server.on("POST", "/openaccess/newrest/getjoincompanyapply", this::applies);
        server.on("POST", "/openaccess/newrest/getNetworkInfoMcMobile", this::networkInfo);
        server.on("POST", "/openaccess/user/elist", this::teamList);
        server.on("POST", "/openaccess/newrest/setEnterpriseParam", this::setTeamRules);
        server.on("*", "/3gol/appParamsXT.action", this::teamParams);
        server.on("POST", "/openaccess/newrest/processjoincompanyapply", this::process);
        server.on("POST", "/openaccess/contacts/getChangedAddress", this::changedAddress);
        server.on("POST", "/openaccess/contacts/getClientOrgCasvirPersons", this::orgTree);
        server.on("POST", "/openaccess/contacts/getPersonInfoById", this::personInfo);
        server.on("POST", "/openaccess/user/getOrgTree", this::orgTree);
        server.on("POST", "/openaccess/org/getorgbyeid", this::departments);
        server.on("POST", "/openaccess/user/addOrg", this::addOrg);
        server.on("POST", "/openaccess/user/changeOrgName", this::renameOrg);
        server.on("POST", "/openaccess/user/deleteOrg", this::deleteOrg);
        server.on("POST", "/openaccess/person/moveorg", this::movePerson);
        server.on("POST", "/openaccess/newrest/getlocalreccontact", this::phoneContacts);
        server.on("POST", "/openaccess/newrest/getrecommends", this::recommends);
        server.on("POST", "/openaccess/newrest/uploadcontactsandrecommend", this::contactsTeams);
        server.on("POST", "/openaccess/newrest/addPerson", this::addPerson);
        server.on("GET", "/bs/user/recommendQR", this::recommendQr);
        server.on("POST", "/openaccess/extcontact/sendinvite", this::sendInvite);
        server.on("POST", "/openaccess/extcontact/queryinvitedlist", this::invitedList);
        server.on("POST", "/openaccess/extcontact/processrequest", this::processInvite);
        server.on("POST", "/openaccess/extcontact/getextpersonsbyupdatetime", this::partners);
        server.on("POST", "/openaccess/extcontact/getextpersonsbyextids", this::outsidePersons);
        server.on("GET", "/snsapi/addressbook/{id}", this::addressBook);
        server.on("POST", "/snsapi/addressbook/favorite.json", call -> favourite(call, true));
        server.on("POST", "/snsapi/addressbook/unfavorite.json", call -> favourite(call, false));
        server.on("POST", "/snsapi/friendships/create.json", call -> follow(call, true));
        server.on("POST", "/snsapi/friendships/destroy.json", call -> follow(call, false));
        server.on("GET", "/snsapi/statuses/friends.json", call -> relations(call, true));
        server.on("GET", "/snsapi/statuses/followers.json", call -> relations(call, false));
        server.on("*", "/snsapi/invite/getShortLink.json", this::shortLink);
        server.on("POST", "/openaccess/person/mobileinvite", this::mobileInvite);
        server.on("*", "/snsapi/team/isNeedNextAdmin.json", this::needNextAdmin);
        server.on("*", "/snsapi/team/sign-out.json", this::signOut);
    }

    private static JsonObject refused() {
        return Call.openFail(2, "登录已过期，请重新登录");
    }

    private static String key(String eid, int user) {
        return eid + "/" + user;
    }

    private synchronized void touch(String eid, int user) {
        changed.put(key(eid, user), System.currentTimeMillis());
        server.store.team(eid).addressBookChanged = changed.get(key(eid, user));
    }

    /** A member's new name reaches each of their teams' address books. */
    public synchronized void renamed(Store.User user) {
        for (Store.Team team : server.store.teamsOf(user)) {
            touch(team.eid, user.id);
        }
    }

    /** Adds this user to the team, as an approval does. */
    private synchronized void join(Store.Team team, Store.User user) {
        team.members.add(user.id);
        touch(team.eid, user.id);
        joinedAt.put(key(team.eid, user.id), changed.get(key(team.eid, user.id)));
        if (user.eid == null) {
            user.eid = team.eid;
        }
    }

    // ---- Finding and joining a team ----

    private synchronized Object searchNetworks(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        String words = call.param("keywords") == null ? "" : call.param("keywords").trim();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (Store.Team team : server.store.teams()) {
            if (!words.isEmpty() && team.name != null && team.name.contains(words)) {
                found.add(network(team, me));
            }
        }
        int begin = Math.max(0, call.intParam("begin", 0));
        int count = call.intParam("count", found.size());
        return Call.open(found.subList(Math.min(begin, found.size()), Math.min(begin + count, found.size())));
    }

    private JsonObject network(Store.Team team, Store.User me) {
        JsonObject network = new JsonObject();
        network.addProperty("networkid", team.eid);
        network.addProperty("networkname", team.name);
        network.addProperty("usercount", String.valueOf(team.members.size()));
        StringBuilder admins = new StringBuilder();
        JsonArray managers = new JsonArray();
        for (int id : team.admins) {
            admins.append(admins.length() == 0 ? "" : ",").append(id);
            JsonObject manager = new JsonObject();
            manager.addProperty("userid", String.valueOf(id));
            manager.addProperty("name", server.store.user(id).name);
            managers.add(manager);
        }
        network.addProperty("sendmsguserids", admins.toString());
        network.add("managers", managers);
        network.addProperty("joinable", !closedToApplications.contains(team.eid));
        network.addProperty("unstatus", team.members.contains(me.id) ? "JOINED" : pending(me.id, team.eid) != null ? "APPLYED" : "");
        return network;
    }

    private Apply pending(int user, String eid) {
        for (Apply apply : applies) {
            if (apply.user == user && apply.eid.equals(eid)) {
                return apply;
            }
        }
        return null;
    }

    private synchronized Object apply(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        Store.Team team = server.store.team(call.param("networkid"));
        if (team == null) {
            return Call.openFail(100032, "该团队不存在");
        }
        JsonObject reply = Call.open(null);
        if (team.members.contains(me.id)) {
            reply.addProperty("errorCode", 100031);
            return reply;
        }
        if (closedToApplications.contains(team.eid)) {
            return Call.openFail(100036, "该团队不允许申请加入");
        }
        if (pending(me.id, team.eid) == null) {
            applies.add(new Apply(me.id, team.eid));
        }
        for (int admin : team.admins) {
            Store.User to = server.store.user(admin);
            if (to.phone != null) {
                server.store.send(to.phone, me.name + "申请加入“" + team.name + "”");
            }
        }
        reply.addProperty("errorCode", 100030);
        return reply;
    }

    private synchronized Object cancelApply(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        Apply apply = pending(me.id, call.param("networkid"));
        if (apply == null) {
            return Call.openFail(100033, "申请已处理");
        }
        applies.remove(apply);
        return Call.open(null);
    }

    /** The caller's teams, each with the caller as its person: status 1 where they work, 3 where they applied. */
    private synchronized Object teamList(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        JsonArray list = new JsonArray();
        for (Store.Team team : server.store.teamsOf(me)) {
            list.add(teamOf(team, me, 1));
        }
        for (Apply apply : applies) {
            if (apply.user == me.id) {
                list.add(teamOf(server.store.team(apply.eid), me, 3));
            }
        }
        return Call.open(list);
    }

    private static JsonObject teamOf(Store.Team team, Store.User me, int status) {
        JsonObject person = new JsonObject();
        person.addProperty("id", me.personId);
        person.addProperty("name", me.name);
        person.addProperty("status", status);
        JsonObject row = new JsonObject();
        row.addProperty("eid", team.eid);
        row.addProperty("name", team.name);
        row.addProperty("wbNetworkId", team.eid);
        row.add("person", person);
        return row;
    }

    private synchronized Object applies(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Apply apply : applies) {
            Store.Team team = server.store.team(apply.eid);
            if (team.admins.contains(me.id)) {
                Store.User who = server.store.user(apply.user);
                JsonObject row = userRow(who);
                row.addProperty("photourl", "");
                row.addProperty("networkid", team.eid);
                row.addProperty("networkname", team.name);
                list.add(row);
            }
        }
        return Call.open(list);
    }

    private synchronized Object process(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        Store.Team team = server.store.team(call.param("networkid"));
        Store.User who = server.store.user(call.param("userid"));
        who = who != null ? who : server.store.userByAccount(call.param("userid"));
        Apply apply = team == null || who == null ? null : pending(who.id, team.eid);
        if (apply == null) {
            return Call.openFail(100033, "申请已处理");
        }
        if (!team.admins.contains(me.id)) {
            return Call.openFail(100034, "只有管理员可以审核");
        }
        applies.remove(apply);
        if ("A".equals(call.param("optype"))) {
            join(team, who);
        }
        return Call.open(null);
    }

    /** The caller's team: its name, head count and its admins' rules for joining and inviting. */
    private synchronized Object networkInfo(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        Store.Team team = server.store.team(me.eid);
        if (team == null) {
            return Call.openFail(100035, "你不在任何团队中");
        }
        JsonObject data = new JsonObject();
        data.addProperty("networkName", team.name);
        data.addProperty("userCount", String.valueOf(team.members.size()));
        data.addProperty("networkPhotoUrl", "");
        data.addProperty("apply2JoinAllowable", !closedToApplications.contains(team.eid));
        data.addProperty("memberInviteAllowable", membersInvite.contains(team.eid));
        return Call.open(data);
    }

    private synchronized Object setTeamRules(Call call) {
        Store.Team team = adminTeam(call.user());
        if (team == null) {
            return call.user() == null ? refused() : Call.openFail(100034, "只有管理员可以设置");
        }
        if ("no".equals(call.param("allowApplyJoin"))) {
            closedToApplications.add(team.eid);
        } else if ("yes".equals(call.param("allowApplyJoin"))) {
            closedToApplications.remove(team.eid);
        }
        if ("yes".equals(call.param("allowMemberInvite"))) {
            membersInvite.add(team.eid);
        } else if ("no".equals(call.param("allowMemberInvite"))) {
            membersInvite.remove(team.eid);
        }
        return Call.open(null);
    }

    /** The app's parameters for a team of the caller (mID): whether its members may invite. */
    private synchronized Object teamParams(Call call) {
        Store.Team team = call.param("mID") == null ? null : server.store.team(call.param("mID"));
        if (call.user() == null) {
            return refused();
        } else if (team == null || !team.members.contains(call.user().id)) {
            return Call.openFail(100035, "你不在该团队中");
        }
        JsonObject params = new JsonObject();
        params.addProperty("invitation", membersInvite.contains(team.eid) ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("params", params);
        return Call.open(data);
    }

    // ---- The directory: contact sync and the org tree ----

    private synchronized Object changedAddress(Call call) throws Exception {
        Store.User me = call.user();
        if (me == null) {
            call.status(401);
            return refused();
        }
        Store.Team team = server.store.team(me.eid);
        String since = call.param("updateTime");
        long from = 0;
        if (since != null && !since.trim().isEmpty()) {
            from = new SimpleDateFormat(TIME).parse(since.trim()).getTime();
        }
        StringBuilder lines = new StringBuilder();
        if (team != null) {
            for (int id : team.members) {
                Long at = changed.get(key(team.eid, id));
                if (from == 0 || (at != null && at >= from)) {
                    lines.append(person(team, server.store.user(id), 1)).append('\n');
                }
            }
            for (Map.Entry<String, Long> left : changed.entrySet()) {
                String[] parts = left.getKey().split("/");
                int id = Integer.parseInt(parts[1]);
                if (parts[0].equals(team.eid) && !team.members.contains(id) && left.getValue() >= from) {
                    lines.append(person(team, server.store.user(id), 0)).append('\n');
                }
            }
        }
        return timed(call, lines);
    }

    /** The sync's lines, then a line with the time, as the app reads the person downloads. */
    private static String timed(Call call, StringBuilder lines) {
        JsonObject stamp = new JsonObject();
        stamp.addProperty("updateTime", new SimpleDateFormat(TIME).format(new Date()));
        lines.append(stamp).append('\n');
        call.contentType("text/plain; charset=utf-8");
        return lines.toString();
    }

    /** A person line of the downloads: ids, name, pinyin, status, phone and team. */
    private static JsonObject person(Store.User user, int status, String eid) {
        JsonObject person = new JsonObject();
        person.addProperty("id", user.personId);
        person.addProperty("oid", user.openId);
        person.addProperty("wbUserId", String.valueOf(user.id));
        person.addProperty("name", user.name);
        person.addProperty("fullPinyin", pinyin(user.name));
        person.addProperty("status", status);
        person.addProperty("defaultPhone", user.phone);
        person.addProperty("eid", eid);
        return person;
    }

    private JsonObject person(Store.Team team, Store.User user, int status) {
        JsonObject person = person(user, status, team.eid);
        person.addProperty("isAdmin", team.admins.contains(user.id) ? 1 : 0);
        Long joined = joinedAt.get(key(team.eid, user.id));
        person.addProperty("activeTime", joined == null ? "" : new SimpleDateFormat(TIME).format(new Date(joined)));
        Dept dept = depts.get(placed.get(key(team.eid, user.id)));
        person.addProperty("department", dept == null ? "" : dept.name);
        return person;
    }

    /** The colleagues with these person ids (a JSON array in "ids"), from the caller's team. */
    private synchronized Object personInfo(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        Store.Team team = server.store.team(me.eid);
        JsonArray list = new JsonArray();
        for (JsonElement id : new JsonParser().parse(call.param("ids")).getAsJsonArray()) {
            Store.User who = server.store.user(id.getAsString());
            if (team != null && who != null && team.members.contains(who.id)) {
                JsonObject person = person(team, who, 1);
                person.addProperty("openId", who.openId);
                person.addProperty("eName", team.name);
                person.addProperty("orgId", placed.get(key(team.eid, who.id)));
                // the phone the user is registered with, then the contacts the user saved
                JsonArray contacts = new JsonArray();
                JsonObject registered = new JsonObject();
                registered.addProperty("type", "P");
                registered.addProperty("name", "电话");
                registered.addProperty("value", who.phone);
                registered.addProperty("permission", "R");
                registered.addProperty("publicid", who.personId);
                contacts.add(registered);
                synchronized (who.contacts) {
                    contacts.addAll(new com.google.gson.Gson().toJsonTree(who.contacts).getAsJsonArray());
                }
                person.add("contact", contacts);
                list.add(person);
            }
        }
        return Call.open(list);
    }

    /** The name in lower-case pinyin, a word a Chinese character (its first reading), Latin words as they are. */
    private static String pinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder spelt = new StringBuilder();
        for (char c : name == null ? new char[0] : name.toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            if (readings != null && readings.length > 0) {
                spelt.append(' ').append(readings[0]).append(' ');
            } else if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == ' ') {
                spelt.append(Character.toLowerCase(c));
            }
        }
        return spelt.toString().trim().replaceAll(" +", " ");
    }

    private synchronized Object orgTree(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        Store.Team team = team(call, me);
        if (team == null || !team.members.contains(me.id)) {
            return Call.openFail(100035, "你不在该团队中");
        }
        String orgId = call.param("orgId") == null || call.param("orgId").equals(team.eid) ? "" : call.param("orgId");
        Dept here = depts.get(orgId);
        if (!orgId.isEmpty() && (here == null || !here.eid.equals(team.eid))) {
            return Call.openFail(100036, "该部门不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", here == null ? team.eid : here.id);
        data.addProperty("name", here == null ? team.name : here.name);
        data.addProperty("parentId", here == null ? "" : here.parentId.isEmpty() ? team.eid : here.parentId);
        JsonArray children = new JsonArray();
        for (Dept dept : depts.values()) {
            if (dept.eid.equals(team.eid) && dept.parentId.equals(orgId)) {
                JsonObject child = new JsonObject();
                child.addProperty("id", dept.id);
                child.addProperty("name", dept.name);
                child.addProperty("personCount", String.valueOf(headCount(team, dept.id)));
                children.add(child);
            }
        }
        data.add("children", children);
        JsonArray persons = new JsonArray();
        for (int id : team.members) {
            String in = placed.get(key(team.eid, id));
            if (orgId.equals(in == null ? "" : in)) {
                JsonObject person = new JsonObject();
                person.addProperty("personId", server.store.user(id).personId);
                person.addProperty("orgUserType", team.admins.contains(id) && orgId.isEmpty() ? 1 : 0);
                persons.add(person);
            }
        }
        data.add("person", persons);
        if (orgId.isEmpty()) {
            // The team's own page also lists, under "not in a department", who sits in none.
            JsonArray unallotted = new JsonArray();
            for (int id : team.members) {
                String in = placed.get(key(team.eid, id));
                if (in == null || in.isEmpty()) {
                    JsonObject person = new JsonObject();
                    person.addProperty("personId", server.store.user(id).personId);
                    unallotted.add(person);
                }
            }
            data.add("unallotPersons", unallotted);
        }
        return Call.open(data);
    }

    /**
     * The team that the call's eid names; the caller's current team when it names none (the app
     * sends its build's enterprise id, not the team's, from some screens).
     */
    private Store.Team team(Call call, Store.User me) {
        Store.Team team = server.store.team(call.param("eid"));
        return team != null ? team : server.store.team(me.eid);
    }

    private int headCount(Store.Team team, String deptId) {
        int count = 0;
        for (int id : team.members) {
            if (deptId.equals(placed.get(key(team.eid, id)))) {
                count++;
            }
        }
        for (Dept dept : depts.values()) {
            if (dept.parentId.equals(deptId)) {
                count += headCount(team, dept.id);
            }
        }
        return count;
    }

    /** The team whose admin makes this call, or null. */
    private Store.Team adminTeam(Store.User me) {
        Store.Team team = me == null ? null : server.store.team(me.eid);
        return team != null && team.admins.contains(me.id) ? team : null;
    }

    private synchronized Object addOrg(Call call) {
        Store.Team team = adminTeam(call.user());
        if (team == null) {
            return call.user() == null ? refused() : Call.openFail(100034, "只有管理员可以修改组织架构");
        }
        String name = call.param("orgName");
        String parent = call.param("parentId") == null || call.param("parentId").equals(team.eid) ? "" : call.param("parentId");
        if (name == null || name.trim().isEmpty()) {
            return Call.openFail(100037, "部门名称不能为空");
        }
        if (!parent.isEmpty() && depts.get(parent) == null) {
            return Call.openFail(100036, "该部门不存在");
        }
        Dept dept = new Dept("d" + server.store.nextId(), team.eid, name.trim(), parent);
        depts.put(dept.id, dept);
        team.addressBookChanged = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("id", dept.id);
        data.addProperty("name", dept.name);
        return Call.open(data);
    }

    private synchronized Object renameOrg(Call call) {
        Store.Team team = adminTeam(call.user());
        if (team == null) {
            return call.user() == null ? refused() : Call.openFail(100034, "只有管理员可以修改组织架构");
        }
        Dept dept = depts.get(call.param("orgId"));
        String name = call.param("orgName");
        if (dept == null || !dept.eid.equals(team.eid)) {
            return Call.openFail(100036, "该部门不存在");
        }
        if (name == null || name.trim().isEmpty()) {
            return Call.openFail(100037, "部门名称不能为空");
        }
        dept.name = name.trim();
        team.addressBookChanged = System.currentTimeMillis();
        for (Map.Entry<String, String> seat : placed.entrySet()) {
            if (dept.id.equals(seat.getValue())) {
                touch(team.eid, Integer.parseInt(seat.getKey().split("/")[1]));
            }
        }
        return Call.open(null);
    }

    private synchronized Object deleteOrg(Call call) {
        Store.Team team = adminTeam(call.user());
        if (team == null) {
            return call.user() == null ? refused() : Call.openFail(100034, "只有管理员可以修改组织架构");
        }
        Dept dept = depts.get(call.param("orgId"));
        if (dept == null || !dept.eid.equals(team.eid)) {
            return Call.openFail(100036, "该部门不存在");
        }
        if (headCount(team, dept.id) > 0) {
            return Call.openFail(100038, "部门下还有人员，不能删除");
        }
        for (Dept child : new ArrayList<Dept>(depts.values())) {
            if (child.parentId.equals(dept.id)) {
                depts.remove(child.id);
            }
        }
        depts.remove(dept.id);
        team.addressBookChanged = System.currentTimeMillis();
        return Call.open(null);
    }

    /** Every department of the caller's team, flat, each with its parent. */
    private synchronized Object departments(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        Store.Team team = team(call, me);
        JsonArray list = new JsonArray();
        for (Dept dept : depts.values()) {
            if (team != null && dept.eid.equals(team.eid)) {
                boolean leaf = true;
                for (Dept child : depts.values()) {
                    leaf &= !child.parentId.equals(dept.id);
                }
                JsonObject node = new JsonObject();
                node.addProperty("id", dept.id);
                node.addProperty("name", dept.name);
                node.addProperty("parentId", dept.parentId);
                node.addProperty("isLeaf", leaf);
                list.add(node);
            }
        }
        return Call.open(list);
    }

    /**
     * Moves people into the department named by its long name ("Parent!Child"), "" for the team
     * itself: an admin moves anyone in the team, a member only themselves.
     */
    private synchronized Object movePerson(Call call) {
        Store.User me = call.user();
        Store.Team team = me == null ? null : server.store.team(me.eid);
        if (team == null) {
            return me == null ? refused() : Call.openFail(100035, "你不在任何团队中");
        }
        JsonObject data = new JsonParser().parse(call.param("data")).getAsJsonObject();
        String longName = data.has("longName") ? data.get("longName").getAsString() : "";
        String target = "";
        for (String name : longName.isEmpty() ? new String[0] : longName.split("[\\\\/!]")) {
            String found = null;
            for (Dept dept : depts.values()) {
                if (dept.eid.equals(team.eid) && dept.parentId.equals(target) && dept.name.equals(name)) {
                    found = dept.id;
                }
            }
            if (found == null) {
                return Call.openFail(100036, "该部门不存在");
            }
            target = found;
        }
        for (JsonElement item : data.getAsJsonArray("array")) {
            Store.User who = server.store.user(item.getAsJsonObject().get("openId").getAsString());
            if (who != me && !team.admins.contains(me.id)) {
                return Call.openFail(100034, "只有管理员可以修改组织架构");
            }
            if (who != null && team.members.contains(who.id)) {
                placed.put(key(team.eid, who.id), target);
                touch(team.eid, who.id);
            }
        }
        return Call.open(null);
    }

    /** A colleague's card in the melvenix address book: "{id}.json", the id being any of the colleague's ids. */
    private synchronized Object addressBook(Call call) {
        Store.User me = call.user();
        if (me == null) {
            call.status(401);
            return Call.openFail(2, "unauthorized");
        }
        String id = call.var("id");
        Store.User who = server.store.user(id.endsWith(".json") ? id.substring(0, id.length() - 5) : id);
        Store.Team team = server.store.team(me.eid);
        JsonObject reply = new JsonObject();
        if (who != null && team != null && team.members.contains(who.id)) {
            JsonObject card = new JsonObject();
            card.addProperty("id", who.openId);
            card.addProperty("userId", String.valueOf(who.id));
            card.addProperty("name", who.name);
            Dept dept = depts.get(placed.get(key(team.eid, who.id)));
            card.addProperty("department", dept == null ? "" : dept.name);
            card.addProperty("collect", favourites.contains(me.id + "/" + who.id));
            JsonArray mobiles = new JsonArray();
            if (who.phone != null) {
                mobiles.add(who.phone);
            }
            card.add("mobiles", mobiles);
            JsonArray emails = new JsonArray();
            if (who.email != null) {
                emails.add(who.email);
            }
            card.add("emails", emails);
            reply.add("addressbook", card);
        }
        return reply;
    }

    private synchronized Object favourite(Call call, boolean add) {
        Store.User me = call.user();
        Store.User who = server.store.user(call.param("addressBookId"));
        if (me == null) {
            call.status(401);
            return Call.openFail(2, "unauthorized");
        }
        if (who == null) {
            call.status(404);
            return Call.openFail(1, "该用户不存在");
        }
        if (add) {
            favourites.add(me.id + "/" + who.id);
        } else {
            favourites.remove(me.id + "/" + who.id);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    private synchronized Object follow(Call call, boolean add) {
        Store.User me = call.user();
        Store.User who = server.store.user(call.param("user_id"));
        if (me == null) {
            call.status(401);
            return Call.openFail(2, "unauthorized");
        }
        if (who == null || who == me) {
            call.status(400);
            return Call.openFail(1, "不能关注该用户");
        }
        follows.remove(me.id + "/" + who.id);
        if (add) {
            follows.add(me.id + "/" + who.id);
        }
        return user(who, server.store.team(me.eid));
    }

    /** Whom a user follows (friends) or who follows them (followers), a page at a time from "cursor". */
    private synchronized Object relations(Call call, boolean friends) {
        Store.User me = call.user();
        if (me == null) {
            call.status(401);
            return Call.openFail(2, "unauthorized");
        }
        Store.User of = server.store.user(call.param("user_id"));
        of = of == null ? me : of;
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (String pair : follows) {
            String[] ids = pair.split("/");
            if (ids[friends ? 0 : 1].equals(String.valueOf(of.id))) {
                found.add(user(server.store.user(Integer.parseInt(ids[friends ? 1 : 0])), server.store.team(me.eid)));
            }
        }
        int from = Math.min(Math.max(0, call.intParam("cursor", 0)), found.size());
        int count = call.intParam("count", 20);
        JsonObject reply = new JsonObject();
        JsonArray users = new JsonArray();
        for (JsonObject user : found.subList(from, Math.min(found.size(), from + count))) {
            users.add(user);
        }
        reply.add("users", users);
        return reply;
    }

    /** A user as the open server's recommend and apply lists show one: userid, name and phone. */
    private static JsonObject userRow(Store.User who) {
        JsonObject row = new JsonObject();
        row.addProperty("userid", String.valueOf(who.id));
        row.addProperty("name", who.name);
        row.addProperty("phone", who.phone);
        return row;
    }

    /** A user as the melvenix server shows one. */
    private JsonObject user(Store.User who, Store.Team team) {
        JsonObject user = new JsonObject();
        user.addProperty("id", who.openId);
        user.addProperty("screen_name", who.name);
        user.addProperty("name", who.name);
        Dept dept = team == null ? null : depts.get(placed.get(key(team.eid, who.id)));
        user.addProperty("department", dept == null ? "" : dept.name);
        return user;
    }

    /** Which of the phone's contacts (name and phones each) have an account here, and whether they are in the caller's team. */
    private synchronized Object phoneContacts(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        Store.Team team = server.store.team(me.eid);
        JsonArray found = new JsonArray();
        String contacts = call.param("contacts");
        for (Store.User who : registered(new JsonParser().parse(contacts == null ? "[]" : contacts).getAsJsonArray(), me)) {
            if (!knows.containsKey(me.id)) {
                knows.put(me.id, new LinkedHashSet<Integer>());
            }
            knows.get(me.id).add(who.id);
            JsonObject user = userRow(who);
            user.addProperty("unstatus", team != null && team.members.contains(who.id) ? "JOINED" : "");
            found.add(user);
        }
        return Call.open(found);
    }

    /** The accounts here, other than the caller's, that the phones of these phone-book contacts belong to. */
    private List<Store.User> registered(JsonArray contacts, Store.User me) {
        List<Store.User> users = new ArrayList<Store.User>();
        for (JsonElement contact : contacts) {
            // Each contact comes as its JSON text.
            JsonObject entry = contact.isJsonPrimitive() ? new JsonParser().parse(contact.getAsString()).getAsJsonObject()
                    : contact.getAsJsonObject();
            JsonArray phones = entry.getAsJsonArray("phones");
            for (int i = 0; phones != null && i < phones.size(); i++) {
                Store.User who = server.store.userByAccount(phones.get(i).getAsString());
                if (who != null && who != me) {
                    users.add(who);
                }
            }
        }
        return users;
    }

    /**
     * The teams in which the phones of the caller's phone book are members, each with those members
     * (users) and their count (hitcount), the most often found first.
     */
    private synchronized Object contactsTeams(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        final Map<Store.Team, JsonArray> found = new LinkedHashMap<Store.Team, JsonArray>();
        JsonElement contacts = call.json().get("contacts");
        for (Store.User who : registered(contacts == null || !contacts.isJsonArray() ? new JsonArray() : contacts.getAsJsonArray(), me)) {
            JsonObject user = userRow(who);
            user.addProperty("photourl", who.avatar == null ? "" : who.avatar);
            for (Store.Team team : server.store.teamsOf(who)) {
                if (!found.containsKey(team)) {
                    found.put(team, new JsonArray());
                }
                if (!found.get(team).contains(user)) {
                    found.get(team).add(user);
                }
            }
        }
        List<Store.Team> order = new ArrayList<Store.Team>(found.keySet());
        order.sort((a, b) -> found.get(b).size() - found.get(a).size());
        JsonArray list = new JsonArray();
        for (Store.Team team : order) {
            JsonObject network = network(team, me);
            network.add("users", found.get(team));
            network.addProperty("hitcount", found.get(team).size());
            list.add(network);
        }
        return Call.open(list);
    }

    // ---- Partners ----

    /**
     * People to invite into the caller's team: users found in its members' phone books who are not
     * in it, the most often found first (hitcount: in how many members' phone books).
     */
    private synchronized Object recommends(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        Store.Team team = server.store.team(me.eid);
        final Map<Integer, Integer> hits = new LinkedHashMap<Integer, Integer>();
        for (int member : team == null ? new ArrayList<Integer>() : team.members) {
            Set<Integer> found = knows.get(member);
            for (int id : found == null ? new LinkedHashSet<Integer>() : found) {
                if (!team.members.contains(id)) {
                    hits.put(id, hits.containsKey(id) ? hits.get(id) + 1 : 1);
                }
            }
        }
        List<Integer> order = new ArrayList<Integer>(hits.keySet());
        order.sort((a, b) -> hits.get(b) - hits.get(a));
        JsonArray list = new JsonArray();
        for (int id : order) {
            Store.User who = server.store.user(id);
            JsonObject user = userRow(who);
            user.addProperty("unstatus", "");
            user.addProperty("hitcount", hits.get(id));
            user.addProperty("rreason", hits.get(id) + "位同事的通讯录中有TA");
            list.add(user);
        }
        return Call.open(list);
    }

    /** An admin adds colleagues (by user id) to a department of the team ("" for the team itself). */
    private synchronized Object addPerson(Call call) {
        Store.User me = call.user();
        Store.Team team = me == null ? null : server.store.team(me.eid);
        if (team == null) {
            return me == null ? refused() : Call.openFail(100035, "你不在任何团队中");
        }
        if (!team.admins.contains(me.id)) {
            return Call.openFail(100034, "只有管理员可以修改组织架构");
        }
        String orgId = call.param("orgId") == null || call.param("orgId").equals(team.eid) ? "" : call.param("orgId");
        Dept dept = depts.get(orgId);
        if (!orgId.isEmpty() && (dept == null || !dept.eid.equals(team.eid))) {
            return Call.openFail(100036, "该部门不存在");
        }
        JsonElement people = call.json() == null ? null : call.json().get("personList");
        JsonArray added = new JsonArray();
        for (JsonElement item : people == null || !people.isJsonArray() ? new JsonArray() : people.getAsJsonArray()) {
            Store.User who = server.store.user(item.getAsJsonObject().get("userId").getAsString());
            if (who != null && team.members.contains(who.id)) {
                placed.put(key(team.eid, who.id), orgId);
                touch(team.eid, who.id);
                added.add(person(team, who, 1));
            }
        }
        return Call.open(added);
    }

    private synchronized Object sendInvite(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        // those invited by phone ("phones": phone to name) and those named by person id ("extids",
        // each as the partner lines carry it, with "_ext")
        String phones = call.param("phones");
        JsonObject invited = phones == null ? new JsonObject() : new JsonParser().parse(phones).getAsJsonObject();
        for (String id : call.param("extids") == null ? new String[0] : call.param("extids").split(",")) {
            Store.User who = server.store.user(id.replaceFirst("_ext$", ""));
            if (who != null) {
                invited.addProperty(who.phone, who.name);
            }
        }
        if (invited.entrySet().isEmpty()) {
            return Call.openFail(100039, "请选择要邀请的人");
        }
        for (Map.Entry<String, JsonElement> entry : invited.entrySet()) {
            Invite invite = new Invite("i" + server.store.nextId(), me.id, entry.getValue().getAsString(), entry.getKey());
            invites.add(invite);
            server.store.send(invite.phone, me.name + "邀请你成为合作伙伴");
        }
        return Call.open(null);
    }

    private synchronized Object invitedList(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        String status = call.param("processStatus");
        JsonArray list = new JsonArray();
        for (Invite invite : invites) {
            // Those who invited the user (shown by the inviter's name and phone).
            if (invite.phone.equals(me.phone) && invite.from != me.id && (status == null || status.equals(invite.status))) {
                Store.User inviter = server.store.user(invite.from);
                JsonObject row = new JsonObject();
                row.addProperty("inviteId", invite.id);
                row.addProperty("name", inviter.name);
                row.addProperty("phone", inviter.phone);
                row.addProperty("processStatus", invite.status);
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Call.open(data);
    }

    /** The invited user allows or ignores a partner invitation sent to their phone. */
    private synchronized Object processInvite(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        String process = call.param("process");
        for (Invite invite : invites) {
            if (invite.id.equals(call.param("inviteid")) && invite.phone.equals(me.phone)
                    && ("allow".equals(process) || "ignore".equals(process))) {
                invite.status = process;
                return Call.open(null);
            }
        }
        return Call.openFail(100040, "邀请不存在");
    }

    /**
     * The user's partners (an invitation accepted, either way), a JSON line each as the contact
     * sync sends persons (the id with "_ext", extStatus 1), then a line with the time.
     */
    private synchronized Object partners(Call call) {
        Store.User me = call.user();
        if (me == null) {
            call.status(401);
            return refused();
        }
        StringBuilder lines = new StringBuilder();
        for (Store.User partner : partnersOf(me)) {
            lines.append(outsidePerson(partner, 1)).append('\n');
        }
        return timed(call, lines);
    }

    /** The users with whom an invitation of the user's, sent or received, was accepted. */
    private List<Store.User> partnersOf(Store.User me) {
        List<Store.User> partners = new ArrayList<>();
        for (Invite invite : invites) {
            Store.User partner = invite.from == me.id ? server.store.userByAccount(invite.phone)
                    : invite.phone.equals(me.phone) ? server.store.user(invite.from) : null;
            if (partner != null && "allow".equals(invite.status)) {
                partners.add(partner);
            }
        }
        return partners;
    }

    /** A person line as the partner lines carry outside persons: the id with "_ext", and extStatus. */
    private static JsonObject outsidePerson(Store.User who, int extStatus) {
        JsonObject person = person(who, 1, who.eid == null ? "" : who.eid);
        person.addProperty("id", who.personId + "_ext");
        person.addProperty("extStatus", extStatus);
        return person;
    }

    /**
     * The outside persons named by id (a JSON array in "extids", each with "_ext"), as the partner
     * lines carry them: extStatus 1 for the caller's partners, 0 for the others.
     */
    private synchronized Object outsidePersons(Call call) {
        Store.User me = call.user();
        if (me == null) {
            return refused();
        }
        JsonArray list = new JsonArray();
        List<Store.User> partners = partnersOf(me);
        for (JsonElement id : new JsonParser().parse(call.param("extids")).getAsJsonArray()) {
            Store.User who = server.store.user(id.getAsString().replaceFirst("_ext$", ""));
            if (who != null && who != me) {
                Store.Team team = server.store.team(who.eid);
                JsonObject person = outsidePerson(who, partners.contains(who) ? 1 : 0);
                person.addProperty("eName", team == null ? "" : team.name);
                list.add(person);
            }
        }
        JsonObject data = new JsonObject();
        data.add("extperson", list);
        return Call.open(data);
    }

    /** The QR code (PNG) of the page that recommends the app, which the recommend page shows. */
    private Object recommendQr(Call call) throws Exception {
        boolean[][] code = qrCode((server.url() + "/html/appShare/index.html").getBytes("UTF-8"));
        int scale = 8;
        int size = (code.length + 8) * scale;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int r = y / scale - 4;
                int c = x / scale - 4;
                boolean dark = r >= 0 && c >= 0 && r < code.length && c < code.length && code[r][c];
                image.setRGB(x, y, dark ? 0x000000 : 0xffffff);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        call.contentType("image/png");
        return png.toByteArray();
    }

    /** Data and error-correction codewords of QR versions 1 to 5 at level L (one block each). */
    private static final int[][] QR_L = {{19, 7}, {34, 10}, {55, 15}, {80, 20}, {108, 26}};

    /** A QR code of these bytes (byte mode, level L, mask 0), as rows of dark modules. */
    static boolean[][] qrCode(byte[] text) {
        int version = 1;
        while (QR_L[version - 1][0] < text.length + 2) {
            version++;
        }
        int dataLength = QR_L[version - 1][0];
        byte[] data = new byte[dataLength];
        int bit = 0;
        int[][] fields = {{4, 4}, {text.length, 8}};
        for (int[] field : fields) {
            for (int i = field[1] - 1; i >= 0; i--, bit++) {
                data[bit >>> 3] |= ((field[0] >>> i) & 1) << (7 - (bit & 7));
            }
        }
        for (byte b : text) {
            for (int i = 7; i >= 0; i--, bit++) {
                data[bit >>> 3] |= ((b >>> i) & 1) << (7 - (bit & 7));
            }
        }
        for (int i = (bit + 4 + 7) / 8, pad = 0xEC; i < dataLength; i++, pad ^= 0xEC ^ 0x11) {
            data[i] = (byte) pad;
        }
        int degree = QR_L[version - 1][1];
        int[] divisor = new int[degree];
        divisor[degree - 1] = 1;
        for (int i = 0, root = 1; i < degree; i++, root = gfMultiply(root, 2)) {
            for (int j = 0; j < degree; j++) {
                divisor[j] = gfMultiply(divisor[j], root) ^ (j + 1 < degree ? divisor[j + 1] : 0);
            }
        }
        int[] ecc = new int[degree];
        for (byte b : data) {
            int factor = (b & 0xff) ^ ecc[0];
            System.arraycopy(ecc, 1, ecc, 0, degree - 1);
            ecc[degree - 1] = 0;
            for (int i = 0; i < degree; i++) {
                ecc[i] ^= gfMultiply(divisor[i], factor);
            }
        }
        int size = 17 + 4 * version;
        boolean[][] dark = new boolean[size][size];
        boolean[][] fixed = new boolean[size][size];
        for (int i = 0; i < size; i++) {
            module(dark, fixed, 6, i, i % 2 == 0);
            module(dark, fixed, i, 6, i % 2 == 0);
        }
        int[][] finders = {{3, 3}, {size - 4, 3}, {3, size - 4}};
        for (int[] f : finders) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int d = Math.max(Math.abs(dx), Math.abs(dy));
                    if (f[0] + dx >= 0 && f[0] + dx < size && f[1] + dy >= 0 && f[1] + dy < size) {
                        module(dark, fixed, f[0] + dx, f[1] + dy, d != 2 && d != 4);
                    }
                }
            }
        }
        for (int dy = -2; version > 1 && dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                module(dark, fixed, size - 7 + dx, size - 7 + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
            }
        }
        // Format: level L (01), mask 0, with its BCH code.
        int format = 1 << 3;
        int rem = format;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (format << 10 | rem) ^ 0x5412;
        for (int i = 0; i < 15; i++) {
            boolean on = ((bits >>> i) & 1) != 0;
            if (i < 6) {
                module(dark, fixed, 8, i, on);
            } else if (i < 8) {
                module(dark, fixed, 8, i + 1, on);
            } else if (i == 8) {
                module(dark, fixed, 7, 8, on);
            } else {
                module(dark, fixed, 14 - i, 8, on);
            }
            if (i < 8) {
                module(dark, fixed, size - 1 - i, 8, on);
            } else {
                module(dark, fixed, 8, size - 15 + i, on);
            }
        }
        module(dark, fixed, 8, size - 8, true);
        byte[] all = new byte[dataLength + degree];
        System.arraycopy(data, 0, all, 0, dataLength);
        for (int i = 0; i < degree; i++) {
            all[dataLength + i] = (byte) ecc[i];
        }
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    int y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                    if (!fixed[y][x]) {
                        boolean on = i < all.length * 8 && ((all[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                        dark[y][x] = on ^ ((x + y) % 2 == 0);
                        i++;
                    }
                }
            }
        }
        return dark;
    }

    private static void module(boolean[][] dark, boolean[][] fixed, int x, int y, boolean on) {
        dark[y][x] = on;
        fixed[y][x] = true;
    }

    private static int gfMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    // ---- Invitations and leaving (melvenix) ----

    /** The app asks for a link with the inviter's open id and no token. */
    private synchronized Object shortLink(Call call) {
        Store.User me = call.user() != null ? call.user() : server.store.user(call.param("openid"));
        if (me == null) {
            call.status(401);
            return Call.openFail(2, "unauthorized");
        }
        Store.Team team = team(call, me);
        if (team == null || !team.members.contains(me.id)) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("success", false);
            return refusal;
        }
        if (!team.admins.contains(me.id) && !membersInvite.contains(team.eid)) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("success", false);
            refusal.addProperty("error", "只有管理员可以邀请");
            return refusal;
        }
        String code = "k" + server.store.nextId();
        links.put(code, team.eid);
        String phone = call.param("invite_phone");
        String url = server.url() + "/invite/c/" + code;
        if (phone != null) {
            server.store.send(phone, me.name + "邀请你加入“" + team.name + "”：" + url);
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("timeline", new SimpleDateFormat("yyyy-MM-dd").format(
                new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
        // the share's title and text, as the app words them when it makes its own
        data.addProperty("title", me.name + "邀请你加入" + team.name);
        data.addProperty("description", "点击链接加入，有效期至：" + data.get("timeline").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data);
        return reply;
    }

    /** Texts each phone of "invite" (a JSON array of phone and name) a link into the caller's team. */
    private synchronized Object mobileInvite(Call call) {
        Store.User me = call.user() != null ? call.user() : server.store.user(call.param("openid"));
        if (me == null) {
            return refused();
        }
        Store.Team team = team(call, me);
        if (team == null || !team.members.contains(me.id)) {
            return Call.openFail(100035, "你不在该团队中");
        }
        if (!team.admins.contains(me.id) && !membersInvite.contains(team.eid)) {
            return Call.openFail(100034, "只有管理员可以邀请");
        }
        String invite = call.param("invite");
        for (JsonElement item : new JsonParser().parse(invite == null ? "[]" : invite).getAsJsonArray()) {
            String code = "k" + server.store.nextId();
            links.put(code, team.eid);
            server.store.send(item.getAsJsonObject().get("phone").getAsString(),
                    me.name + "邀请你加入“" + team.name + "”：" + server.url() + "/invite/c/" + code);
        }
        return Call.open(null);
    }

    private synchronized Object needNextAdmin(Call call) {
        Store.User me = call.user();
        if (me == null) {
            call.status(401);
            return Call.openFail(2, "unauthorized");
        }
        Store.Team team = server.store.team(me.eid);
        JsonObject reply = new JsonObject();
        reply.addProperty("isNeedNextAdmin", String.valueOf(
                team != null && team.admins.size() == 1 && team.admins.contains(me.id) && team.members.size() > 1));
        return reply;
    }

    private synchronized Object signOut(Call call) {
        Store.User me = call.user();
        if (me == null) {
            call.status(401);
            return Call.openFail(2, "unauthorized");
        }
        Store.Team team = server.store.team(me.eid);
        if (team != null) {
            team.members.remove(me.id);
            team.admins.remove(me.id);
            touch(team.eid, me.id);
            me.eid = null;
            for (Store.Team other : server.store.teamsOf(me)) {
                me.eid = other.eid;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }
}
