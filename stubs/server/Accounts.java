/* Part of the server stand-in (see AppServer): sign-in and accounts on the three servers (JOBS.md areas 1 and 2). */
package server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One account serves all three servers: a login on any of them gives a token that the Sysadex
 * server takes as x-auth-token, the dornemex server as openToken and the melvenix server as OAuth
 * token. Codes for registration ("reg") and password resets ("reset") go to the log.
 */
public final class Accounts implements Area {

    /** Sysadex refusal of a call without a valid token: the app logs the user out. */
    static final int LOGIN_EXPIRED = 101;
    /** dornemex refusal of a company name that a team already has. */
    static final int TEAM_NAME_TAKEN = 100016;

    private AppServer server;
    private Store store;

    @Override
    public void register(AppServer server) {
        this.server = server;
        this.store = server.store;

        server.on("GET", "/bs/user/vcode", this::sendCode);
        server.on("GET", "/bs/user/vcode/check", call -> checkCode(call)
                ? Call.bs(null) : Call.bsFail(400, "验证码错误"));
        server.on("POST", "/bs/user/reg", this::bsRegister);
        server.on("GET", "/bs/user/auth", this::bsLogin);
        server.on("GET", "/bs/user/info", call -> call.user() == null ? expired() : Call.bs(userInfo(call.user(), call.token())));
        server.on("PUT", "/bs/user/info", this::bsUpdateInfo);
        server.on("GET", "/bs/user/mcloud", call -> call.user() == null ? expired() : Call.bs(mcloud(call.user(), call.token())));
        server.on("GET", "/bs/user/logout", call -> {
            store.dropToken(call.token());
            return Call.bs(null);
        });
        server.on("PUT", "/bs/user/password/phone", this::bsResetPassword);

        server.on("POST", "/openaccess/newrest/createcompany", this::createCompany);
    }

    private static JsonObject expired() {
        return Call.bsFail(LOGIN_EXPIRED, "登录已过期，请重新登录");
    }

    // ---- Sysadex /bs/user ----

    /** type 1: a code to register (the phone must be free); type 2: a code to reset the password. */
    private Object sendCode(Call call) {
        String phone = call.param("phone");
        if (phone == null || phone.trim().isEmpty()) {
            return Call.bsFail(400, "手机号码不能为空");
        }
        // type 3 binds a new phone to the signed-in account: like registering, the phone must be free.
        boolean registering = "1".equals(call.param("type")) || "3".equals(call.param("type"));
        Store.User user = store.userByAccount(phone);
        if (registering && user != null) {
            return Call.bsFail(400, "该手机号已注册");
        }
        if (!registering && user == null) {
            return Call.bsFail(400, "该手机号未注册");
        }
        store.sendCode(phone.trim(), registering ? "reg" : "reset");
        return Call.bs(null);
    }

    private boolean checkCode(Call call) {
        String phone = call.param("phone");
        String purpose = "1".equals(call.param("type")) ? "reg" : "reset";
        return phone != null && store.checkCode(phone.trim(), purpose, call.param("vcode"));
    }

    private Object bsRegister(Call call) {
        String phone = call.param("phone");
        String password = call.param("password");
        if (phone == null || phone.trim().isEmpty() || password == null || password.isEmpty()) {
            return Call.bsFail(400, "手机号码和密码不能为空");
        }
        phone = phone.trim();
        if (store.userByAccount(phone) != null) {
            return Call.bsFail(400, "该手机号已注册");
        }
        if (!store.checkCode(phone, "reg", call.param("vcode"))) {
            return Call.bsFail(400, "验证码错误");
        }
        Store.User user = store.addUser(phone, null, password, phone);
        return Call.bs(userInfo(user, store.newToken(user)));
    }

    private Object bsLogin(Call call) {
        Store.User user = store.userByAccount(call.param("username"));
        if (user == null) {
            return Call.bsFail(400, "该账号不存在");
        }
        if (!user.password.equals(call.param("password"))) {
            return Call.bsFail(401, "密码错误");
        }
        return Call.bs(userInfo(user, store.newToken(user)));
    }

    private Object bsUpdateInfo(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return expired();
        }
        String nickname = call.param("nickname");
        if (nickname != null && !nickname.trim().isEmpty()) {
            user.name = nickname.trim();
        }
        String email = call.param("email");
        if (email != null && !email.trim().isEmpty()) {
            user.email = email.trim();
        }
        return Call.bs(userInfo(user, call.token()));
    }

    private Object bsResetPassword(Call call) {
        String phone = call.param("phone");
        Store.User user = store.userByAccount(phone);
        if (user == null) {
            return Call.bsFail(400, "该手机号未注册");
        }
        if (!store.checkCode(phone.trim(), "reset", call.param("vcode"))) {
            return Call.bsFail(400, "验证码错误");
        }
        String password = call.param("password");
        if (password == null || password.isEmpty()) {
            return Call.bsFail(400, "密码不能为空");
        }
        user.password = password;
        return Call.bs(null);
    }

    /** The Sysadex user (UserInfo) with this session's token. */
    static Map<String, Object> userInfo(Store.User user, String token) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("userId", user.id);
        info.put("nickname", user.name);
        info.put("phone", user.phone);
        info.put("email", user.email);
        info.put("access_token", token);
        info.put("expires_in", 30L * 24 * 3600);
        return info;
    }

    /**
     * The same session for the dornemex and melvenix servers (UserAttach): the open token and the
     * OAuth token are the session's token; wbUserId carries the team (the melvenix network).
     */
    static Map<String, Object> mcloud(Store.User user, String token) {
        Map<String, Object> attach = new LinkedHashMap<String, Object>();
        attach.put("id", user.personId);
        attach.put("oId", String.valueOf(user.id));
        attach.put("openId", user.openId);
        attach.put("token", token);
        attach.put("oauth_token", token);
        attach.put("oauth_token_secret", "s" + user.id);
        attach.put("wbUserId", user.eid == null ? "" : user.eid);
        return attach;
    }

    // ---- dornemex teams ----

    private Object createCompany(Call call) {
        Store.User user = call.user() != null ? call.user() : store.userByAccount(call.param("account"));
        if (user == null) {
            return Call.openFail(1, "用户不存在");
        }
        String name = call.param("companyname");
        if (name == null || name.trim().isEmpty()) {
            return Call.openFail(1, "团队名称不能为空");
        }
        for (Store.Team team : store.teams()) {
            if (team.name.equals(name.trim())) {
                return Call.openFail(TEAM_NAME_TAKEN, "团队名称已存在");
            }
        }
        if (call.param("name") != null && !call.param("name").trim().isEmpty()) {
            user.name = call.param("name").trim();
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("eid", store.addTeam(name.trim(), user).eid);
        return Call.open(data);
    }
}
