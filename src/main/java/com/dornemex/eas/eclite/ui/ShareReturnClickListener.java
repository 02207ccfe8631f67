/*
 * Click handler that returns the files chosen on the share screen through the activity's
 * returnSelectedFiles.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ShareReturnClickListener implements View.OnClickListener {
    final FileShareActivity activity;

    ShareReturnClickListener(FileShareActivity fileShareActivity) {
        this.activity = fileShareActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.returnSelectedFiles();
    }
}
