/*
 * Flips the file activity between preview mode and send mode. Entering preview hides the send bar
 * and the adapter's checkboxes, and leaving it shows both. The right button's text names the mode
 * the next tap switches to, and the list is redrawn either way.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Helper class for preview mode and send mode toggle.
 */
class MyFileModeToggleListener implements View.OnClickListener {

    final MyFileActivity activity;

    MyFileModeToggleListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isPreviewMode) {
            activity.getTitleBar().setRightBtnText("发送模式");
            activity.isPreviewMode = true;
            activity.sendLayout.setVisibility(View.GONE);
            activity.fileAdapter.setShowCheckbox(false);
        } else {
            activity.getTitleBar().setRightBtnText("预览模式");
            activity.isPreviewMode = false;
            activity.sendLayout.setVisibility(View.VISIBLE);
            activity.fileAdapter.setShowCheckbox(true);
        }
        activity.fileAdapter.notifyDataSetChanged();
    }
}
