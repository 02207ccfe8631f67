/*
 * Completes a deferred ExpressionPanel2.show(). It sets skipNextLayout before making the panel
 * visible, so PanelLayoutListener2 ignores the layout pass that change triggers. It then reports
 * onChange(true) and onKeyboardVisibilityChanged(true) when a listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class PanelShowRunnable2 implements Runnable {
    final PanelLayoutListener2 owner;

    PanelShowRunnable2(PanelLayoutListener2 listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.owner.skipNextLayout = true;
        owner.owner.panelLayout.setVisibility(View.VISIBLE);

        if (owner.owner.changeListener != null) {
            owner.owner.changeListener.onChange(true);
            // notify client panel shown
            owner.owner.changeListener.onKeyboardVisibilityChanged(true);
        }
    }
}
