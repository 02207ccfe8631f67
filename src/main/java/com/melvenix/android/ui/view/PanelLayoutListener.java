/*
 * On each global layout, compares the anchor's height with a baseline to finish a deferred show,
 * report keyboard changes or hide the panel.
 */
package com.melvenix.android.ui.view;

import android.view.ViewTreeObserver;

class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ExpressionPanel panel;


    PanelLayoutListener(ExpressionPanel panel) {
        this.panel = panel;
    }


    @Override
    public void onGlobalLayout() {
        // Set only while still 0, so the first nonzero anchor height becomes the baseline.
        if (this.panel.lastMeasuredHeight == 0) {
            this.panel.lastMeasuredHeight = this.panel.anchorView.getMeasuredHeight();
        }
        if (this.panel.lastMeasuredHeight > 0) {
            if (this.panel.isKeyboardShown()) {
                if (this.panel.pendingShow) {
                    this.panel.pendingShow = false;
                    // postDelayed runs PanelShowRunnable 120 ms later, and it then shows the
                    // panel.
                    this.panel.panelLayout.postDelayed(new PanelShowRunnable(this), 120L);
                } else if (!this.panel.skipNextLayout) {

                    if (this.panel.visibilityListener != null && !this.panel.isPanelShown()) {
                        this.panel.visibilityListener.onKeyboardVisibilityChanged(false);
                    }
                } else {
                    this.panel.skipNextLayout = false;
                }
            } else {
                // A change of 100 px or more from the baseline hides the panel, reports false to
                // onChange and calls onKeyboardVisibilityChanged(true).
                this.panel.hidePanel();
                if (this.panel.visibilityListener != null) {
                    this.panel.visibilityListener.onChange(false);
                }
                if (this.panel.visibilityListener != null) {
                    this.panel.visibilityListener.onKeyboardVisibilityChanged(true);
                }
            }
        }
    }
}
