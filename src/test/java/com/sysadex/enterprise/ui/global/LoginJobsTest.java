package com.sysadex.enterprise.ui.global;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.click;
import static com.sysadex.enterprise.testing.Screens.toast;
import static com.sysadex.enterprise.testing.Screens.type;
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
import android.support.v4.view.ViewPager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;
import com.sysadex.enterprise.ui.setting.AccountInfoActivity;
import com.sysadex.enterprise.ui.setting.unlockgesture.LockPatternUtils;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * Sign-in on the service screens against the server stand-in: log in with phone and password,
 * register with an SMS code, reset a forgotten password, the hidden server switch, and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        // the app's preference store is held statically and outlives a test in this JVM
        LoginStorage.clearAccessToken();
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

    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtMobileNo, phone);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btnLogin);
        return login;
    }

    @Test
    public void loginWithPhoneAndPasswordKeepsTheUserRenewsTheSessionAndOpensHome() throws Exception {
        TestUsers.Member wang = TestUsers.register(server, "13800000001", "secret1", "小王", "甲公司");
        LoginActivity login = logIn(" 13800000001 ", "secret1");
        await(login::isFinishing);
        assertEquals("小王,欢迎回来!", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginStorage.isLoggedIn());
        assertEquals("小王", LoginStorage.loadUser().getNickname());
        assertEquals(wang.userId, LoginStorage.loadUser().getUserId());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertEquals(HomeMainFragmentActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // the session is renewed at once: the same token then opens the dornemex and melvenix servers
        String token = LoginStorage.loadUser().getAccess_token();
        await(() -> token.equals(HttpRemoter.openToken));
        assertEquals(wang.personId, LoginStorage.loadOAuthInfo().getId());
        assertEquals(token, LoginStorage.loadOAuthInfo().getOauth_token());
    }

    @Test
    public void loginRefusesBadInputAnUnknownPhoneAndAWrongPassword() throws Exception {
        TestUsers.register(server, "13800000001", "secret1", "小王", "甲公司");
        LoginActivity login = logIn("", "");
        assertEquals("手机号码不能为空哦！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.txtMobileNo, "2380000000");
        click(login, R.id.btnLogin);
        assertEquals("手机号码格式不正确哦！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.txtMobileNo, "13800000001");
        click(login, R.id.btnLogin);
        assertEquals("密码不能为空哦！", ShadowToast.getTextOfLatestToast());

        type(login, R.id.txtPassword, "wrong1");
        click(login, R.id.btnLogin);
        await(toast("密码错误"));
        type(login, R.id.txtMobileNo, "13800000002");
        click(login, R.id.btnLogin);
        await(toast("该账号不存在"));
        assertFalse(login.isFinishing());
        assertFalse(LoginStorage.isLoggedIn());
    }

    @Test
    public void registeredWithTheSmsCodeTheUserLogsInWithTheChosenPasswordOnly() throws Exception {
        TestUsers.register(server, "13800000002", "secret2", "小李", "甲公司");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.txtMobileNo, "13800000002");
        click(register, R.id.btnGetVerifyCode);
        await(toast("该手机号已注册"));
        type(register, R.id.txtMobileNo, "13800000001");
        click(register, R.id.btnGetVerifyCode);
        await(toast("验证码已发送"));
        final TextView getCode = (TextView) register.findViewById(R.id.btnGetVerifyCode);
        await(() -> !getCode.isEnabled() && getCode.getText().toString().startsWith("重新获取("));

        type(register, R.id.txtPassword, "abc12");
        click(register, R.id.btnRegister);
        assertEquals("密码不能少于6位字符哦！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.txtPassword, "abc123");
        click(register, R.id.rlAlterPassword);
        assertTrue(((EditText) register.findViewById(R.id.txtPassword)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        click(register, R.id.btnRegister);
        assertEquals("验证码不能为空哦！", ShadowToast.getTextOfLatestToast());
        String code = server.lastCode("13800000001");
        type(register, R.id.txtVerifyCode, code.equals("000000") ? "000001" : "000000");
        click(register, R.id.btnRegister);
        await(toast("验证码错误"));
        type(register, R.id.txtVerifyCode, code);
        type(register, R.id.txtInvite, "13800000002");
        click(register, R.id.btnRegister);
        await(register::isFinishing);
        assertEquals("13800000001，欢迎加入示例应用！", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginStorage.isLoggedIn());
        Intent home = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals(HomeMainFragmentActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("myService", false));

        LoginStorage.clearAccessToken();
        logIn("13800000001", "abc1234");
        await(toast("密码错误"));
        assertFalse(LoginStorage.isLoggedIn());
        await(logIn("13800000001", "abc123")::isFinishing);
        assertTrue(LoginStorage.isLoggedIn());
    }

    @Test
    public void forgottenPasswordChecksTheCodeThenTheNewOneLogsIn() throws Exception {
        TestUsers.register(server, "13800000001", "secret1", "小王", "甲公司");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.txtMobileNo, "13800000001");
        click(forget, R.id.btnNext);
        assertEquals("验证码不能为空哦！", ShadowToast.getTextOfLatestToast());
        click(forget, R.id.btnGetVerifyCode);
        await(toast("验证码已发送"));
        type(forget, R.id.txtVerifyCode, "1" + server.lastCode("13800000001"));
        click(forget, R.id.btnNext);
        await(toast("验证码错误"));
        type(forget, R.id.txtVerifyCode, server.lastCode("13800000001"));
        click(forget, R.id.btnNext);
        await(() -> Shadows.shadowOf(forget).peekNextStartedActivityForResult() != null);
        Intent next = Shadows.shadowOf(forget).getNextStartedActivityForResult().intent;
        assertEquals(ForgetPwdNextActivity.class.getName(), next.getComponent().getClassName());

        final ForgetPwdNextActivity reset = Robolectric.buildActivity(ForgetPwdNextActivity.class, next)
                .setup().get();
        type(reset, R.id.txtPassword, "newpass1");
        click(reset, R.id.rlAlterPassword);
        assertTrue(((EditText) reset.findViewById(R.id.txtPassword)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        click(reset, R.id.btnResetPassword);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(reset).getResultCode());

        logIn("13800000001", "secret1");
        await(toast("密码错误"));
        await(logIn("13800000001", "newpass1")::isFinishing);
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

    /** Opens home from this intent and taps its 我的 tab. */
    private static HomeMainFragmentActivity meTab(Intent intent) {
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((GridView) home.findViewById(R.id.footer_grid_menu)).performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /**
     * Waits for the sign-out to finish (the register flow clears the local account data, then
     * opens the login screen) and returns the screens started meanwhile, app-wide.
     */
    private static List<Intent> screensStartedBySignOut() throws Exception {
        final List<Intent> started = new ArrayList<Intent>();
        await(() -> {
            for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return !UserPrefs.isLoginMelveNixSuccess() && !started.isEmpty();
        });
        Screens.settle();
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    @Test
    public void logoutAndAnExpiredLoginEachOpenOneLoginScreen() throws Exception {
        TestUsers.Member wang = TestUsers.signIn(TestUsers.register(server, "13800000001", "secret1", "小王", "甲公司"));
        AppPreferences.setGestureLockEnabled(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HomeMainFragmentActivity home = meTab(Shadows.shadowOf(start).getNextStartedActivity());
        home.findViewById(R.id.rl_accountsecurity).performClick();
        AccountInfoActivity account = Screens.next(home, AccountInfoActivity.class);
        account.findViewById(R.id.exit_btn).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<Intent> started = screensStartedBySignOut();
        assertEquals(1, started.size());
        assertEquals(LoginActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertTrue(home.isFinishing());
        assertFalse(LoginStorage.isLoggedIn());
        assertNull(LoginStorage.loadOAuthInfo().getToken());
        assertFalse(AppPreferences.isGestureLockEnabled());
        // the server no longer takes the session's token
        await(() -> Screens.request(server, wang.token, "GET", "/bs/user/info", null, null).contains("\"code\":101"));

        // Back from the login screen, the signed-out user taps 我的: the order counts come back
        // with code 101, and again one login screen opens, the phone filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.get(0)).setup().get();
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.txtMobileNo)).getText().toString());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home = meTab(Shadows.shadowOf(login).getNextStartedActivity());
        started = screensStartedBySignOut();
        assertEquals(1, started.size());
        assertEquals(LoginActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theCityIsDetectedFromTheLocationAndKeptWhenTapped() throws Exception {
        LocBaiduActivity failed = Robolectric.buildActivity(LocBaiduActivity.class).setup().get();
        TextView failedCity = (TextView) failed.findViewById(R.id.tvCity);
        await(() -> "定位失败".equals(failedCity.getText().toString()));
        System.setProperty("app.location.latitude", "30.27");
        System.setProperty("app.location.longitude", "120.15");
        System.setProperty("app.location.city", "杭州市");
        System.setProperty("app.location.citycode", "179");
        try {
            LocBaiduActivity locate = Robolectric.buildActivity(LocBaiduActivity.class).setup().get();
            TextView city = (TextView) locate.findViewById(R.id.tvCity);
            await(() -> "杭州".equals(city.getText().toString()));
            city.performClick();
            assertEquals("杭州", AppPreferences.getCity());
            assertEquals("179", AppPreferences.getCityCode());
        } finally {
            for (String key : new String[] {"latitude", "longitude", "city", "citycode"}) {
                System.clearProperty("app.location." + key);
            }
        }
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
}
