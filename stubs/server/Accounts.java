/* Part of the server stand-in (see AppServer): sign-in and accounts on the three servers. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One account serves all three servers: a login on any of them gives a token that the Sysadex
 * server takes as x-auth-token, the dornemex server as openToken and the melvenix server as OAuth
 * token. Codes for registration ("reg") and password resets ("reset") go to the log.
 *
 * Also served here because sign-in needs it: changePasswordWithOldPassword (the change-password
 * screen).
 */
public final class Accounts implements Area {

    /** Sysadex refusal of a call without a valid token: the app logs the user out. */
    static final int LOGIN_EXPIRED = 101;
    /** dornemex refusal of a company name that a team already has. */
    static final int TEAM_NAME_TAKEN = 100016;
    /** dornemex refusal of a call whose session is unknown: the app logs in again silently. */
    static final int NO_SESSION = 2;
    /** dornemex refusal of a request itself (codes 1 and 2 would make the app renew its session). */
    static final int REFUSED = 100;

    /** Phones registered on the dornemex server and waiting for their SMS code (phone to password). */
    private final Map<String, String> unverified = new LinkedHashMap<String, String>();
    /** Code tokens handed out before a code is sent (phone to token and key). */
    private final Map<String, String[]> codeTokens = new LinkedHashMap<String, String[]>();
    /** Picture codes drawn for a captcha id. */
    private final Map<String, String> pictureCodes = new LinkedHashMap<String, String>();
    /** WeChat sign-ins waiting for a phone (the id handed out for one to its WeChat account), and the phone each asked a code for. */
    private final Map<String, String> weChatWaiting = new LinkedHashMap<String, String>();
    private final Map<String, String> weChatPhones = new LinkedHashMap<String, String>();
    /** Phones whose code a verifyCheckCodeOnly proved, until a binding uses the proof. */
    private final Set<String> provenPhones = new HashSet<String>();
    /** WeChat accounts bound to a phone's account (WeChat account to user id). */
    private final Map<String, Integer> weChatAccounts = new LinkedHashMap<String, Integer>();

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
        server.on("GET", "/bs/user/info", call -> call.user() == null ? expired(call) : Call.bs(userInfo(call.user(), call.token())));
        server.on("PUT", "/bs/user/info", this::bsUpdateInfo);
        server.on("GET", "/bs/user/mcloud", call -> call.user() == null ? expired(call) : Call.bs(mcloud(call.user(), call.token())));
        server.on("GET", "/bs/user/logout", call -> {
            store.dropToken(call.token());
            return Call.bs(null);
        });
        server.on("PUT", "/bs/user/password/phone", this::bsResetPassword);

        server.on("POST", "/openaccess/user/login", this::openLogin);
        server.on("*", "/xuntong/authToken.action", this::homePage);
        server.on("POST", "/snsapi/oauth/access_token", this::xauth);
        server.on("GET", "/snsapi/account/verify_credentials.json", this::verifyCredentials);
        server.on("POST", "/xuntong/logout.action", call -> {
            store.dropToken(call.token());
            return Call.open(null);
        });
        server.on("POST", "/openaccess/newrest/getUUID", call -> Call.open(null));
        server.on("POST", "/openaccess/newrest/register", this::openRegister);
        server.on("POST", "/openaccess/newrest/getCodeToken", this::codeToken);
        server.on("POST", "/openaccess/newrest/checkCodeTokenAndSendMsg", this::sendCodeByToken);
        server.on("POST", "/openaccess/newrest/verifyCheckCodeAndActiveUser", this::activateByCode);
        server.on("POST", "/openaccess/newrest/verifyCheckCodeOnly", this::verifyCodeOnly);
        server.on("POST", "/openaccess/newrest/changePassword", this::openResetPassword);
        server.on("POST", "/openaccess/newrest/changePasswordWithOldPassword", this::openChangePassword);
        server.on("POST", "/openaccess/newrest/getCodeID", this::newPictureCode);
        server.on("GET", "/openaccess/newrest/getPictureCode", this::drawPictureCode);
        server.on("POST", "/openaccess/newrest/checkPictureCode", this::checkPictureCode);
        server.on("POST", "/openaccess/newrest/sendEmailToActiveUser", this::sendActivation);
        server.on("GET", "/openaccess/newrest/activeEmail", this::followActivation);
        server.on("POST", "/openaccess/newrest/sendEmailToResetPassword", this::sendResetLink);
        server.on("*", "/openaccess/newrest/resetPasswordByEmail", this::followResetLink);
        server.on("POST", "/openaccess/newrest/authByThirdToken", this::thirdPartyLogin);
        server.on("POST", "/openaccess/newrest/authbydotoken", this::tokenLogin);
        server.on("POST", "/openaccess/newrest/sendByToken", this::sendWeChatBindCode);
        server.on("POST", "/openaccess/user/bindAccount", this::bindWeChatAccount);

