package com.google.zxing.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dornemex.config.prefs.ShellPreferences;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Scan-to-login confirm (jobs area 11): confirming posts the login to the scanned address. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        server.reply("/qrlogin", "{\"success\":true}");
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

    @Test
    public void confirmingPostsTheLoginToTheScannedAddress() throws Exception {
        Intent byPhone = new Intent().putExtra(ScanActivity.EXTRA_RESULT, server.url() + "/qrlogin?k=1")
                .putExtra(ScanActivity.EXTRA_MOBILE_NO, "13800000000").putExtra(ScanActivity.EXTRA_TOKEN, "t-9");
        final ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, byPhone).setup().get();
        assertEquals(server.url() + "/qrlogin?k=1",
                ((TextView) scan.findViewById(R.id.scan_result_text)).getText().toString());
        scan.findViewById(R.id.scan_confirm_btn).performClick();
        waitFor(() -> scan.isFinishing());
        LoopbackServer.Request posted = server.last("/qrlogin");
        assertEquals("POST", posted.method);
        assertEquals("k=1", posted.query);
        assertTrue(posted.body, posted.body.contains("type=2"));
        assertTrue(posted.body, posted.body.contains("3gNo=13800000000"));
        assertTrue(posted.body, posted.body.contains("token=t-9"));
        assertTrue(scan.isFinishing());
        assertEquals("已确认登录", ShadowToast.getTextOfLatestToast());

        // Without a phone number the current account confirms with its own id and a derived token.
        ShellPreferences.getInstance().putString2("open_oId", "o-1");
        Intent byAccount = new Intent().putExtra(ScanActivity.EXTRA_RESULT, server.url() + "/qrlogin");
        final ScanActivity account = Robolectric.buildActivity(ScanActivity.class, byAccount).setup().get();
        int before = server.requests.size();
        account.findViewById(R.id.scan_confirm_btn).performClick();
        waitFor(() -> account.isFinishing() && server.requests.size() > before);
        String body = server.last("/qrlogin").body;
        assertTrue(body, body.contains("client=xt"));
        assertTrue(body, body.contains("userName=o-1"));
        assertTrue(body, body.contains("dc=1"));
        assertTrue(body, body.matches(".*token=[0-9a-f]{32}.*"));

        // Cancel closes the page and posts nothing.
        final ScanActivity cancelled = Robolectric.buildActivity(ScanActivity.class, byAccount).setup().get();
        int count = server.requests.size();
        cancelled.findViewById(R.id.scan_cancel_btn).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(count, server.requests.size());
    }
}
