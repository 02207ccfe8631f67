/*
 * Opens the file transfer screen through FileOpenUtils and always reports the extrans event,
 * unlike the download, upload and favorite handlers, which check fromApplication.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.ui.utils.FileOpenUtils;

/**
 * Helper class for opening the file transfer.
 */
class MyFileExtransClickListener implements View.OnClickListener {

    final MyFileActivity activity;

    MyFileExtransClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FileOpenUtils.openTransfer(activity);
        EventReporter.reportEvent(activity, "myfile_extrans");
    }
}