        server.on("POST", "/openaccess/newrest/createcompany", this::createCompany);
        // ContactsTeams owns these two; registered for any method, they give way to its POST routes
    }

    /**
     * A Sysadex call without a session: with no token at all it is unauthorised (HTTP 401); a token
     * that no longer is a session has expired (code 101, on which the app logs out).
     */
    static JsonObject expired(Call call) {
        if (call.token() == null) {
            call.status(401);
        }
        return Call.bsFail(call.token() == null ? 401 : LOGIN_EXPIRED, "登录已过期，请重新登录");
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

    /** The nickname from the Sysadex name screen (ChangeUserNameActivity). */
    private Object bsUpdateInfo(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return expired(call);
        }
        String nickname = call.param("nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            return Call.bsFail(400, "昵称不能为空");
        }
        user.name = nickname.trim();
        server.area(ContactsTeams.class).renamed(user);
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
        info.put("email", user.email == null ? "" : user.email);
        info.put("avatar", user.avatar);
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
            return Call.openFail(REFUSED, "用户不存在");
        }
        String name = call.param("companyname");
        if (name == null || name.trim().isEmpty()) {
            return Call.openFail(REFUSED, "团队名称不能为空");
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

    // ---- dornemex sign-in ----

    /** The dornemex password cipher: DES/CBC with the account's first 8 bytes as key and IV, Base64. */
    static String decryptDes(String account, String data) {
        try {
            byte[] key = new byte[8];
            byte[] bytes = account.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(bytes, 0, key, 0, Math.min(bytes.length, key.length));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception | Error e) {
            return null;
        }
    }

    private static boolean isEmail(String account) {
        return account != null && account.contains("@");
    }

    /**
     * Password login (openaccess/user/login): 100004 unknown account, 1004 wrong password, 1010 an
     * e-mail address not yet activated. The team is the one asked for when the user is in it, else
     * the user's current one.
     */
    private Object openLogin(Call call) {
        String account = call.param("userName");
        Store.User user = store.userByAccount(account);
        if (user == null) {
            return Call.openFail(100004, "该账号还没有注册");
        }
        if (!user.password.equals(decryptDes(account.trim(), String.valueOf(call.param("password"))))) {
            return Call.openFail(1004, "密码错误");
        }
        if (isEmail(account) && !store.activeEmails.contains(account.trim().toLowerCase())) {
            JsonObject reply = Call.openFail(1010, "邮箱账号还没有激活");
            JsonObject data = new JsonObject();
            data.addProperty("activeToken", Integer.toHexString(account.trim().toLowerCase().hashCode()));
            reply.add("data", data);
            return reply;
        }
        Store.Team asked = store.team(call.param("eid"));
        if (asked != null && asked.members.contains(user.id)) {
            user.eid = asked.eid;
        }
        return Call.open(loginData(user, store.newToken(user)));
    }

    /** What a dornemex login answers (LoginResponse): one token for all three servers, and the team. */
    private Map<String, Object> loginData(Store.User user, String token) {
        Store.Team team = store.team(user.eid);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("token", token);
        data.put("oauth_token", token);
        data.put("oauth_token_secret", "s" + user.id);
        data.put("openId", user.openId);
        data.put("oId", String.valueOf(user.id));
        data.put("eid", team == null ? "" : team.eid);
        data.put("wbUserId", String.valueOf(user.id));
        data.put("wbNetworkId", team == null ? "" : team.eid);
        data.put("companyName", team == null ? "" : team.name);
        data.put("name", user.name);
        data.put("phones", user.phone == null ? "" : user.phone);
        data.put("bindedPhone", user.phone == null ? "" : user.phone);
        data.put("bindedEmail", user.email == null ? "" : user.email);
        return data;
    }

    /** The xuntong home after a dornemex login (HomePageResponse): the signed-in person. */
    private Object homePage(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Call.openFail(NO_SESSION, "请重新登录");
        }
        Store.Team team = store.team(user.eid);
        JsonObject person = new JsonObject();
        person.addProperty("id", user.personId);
        person.addProperty("name", user.name);
        person.addProperty("defaultPhone", user.phone == null ? "" : user.phone);
        person.addProperty("defaultEmail", user.email == null ? "" : user.email);
        person.addProperty("isAdmin", team != null && team.admins.contains(user.id) ? 1 : 0);
        person.add("contact", new JsonArray());
        JsonObject pubAccount = new JsonObject();
        pubAccount.add("list", new JsonArray());
        JsonObject extra = new JsonObject();
        extra.addProperty("orgTree", team != null);
        extra.add("user", person);
        extra.add("pubAccount", pubAccount);
        JsonObject data = new JsonObject();
        data.addProperty("homePage", "");
        data.add("extraData", extra);
        // The teams the user works in, to pick one from (the leave-team screen offers these).
        JsonArray companys = new JsonArray();
        for (Store.Team of : store.teamsOf(user)) {
            JsonObject company = new JsonObject();
            company.addProperty("id", of.eid);
            company.addProperty("name", of.name);
            companys.add(company);
        }
        data.add("companys", companys);
        return Call.open(data);
    }

    /**
     * The melvenix token request: by account and password (x_auth), or in exchange for a login
     * token (ex_auth); "oauth_token=...&oauth_token_secret=...", or 401.
     */
    private Object xauth(Call call) {
        if ("exchange_auth".equals(call.param("ex_auth_mode"))) {
            Store.User user = store.userByToken(call.param("ex_auth_logintoken"));
            if (user == null) {
                call.status(401);
                return "{\"error\":\"token_expired\",\"error_code\":401}";
            }
            return "oauth_token=" + store.newToken(user) + "&oauth_token_secret=s" + user.id;
        }
        Store.User user = store.userByAccount(call.param("x_auth_username"));
        if (user == null || !user.password.equals(call.param("x_auth_password"))) {
            call.status(401);
            return "{\"error\":\"用户名或密码错误\",\"error_code\":401}";
        }
        return "oauth_token=" + store.newToken(user) + "&oauth_token_secret=s" + user.id;
    }

    /** The melvenix "me" (User): the token's user in their current team. */
    private Object verifyCredentials(Call call) {
        Store.User user = call.user();
        if (user == null) {
            call.status(401);
            return "{\"error\":\"token无效\",\"error_code\":401}";
        }
        Store.Team team = store.team(user.eid);
        Map<String, Object> me = new LinkedHashMap<String, Object>();
        me.put("id", String.valueOf(user.id));
        me.put("name", user.name);
        me.put("screen_name", user.name);
        me.put("email", user.email == null ? "" : user.email);
        me.put("companyName", team == null ? "" : team.name);
        me.put("domainName", team == null ? "" : team.eid);
        me.put("teamUser", team != null);
        return me;
    }

    /** Token sign-in to a team (authbydotoken): the session's token, and the team it goes into. */
    private Object tokenLogin(Call call) {
        Store.User user = store.userByToken(call.param("doToken"));
        if (user == null) {
            return Call.openFail(NO_SESSION, "请重新登录");
        }
        Store.Team team = store.team(call.param("networkId"));
        if (team != null && !team.members.contains(user.id)) {
            return Call.openFail(REFUSED, "你还不是该团队的成员");
        }
        if (team != null) {
            user.eid = team.eid;
        }
        return Call.open(loginData(user, store.newToken(user)));
    }

    // ---- dornemex registration, codes and passwords ----

    /** Registers a phone and password (DES) until the SMS code confirms it; 2029 when it is taken. */
    private Object openRegister(Call call) {
        String phone = call.param("userName");
        if (phone == null || phone.trim().isEmpty()) {
            return Call.openFail(REFUSED, "手机号码不能为空");
        }
        phone = phone.trim();
        if (store.userByAccount(phone) != null) {
            return Call.openFail(2029, "该手机号已注册");
        }
        String password = decryptDes(phone, String.valueOf(call.param("password")));
        if (password == null || password.isEmpty()) {
            return Call.openFail(REFUSED, "密码不能为空");
        }
        synchronized (unverified) {
            unverified.put(phone, password);
        }
        return Call.open(null);
    }

    /** A token and key that the next code request must prove (md5 of token and key). */
    private Object codeToken(Call call) {
        String phone = call.param("phone");
        if (phone == null || phone.trim().isEmpty()) {
            return Call.openFail(REFUSED, "手机号码不能为空");
        }
        String[] tokenAndKey = {Integer.toHexString(store.nextId() * 7919), "k" + store.nextId()};
        synchronized (codeTokens) {
            codeTokens.put(phone.trim(), tokenAndKey);
        }
        JsonObject keyInfo = new JsonObject();
        keyInfo.addProperty("key", tokenAndKey[1]);
        keyInfo.addProperty("keyUpdateTime", String.valueOf(System.currentTimeMillis()));
        JsonObject data = new JsonObject();
        data.addProperty("token", tokenAndKey[0]);
        data.add("keyInfo", keyInfo);
        return Call.open(data);
    }

    /** Sends the SMS code once the token is proven; flag "new" for a phone without an account, else "old". */
    private Object sendCodeByToken(Call call) {
        String phone = call.param("phone");
        String[] tokenAndKey;
        synchronized (codeTokens) {
            tokenAndKey = phone == null ? null : codeTokens.remove(phone.trim());
        }
        if (tokenAndKey == null || !md5(tokenAndKey[0] + tokenAndKey[1]).equalsIgnoreCase(call.param("token"))) {
            return Call.openFail(REFUSED, "验证码发送失败，请稍后再试");
        }
        store.sendCode(phone.trim(), "open");
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("flag", store.userByAccount(phone) == null ? "new" : "old");
        return Call.open(data);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the call's checkCode (DES with the phone) is the last code sent to its phone. */
    private boolean openCodeMatches(Call call) {
        String phone = call.param("phone");
        if (phone == null || call.param("checkCode") == null) {
            return false;
        }
        String code = decryptDes(phone.trim(), call.param("checkCode"));
        return store.checkCode(phone.trim(), "open", code);
    }

    /** The SMS code confirms a registered phone: the account is made and logged in. */
    private Object activateByCode(Call call) {
        if (!openCodeMatches(call)) {
            return Call.openFail(REFUSED, "验证码错误");
        }
        String phone = call.param("phone").trim();
        String password;
        synchronized (unverified) {
            password = unverified.remove(phone);
        }
        Store.User user = store.userByAccount(phone);
        if (user == null) {
            if (password == null) {
                return Call.openFail(100004, "该手机号还没有注册");
            }
            user = store.addUser(phone, null, password, phone);
        }
        return Call.open(loginData(user, store.newToken(user)));
    }

    private Object openResetPassword(Call call) {
        if (!openCodeMatches(call)) {
            return Call.openFail(REFUSED, "验证码错误");
        }
        String phone = call.param("phone").trim();
        Store.User user = store.userByAccount(phone);
        if (user == null) {
            return Call.openFail(100004, "该手机号还没有注册");
        }
        String password = decryptDes(phone, String.valueOf(call.param("password")));
        if (password == null || password.isEmpty()) {
            return Call.openFail(REFUSED, "密码不能为空");
        }
        user.password = password;
        return Call.open(null);
    }

    /** A password change on the change-password screen: the old password (DES) proves the account. */
    private Object openChangePassword(Call call) {
        String account = call.param("account");
        Store.User user = store.userByAccount(account);
        if (user == null) {
            return Call.openFail(100004, "该账号还没有注册");
        }
        account = account.trim();
        if (!user.password.equals(decryptDes(account, String.valueOf(call.param("oldPassword"))))) {
            return Call.openFail(1004, "旧密码错误");
        }
        String password = decryptDes(account, String.valueOf(call.param("newPassword")));
        if (password == null || password.isEmpty()) {
            return Call.openFail(REFUSED, "新密码不能为空");
        }
        user.password = password;
        return Call.open(null);
    }

    /** Mails the activation link of an account's e-mail address (to the log). */
    private Object sendActivation(Call call) {
        String email = call.param("email");
        if (store.userByAccount(email) == null || !isEmail(email)) {
            return Call.openFail(100004, "该邮箱还没有注册");
        }
        email = email.trim().toLowerCase();
        store.send(email, "activate your account: " + server.url() + "/openaccess/newrest/activeEmail?email=" + email
                + "&token=" + Integer.toHexString(email.hashCode()));
        return Call.open(null);
    }

    /** The activation link followed from the mail. */
    private Object followActivation(Call call) {
        String email = String.valueOf(call.param("email")).toLowerCase();
        if (store.userByAccount(email) == null || !Integer.toHexString(email.hashCode()).equals(call.param("token"))) {
            return Call.openFail(REFUSED, "链接无效");
        }
        synchronized (store.activeEmails) {
            store.activeEmails.add(email);
        }
        return Call.open(null);
    }

    /** Mails a reset link: a code that the e-mail's owner sets a new password with. */
    private Object sendResetLink(Call call) {
        String email = call.param("email");
        if (store.userByAccount(email) == null || !isEmail(email)) {
            return Call.openFail(100004, "该邮箱还没有注册");
        }
        email = email.trim().toLowerCase();
        String code = store.sendCode(email, "reset-email");
        store.send(email, "code " + code + ", reset your password: " + server.url() + "/openaccess/newrest/resetPasswordByEmail?email="
                + email + "&code=" + code + "&password=");
        return Call.open(null);
    }

    /** The reset link followed from the mail, with the new password. */
    private Object followResetLink(Call call) {
        String email = String.valueOf(call.param("email")).toLowerCase();
        Store.User user = store.userByAccount(email);
        String password = call.param("password");
        if (user == null || !store.checkCode(email, "reset-email", call.param("code"))
                || password == null || password.isEmpty()) {
            return Call.openFail(REFUSED, "链接无效");
        }
        user.password = password;
        return Call.open(null);
    }

    /** A code check alone (verifyCheckCodeOnly); the proof lets a waiting WeChat sign-in bind that phone. */
    private Object verifyCodeOnly(Call call) {
        if (!openCodeMatches(call)) {
            return Call.openFail(REFUSED, "验证码错误");
        }
        synchronized (weChatWaiting) {
            provenPhones.add(call.param("phone").trim());
        }
        return Call.open(null);
    }

    /**
     * WeChat sign-in (authByThirdToken). With a WeChat code: only WeChat could say whose account a
     * code is, so here the code stands for the WeChat account itself; one bound to an account signs
     * in, another is answered 2020 (bind a phone first) with an id for the binding (userId) and the
     * account (wechatToken). With the token and secret that a binding handed out: that account signs in.
     */
    private Object thirdPartyLogin(Call call) {
        String code = call.param("thirdCode");
        Store.User user;
        synchronized (weChatWaiting) {
            if (code == null || code.isEmpty()) {
                user = store.userByToken(call.param("doToken"));
                if (user == null || !("s" + user.id).equals(call.param("doTokenSecret"))) {
                    return Call.openFail(REFUSED, "微信登录已失效，请重新登录");
                }
            } else if (weChatAccounts.containsKey(code)) {
                user = store.user(weChatAccounts.get(code));
            } else {
                String userId = "wx" + store.nextId();
                weChatWaiting.put(userId, code);
                JsonObject reply = Call.openFail(2020, "请绑定手机号");
                JsonObject data = new JsonObject();
                data.addProperty("userId", userId);
                data.addProperty("wechatToken", code);
                reply.add("data", data);
                return reply;
            }
        }
        return Call.open(loginData(user, store.newToken(user)));
    }

    /** The SMS code for the phone that a waiting WeChat sign-in (userId, its account as flag) binds. */
    private Object sendWeChatBindCode(Call call) {
        String userId = call.param("userId");
        String phone = call.param("phone");
        synchronized (weChatWaiting) {
            if (userId == null || !String.valueOf(call.param("flag")).equals(weChatWaiting.get(userId))) {
                return Call.openFail(REFUSED, "微信登录已失效，请重新登录");
            }
            if (phone == null || phone.trim().isEmpty()) {
                return Call.openFail(REFUSED, "手机号码不能为空");
            }
            weChatPhones.put(userId, phone.trim());
        }
        store.sendCode(phone.trim(), "open");
        return Call.open(null);
    }

    /**
     * Binds a waiting WeChat sign-in to the account of the phone its code was proven for (an account
     * made for the phone when it has none); answers the token and secret it signs in with.
     */
    private Object bindWeChatAccount(Call call) {
        String userId = call.param("userId");
        String phone = call.param("account");
        Store.User user;
        synchronized (weChatWaiting) {
            if (userId == null || !weChatWaiting.containsKey(userId) || phone == null
                    || !phone.trim().equals(weChatPhones.get(userId)) || !provenPhones.remove(phone.trim())) {
                return Call.openFail(REFUSED, "请先验证手机号");
            }
            phone = phone.trim();
            user = store.userByAccount(phone);
            if (user == null) {
                user = store.addUser(phone, null, java.util.UUID.randomUUID().toString(), phone);
            }
            weChatAccounts.put(weChatWaiting.remove(userId), user.id);
            weChatPhones.remove(userId);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("token", store.newToken(user));
        data.put("tokenSecret", "s" + user.id);
        return Call.open(data);
    }

    // ---- picture codes ----

    /** The text of the picture code drawn for this id, as its reader sees it; null for none. */
    public String pictureCode(String codeId) {
        synchronized (pictureCodes) {
            return pictureCodes.get(codeId);
        }
    }

    private Object newPictureCode(Call call) {
        String id = "c" + store.nextId();
        synchronized (pictureCodes) {
            pictureCodes.put(id, String.format("%04d", (store.nextId() * 7841) % 10000));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id", id);
        return Call.open(data);
    }

    /** The picture (PNG) of a code. */
    private Object drawPictureCode(Call call) throws java.io.IOException {
        String code = pictureCode(call.param("codeId"));
        if (code == null) {
            call.status(404);
            return null;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 30,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, 80, 30);
        graphics.setColor(java.awt.Color.DARK_GRAY);
        try {
            graphics.drawString(code, 18, 21);
        } catch (RuntimeException | Error e) {
            // no font on this machine: the picture stays blank
        }
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        call.contentType("image/png");
        return png.toByteArray();
    }

    /** A right picture code sends the SMS code to a registered phone (to reset its password). */
    private Object checkPictureCode(Call call) {
        String expected;
        synchronized (pictureCodes) {
            expected = pictureCodes.remove(call.param("codeId"));
        }
        if (expected == null || !expected.equalsIgnoreCase(String.valueOf(call.param("code")).trim())) {
            return Call.openFail(REFUSED, "图片验证码错误");
        }
        String phone = call.param("phone");
        if (store.userByAccount(phone) == null) {
            return Call.openFail(100004, "该手机号还没有注册");
        }
        store.sendCode(phone.trim(), "open");
        return Call.open(null);
    }
}
