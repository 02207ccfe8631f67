package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.melvenix.android.domain.ListItemState;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.NewMsgFragment;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserAttach;
import com.sysadex.enterprise.ui.setting.unlockgesture.ZdLockService;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;
import com.sysadex.enterprise.ui.my.MyHomeFragment;
import com.sysadex.enterprise.ui.report.ReportHomeFragment;
import com.sysadex.enterprise.ui.serv.ServiceHomeFragment;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * Start and home: the splash's launch counters and token restore, then the home screen's footer tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private AppServer server;

    @Before
    public void deviceHasFreeStorageAndAServer() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Intent launch() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeMainFragmentActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launchCountsRunsPerVersionAndRestoresTheOpenToken() {
        // last run was an older build (version 0); the manifest's build is version 1
        AppPreferences.setTimesAppRun(4);
        AppPreferences.setTimesVersionRun(7);
        AppPreferences.setVerCodeCurrentRun(0);
        AppPreferences.setGestureLockEnabled(true);
        AppPreferences.setLockInDuration(true);
        UserAttach attach = new UserAttach();
        attach.setToken("open-token-1");
        LoginStorage.saveOAuthInfo(attach);
        HttpRemoter.setOpenToken(null);

        launch();
        assertEquals(5, AppPreferences.getTimesAppRun());
        assertEquals(0, AppPreferences.getVerCodeLastRun());
        assertEquals(1, AppPreferences.getVerCodeCurrentRun());
        assertEquals(1, AppPreferences.getTimesVersionRun());
        assertFalse(AppPreferences.isLockInDuration());
        assertEquals("open-token-1", HttpRemoter.openToken);

        launch();
        assertEquals(6, AppPreferences.getTimesAppRun());
        assertEquals(1, AppPreferences.getVerCodeLastRun());
        assertEquals(2, AppPreferences.getTimesVersionRun());
        AppPreferences.setGestureLockEnabled(false);
    }

    @Test
    public void footerTabsSwitchTheShownScreen() {
        ActivityController<HomeMainFragmentActivity> controller =
                Robolectric.buildActivity(HomeMainFragmentActivity.class, launch()).setup();
        HomeMainFragmentActivity home = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView footer = (GridView) home.findViewById(R.id.footer_grid_menu);

        int[] tabs = {1, 2, 3, 0};
        Class<?>[] screens = {ReportHomeFragment.class, NewMsgFragment.class, MyHomeFragment.class,
                ServiceHomeFragment.class};
        Fragment previous = null;
        for (int i = 0; i < tabs.length; i++) {
            int position = tabs[i];
            footer.performItemClick(null, position, position);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            String tag = home.getString(((ListItemState) footer.getAdapter().getItem(position)).itemStrRid);
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag(tag);
            assertNotNull(tag, shown);
            assertFalse(tag, shown.isHidden());
            assertEquals(screens[i], shown.getClass());
            assertTrue(((ListItemState) footer.getAdapter().getItem(position)).itemSelected);
            if (previous != null) {
                assertTrue(previous.isHidden());
            }
            previous = shown;
        }

        // a push that waits for login reopens home on the tab it names
        Intent push = new Intent(home, HomeMainFragmentActivity.class).putExtra("waitLoginPosition", 2);
        controller.newIntent(push);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment messages = home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.footer_menu_message));
        assertFalse(messages.isHidden());
        assertTrue(previous.isHidden());
    }

    @Test
    public void signedInHomeRenewsTheSessionAndTheUserLocksAndExitsOnTheSecondBack() throws Exception {
        TestUsers.Member member = TestUsers.signIn(
                TestUsers.register(server, "13800000001", "secret1", "小王", "甲公司"));
        Screens.request(server, member.token, "POST", "/openaccess/user/changeUserName", "application/json",
                "{\"userName\":\"王小明\"}");
        AppPreferences.setGestureLockEnabled(true);
        HttpRemoter.setOpenToken(null);
        try {
            HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
            Screens.await(() -> member.token.equals(HttpRemoter.openToken));
            // the user as the server now knows them, renamed from another client meanwhile
            Screens.await(() -> "王小明".equals(LoginStorage.loadUser().getNickname()));
            Intent lock = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(lock);
            assertEquals(ZdLockService.class.getName(), lock.getComponent().getClassName());

            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
            assertFalse(home.isFinishing());
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(home.isFinishing());
        } finally {
            AppPreferences.setGestureLockEnabled(false);
            LoginStorage.clearAccessToken();
        }
    }
}
