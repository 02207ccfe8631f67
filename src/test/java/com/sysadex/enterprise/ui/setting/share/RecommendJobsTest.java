package com.sysadex.enterprise.ui.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.QrCodes;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;
import com.sysadex.enterprise.ui.my.MyFragment;
import com.sysadex.enterprise.ui.setting.RecommandFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.AppServer;


/** Recommend the app: the page's QR code reads back as the download link; share opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendJobsTest {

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
    public void recommendToFriendsFromTheMeTabShowsTheSharePagesQrCode() throws Exception {
        TestUsers.signIn(TestUsers.register(server, "13800000001", "pw-1", "Zhang San", "星河科技"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment me = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.rl_shareqrcode).performClick();
        RecommandFriendActivity page = Screens.next(host, RecommandFriendActivity.class);
        final ImageView qr = (ImageView) page.findViewById(R.id.QR_image);
        Screens.await(() -> qr.getDrawable() != null);
        Drawable shown = qr.getDrawable() instanceof TransitionDrawable
                ? ((TransitionDrawable) qr.getDrawable()).getDrawable(1) : qr.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(shown.getIntrinsicWidth(), shown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        shown.draw(new Canvas(bitmap));
        assertEquals(page.shareUrl, QrCodes.decode(bitmap));
    }

    @Test
    public void recommendPageShowsAReadableQrCodeAndOpensTheShareChoices() throws Exception {
        SmsRecommendFragmentActivity page = Robolectric.buildActivity(SmsRecommendFragmentActivity.class)
                .setup().get();
        ImageView qr = (ImageView) page.findViewById(R.id.QR_image);
        assertNotNull(qr.getDrawable());
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        String link = QrCodes.decode(shown);
        assertTrue(link, link.startsWith("http://qrapi.cli.im/qr?data="));

        // The plain code (no logo) reads back exactly, with its blank margin cut away.
        Bitmap plain = page.createQrCode("https://app.example/download");
        assertEquals("https://app.example/download", QrCodes.decode(plain));
        assertEquals(0xff000000, plain.getPixel(0, 0));
        assertEquals(null, page.createQrCode(""));

        page.findViewById(R.id.sms_recommend_layout).performClick();
        ShadowLooper.idleMainLooper();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        assertTrue(share.isShowing());
    }
}
