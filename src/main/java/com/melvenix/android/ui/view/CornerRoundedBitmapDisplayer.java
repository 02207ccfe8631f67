package com.melvenix.android.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 切圆角
 * <p/>
 * Displays a bitmap with only the corners selected by the corner flags rounded;
 * the other corners stay square. The image aware has to wrap an ImageView.
 */
public class CornerRoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {

    /**
     * 没有圆角
     */
    public static final int CORNER_NONE = 0;

    /**
     * 左上角圆角
     */
    public static final int CORNER_TOP_LEFT = 1;

    /**
     * 右上角圆角
     */
    public static final int CORNER_TOP_RIGHT = 2;

    /**
     * 左下角圆角
     */
    public static final int CORNER_BOTTOM_LEFT = 4;

    /**
     * 右下角圆角
     */
    public static final int CORNER_BOTTOM_RIGHT = 8;

    /**
     * 所有角都是圆角
     */
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT |
            CORNER_BOTTOM_RIGHT;

    /**
     * Any OR of the CORNER_ values. Bits above 0xF have no effect on drawing.
     */
    protected int cornerFlags;

    /**
     * @param roundPixels 半径
     * @param cornerFlag  需要圆角的角的组合
     */
    public CornerRoundedBitmapDisplayer(int roundPixels, int cornerFlag) {
        super(roundPixels);
        this.cornerFlags = cornerFlag;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware,
            com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
        // Any other aware type is rejected with IllegalArgumentException before a drawable is
        // built.
        if (!(imageAware instanceof com.nostra13.universalimageloader.core.imageaware.ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new CornerRoundedDrawable(bitmap, cornerRadius, margin, cornerFlags));
    }

    public static class CornerRoundedDrawable extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable {

        private int cornerFlags;

        /**
         * @param cornerFlag  需要圆角的角的组合
         */
        public CornerRoundedDrawable(Bitmap bitmap, int roundPixels, int margin, int cornerFlag) {
            super(bitmap, roundPixels, margin);
            this.cornerFlags = cornerFlag;
        }

        @Override
        public void draw(Canvas canvas) {
            // This rounds all four corners, whatever the flags say.
            canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);

            // corners that are not flagged get painted square again
            int flags = cornerFlags ^ 0xF;

            // Example: TOP_LEFT | TOP_RIGHT = 3, and 3 ^ 0xF = 12, so both bottom corners are
            // squared. CORNER_NONE gives 15, which squares all four. Each patch is cornerRadius on a side,
            // the same value passed as both radii above.
            if ((flags & CORNER_TOP_LEFT) != 0) {
                canvas.drawRect(mRect.left, mRect.top, mRect.left + cornerRadius, mRect.top + cornerRadius, paint);
            }
            if ((flags & CORNER_TOP_RIGHT) != 0) {
                canvas.drawRect(mRect.right - cornerRadius, mRect.top, mRect.right, mRect.top + cornerRadius, paint);
            }
            if ((flags & CORNER_BOTTOM_LEFT) != 0) {
                canvas.drawRect(mRect.left, mRect.bottom - cornerRadius, mRect.left + cornerRadius, mRect.bottom, paint);
            }
            if ((flags & CORNER_BOTTOM_RIGHT) != 0) {
                canvas.drawRect(mRect.right - cornerRadius, mRect.bottom - cornerRadius, mRect.right, mRect.bottom, paint);
            }

        }
    }
}
