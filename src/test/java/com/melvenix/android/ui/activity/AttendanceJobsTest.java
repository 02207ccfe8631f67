package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.SignRecord;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    private LoopbackServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        server = new LoopbackServer();
        AppSettings.savePrivateServerInfo("127.0.0.1", "", false,
                Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1)), "", "");
        EnvironmentConfig.applyEnvironment(app, EnvironmentConfig.ENV_CUSTOM);
        AppSettings.setLogin(true);
        UserPrefs.setTokenAndSecret("token", "secret");
        System.setProperty("app.location.latitude", "31.2304");
        System.setProperty("app.location.longitude", "121.4737");
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
    }

    private void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void checkInHereSendsTheFixAndListsTheRecord() throws Exception {
        server.reply("/attendance/sign.json",
                "{\"id\":\"s1\",\"status\":1,\"featurename\":\"总部\",\"datetime\":" + System.currentTimeMillis() + "}");
        final MobileCheckInActivity activity = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.checkin).performClick();
        await(() -> activity.signRecords != null && !activity.signRecords.isEmpty()
                && activity.signRecords.get(0) != null);

        LoopbackServer.Request sign = server.last("/attendance/sign.json");
        assertNotNull(sign);
        String body = sign.body + "&" + sign.query;
        assertTrue(body, body.contains("latitude=31.2304"));
        assertTrue(body, body.contains("longitude=121.4737"));
        assertTrue(body, body.contains("clockInType=manual"));
        SignRecord first = activity.signRecords.get(0);
        assertEquals("s1", first.id);
        assertEquals("总部", first.featureName);
        assertTrue(activity.checkInButton.isEnabled());
    }
}
