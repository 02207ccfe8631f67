package com.dornemex.eas.eclite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dailog.ButtonDialog;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.activity.XauthLoginActivity;
import com.melvenix.android.util.WeChatAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.testing.LoopbackServer;
import com.dornemex.config.DesUtils;
import com.dornemex.config.prefs.ShellPreferences;
import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Login on the team screens: the DES-encrypted password login by phone or email, the token request
 * that follows it, the answers to the server's error codes, and the hidden server switch.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamLoginJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        HttpRemoter.setBaseUrl(server.url() + "/");
        HttpRemoter.setOpenToken(null);
        AppPreferences.setServerHost(server.url());
        int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        AppSettings.savePrivateServerInfo("127.0.0.1", "", false, port, "", "");
        EnvironmentConfig.applyEnvironment(RuntimeEnvironment.getApplication(), EnvironmentConfig.ENV_CUSTOM);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.call());
    }

    private Callable<Boolean> requested(final String path) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.last(path) != null;
            }
        };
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
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogSaying(text) != null;
            }
        };
    }

    @Test
    public void phoneLoginSendsTheDesPasswordThenAsksForTheHomeToken() throws Exception {
        server.reply("/openaccess/user/login", "{\"success\":true,\"data\":{\"token\":\"open-9\",\"eid\":\"e1\","
                + "\"openId\":\"op9\",\"oId\":\"o9\",\"name\":\"小李\",\"oauth_token\":\"ot\","
                + "\"oauth_token_secret\":\"ots\",\"wbNetworkId\":\"net9\"}}");
        server.reply("/authToken.action", "{\"success\":true,\"data\":{}}");
        typeAndLogIn("13800000001", "secret1");

        await(requested("/openaccess/user/login"));
        LoopbackServer.Request login = server.last("/openaccess/user/login");
        assertEquals("POST", login.method);
        JSONObject body = new JSONObject(login.body);
        assertEquals("13800000001", body.getString("userName"));
        String sent = body.getString("password");
        assertFalse(sent.contains("secret1"));
        assertEquals("secret1", DesUtils.decryptDes("13800000001", sent));
        assertEquals("", body.getString("eid"));

        await(requested("/xuntong/authToken.action"));
        assertTrue(server.last("/xuntong/authToken.action").body.contains("openToken=open-9"));
        assertEquals("open-9", HttpRemoter.openToken);
    }

    @Test
    public void loginErrorCodesLeadToTheirOwnDialogs() throws Exception {
        ECRegisterActivity login = Robolectric.buildActivity(ECRegisterActivity.class).setup().get();
        login.findViewById(R.id.btn_login_next).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/openaccess/user/login"));

        server.reply("/openaccess/user/login", "{\"success\":false,\"errorCode\":1004,\"error\":\"密码错误\"}");
        login = typeAndLogIn("13800000001", "wrong1");
        await(shows("密码与用户名不匹配！如果忘记密码，请点击手机验证码登录重置"));
        ButtonDialog mismatch = dialogSaying("密码与用户名不匹配！如果忘记密码，请点击手机验证码登录重置");
        ((TextView) mismatch.findViewById(R.id.mydialog_btn_right)).performClick();
        assertEquals(LoginEmailForgetActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.last("/authToken.action"));

        server.reply("/openaccess/user/login", "{\"success\":false,\"errorCode\":100004,\"error\":\"未注册\"}");
        typeAndLogIn("13800000002", "secret1");
        await(shows("用户还没注册，请点击注册"));

        server.reply("/openaccess/user/login", "{\"success\":false,\"errorCode\":1003,\"error\":\"账号已停用\"}");
        typeAndLogIn("13800000003", "secret1");
        await(shows("登录失败"));
        assertNotNull(dialogSaying("账号已停用"));
        assertNull(server.last("/authToken.action"));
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
        int port = Integer.parseInt(this.server.url().substring(this.server.url().lastIndexOf(':') + 1));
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
    public void emailLoginChecksTheAddressAndAsksToActivateAnInactiveAccount() throws Exception {
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.reg_phone_number)).setText("li.wei");
        ((EditText) login.findViewById(R.id.inputPassword)).setText("secret1");
        login.findViewById(R.id.btn_login_next).performClick();
        await(shows("请输入正确的邮箱地址"));
        assertNull(server.last("/openaccess/user/login"));

        server.reply("/openaccess/user/login", "{\"success\":false,\"errorCode\":1010,\"error\":\"未激活\","
                + "\"data\":{\"activeToken\":\"act-1\"}}");
        server.reply("/openaccess/newrest/sendEmailToActiveUser", "{\"success\":true}");
        ((EditText) login.findViewById(R.id.reg_phone_number)).setText("li.wei@example.com");
        login.findViewById(R.id.btn_login_next).performClick();
        await(requested("/openaccess/user/login"));
        JSONObject body = new JSONObject(server.last("/openaccess/user/login").body);
        assertEquals("li.wei@example.com", body.getString("userName"));
        assertEquals("secret1", DesUtils.decryptDes("li.wei@example.com", body.getString("password")));

        await(requested("/openaccess/newrest/sendEmailToActiveUser"));
        assertEquals("li.wei@example.com",
                new JSONObject(server.last("/openaccess/newrest/sendEmailToActiveUser").body).getString("email"));
        await(shows("邮件发送成功"));
    }

    @Test
    public void changePasswordSendsTheOldAndNewOnesEncrypted() throws Exception {
        ShellPreferences.getInstance().putString2("login_user_name", "13800000001");
        UserPrefs.setPassword("oldpass1");
        ECEditPwdActivity edit = Robolectric.buildActivity(ECEditPwdActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.inputPassword)).setText("oldpass1");
        ((EditText) edit.findViewById(R.id.inputPassword2)).setText("new12");
        ((EditText) edit.findViewById(R.id.inputPassword3)).setText("new12");
        edit.findViewById(R.id.btn_next).performClick();
        assertEquals("新密码长度必须在6-18位之间", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.inputPassword2)).setText("newpass1");
        ((EditText) edit.findViewById(R.id.inputPassword3)).setText("newpass2");
        edit.findViewById(R.id.btn_next).performClick();
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) edit.findViewById(R.id.inputPassword2)).getText().toString());

        server.reply("/openaccess/newrest/changePasswordWithOldPassword", "{\"success\":false,\"error\":\"旧密码错误\"}");
        ((EditText) edit.findViewById(R.id.inputPassword2)).setText("newpass1");
        ((EditText) edit.findViewById(R.id.inputPassword3)).setText("newpass1");
        edit.findViewById(R.id.btn_next).performClick();
        await(toast("旧密码错误"));
        assertEquals("oldpass1", UserPrefs.getPassword());
        JSONObject body = new JSONObject(server.last("/openaccess/newrest/changePasswordWithOldPassword").body);
        assertEquals("13800000001", body.getString("account"));
        assertEquals("oldpass1", DesUtils.decryptDes("13800000001", body.getString("oldPassword")));
        assertEquals("newpass1", DesUtils.decryptDes("13800000001", body.getString("newPassword")));

        server.reply("/openaccess/newrest/changePasswordWithOldPassword", "{\"success\":true}");
        edit.findViewById(R.id.btn_next).performClick();
        await(toast("修改成功"));
        assertEquals("newpass1", UserPrefs.getPassword());
        assertTrue(edit.isFinishing());
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void forgottenPasswordByPhoneChecksTheCodeThenSetsTheNewOne() throws Exception {
        server.reply("/openaccess/newrest/verifyCheckCodeOnly", "{\"success\":false,\"error\":\"验证码错误\"}");
        Intent forget = new Intent(RuntimeEnvironment.getApplication(), ECVerificationCodeActivity.class)
                .putExtra("mPhone", "13800000001").putExtra("action", "forget");
        ECVerificationCodeActivity verify = Robolectric.buildActivity(ECVerificationCodeActivity.class, forget)
                .setup().get();
        EditText code = (EditText) verify.findViewById(R.id.reg_phone_number);
        code.setText("123456");
        verify.findViewById(R.id.btn_next).performClick();
        await(toast("验证码错误"));
        assertEquals("", code.getText().toString());
        JSONObject check = new JSONObject(server.last("/openaccess/newrest/verifyCheckCodeOnly").body);
        assertEquals("13800000001", check.getString("phone"));
        assertEquals("123456", DesUtils.decryptDes("13800000001", check.getString("checkCode")));

        server.reply("/openaccess/newrest/verifyCheckCodeOnly", "{\"success\":true}");
        code.setText("123456");
        verify.findViewById(R.id.btn_next).performClick();
        final ECVerificationCodeActivity screen = verify;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent next = Shadows.shadowOf(verify).getNextStartedActivity();
        assertEquals(ECSetPwdActivity.class.getName(), next.getComponent().getClassName());

        server.reply("/openaccess/newrest/changePassword", "{\"success\":true}");
        server.reply("/openaccess/user/login", "{\"success\":false,\"errorCode\":1003,\"error\":\"稍后再试\"}");
        ECSetPwdActivity set = Robolectric.buildActivity(ECSetPwdActivity.class, next).setup().get();
        ((EditText) set.findViewById(R.id.inputPassword)).setText("newpass1");
        ((EditText) set.findViewById(R.id.inputPassword2)).setText("newpass2");
        set.findViewById(R.id.btn_next).performClick();
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.inputPassword)).setText("newpass1");
        ((EditText) set.findViewById(R.id.inputPassword2)).setText("newpass1");
        set.findViewById(R.id.btn_next).performClick();
        await(requested("/openaccess/newrest/changePassword"));
        JSONObject change = new JSONObject(server.last("/openaccess/newrest/changePassword").body);
        assertEquals("13800000001", change.getString("phone"));
        assertEquals("newpass1", DesUtils.decryptDes("13800000001", change.getString("password")));
        assertEquals("123456", DesUtils.decryptDes("13800000001", change.getString("checkCode")));

        // then it logs in with the new password
        await(requested("/openaccess/user/login"));
        assertEquals("13800000001", UserPrefs.getLoginAccount());
        assertEquals("newpass1", UserPrefs.getPassword());
        JSONObject login = new JSONObject(server.last("/openaccess/user/login").body);
        assertEquals("newpass1", DesUtils.decryptDes("13800000001", login.getString("password")));
    }

    private static NetworkModel team(String id, String name) {
        NetworkModel team = new NetworkModel();
        team.setId(id);
        team.setName(name);
        team.setWbNetworkId("net-" + id);
        return team;
    }

    @Test
    public void choosingATeamLogsInToIt() throws Exception {
        ArrayList<NetworkModel> joinable = new ArrayList<NetworkModel>();
        joinable.add(team("e1", "甲公司"));
        joinable.add(team("e2", "乙公司"));
        ArrayList<NetworkModel> pending = new ArrayList<NetworkModel>();
        pending.add(team("e3", "丙公司"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECSelectCompanyActivity.class)
                .putExtra("mPhone", "13800000001").putExtra("lname", "").putExtra("password", "secret1")
                .putExtra("enterprises", joinable).putExtra("enteringprises", pending);
        ECSelectCompanyActivity select = Robolectric.buildActivity(ECSelectCompanyActivity.class, intent)
                .setup().get();
        ListView list = (ListView) select.findViewById(R.id.list_register_count_bind);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        View waiting = list.getAdapter().getView(2, null, list);
        assertEquals("你可以马上登录的团队", ((TextView) first.findViewById(R.id.network_type_tv)).getText().toString());
        assertEquals("等待管理员审核后才能登录的团队",
                ((TextView) waiting.findViewById(R.id.network_type_tv)).getText().toString());
        assertEquals(View.GONE, waiting.findViewById(R.id.check_btn).getVisibility());
        waiting.performClick();
        second.performClick();
        waiting.performClick();

        server.reply("/openaccess/user/login", "{\"success\":false,\"errorCode\":1003,\"error\":\"稍后再试\"}");
        select.findViewById(R.id.btn_complete).performClick();
        await(requested("/openaccess/user/login"));
        JSONObject login = new JSONObject(server.last("/openaccess/user/login").body);
        assertEquals("e2", login.getString("eid"));
        assertEquals("13800000001", login.getString("userName"));
        assertEquals("secret1", DesUtils.decryptDes("13800000001", login.getString("password")));
        assertEquals("13800000001", UserPrefs.getLoginAccount());
    }

    @Test
    public void quickReloginUsesTheLastAccountAndTeam() throws Exception {
        ShellPreferences.getInstance().putString2("login_user_name", "13800000001");
        ShellPreferences.getInstance().putString2("open_eid", "e7");
        server.reply("/openaccess/user/login", "{\"success\":false,\"errorCode\":1004,\"error\":\"密码错误\"}");
        XTLoginActivity relogin = Robolectric.buildActivity(XTLoginActivity.class).setup().get();
        assertFalse(relogin.findViewById(R.id.btn_login).isEnabled());
        ((EditText) relogin.findViewById(R.id.password)).setText("secret1");
        assertTrue(relogin.findViewById(R.id.btn_login).isEnabled());
        relogin.findViewById(R.id.btn_login).performClick();

        await(requested("/openaccess/user/login"));
        JSONObject login = new JSONObject(server.last("/openaccess/user/login").body);
        assertEquals("13800000001", login.getString("userName"));
        assertEquals("e7", login.getString("eid"));
        assertEquals("secret1", DesUtils.decryptDes("13800000001", login.getString("password")));
        assertEquals("13800000001", UserPrefs.getLoginAccount());
        await(shows("密码与用户名不匹配"));

        relogin.findViewById(R.id.tv_switch).performClick();
        assertEquals(ECRegisterActivity.class.getName(),
                Shadows.shadowOf(relogin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountLoginTradesThePasswordForAnAccessToken() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XauthLoginActivity.class)
                .putExtra("username", "13800000001").putExtra("password", "secret1");
        server.reply("/oauth/access_token", "oauth_token=tok-1&oauth_token_secret=sec-1");
        Robolectric.buildActivity(XauthLoginActivity.class, intent).setup();
        await(requested("/oauth/access_token"));
        String form = server.last("/oauth/access_token").body;
        assertTrue(form, form.contains("x_auth_username=13800000001"));
        assertTrue(form, form.contains("x_auth_password=secret1"));
        assertTrue(form, form.contains("x_auth_mode=client_auth"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "tok-1".equals(UserPrefs.getToken());
            }
        });
        assertEquals("sec-1", UserPrefs.getTokenSecret());
    }

    @Test
    public void weChatSignInAsksToBindAPhoneWhenTheAccountHasNone() throws Exception {
        server.reply("/openaccess/newrest/authByThirdToken",
                "{\"success\":false,\"errorCode\":2020,\"error\":\"请绑定手机\"}");
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-1";
        WeChatAuth.getInstance().setAuthResponse(answer);
        ECRegisterActivity login = Robolectric.buildActivity(ECRegisterActivity.class).setup().get();
        assertNull(WeChatAuth.getInstance().getAuthResponse());

        await(requested("/openaccess/newrest/authByThirdToken"));
        JSONObject auth = new JSONObject(server.last("/openaccess/newrest/authByThirdToken").body);
        assertEquals("WECHAT", auth.getString("thirdType"));
        assertEquals("wx-code-1", auth.getString("thirdCode"));
        assertEquals("0", auth.getString("checkBindPhone"));
        final ECRegisterActivity screen = login;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent bind = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MobileBindInputActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("activity_login_third", bind.getStringExtra("extra_activity_from"));
    }

    @Test
    public void registerWithPhoneSendsTheAccountThenTheCodeRequest() throws Exception {
        server.reply("/openaccess/newrest/getUUID", "{\"success\":true}");
        server.reply("/openaccess/newrest/register", "{\"success\":false,\"errorCode\":2029,\"error\":\"已注册\"}");
        ECRegisterRealActivity register = Robolectric.buildActivity(ECRegisterRealActivity.class).setup().get();
        await(requested("/openaccess/newrest/getUUID"));
        ((EditText) register.findViewById(R.id.reg_phone_number)).setText("13800000009");
        ((EditText) register.findViewById(R.id.inputPassword)).setText("secret9");
        register.findViewById(R.id.btn_login_next).performClick();
        await(shows("该手机号已注册"));
        assertNotNull(dialogSaying("手机号13800000009已注册，是否直接登录？"));
        JSONObject account = new JSONObject(server.last("/openaccess/newrest/register").body);
        assertEquals("13800000009", account.getString("userName"));
        assertEquals("secret9", DesUtils.decryptDes("13800000009", account.getString("password")));
        assertNull(server.last("/openaccess/newrest/getCodeToken"));

        server.reply("/openaccess/newrest/register", "{\"success\":true}");
        server.reply("/openaccess/newrest/getCodeToken", "{\"success\":true,\"data\":{\"token\":\"ct-1\","
                + "\"keyInfo\":{\"key\":\"k-1\",\"keyUpdateTime\":\"1\"}}}");
        server.reply("/openaccess/newrest/checkCodeTokenAndSendMsg", "{\"success\":true,\"data\":{\"flag\":\"new\"}}");
        register.findViewById(R.id.btn_login_next).performClick();
        final ECRegisterRealActivity screen = register;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        assertEquals("13800000009", UserPrefs.getLoginAccount());
        assertEquals("secret9", UserPrefs.getPassword());
        assertEquals("13800000009",
                new JSONObject(server.last("/openaccess/newrest/checkCodeTokenAndSendMsg").body).getString("phone"));
        Intent verify = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals(ECVerificationCodeActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("13800000009", verify.getStringExtra("mPhone"));
        assertEquals("register", verify.getStringExtra("action"));
        assertEquals("ECRegisterRealActivity", verify.getStringExtra("from_register"));
    }

    @Test
    public void forgottenPasswordByEmailSendsTheResetLinkAfterConfirming() throws Exception {
        server.reply("/openaccess/newrest/sendEmailToResetPassword", "{\"success\":true}");
        LoginEmailForgetActivity forget = Robolectric.buildActivity(LoginEmailForgetActivity.class).setup().get();
        EditText email = (EditText) forget.findViewById(R.id.inputName);
        email.setText("li.wei");
        forget.findViewById(R.id.loginSubmitBtn).performClick();
        await(shows("请输入正确的邮箱地址"));

        email.setText("li.wei@example.com");
        forget.findViewById(R.id.loginSubmitBtn).performClick();
        await(shows("我们将发送重置链接到这个邮箱：li.wei@example.com"));
        assertNull(server.last("/openaccess/newrest/sendEmailToResetPassword"));
        ButtonDialog confirm = dialogSaying("我们将发送重置链接到这个邮箱：li.wei@example.com");
        ((TextView) confirm.findViewById(R.id.mydialog_btn_right)).performClick();

        await(requested("/openaccess/newrest/sendEmailToResetPassword"));
        assertEquals("li.wei@example.com",
                new JSONObject(server.last("/openaccess/newrest/sendEmailToResetPassword").body).getString("email"));
        await(shows("重置密码链接已发送到你的邮箱：li.wei@example.com"));
    }

    @Test
    public void emailLoginTakesTheAccountHandedOverInItsExtras() {
        Intent handed = new Intent(RuntimeEnvironment.getApplication(), EmailLoginActivity.class)
                .putExtra("cust3gNo", "c-3g-1").putExtra("identity", "li.wei@example.com")
                .putExtra("password", "secret1");
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class, handed).setup().get();
        assertEquals("li.wei@example.com", ((EditText) login.findViewById(R.id.reg_phone_number)).getText().toString());
        assertEquals("li.wei@example.com", UserPrefs.getLoginAccount());
    }
}
