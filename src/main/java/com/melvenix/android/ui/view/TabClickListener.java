package com.melvenix.android.ui.view;

import android.view.View;

/**
 * Loads a sticker group's pages when its tab is clicked and records selectedTab as position + 1,
 * so 0 stays the emoji value; clicking the group that is already selected does nothing.
 */
class TabClickListener implements View.OnClickListener {
    final int position;

    final ExpressionPanel panel;


    TabClickListener(ExpressionPanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        int tab = 1;
        if (position + tab != panel.selectedTab) {
            panel.loadStickerPage(panel.height, position);
            panel.selectedTab = (position + tab);
            panel.highlightTab(position);
        }
    }
}
