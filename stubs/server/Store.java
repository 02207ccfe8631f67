/*
 * Part of the server stand-in (see AppServer): the state that every area shares, in memory. Users
 * with their tokens, teams with their members, the codes and messages the server "sent". Each area
 * keeps the rest of its own state in its own class.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    /** One account: the same person on the dornemex, melvenix and Sysadex servers. */
    public static final class User {
        public final int id;
        /** dornemex open id (the same as the melvenix user id, which the contacts carry as wbUserId) and xuntong person id. */
        public final String openId;
        public final String personId;
        public String phone;
        public String email;
        public String password;
        public String name;
        /** The team the user works in now (Team.eid), or null. */
        public String eid;

        User(int id) {
            this.id = id;
            this.openId = String.valueOf(id);
            this.personId = "p" + id;
        }

        /** The profile the user sets (ProfileSettings): photo address, gender (0 unset, 1 male, 2 female), job title. */
        public String avatar;
        public int gender;
        public String jobTitle;
        /** Extra contacts: each with type (E, P or O), name (its tag), value, publicid, permission. */
        public final List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();
    }

    /** A team (a company network on the dornemex and melvenix servers). */
    public static final class Team {
        public final String eid;
        public String name;
        public int creator;
        public final Set<Integer> members = new LinkedHashSet<Integer>();
        public final Set<Integer> admins = new LinkedHashSet<Integer>();
        /** When its address book last changed (ms): made, a member joined, left, moved or was renamed, a department changed. */
        public long addressBookChanged = System.currentTimeMillis();

        Team(String eid) {
            this.eid = eid;
        }
    }

    private static final Pattern CODE = Pattern.compile("\\b(\\d{4,6})\\b");

    private final AtomicInteger ids = new AtomicInteger(100);
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, Integer> tokens = new LinkedHashMap<String, Integer>();
    private final Map<String, Team> teams = new LinkedHashMap<String, Team>();
    private final Map<String, String> sent = new LinkedHashMap<String, String>();
    private final Map<String, String> codes = new LinkedHashMap<String, String>();
    /** E-mail addresses (lower case) confirmed by the link mailed to them: at activation or at binding. */
    public final Set<String> activeEmails = new LinkedHashSet<String>();

    /** A new id, unique in this server. */
    public int nextId() {
        return ids.incrementAndGet();
    }

    public synchronized User addUser(String phone, String email, String password, String name) {
        User user = new User(nextId());
        user.phone = phone;
        user.email = email;
        user.password = password;
        user.name = name;
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** The user with this id, open id or person id, or null. */
    public synchronized User user(String id) {
        for (User user : users.values()) {
            if (String.valueOf(user.id).equals(id) || user.openId.equals(id) || user.personId.equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this phone or e-mail address, or null. */
    public synchronized User userByAccount(String account) {
        if (account == null || account.trim().isEmpty()) {
            return null;
        }
        String key = account.trim();
        for (User user : users.values()) {
            if (key.equals(user.phone) || key.equalsIgnoreCase(user.email == null ? "" : user.email)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<User>(users.values());
    }

    /** A new token for this user. */
    public synchronized String newToken(User user) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Integer.toHexString(user.id);
        tokens.put(token, user.id);
        return token;
    }

    public synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Ends a token's session. */
    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    public synchronized Team addTeam(String name, User creator) {
        Team team = new Team("e" + nextId());
        team.name = name;
        team.creator = creator.id;
        team.members.add(creator.id);
        team.admins.add(creator.id);
        teams.put(team.eid, team);
        creator.eid = team.eid;
        return team;
    }

    public synchronized Team team(String eid) {
        return eid == null ? null : teams.get(eid);
    }

    public synchronized List<Team> teams() {
        return new ArrayList<Team>(teams.values());
    }

    /** The teams that this user is a member of. */
    public synchronized List<Team> teamsOf(User user) {
        List<Team> of = new ArrayList<Team>();
        for (Team team : teams.values()) {
            if (team.members.contains(user.id)) {
                of.add(team);
            }
        }
        return of;
    }

    /** The members of this user's current team, the user included; the user alone without a team. */
    public synchronized List<User> colleaguesOf(User user) {
        List<User> of = new ArrayList<User>();
        Team team = team(user.eid);
        if (team == null) {
            of.add(user);
            return of;
        }
        for (int id : team.members) {
            of.add(users.get(id));
        }
        return of;
    }

    /** Sends a message to a phone or address: here it goes to the log. */
    public synchronized void send(String to, String text) {
        System.out.println("[server] to " + to + ": " + text);
        sent.put(to, text);
    }

    public synchronized String lastSent(String to) {
        return sent.get(to);
    }

    /** Makes a code for this phone or address and purpose, sends it, and returns it. */
    public synchronized String sendCode(String to, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + "\n" + to, code);
        send(to, "verification code " + code);
        return code;
    }

    /** Whether this is the last code sent to the phone or address for this purpose. */
    public synchronized boolean checkCode(String to, String purpose, String code) {
        return code != null && code.equals(codes.get(purpose + "\n" + to));
    }

    /** The code in the last message sent to this phone or address, or null. */
    public synchronized String lastCode(String to) {
        String text = sent.get(to);
        Matcher matcher = CODE.matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
