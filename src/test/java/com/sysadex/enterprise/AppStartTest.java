package com.sysadex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;

import com.melvenix.android.domain.ListItemState;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * Starts the app as its launcher icon does: the manifest's Application, then its MAIN/LAUNCHER
 * activity, which hands on to the home screen. With -Dapp.screen=FILE.png it is the start command:
 * the server stand-in starts on the port of the manifest's open_endpoint, the Sysadex server-host
 * setting points at it, and the screen that shows (activity and visible texts) is printed and
 * written as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static final String SCREEN = System.getProperty("app.screen", "");

    private AppServer server;

    @Before
    public void serverAndFreeStorage() throws Exception {
        Screens.deviceHasStorage();
        if (SCREEN.isEmpty()) {
            server = new AppServer(0);
            Screens.pointAppAt(server);
        } else {
            String endpoint = RuntimeEnvironment.getApplication().getPackageManager()
                    .getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("open_endpoint");
            server = new AppServer(Uri.parse(endpoint).getPort());
            AppPreferences.setServerHost(server.url());
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherHandsOnToHomeWithItsFooterTabs() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);

        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeMainFragmentActivity.class.getName(), next.getComponent().getClassName());

        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class, next)
                .setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView footer = (GridView) home.findViewById(R.id.footer_grid_menu);
        List<String> tabs = new ArrayList<String>();
        for (int i = 0; i < footer.getAdapter().getCount(); i++) {
            tabs.add(home.getString(((ListItemState) footer.getAdapter().getItem(i)).itemStrRid));
        }
        assertEquals(Arrays.asList("服务", "报表", "消息", "我的"), tabs);

        if (!SCREEN.isEmpty()) {
            Screens.settle();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Screens.picture(home, SCREEN);
        }
    }
}
