package com.sysadex.enterprise.ui.setting;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.opened;
import static com.sysadex.enterprise.testing.Screens.settle;
import static com.sysadex.enterprise.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;
import com.sysadex.enterprise.ui.setting.share.SmsRecommendFragmentActivity;
import com.sysadex.enterprise.ui.setting.unlockgesture.CreateGesturePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.AppServer;
import server.ProfileSettings;

/** Settings and support: the settings menu, about and update check, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSupportJobsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsRowsOpenTheirPages() throws Exception {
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
        await(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(com.sysadex.enterprise.ui.global.LoginActivity.class.getName(), opened(settings));
    }

    @Test
    public void aboutChecksTheServersLatestRelease() throws Exception {
        // The release the server holds is this build: the page says it is the latest.
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        await(() -> View.VISIBLE == about.findViewById(R.id.versionText).getVisibility());
        assertFalse(AppPreferences.isNew());
        about.findViewById(R.id.updateVersion_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(about.getString(R.string.is_the_latest_version), ShadowToast.getTextOfLatestToast());

        // A newer release is published: the next check finds and keeps it.
        server.area(ProfileSettings.class).publish(99999, "9.9", "new", "/apk/app.apk");
        final AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        await(AppPreferences::isNew);
        assertEquals(99999, AppPreferences.getLatestVersionCode());
        assertEquals("9.9", AppPreferences.getLatestVersionName());
        assertEquals(server.url() + "/apk/app.apk", AppPreferences.getLatestVersionUrl());
        assertEquals(View.VISIBLE, again.findViewById(R.id.versionHint).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.versionText).getVisibility());
        // The device has its download manager: the stored release is offered.
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        Shadows.shadowOf(again.getPackageManager()).installPackage(downloads);
        again.findViewById(R.id.updateVersion_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本(9.9)"));

        // With the server out of reach the stored state stays as it was.
        server.stop();
        Robolectric.buildActivity(AboutActivity.class).setup();
        settle();
        assertTrue(AppPreferences.isNew());
    }

    @Test
    public void feedbackIsKeptByTheServer() throws Exception {
        TestUsers.signIn(TestUsers.register(server, "13800000000", "pass1234", "张三", "甲公司"));
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.tvSubmit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("意见不能为空！", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.advice, "好用");
        type(feedback, R.id.cellphone, "13800000000");
        feedback.findViewById(R.id.tvSubmit).performClick();
        await(feedback::isFinishing);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        List<ProfileSettings.Feedback> kept = server.area(ProfileSettings.class).feedback();
        assertEquals(1, kept.size());
        assertEquals("好用", kept.get(0).text);
        assertEquals("13800000000", kept.get(0).contact);
    }
}
