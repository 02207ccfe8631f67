/*
 * Decides once, just before a draw, whether the forwarded text needs an expand control. The line
 * count is only valid after layout, and layoutPending stops later frames from repeating the check.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class TaskPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CreateTaskFragment fragment;

    TaskPreDrawListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        if (!fragment.layoutPending) {
            int lineCount = fragment.forwardContentView.getLineCount();
            fragment.layoutPending = true;
            // For example, 6 lines hides expandText and 7 lines shows it; returning true lets the
            // draw go ahead either way.
            if (lineCount <= 6) {
                fragment.expandText.setVisibility(View.GONE);
            } else {
                fragment.expandText.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

}
