package com.sysadex.enterprise.testing;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.UserAttach;
import com.sysadex.enterprise.model.UserInfo;
import com.sysadex.enterprise.ui.global.LoginActivity;
import com.sysadex.enterprise.ui.setting.AccountInfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import server.AppServer;
import server.Store;

/**
 * People for the tests, made as another client would make them: registered on the stand-in with
 * the SMS code from its log, named, and in a team (created, or joined with its creator's approval
 * when a team of that name exists). signIn leaves the app signed in as one of them.
 */
public final class TestUsers {

    /** A registered user and the session of their last login. */
    public static final class Member {
        public AppServer server;
        public int userId;
        public String phone;
        public String password;
        public String name;
        /** The team's id (the dornemex eid, the melvenix network). */
        public String eid;
        public String team;
        public String openId;
        public String personId;
        /** The session token that all three servers take. */
        public String token;
        /** The Sysadex user and the dornemex/melvenix session, as the app stores them. */
        public UserInfo info;
        public UserAttach attach;
    }

    /** The creators of the teams made here, by server and team name, who approve those who join. */
    private static final Map<String, Member> CREATORS = new HashMap<String, Member>();

    private TestUsers() {
    }

    public static Member register(AppServer server, String phone, String password, String name, String team)
            throws Exception {
        Member m = new Member();
        m.server = server;
        m.phone = phone;
        m.password = password;
        m.team = team;
        ok(call(server, null, "GET", "/bs/user/vcode?phone=" + phone + "&type=1", null));
        JsonObject reg = new JsonObject();
        reg.addProperty("phone", phone);
        reg.addProperty("password", password);
        reg.addProperty("vcode", server.lastCode(phone));
        m.token = ok(call(server, null, "POST", "/bs/user/reg", reg)).getAsJsonObject("data")
                .get("access_token").getAsString();
        JsonObject rename = new JsonObject();
        rename.addProperty("userName", name);
        ok(call(server, m.token, "POST", "/openaccess/user/changeUserName", rename));
        logIn(m);

        JsonObject create = new JsonObject();
        create.addProperty("account", phone);
        create.addProperty("name", name);
        create.addProperty("companyname", team);
        JsonObject created = call(server, m.token, "POST", "/openaccess/newrest/createcompany", create);
        Member creator = CREATORS.get(server.url() + "\n" + team);
        if (created.get("success").getAsBoolean()) {
            CREATORS.put(server.url() + "\n" + team, m);
        } else {
            if (creator == null) {
                throw new AssertionError("team " + team + " was not made by TestUsers: " + created);
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("userid", m.personId);
            apply.addProperty("networkid", creator.eid);
            ok(call(server, m.token, "POST", "/openaccess/newrest/sendjoincompanyapply", apply));
            apply.addProperty("optype", "A");
            ok(call(server, creator.token, "POST", "/openaccess/newrest/processjoincompanyapply", apply));
        }
        return logIn(m);
    }

    /** Logs in again on the Sysadex server as its login screen does, and fetches the session it then renews. */
    public static Member logIn(Member m) throws Exception {
        JsonObject auth = ok(call(m.server, null, "GET", "/bs/user/auth?username=" + m.phone + "&password="
                + URLEncoder.encode(m.password, "UTF-8"), null));
        UserInfo info = ApiResponse.fromJson(auth.toString(), UserInfo.class).getData();
        JsonObject mcloud = ok(call(m.server, info.getAccess_token(), "GET", "/bs/user/mcloud", null));
        return session(m, info, ApiResponse.fromJson(mcloud.toString(), UserAttach.class).getData());
    }

    /** The member with this Sysadex user and the dornemex/melvenix session it renewed. */
    private static Member session(Member m, UserInfo info, UserAttach attach) {
        m.info = info;
        m.token = m.info.getAccess_token();
        m.userId = m.info.getUserId();
        m.name = m.info.getNickname();
        m.attach = attach;
        m.openId = m.attach.getOpenId();
        m.personId = m.attach.getId();
        m.eid = m.attach.getWbUserId();
        return m;
    }

    /**
     * Leaves the app signed in as this member on the three servers, as a user does on the login
     * screen (LoginActivity): phone and password typed, 登录 tapped, then the app renews the session
     * and fetches the team list; the member then holds the app's session.
     */
    public static Member signIn(Member m) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.txtMobileNo, m.phone);
        Screens.type(login, R.id.txtPassword, m.password);
        Screens.click(login, R.id.btnLogin);
        Screens.await(login::isFinishing);
        Screens.await(() -> LoginStorage.loadUser().getAccess_token().equals(LoginStorage.loadOAuthInfo().getToken()));
        // the team list follows: the app then knows the name of the team the session works in
        Store.Team team = m.server.store.team(LoginStorage.loadOAuthInfo().getWbUserId());
        Screens.await(() -> team == null || team.name.equals(CurrentUser.get().open_companyName));
        // the login screen opened the home, which the user then sees
        assertEquals(HomeMainFragmentActivity.class.getName(), Screens.opened(login));
        return session(m, LoginStorage.loadUser(), LoginStorage.loadOAuthInfo());
    }

    /** Signs the app out as a user does: 退出登录 on the account page, confirmed; returns once the app has let go of the session. */
    public static void signOut() throws Exception {
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        account.findViewById(R.id.exit_btn).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> !com.melvenix.android.config2.UserPrefs.isLoginMelveNixSuccess());
    }

    private static JsonObject call(AppServer server, String token, String method, String path, JsonObject body)
            throws Exception {
        String reply = Screens.request(server, token, method, path, body == null ? null : "application/json",
                body == null ? null : body.toString());
        return new JsonParser().parse(reply).getAsJsonObject();
    }

    /** The reply, which must be a Sysadex or dornemex success. */
    private static JsonObject ok(JsonObject reply) {
        boolean ok = reply.has("success") ? reply.get("success").getAsBoolean()
                : reply.has("code") && reply.get("code").getAsInt() == 200;
        if (!ok) {
            throw new AssertionError("refused: " + reply);
        }
        return reply;
    }
}
