/*
 * Reacts to every global layout pass of the emoji panel to keep it in step with the soft keyboard.
 * The first time anchorView has a positive height, that height becomes panelHeight. After that, a
 * pass either finishes a deferred show, swallows the pass caused by showing the panel, or reports
 * through changeListener. When the anchor moves 100 pixels or more from panelHeight, the panel is
 * hidden and onChange(false) is followed by onKeyboardVisibilityChanged(true).
 */
package com.melvenix.android.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;

class PanelLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ExpressionPanel2 owner;

    PanelLayoutListener2(ExpressionPanel2 panel) {
        owner = panel;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.panelHeight == 0) {
            owner.panelHeight = owner.anchorView.getMeasuredHeight();
        }
        // An unmeasured anchor leaves panelHeight at 0, and every pass is skipped until a positive
        // height is recorded.
        if (owner.panelHeight > 0) {
            if (owner.isKeyboardVisible()) {

                if (owner.pendingShow) {
                    owner.pendingShow = false;
                    owner.panelLayout.postDelayed(new PanelShowRunnable2(this), 120);
                } else if (owner.skipNextLayout) {
                    // don't generate keyboard-visible event because we are in showing panel progress.
                    owner.skipNextLayout = false;
                } else {
                    // Reported only while the panel is hidden.
                    if (owner.changeListener != null && !owner.isShowing()) {
                        owner.changeListener.onKeyboardVisibilityChanged(false);
                    }
                }


            } else {
                // hide the panel layout
                owner.panelLayout.setVisibility(View.GONE);
                if (owner.changeListener != null) {
                    owner.changeListener.onChange(false);
                }

                if (owner.changeListener != null) {
                    owner.changeListener.onKeyboardVisibilityChanged(true);
                }
            }
        }
    }
}
