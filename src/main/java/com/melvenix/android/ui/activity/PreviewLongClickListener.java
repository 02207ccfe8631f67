/*
 * Returns true, which consumes the long press so no further long-click handling runs.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Helper class for long click.
 */
class PreviewLongClickListener implements View.OnLongClickListener {

    final MultiImageChoosePreviewActivity activity;

    PreviewLongClickListener(MultiImageChoosePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
