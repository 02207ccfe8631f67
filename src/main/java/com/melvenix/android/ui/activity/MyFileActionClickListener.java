/*
 * Sends the files currently selected in the file activity by calling its sendSelectedFiles.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Helper class for action clicking.
 */
class MyFileActionClickListener implements View.OnClickListener {

    final MyFileActivity activity;

    MyFileActionClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendSelectedFiles();
    }
}
