/*
 * Toggles a row's slide menu so that at most one is open; the adapter's openPosition holds the
 * open row, or -1 when none is open. Clicking a different row closes the open one first, and
 * clicking the open row closes it.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

/**
 * 展开/关闭显示详细的点击事件
 *
 */
class ExpandClickListener implements View.OnClickListener {
    final int position;
    final View itemView;
    final SignRecordAdapter outer;

    ExpandClickListener(SignRecordAdapter outer, int position, View itemView) {
        this.outer = outer;
        this.position = position;
        this.itemView = itemView;

    }

    @Override
    public void onClick(View v) {

        if (outer.openPosition != position) {
            if (outer.openPosition != (-1)) {
                outer.closeMenu(outer.openPosition);
            }
            // The clicked view's height is stored on the adapter before openMenu runs.
            outer.height = v.getHeight();
            outer.openPosition = position;
            outer.openMenu(position, null, itemView);
        } else {
            outer.closeMenu(outer.openPosition);
            outer.openPosition = -1;
        }
    }
}
