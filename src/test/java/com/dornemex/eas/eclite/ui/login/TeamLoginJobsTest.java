package com.dornemex.eas.eclite.ui.login;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dailog.ButtonDialog;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.activity.SwitchCompanyActivity;
import com.melvenix.android.ui.activity.XauthLoginActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.WeChatAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;
import com.dornemex.config.DesUtils;
import com.dornemex.config.prefs.ShellPreferences;
import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.Accounts;
import server.AppServer;
import server.Store;

/**
 * Login on the team screens against the server stand-in: the DES-encrypted password login by phone
 * or email, the home token that follows it, the answers to the server's refusals, registration and
 * password resets by SMS code, teams, and the hidden server switch.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamLoginJobsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        HttpRemoter.setOpenToken(null);
        // the app's preference store is held statically and outlives a test in this JVM: an earlier
        // test's Sysadex session would be renewed against this stand-in, refused, and log the app out
        LoginStorage.clearAccessToken();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ECRegisterActivity typeAndLogIn(String phone, String password) {
        ECRegisterActivity login = Robolectric.buildActivity(ECRegisterActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.reg_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.inputPassword)).setText(password);
        assertTrue(login.findViewById(R.id.btn_login_next).isEnabled());
        login.findViewById(R.id.btn_login_next).performClick();
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** The shown ButtonDialog whose title or message starts with this text, or null. */
    private static ButtonDialog dialogSaying(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ButtonDialog && dialog.isShowing()) {
                TextView title = (TextView) dialog.findViewById(R.id.mydialog_title);
                TextView content = (TextView) dialog.findViewById(R.id.mydialog_content);
                if (title.getText().toString().startsWith(text) || content.getText().toString().startsWith(text)) {
                    return (ButtonDialog) dialog;
                }
            }
        }
        return null;
    }

    private static Callable<Boolean> shows(final String text) {
        return () -> dialogSaying(text) != null;
    }

    private static Callable<Boolean> starts(Activity activity, Class<?> next) {
        return () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null && next.getName()
                .equals(Shadows.shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
    }

    /** Whether the app's open token and OAuth token are sessions of this member on the stand-in. */
    private Callable<Boolean> signedInAs(TestUsers.Member member) {
        return () -> server.store.userByToken(HttpRemoter.openToken) != null
                && server.store.userByToken(HttpRemoter.openToken).id == member.userId
                && server.store.userByToken(UserPrefs.getToken()) != null
                && server.store.userByToken(UserPrefs.getToken()).id == member.userId;
    }

    @Test
    public void phoneLoginSignsInOnTheThreeServersAndOpensHome() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        ECRegisterActivity login = typeAndLogIn("13800000001", "secret1");
        await(signedInAs(li));
        await(starts(login, HomeMainFragmentActivity.class));
        assertEquals("小李", CurrentUser.get().name);
        assertEquals(li.personId, CurrentUser.get().id);
        assertEquals(li.eid, CurrentUser.get().open_eid);
        assertEquals("13800000001", UserPrefs.getLoginAccount());
        // the team's parameters come from the server of this session: no false call to sign in again
        await(() -> "1".equals(UserPrefs.getMCloudParamLastUpdateTime()));
        assertFalse(ShadowToast.showedToast("身份验证失败，请重新登录"));
    }

    @Test
    public void loginRefusalsLeadToTheirOwnDialogs() throws Exception {
        TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        ECRegisterActivity login = Robolectric.buildActivity(ECRegisterActivity.class).setup().get();
        login.findViewById(R.id.btn_login_next).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        login = typeAndLogIn("13800000001", "wrong1");
        await(shows("密码与用户名不匹配！如果忘记密码，请点击手机验证码登录重置"));
        ButtonDialog mismatch = dialogSaying("密码与用户名不匹配！如果忘记密码，请点击手机验证码登录重置");
        ((TextView) mismatch.findViewById(R.id.mydialog_btn_right)).performClick();
        assertEquals(LoginEmailForgetActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        typeAndLogIn("13800000002", "secret1");
        await(shows("用户还没注册，请点击注册"));
        assertNull(HttpRemoter.openToken);
    }

    @Test
    public void hiddenButtonSwitchesToATypedServer() throws Exception {
        AppSettings.savePrivateServerInfo("", "", false, -1, "", "");
        EnvironmentConfig.applyEnvironment(RuntimeEnvironment.getApplication(), EnvironmentConfig.ENV_ONLINE);
        ECRegisterActivity login = Robolectric.buildActivity(ECRegisterActivity.class).setup().get();
        View envButton = login.findViewById(R.id.login_env_set_iv);
        for (int i = 0; i < 4; i++) {
            envButton.performClick();
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomListDialog);
        envButton.performClick();
        BottomListDialog environments = (BottomListDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) environments.findViewById(R.id.dialog_lv);
        assertEquals("正式环境(已选)", list.getAdapter().getItem(0));
        assertEquals("自定义环境", list.getAdapter().getItem(4));
        list.performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();

        AlertDialog server = (AlertDialog) ShadowDialog.getLatestDialog();
        int port = this.server.port();
        ((EditText) server.findViewById(R.id.private_server_info_kdweiboip)).setText("127.0.0.1");
        ((EditText) server.findViewById(R.id.private_server_info_kdweiboishttps)).setText("false");
        ((EditText) server.findViewById(R.id.private_server_info_melvenixPort)).setText(String.valueOf(port));
        server.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(EnvironmentConfig.ENV_CUSTOM, AppSettings.getServerType());
        assertEquals("127.0.0.1", EnvironmentConfig.host);
        assertEquals(port, EnvironmentConfig.port);
        assertFalse(EnvironmentConfig.secureMode);

        for (int i = 0; i < 5; i++) {
            envButton.performClick();
        }
        assertEquals("自定义环境(已选)", list.getAdapter().getItem(4));
        assertEquals("正式环境", list.getAdapter().getItem(0));
    }

    @Test
    public void emailLoginAsksToActivateTheAddressThenLogsIn() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.reg_phone_number)).setText("li.wei");
        ((EditText) login.findViewById(R.id.inputPassword)).setText("secret1");
        login.findViewById(R.id.btn_login_next).performClick();
        await(shows("请输入正确的邮箱地址"));
        ((EditText) login.findViewById(R.id.reg_phone_number)).setText("li.wei@example.com");
        login.findViewById(R.id.btn_login_next).performClick();
        await(shows("用户还没注册，请点击注册"));

        // the address is bound to the account from another client, with the account's password
        Screens.request(server, li.token, "POST", "/openaccess/user/bindemail", "application/json",
                "{\"email\":\"li.wei@example.com\",\"password\":\""
                        + DesUtils.encryptDes("li.wei@example.com", "secret1") + "\"}");
        login.findViewById(R.id.btn_login_next).performClick();
        await(shows("邮件发送成功"));
        String mail = server.lastSent("li.wei@example.com");
        Screens.request(server, null, "GET", mail.substring(mail.indexOf("/openaccess/")), null, null);
        login.findViewById(R.id.btn_login_next).performClick();
        await(signedInAs(li));
    }

    @Test
    public void emailLoginStartsByItselfFromTheExtrasItIsOpenedWith() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        Intent auto = new Intent(RuntimeEnvironment.getApplication(), ECLoginActivity.class)
                .putExtra("cust3gNo", li.eid).putExtra("identity", "li.wei@example.com").putExtra("password", "secret1");
        ECLoginActivity login = Robolectric.buildActivity(ECLoginActivity.class, auto).setup().get();
        assertEquals("li.wei@example.com", ((EditText) login.findViewById(R.id.inputName)).getText().toString());
        assertEquals("li.wei@example.com", UserPrefs.getLoginAccount());
        await(shows("用户还没注册，请点击注册"));
    }

    @Test
    public void changePasswordChecksTheNewOneTwiceAndTheOldOneOnTheServer() throws Exception {
        TestUsers.register(server, "13800000001", "oldpass1", "小李", "甲公司");
        ShellPreferences.getInstance().putString2("login_user_name", "13800000001");
        UserPrefs.setPassword("oldpass1");
        ECEditPwdActivity edit = Robolectric.buildActivity(ECEditPwdActivity.class).setup().get();
        edit.findViewById(R.id.check_show_pwd_lay).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) edit.findViewById(R.id.inputPassword)).getInputType());
        // all three fields show what is typed, the confirmation too
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) edit.findViewById(R.id.inputPassword3)).getInputType());
        ((EditText) edit.findViewById(R.id.inputPassword)).setText("oldpass2");
        ((EditText) edit.findViewById(R.id.inputPassword2)).setText("new12");
        ((EditText) edit.findViewById(R.id.inputPassword3)).setText("new12");
        edit.findViewById(R.id.btn_next).performClick();
        assertEquals("新密码长度必须在6-18位之间", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.inputPassword2)).setText("newpass1");
        ((EditText) edit.findViewById(R.id.inputPassword3)).setText("newpass2");
        edit.findViewById(R.id.btn_next).performClick();
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) edit.findViewById(R.id.inputPassword2)).getText().toString());

        ((EditText) edit.findViewById(R.id.inputPassword2)).setText("newpass1");
        ((EditText) edit.findViewById(R.id.inputPassword3)).setText("newpass1");
        edit.findViewById(R.id.btn_next).performClick();
        await(toast("旧密码错误"));
        assertEquals("oldpass1", UserPrefs.getPassword());
        ((EditText) edit.findViewById(R.id.inputPassword)).setText("oldpass1");
        edit.findViewById(R.id.btn_next).performClick();
        await(toast("修改成功"));
        assertEquals("newpass1", UserPrefs.getPassword());
        assertTrue(edit.isFinishing());
        typeAndLogIn("13800000001", "oldpass1");
        await(shows("密码与用户名不匹配"));
    }

    @Test
    public void forgottenPasswordByPhoneTakesThePictureCodeThenTheSmsCodeThenLogsInWithTheNewOne() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        Intent byPhone = new Intent(RuntimeEnvironment.getApplication(), LoginEmailForgetActivity.class)
                .putExtra(LoginEmailForgetActivity.EXTRA_PHONE_FORGET, true);
        LoginEmailForgetActivity forget = Robolectric.buildActivity(LoginEmailForgetActivity.class, byPhone)
                .setup().get();
        Accounts accounts = server.area(Accounts.class);
        String registered = server.lastSent("13800000001");
        await(() -> forget.verifyChannel != null && accounts.pictureCode(forget.verifyChannel) != null);
        ((EditText) forget.findViewById(R.id.reg_phone_number)).setText("13800000001");
        ((EditText) forget.findViewById(R.id.et_code)).setText("x" + accounts.pictureCode(forget.verifyChannel));
        forget.findViewById(R.id.loginSubmitBtn).performClick();
        await(toast("图片验证码错误"));
        assertEquals(registered, server.lastSent("13800000001"));

        String first = forget.verifyChannel;
        forget.findViewById(R.id.iv_code).performClick();
        await(() -> !first.equals(forget.verifyChannel) && accounts.pictureCode(forget.verifyChannel) != null);
        ((EditText) forget.findViewById(R.id.et_code)).setText(accounts.pictureCode(forget.verifyChannel));
        forget.findViewById(R.id.loginSubmitBtn).performClick();
        await(starts(forget, ECVerificationCodeActivity.class));
        Intent verifyIntent = Shadows.shadowOf(forget).getNextStartedActivity();
        assertEquals("forget", verifyIntent.getStringExtra("action"));

        ECVerificationCodeActivity verify = Robolectric.buildActivity(ECVerificationCodeActivity.class, verifyIntent)
                .setup().get();
        EditText code = (EditText) verify.findViewById(R.id.reg_phone_number);
        String sms = server.lastCode("13800000001");
        code.setText(sms.equals("000000") ? "000001" : "000000");
        verify.findViewById(R.id.btn_next).performClick();
        await(toast("验证码错误"));
        assertEquals("", code.getText().toString());
        code.setText(sms);
        verify.findViewById(R.id.btn_next).performClick();
        await(starts(verify, ECSetPwdActivity.class));
        verify.getTitleBar().getTopLeftBtn().performClick();
        assertTrue(verify.isFinishing());

        ECSetPwdActivity set = Robolectric.buildActivity(ECSetPwdActivity.class,
                Shadows.shadowOf(verify).getNextStartedActivity()).setup().get();
        ((EditText) set.findViewById(R.id.inputPassword)).setText("newpass1");
        ((EditText) set.findViewById(R.id.inputPassword2)).setText("newpass2");
        set.findViewById(R.id.btn_next).performClick();
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.inputPassword)).setText("newpass1");
        ((EditText) set.findViewById(R.id.inputPassword2)).setText("newpass1");
        set.findViewById(R.id.btn_next).performClick();
        // then it logs in with the new password
        await(signedInAs(li));
        assertEquals("newpass1", UserPrefs.getPassword());
        typeAndLogIn("13800000001", "secret1");
        await(shows("密码与用户名不匹配"));
    }

    private static NetworkModel team(String id, String name) {
        NetworkModel team = new NetworkModel();
        team.setId(id);
        team.setName(name);
        return team;
    }

    /** Another team that the member creates, as another of their clients would; it becomes their current one. */
    private String createTeam(TestUsers.Member member, String name) throws Exception {
        return new org.json.JSONObject(Screens.request(server, member.token, "POST",
                "/openaccess/newrest/createcompany", "application/json", "{\"companyname\":\"" + name + "\"}"))
                .getJSONObject("data").getString("eid");
    }

    @Test
    public void switchingTeamsLogsIntoTheChosenOneAndOpensHome() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        String first = li.eid;
        createTeam(li, "乙公司");
        TestUsers.signIn(li);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.switchCompany(from, first, first);
        Intent switchIntent = Shadows.shadowOf(from).getNextStartedActivity();
        SwitchCompanyActivity switching = Robolectric.buildActivity(SwitchCompanyActivity.class, switchIntent)
                .setup().get();
        await(() -> first.equals(server.store.user(li.userId).eid));
        await(starts(switching, HomeMainFragmentActivity.class));
        assertEquals(first, CurrentUser.get().open_eid);
    }

    @Test
    public void choosingATeamLogsInToIt() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        String second = createTeam(li, "乙公司");
        TestUsers.Member zhao = TestUsers.register(server, "13800000002", "secret2", "小赵", "丙公司");
        Screens.request(server, li.token, "POST", "/openaccess/newrest/sendjoincompanyapply", "application/json",
                "{\"userid\":\"" + li.personId + "\",\"networkid\":\"" + zhao.eid + "\"}");
        assertEquals(second, server.store.user(li.userId).eid);
        ArrayList<NetworkModel> joinable = new ArrayList<NetworkModel>();
        joinable.add(team(li.eid, "甲公司"));
        joinable.add(team(second, "乙公司"));
        ArrayList<NetworkModel> pending = new ArrayList<NetworkModel>();
        pending.add(team(zhao.eid, "丙公司"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECSelectCompanyActivity.class)
                .putExtra("mPhone", "13800000001").putExtra("lname", "").putExtra("password", "secret1")
                .putExtra("enterprises", joinable).putExtra("enteringprises", pending);
        ECSelectCompanyActivity select = Robolectric.buildActivity(ECSelectCompanyActivity.class, intent)
                .setup().get();
        ListView list = (ListView) select.findViewById(R.id.list_register_count_bind);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View waiting = list.getAdapter().getView(2, null, list);
        assertEquals("你可以马上登录的团队", ((TextView) first.findViewById(R.id.network_type_tv)).getText().toString());
        assertEquals("等待管理员审核后才能登录的团队",
                ((TextView) waiting.findViewById(R.id.network_type_tv)).getText().toString());
        assertEquals(View.GONE, waiting.findViewById(R.id.check_btn).getVisibility());
        waiting.performClick();
        first.performClick();
        waiting.performClick();

        select.findViewById(R.id.btn_complete).performClick();
        await(() -> li.eid.equals(server.store.user(li.userId).eid) && li.eid.equals(CurrentUser.get().open_eid));
        await(signedInAs(li));
        assertEquals("13800000001", UserPrefs.getLoginAccount());
    }

    @Test
    public void creatingATeamRefusesATakenNameThenLogsIntoTheNewTeam() throws Exception {
        TestUsers.Member li = TestUsers.signIn(TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司"));
        TestUsers.register(server, "13800000002", "secret2", "小赵", "乙公司");
        CreateEnterpriseActivity create = Robolectric.buildActivity(CreateEnterpriseActivity.class,
                new Intent().putExtra("mPhone", "13800000001").putExtra("password", "secret1")).setup().get();
        ((EditText) create.findViewById(R.id.input_company)).setText("乙公司");
        create.findViewById(R.id.input_complete).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && Screens.withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已存在名为“乙公司”的团队，请换一个名称") != null);

        ((EditText) create.findViewById(R.id.input_company)).setText("丙公司");
        create.findViewById(R.id.input_complete).performClick();
        await(starts(create, HomeMainFragmentActivity.class));
        Store.Team team = server.store.team(server.store.user(li.userId).eid);
        assertEquals("丙公司", team.name);
        assertTrue(team.admins.contains(li.userId));
        await(signedInAs(li));
    }

    @Test
    public void completingTheProfileNamesTheUserOnTheServer() throws Exception {
        TestUsers.Member li = TestUsers.signIn(TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司"));
        SetNameAndPhotoActivity profile = Robolectric.buildActivity(SetNameAndPhotoActivity.class).setup().get();
        View next = Screens.withText(profile.getWindow().getDecorView(), "下一步");
        next.performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.inputPassword)).setText(" 李伟 ");
        next.performClick();
        await(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(profile).getResultCode());
        assertEquals("李伟", CurrentUser.get().name);
        assertEquals("李伟", server.store.user(li.userId).name);
    }

    @Test
    public void quickReloginUsesTheLastAccountAndTeam() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        ShellPreferences.getInstance().putString2("login_user_name", "13800000001");
        ShellPreferences.getInstance().putString2("open_eid", li.eid);
        XTLoginActivity relogin = Robolectric.buildActivity(XTLoginActivity.class).setup().get();
        assertFalse(relogin.findViewById(R.id.btn_login).isEnabled());
        ((EditText) relogin.findViewById(R.id.password)).setText("secret2");
        assertTrue(relogin.findViewById(R.id.btn_login).isEnabled());
        relogin.findViewById(R.id.btn_login).performClick();
        await(shows("密码与用户名不匹配"));
        assertEquals("13800000001", UserPrefs.getLoginAccount());

        ((EditText) relogin.findViewById(R.id.password)).setText("secret1");
        relogin.findViewById(R.id.btn_login).performClick();
        await(signedInAs(li));
        assertEquals(li.eid, CurrentUser.get().open_eid);
        await(starts(relogin, HomeMainFragmentActivity.class));
        Shadows.shadowOf(relogin).getNextStartedActivity();

        Screens.tap(Screens.withText(relogin.getWindow().getDecorView(), "登录遇到问题"));
        assertEquals(LoginEmailForgetActivity.class.getName(),
                Shadows.shadowOf(relogin).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(Screens.withText(relogin.getWindow().getDecorView(), "切换账号"));
        assertEquals(ECRegisterActivity.class.getName(),
                Shadows.shadowOf(relogin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountLoginTradesThePasswordOrALoginTokenForAnAccessToken() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        Intent wrong = new Intent(RuntimeEnvironment.getApplication(), XauthLoginActivity.class)
                .putExtra("username", "13800000001").putExtra("password", "secret2");
        Robolectric.buildActivity(XauthLoginActivity.class, wrong).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && Screens.withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "账户或密码不太对吧，重试一次？ 或是 找回密码") != null);
        assertNull(server.store.userByToken(UserPrefs.getToken()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XauthLoginActivity.class)
                .putExtra("username", "13800000001").putExtra("password", "secret1");
        Robolectric.buildActivity(XauthLoginActivity.class, intent).setup();
        await(() -> server.store.userByToken(UserPrefs.getToken()) != null
                && server.store.userByToken(UserPrefs.getToken()).id == li.userId);
        assertEquals("s" + li.userId, UserPrefs.getTokenSecret());

        // a login token from another of the user's clients is exchanged for one of this app's own
        UserPrefs.saveToken("", "");
        Robolectric.buildActivity(XauthLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                XauthLoginActivity.class).putExtra("third_token", li.token)).setup();
        await(() -> server.store.userByToken(UserPrefs.getToken()) != null
                && !li.token.equals(UserPrefs.getToken())
                && server.store.userByToken(UserPrefs.getToken()).id == li.userId);
    }

    @Test
    public void retryingAFailedAccountLoginWhileATokenIsStoredVerifiesThatTokenAndOpensHome() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        Robolectric.buildActivity(XauthLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                XauthLoginActivity.class).putExtra("username", "13800000001").putExtra("password", "secret1")).setup();
        await(() -> server.store.userByToken(UserPrefs.getToken()) != null
                && server.store.userByToken(UserPrefs.getToken()).id == li.userId);

        // a sign-in handed over from another app fails; its retry checks the token the app holds
        Intent handedOver = new Intent(RuntimeEnvironment.getApplication(), XauthLoginActivity.class)
                .putExtra("source", "oa").putExtra("username", "13800000001").putExtra("password", "secret2");
        XauthLoginActivity login = Robolectric.buildActivity(XauthLoginActivity.class, handedOver).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && Screens.withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录失败，请稍后重试") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(starts(login, HomeMainFragmentActivity.class));
    }

    @Test
    public void weChatSignInBindsAPhoneAndOpensHome() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-1";
        WeChatAuth.getInstance().setAuthResponse(answer);
        ECRegisterActivity login = Robolectric.buildActivity(ECRegisterActivity.class).setup().get();
        assertNull(WeChatAuth.getInstance().getAuthResponse());
        await(starts(login, MobileBindInputActivity.class));
        MobileBindInputActivity bind = Screens.next(login, MobileBindInputActivity.class);
        Screens.type(bind, R.id.mobile_bind_edit_number, "13800000001");
        Screens.click(bind, R.id.mobile_bind_btn_next);
        await(starts(bind, ECVerificationCodeActivity.class));
        ECVerificationCodeActivity verify = Screens.next(bind, ECVerificationCodeActivity.class);
        Screens.type(verify, R.id.reg_phone_number, server.lastCode("13800000001"));
        Screens.click(verify, R.id.btn_next);
        await(signedInAs(li));
        await(starts(verify, HomeMainFragmentActivity.class));
    }

    @Test
    public void registeredWithThePhoneAndSmsCodeTheUserLogsInWithTheChosenPasswordOnly() throws Exception {
        TestUsers.register(server, "13800000009", "secret9", "小李", "甲公司");
        ECRegisterRealActivity register = Robolectric.buildActivity(ECRegisterRealActivity.class).setup().get();
        Screens.settle();
        ((EditText) register.findViewById(R.id.reg_phone_number)).setText("13800000009");
        ((EditText) register.findViewById(R.id.inputPassword)).setText("secret8");
        register.findViewById(R.id.btn_login_next).performClick();
        await(shows("该手机号已注册"));
        assertNotNull(dialogSaying("手机号13800000009已注册，是否直接登录？"));

        ((EditText) register.findViewById(R.id.reg_phone_number)).setText("13800000008");
        register.findViewById(R.id.btn_login_next).performClick();
        await(starts(register, ECVerificationCodeActivity.class));
        assertEquals("13800000008", UserPrefs.getLoginAccount());
        assertEquals("secret8", UserPrefs.getPassword());
        Intent verifyIntent = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals("13800000008", verifyIntent.getStringExtra("mPhone"));
        assertEquals("register", verifyIntent.getStringExtra("action"));
        assertEquals("ECRegisterRealActivity", verifyIntent.getStringExtra("from_register"));

        ECVerificationCodeActivity verify = Robolectric.buildActivity(ECVerificationCodeActivity.class, verifyIntent)
                .setup().get();
        ((EditText) verify.findViewById(R.id.reg_phone_number)).setText(server.lastCode("13800000008"));
        verify.findViewById(R.id.btn_next).performClick();
        await(() -> server.store.userByAccount("13800000008") != null
                && server.store.userByToken(HttpRemoter.openToken) == server.store.userByAccount("13800000008"));

        HttpRemoter.setOpenToken(null);
        typeAndLogIn("13800000008", "secret9");
        await(shows("密码与用户名不匹配"));
        typeAndLogIn("13800000008", "secret8");
        await(() -> server.store.userByToken(HttpRemoter.openToken) == server.store.userByAccount("13800000008"));
    }

    @Test
    public void forgottenPasswordByEmailSendsTheResetLinkAfterConfirming() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13800000001", "secret1", "小李", "甲公司");
        LoginEmailForgetActivity forget = Robolectric.buildActivity(LoginEmailForgetActivity.class).setup().get();
        EditText email = (EditText) forget.findViewById(R.id.inputName);
        email.setText("li.wei");
        forget.findViewById(R.id.loginSubmitBtn).performClick();
        await(shows("请输入正确的邮箱地址"));

        email.setText("li.wei@example.com");
        forget.findViewById(R.id.loginSubmitBtn).performClick();
        await(shows("我们将发送重置链接到这个邮箱：li.wei@example.com"));
        ((TextView) dialogSaying("我们将发送重置链接到这个邮箱：li.wei@example.com")
                .findViewById(R.id.mydialog_btn_right)).performClick();
        // no account has this address yet: nothing is sent
        await(toast("该邮箱还没有注册"));
        assertNull(server.lastSent("li.wei@example.com"));

        Screens.request(server, li.token, "POST", "/openaccess/user/bindemail", "application/json",
                "{\"email\":\"li.wei@example.com\",\"password\":\""
                        + DesUtils.encryptDes("li.wei@example.com", "secret1") + "\"}");
        forget.findViewById(R.id.loginSubmitBtn).performClick();
        await(shows("我们将发送重置链接到这个邮箱：li.wei@example.com"));
        ((TextView) dialogSaying("我们将发送重置链接到这个邮箱：li.wei@example.com")
                .findViewById(R.id.mydialog_btn_right)).performClick();
        await(shows("重置密码链接已发送到你的邮箱：li.wei@example.com"));
        // the mail's reader follows the link and sets a new password
        String mail = server.lastSent("li.wei@example.com");
        Screens.request(server, null, "GET", mail.substring(mail.indexOf("/openaccess/")) + "newpass1", null, null);
        typeAndLogIn("13800000001", "newpass1");
        await(signedInAs(li));
    }
}
