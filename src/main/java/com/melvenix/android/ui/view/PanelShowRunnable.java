/*
 * Finishes a deferred show: it marks the next layout to be skipped, shows the area for currentTab,
 * and calls onChange(true) and onKeyboardVisibilityChanged(true) on the listener.
 */
package com.melvenix.android.ui.view;

class PanelShowRunnable implements Runnable {
    final PanelLayoutListener outer;


    PanelShowRunnable(PanelLayoutListener outer) {
        this.outer = outer;
    }


    @Override
    public void run() {
        outer.panel.skipNextLayout = true;
        outer.panel.showTab(outer.panel.currentTab);
        if (outer.panel.visibilityListener != null) {
            outer.panel.visibilityListener.onChange(true);
            outer.panel.visibilityListener.onKeyboardVisibilityChanged(true);
        }
    }
}
