/*
 * Handles a click on the default emoji view. If a sticker group is showing, it rebuilds the emoji
 * pages, marks the emoji tab as selected and highlights the default view. A click while emoji are
 * already shown does nothing.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class DefaultExpressionClickListener implements View.OnClickListener {
    final ExpressionPanel panel;


    DefaultExpressionClickListener(ExpressionPanel panel) {
        this.panel = panel;
    }


    @Override
    public void onClick(View v) {
        if (panel.selectedTab != ExpressionPanel.TAB_FACE) {
            panel.layoutPanel(panel.height);
            panel.selectedTab = ExpressionPanel.TAB_FACE;
            panel.highlightTab(-1);
        }
    }
}
