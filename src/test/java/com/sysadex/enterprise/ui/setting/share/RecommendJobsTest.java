package com.sysadex.enterprise.ui.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sysadex.enterprise.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.EnumMap;
import java.util.Map;

/** Recommend the app (jobs area 8): the page's QR code reads back as the download link; share opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendJobsTest {

    @Before
    public void setUp() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Transparent pixels are the light modules: paint them white before reading.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int pad = 20;
        int[] framed = new int[(w + 2 * pad) * (h + 2 * pad)];
        java.util.Arrays.fill(framed, 0xffffffff);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                framed[(y + pad) * (w + 2 * pad) + x + pad] = (p >>> 24) == 0 ? 0xffffffff : p | 0xff000000;
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w + 2 * pad, h + 2 * pad, framed))), hints).getText();
    }

    @Test
    public void recommendPageShowsAReadableQrCodeAndOpensTheShareChoices() throws Exception {
        SmsRecommendFragmentActivity page = Robolectric.buildActivity(SmsRecommendFragmentActivity.class)
                .setup().get();
        ImageView qr = (ImageView) page.findViewById(R.id.QR_image);
        assertNotNull(qr.getDrawable());
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        String link = decode(shown);
        assertTrue(link, link.startsWith("http://qrapi.cli.im/qr?data="));

        // The plain code (no logo) reads back exactly, with its blank margin cut away.
        Bitmap plain = page.createQrCode("https://app.example/download");
        assertEquals("https://app.example/download", decode(plain));
        assertEquals(0xff000000, plain.getPixel(0, 0));
        assertEquals(null, page.createQrCode(""));

        page.findViewById(R.id.sms_recommend_layout).performClick();
        ShadowLooper.idleMainLooper();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        assertTrue(share.isShowing());
    }
}
