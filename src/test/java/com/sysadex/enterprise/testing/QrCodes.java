package com.sysadex.enterprise.testing;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/** Reads the text of a QR code that a screen drew into a bitmap. */
public final class QrCodes {

    private QrCodes() {
    }

    /** Transparent pixels count as light; the code gets a white frame so a cropped margin still reads. */
    public static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int pad = 20;
        int fw = w + 2 * pad;
        int[] framed = new int[fw * (h + 2 * pad)];
        Arrays.fill(framed, 0xffffffff);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                framed[(y + pad) * fw + x + pad] = (p >>> 24) == 0 ? 0xffffffff : p | 0xff000000;
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(fw, h + 2 * pad, framed))), hints).getText();
        } catch (NotFoundException e) {
            // A plain code (nothing drawn over it) whose finder patterns the search misses reads as a pure barcode.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, pixels))), hints).getText();
        }
    }
}
