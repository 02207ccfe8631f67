package com.sysadex.enterprise.ui.global;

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
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.testing.LoopbackServer;
import com.sysadex.enterprise.ui.setting.unlockgesture.LockPatternUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Sign-in on the service screens: log in with phone and password, register with an SMS code,
 * reset a forgotten password, the hidden server switch, and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String USER = "{\"code\":200,\"data\":{\"userId\":7,\"nickname\":\"小王\","
            + "\"phone\":\"13800000001\",\"access_token\":\"tk-7\",\"expires_in\":3600}}";

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        HttpRemoter.setBaseUrl(server.url() + "/");
        AppPreferences.setServerHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // log out clears the gesture pattern, which binds the pattern store to this test's files
        // directory for the rest of the sandbox: unbind it for the tests that follow
        for (String name : new String[] {"instance", "gestureFile", "observer"}) {
            Field field = LockPatternUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof android.os.FileObserver) {
                ((android.os.FileObserver) field.get(null)).stopWatching();
            }
            field.set(null, null);
        }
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

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginWithPhoneAndPasswordKeepsTheUserAndOpensHome() throws Exception {
        server.reply("/bs/user/auth", USER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtMobileNo, " 13800000001 ");
        type(login, R.id.txtPassword, "secret1");
        click(login, R.id.btnLogin);

        await(requested("/bs/user/auth"));
        LoopbackServer.Request auth = server.last("/bs/user/auth");
        assertEquals("GET", auth.method);
        assertTrue(auth.query, auth.query.contains("username=13800000001"));
        assertTrue(auth.query, auth.query.contains("password=secret1"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("tk-7", LoginStorage.loadUser().getAccess_token());
        assertEquals("小王", LoginStorage.loadUser().getNickname());
        assertTrue(LoginStorage.isLoggedIn());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertEquals(HomeMainFragmentActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // the session is renewed at once with the new token
        await(requested("/bs/user/mcloud"));
    }

    @Test
    public void loginRefusesBadInputAndTheServersNo() throws Exception {
        server.reply("/bs/user/auth", "{\"code\":401,\"msg\":\"密码错误\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        click(login, R.id.btnLogin);
        assertEquals("手机号码不能为空哦！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.txtMobileNo, "2380000000");
        click(login, R.id.btnLogin);
        assertEquals("手机号码格式不正确哦！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.txtMobileNo, "13800000001");
        click(login, R.id.btnLogin);
        assertEquals("密码不能为空哦！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        assertNull(server.last("/bs/user/auth"));

        type(login, R.id.txtPassword, "wrong");
        click(login, R.id.btnLogin);
        await(toast("密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(LoginStorage.isLoggedIn());
    }

    @Test
    public void registerSendsTheCodeThenTheAccount() throws Exception {
        server.reply("/bs/user/vcode", "{\"code\":200}");
        server.reply("/bs/user/reg", USER);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.txtMobileNo, "13800000001");
        click(register, R.id.btnGetVerifyCode);
        await(toast("验证码已发送"));
        assertEquals("phone=13800000001&type=1", sorted(server.last("/bs/user/vcode").query));
        final TextView getCode = (TextView) register.findViewById(R.id.btnGetVerifyCode);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !getCode.isEnabled() && getCode.getText().toString().startsWith("重新获取(");
            }
        });

        type(register, R.id.txtPassword, "abc12");
        click(register, R.id.btnRegister);
        assertEquals("密码不能少于6位字符哦！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.txtPassword, "abc123");
        click(register, R.id.btnRegister);
        assertEquals("验证码不能为空哦！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.txtVerifyCode, "4321");
        type(register, R.id.txtInvite, "13900000002");
        click(register, R.id.btnRegister);

        await(requested("/bs/user/reg"));
        LoopbackServer.Request reg = server.last("/bs/user/reg");
        assertEquals("POST", reg.method);
        JSONObject body = new JSONObject(reg.body);
        assertEquals("13800000001", body.getString("phone"));
        assertEquals("abc123", body.getString("password"));
        assertEquals("4321", body.getString("vcode"));
        assertEquals("13900000002", body.getString("sourceEid"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertEquals("tk-7", LoginStorage.loadUser().getAccess_token());
        Intent home = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals(HomeMainFragmentActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("myService", false));
    }

    @Test
    public void forgottenPasswordChecksTheCodeThenSetsTheNewOne() throws Exception {
        server.reply("/bs/user/vcode/check", "{\"code\":200}");
        server.reply("/bs/user/password/phone", "{\"code\":200}");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.txtMobileNo, "13800000001");
        click(forget, R.id.btnNext);
        assertEquals("验证码不能为空哦！", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.txtVerifyCode, "5678");
        click(forget, R.id.btnNext);

        await(requested("/bs/user/vcode/check"));
        assertEquals("phone=13800000001&type=2&vcode=5678", sorted(server.last("/bs/user/vcode/check").query));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(forget).peekNextStartedActivityForResult() != null;
            }
        });
        Intent next = Shadows.shadowOf(forget).getNextStartedActivityForResult().intent;
        assertEquals(ForgetPwdNextActivity.class.getName(), next.getComponent().getClassName());

        final ForgetPwdNextActivity reset = Robolectric.buildActivity(ForgetPwdNextActivity.class, next)
                .setup().get();
        type(reset, R.id.txtPassword, "newpass1");
        click(reset, R.id.btnResetPassword);
        await(requested("/bs/user/password/phone"));
        LoopbackServer.Request put = server.last("/bs/user/password/phone");
        assertEquals("PUT", put.method);
        JSONObject body = new JSONObject(put.body);
        assertEquals("13800000001", body.getString("phone"));
        assertEquals("newpass1", body.getString("password"));
        assertEquals("5678", body.getString("vcode"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(reset).getResultCode());
    }

    @Test
    public void fiveQuickTapsOnTheIconSwitchTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            click(login, R.id.ivLoginUser);
        }
        assertNull(ShadowDialog.getLatestDialog());
        click(login, R.id.ivLoginUser);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("http://qa.service-host.example", AppPreferences.getServerHost());
        assertEquals("已切换为 测试环境", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // on the login screen's next opening the dialog marks the server in use
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            click(login, R.id.ivLoginUser);
        }
        assertTrue(dialog != ShadowDialog.getLatestDialog());
        list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("测试环境（已选）", list.getAdapter().getItem(1));
        assertEquals("正式环境", list.getAdapter().getItem(0));
        list.performItemClick(null, 3, 3);
        assertEquals("http://qa.service-host.example", AppPreferences.getServerHost());
    }

    @Test
    public void logoutFromSettingsForgetsTheTokenAndShowsLogin() throws Exception {
        server.reply("/bs/user/auth", USER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtMobileNo, "13800000001");
        type(login, R.id.txtPassword, "secret1");
        click(login, R.id.btnLogin);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginStorage.isLoggedIn();
            }
        });
        AppPreferences.setGestureLockEnabled(true);

        com.sysadex.enterprise.ui.setting.SettingActivity settings = Robolectric
                .buildActivity(com.sysadex.enterprise.ui.setting.SettingActivity.class).setup().get();
        View logout = findLogout(settings);
        logout.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(LoginStorage.isLoggedIn());
        assertNull(LoginStorage.loadOAuthInfo().getToken());
        assertFalse(AppPreferences.isGestureLockEnabled());
        assertEquals("13800000001", LoginStorage.loadUser().getPhone());
        assertTrue(settings.isFinishing());
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guidePagesFollowTheDotsAndTheLastOneEntersHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_pics);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.ll_guide_dots);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(dots.getChildAt(0).isEnabled());

        dots.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(dots.getChildAt(2).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertFalse(dots.getChildAt(1).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());

        guide.pageViews.get(2).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(HomeMainFragmentActivity.class.getName(),
                Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    private static View findLogout(Activity activity) {
        return activity.findViewById(R.id.exit_btn);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String sorted(String query) {
        String[] parts = query.split("&");
        java.util.Arrays.sort(parts);
        return android.text.TextUtils.join("&", parts);
    }
}
