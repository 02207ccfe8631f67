package com.sysadex.enterprise.ui.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide bitmap transformation that crops an image to a square and draws it inside a rounded square
 * inset from the edges. Everything outside the rounded shape is left transparent. transform and
 * the public roundBitmap share the private roundBitmap and differ only in whether the input bitmap
 * is recycled.
 */
public class RoundedCornerTransformation extends BitmapTransformation {
    public RoundedCornerTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output size follows the input bitmap, and the input is not recycled on this path.
        return roundBitmap(toTransform, false);
    }

    @Override
    public String getId() {
        // The class name is the id, so every instance counts as the same transformation.
        return getClass().getName();
    }

    public Bitmap roundBitmap(Bitmap bitmap) {
        return roundBitmap(bitmap, true);
    }

    private Bitmap roundBitmap(Bitmap bitmap, boolean recycleInput) {
        //得到bitmap的宽和高
        float roundPx;
        float srcLeft, srcRight, srcBottom;
        float dstRight, dstBottom;
        int widthPrx = bitmap.getWidth();
        int heightPrx = bitmap.getHeight();

        //要得到是圆型需要找到最小值作为半径
        if (widthPrx <= heightPrx) {
            // Portrait or square input: the top square of side width is used. For example, 100x200
            // gives radius 100/2 - 5 = 45 and source rect (0,0,100,100).
            roundPx = widthPrx / 2 - 5;
            srcBottom = widthPrx;
            srcLeft = 0;
            srcRight = widthPrx;
            dstRight = widthPrx;
            dstBottom = widthPrx;
            heightPrx = widthPrx;
        } else {
            // Landscape input: the middle square is used. For example, 200x100 gives radius 45,
            // srcLeft 50, srcRight 150, and a 100x100 output.
            roundPx = heightPrx / 2 - 5;
            // 横图取中间的正方形区域
            srcLeft = (widthPrx - heightPrx) / 2;
            srcRight = widthPrx - srcLeft;
            srcBottom = heightPrx;
            dstRight = heightPrx;
            dstBottom = heightPrx;
            widthPrx = heightPrx;
        }

        // Both sides are equal after either branch, so the output is always square.
        Bitmap output = Bitmap.createBitmap(heightPrx, widthPrx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        final Rect src = new Rect((int) srcLeft, 0, (int) srcRight, (int) srcBottom);
        final Rect dst = new Rect(0, 0, (int) dstRight, (int) dstBottom);
        // The rounded rect is inset 15 px at the top and left and 20 px at the right and bottom.
        // For a 100 px output it spans 15 to 80 on both axes.
        RectF rectF = new RectF(0 + 15, 0 + 15, dstRight - 20, dstBottom - 20);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        //画圆角
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the image only where the rounded rect was painted. The corners and margins
        // therefore stay transparent from the drawARGB clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        if (recycleInput && bitmap != null) {
            // When recycleInput is set, the input bitmap is recycled, so callers must not use it after this returns.
            bitmap.recycle();
        }
        return output;
    }
}
