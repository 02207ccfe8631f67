package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.dornemex.config.prefs.ShellPreferences;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Leave the team (jobs area 8): password, last-admin check, sign-out, then pick another team. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTeamJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Application app = RuntimeEnvironment.getApplication();
        server = new LoopbackServer();
        AppSettings.savePrivateServerInfo("127.0.0.1", "", false,
                Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1)), "", "");
        EnvironmentConfig.applyEnvironment(app, EnvironmentConfig.ENV_CUSTOM);
        com.dornemex.eas.eclite.support.net.HttpRemoter.setBaseUrl(server.url() + "/");
        AppSettings.setLogin(true);
        UserPrefs.setTokenAndSecret("token", "secret");
        ShellPreferences.getInstance().putString2("xt_openId", "o-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void type(AlertDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void confirmWithPassword(QuitWorkPlaceActivity quit, String password) {
        quit.findViewById(R.id.btn_sure).performClick();
        type(ShadowAlertDialog.getLatestAlertDialog(), password);
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void leavingSignsOutAndOffersTheRemainingTeams() throws Exception {
        server.reply("/team/isNeedNextAdmin.json", "{\"isNeedNextAdmin\":\"false\"}");
        server.reply("/openaccess/user/login", "{\"success\":true,\"data\":{\"token\":\"t1\"}}");
        server.reply("/authToken.action", "{\"success\":true,\"data\":{\"companys\":["
                + "{\"id\":\"c2\",\"name\":\"乙公司\"}]}}");
        server.reply("/team/sign-out.json", "{\"success\":true}");
        final QuitWorkPlaceActivity quit = Robolectric.buildActivity(QuitWorkPlaceActivity.class).setup().get();

        confirmWithPassword(quit, "  ");
        ShadowLooper.idleMainLooper();
        assertEquals("请输入你的星桥登录密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.last("/team/isNeedNextAdmin.json"));

        // The dialog stays open for another try.
        type(ShadowAlertDialog.getLatestAlertDialog(), "pw1");
        waitFor(() -> Shadows.shadowOf(quit).peekNextStartedActivity() != null);
        assertNotNull(server.last("/team/isNeedNextAdmin.json"));
        assertNotNull(server.last("/openaccess/user/login"));
        assertNotNull(server.last("/authToken.action"));
        assertEquals("POST", server.last("/team/sign-out.json").method);
        Intent next = Shadows.shadowOf(quit).getNextStartedActivity();
        assertEquals(com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pw1", next.getStringExtra("password"));
        assertEquals(1, ((java.util.List<?>) next.getSerializableExtra("enterprises")).size());
        assertTrue(quit.isFinishing());
    }

    @Test
    public void theLastAdminMustNameASuccessorFirst() throws Exception {
        server.reply("/team/isNeedNextAdmin.json", "{\"isNeedNextAdmin\":\"true\"}");
        final QuitWorkPlaceActivity quit = Robolectric.buildActivity(QuitWorkPlaceActivity.class).setup().get();
        confirmWithPassword(quit, "pw1");
        final String tip = "你是这个团队的最后一个管理员，需要指定新的管理员后才能退出。";
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()
                && shows(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), tip));
        assertTrue(shows(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), tip));
        assertEquals(null, server.last("/team/sign-out.json"));
        assertEquals(null, server.last("/openaccess/user/login"));
        assertEquals(null, Shadows.shadowOf(quit).getNextStartedActivity());
    }
}
