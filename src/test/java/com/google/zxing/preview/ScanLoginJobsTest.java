package com.google.zxing.preview;

import static com.sysadex.enterprise.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.AppServer;

/** Scan-to-login confirm: the code a web login page shows is confirmed for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginJobsTest {

    private AppServer server;
    private TestUsers.Member me;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        me = TestUsers.signIn(TestUsers.register(server, "13900000001", "secret1", "Wang Fang", "Acme"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The web login page's own calls: a new code, and whether it was confirmed. */
    private JsonObject web(String method, String path) throws Exception {
        return new JsonParser().parse(Screens.request(server, null, method, path, null, null)).getAsJsonObject()
                .getAsJsonObject("data");
    }

    /** The scanner reads the code and opens the confirm page. */
    private ScanActivity scan(String code) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        QrCodeCameraPreviewActivity camera = Robolectric.buildActivity(QrCodeCameraPreviewActivity.class).setup().get();
        camera.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        Intent confirm = Shadows.shadowOf(camera).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), confirm.getComponent().getClassName());
        return Robolectric.buildActivity(ScanActivity.class, confirm).setup().get();
    }

    @Test
    public void aScannedWebLoginIsConfirmedForTheSignedInUserAndCancelConfirmsNothing() throws Exception {
        JsonObject code = web("POST", "/portal/qrlogin/code");
        String url = code.get("url").getAsString();
        ScanActivity page = scan(url);
        assertEquals(url, ((TextView) page.findViewById(R.id.scan_result_text)).getText().toString());
        page.findViewById(R.id.scan_confirm_btn).performClick();
        await(() -> page.isFinishing());
        await(Screens.toast("已确认登录"));
        String state = "/portal/qrlogin?k=" + code.get("key").getAsString();
        await(() -> web("GET", state).get("confirmed").getAsBoolean());
        assertEquals(me.personId, web("GET", state).get("personId").getAsString());

        // cancel closes the page and the web login stays unconfirmed
        JsonObject other = web("POST", "/portal/qrlogin/code");
        ScanActivity cancelled = scan(other.get("url").getAsString());
        cancelled.findViewById(R.id.scan_cancel_btn).performClick();
        assertTrue(cancelled.isFinishing());
        Screens.settle();
        assertTrue(!web("GET", "/portal/qrlogin?k=" + other.get("key").getAsString()).get("confirmed").getAsBoolean());
    }
}
