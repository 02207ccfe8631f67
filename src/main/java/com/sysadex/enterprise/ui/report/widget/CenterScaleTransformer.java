/*
 * Page transformer that shrinks, fades and shifts ViewPager pages by their distance from the
 * centre, and lowers each page's ivBg image as the page shrinks. Pages more than two positions
 * away are made fully transparent. Every page must contain an ImageView with id ivBg whose layout
 * params are RelativeLayout params, or the cast fails.
 */
package com.sysadex.enterprise.ui.report.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ScreenUtils;

public class CenterScaleTransformer implements
        ViewPager.PageTransformer {

    private static float minScale = 0.8f;
    private static float minAlpha = 0.8f;

    @Override
    public void transformPage(View view, float position) {

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        ImageView ivBg = (ImageView) view.findViewById(R.id.ivBg);

        if (position < -2) {
            view.setAlpha(0);
        } else if (position <= 2) {
            // Scale falls linearly with distance and is clamped at 0.8, e.g. position 0 gives 1.0,
            // 0.5 gives 0.9, and 1 or more gives 0.8.
            float scale = Math.max(minScale, 1 - Math.abs(position) / 5);
            float vMargin = viewHeight * (1 - scale) / 2;
            float hMargin = viewWidth * (1 - scale) / 2;
            // The shrink margins pull pages on either side back toward the centre page, leaving
            // part of the vertical margin as a gap between them.
            if (position < 0) {
                view.setTranslationX(hMargin - vMargin / 2);
            } else {
                view.setTranslationX(-hMargin + vMargin / 2);
            }

            view.setScaleX(scale);
            view.setScaleY(scale);

            // Maps scale 0.8..1 onto alpha 0.8..1, and because both minimums are 0.8, alpha ends
            // up equal to scale, e.g. 0.9 at position 0.5.
            view.setAlpha(minAlpha + (scale - minScale)
                    / (1 - minScale) * (1 - minAlpha));

            // Gives 0 at full scale and 50dp at minimum scale; scale 0.9 gives 50dp minus 25dp, so
            // ivBg sits 25dp down.
            int BgMarginTop = ScreenUtils.dpToPxInt(50)
                    - (int) ((scale - minScale) / (1 - minScale) * ScreenUtils.dpToPxInt(50));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
            lp.topMargin = BgMarginTop;
            ivBg.setLayoutParams(lp);

        } else {
            view.setAlpha(0);
        }
    }
}
