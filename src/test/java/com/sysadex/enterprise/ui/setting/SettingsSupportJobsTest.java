package com.sysadex.enterprise.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.testing.LoopbackServer;
import com.sysadex.enterprise.ui.setting.share.SmsRecommendFragmentActivity;
import com.sysadex.enterprise.ui.setting.unlockgesture.CreateGesturePasswordActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Settings and support (jobs area 10): the settings menu, about and update check, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSupportJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        AppPreferences.setServerHost(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String opened(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void settingsRowsOpenTheirPages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.acount_layout, R.id.changePassword_layout, R.id.gesture_layout, R.id.recommand,
                R.id.abount_us, R.id.feedback};
        Class<?>[] pages = {AccountInfoActivity.class, ModifyPasswordActivity.class,
                CreateGesturePasswordActivity.class, SmsRecommendFragmentActivity.class, AboutActivity.class,
                FeedBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), opened(settings));
        }

        // Exit asks first: cancel keeps the session, confirm ends it and goes to the login screen.
        com.sysadex.enterprise.local.storage.LoginStorage.setTestAccessToken();
        settings.findViewById(R.id.exit_btn).performClick();
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录？", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(com.sysadex.enterprise.local.storage.LoginStorage.isLoggedIn());
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.exit_btn).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(com.sysadex.enterprise.local.storage.LoginStorage.isLoggedIn());
        assertTrue(settings.isFinishing());
        assertEquals(com.sysadex.enterprise.ui.global.LoginActivity.class.getName(), opened(settings));
    }

    @Test
    public void aboutChecksTheServerForANewerVersion() throws Exception {
        server.reply("/app/android", "{\"code\":200,\"data\":{\"code\":99999,\"version\":\"9.9\","
                + "\"description\":\"new\",\"path\":\"/apk/app.apk\",\"minForceCode\":1}}");
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> AppPreferences.isNew());
        assertNotNull(server.last("/app/android"));
        assertTrue(AppPreferences.isNew());
        assertEquals(99999, AppPreferences.getLatestVersionCode());
        assertEquals("9.9", AppPreferences.getLatestVersionName());
        assertEquals(server.url() + "/apk/app.apk", AppPreferences.getLatestVersionUrl());
        assertEquals(View.VISIBLE, about.findViewById(R.id.versionHint).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.versionText).getVisibility());

        // The server's version is not newer: the flag clears and the page says it is the latest.
        server.reply("/app/android", "{\"code\":200,\"data\":{\"code\":0,\"version\":\"0.1\"}}");
        final AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> !AppPreferences.isNew());
        assertFalse(AppPreferences.isNew());
        assertEquals(View.VISIBLE, again.findViewById(R.id.versionText).getVisibility());
        again.findViewById(R.id.updateVersion_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(again.getString(R.string.is_the_latest_version), ShadowToast.getTextOfLatestToast());

        // An error code leaves the stored state as it was.
        AppPreferences.setNew(true);
        server.reply("/app/android", "{\"code\":500,\"msg\":\"down\"}");
        int before = server.requests.size();
        Robolectric.buildActivity(AboutActivity.class).setup();
        waitFor(() -> server.requests.size() > before);
        assertTrue(AppPreferences.isNew());
    }

    @Test
    public void feedbackIsSentAndTheServersAnswerDecides() throws Exception {
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.tvSubmit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("意见不能为空！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        assertNull(server.last("/fc/feedback/add"));

        server.reply("/fc/feedback/add", "{\"code\":500,\"msg\":\"稍后再试\"}");
        ((EditText) feedback.findViewById(R.id.advice)).setText("好用");
        ((EditText) feedback.findViewById(R.id.cellphone)).setText("13800000000");
        feedback.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        LoopbackServer.Request sent = server.last("/fc/feedback/add");
        assertEquals("POST", sent.method);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("好用", body.getString("productAdvice"));
        assertEquals("13800000000", body.getString("contact"));
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        server.reply("/fc/feedback/add", "{\"code\":200}");
        feedback.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> feedback.isFinishing());
        assertTrue(feedback.isFinishing());
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
    }
}
