package com.melvenix.android.ui.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the page dot of the expression panel to the page shown.
 */
class ExpressionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ExpressionPanel2 panel;

    ExpressionPageChangeListener(ExpressionPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void onPageSelected(int position) {
        panel.selectDot(position);
    }
}
