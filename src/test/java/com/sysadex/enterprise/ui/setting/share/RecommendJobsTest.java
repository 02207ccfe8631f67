package com.sysadex.enterprise.ui.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.QrCodes;
import com.sysadex.enterprise.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** Recommend the app (jobs area 8): the page's QR code reads back as the download link; share opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendJobsTest {

    @Before
    public void setUp() {
        Screens.deviceHasStorage();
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
