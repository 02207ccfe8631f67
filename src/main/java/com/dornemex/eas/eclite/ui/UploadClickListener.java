/*
 * Starts the upload of the group-select activity's local files when the dialog button is pressed.
 * The button is disabled and the dialog's progress bar is shown before the upload starts.
 * FileUploadCallback re-enables the button on failure.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.TaskRunner;
import com.sysadex.enterprise.R;

import java.io.File;
import java.util.ArrayList;

class UploadClickListener implements BaseDialog.ButtonClickListener {
    final GroupSelectListActivity activity;

    UploadClickListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        view.setEnabled(false);
        ProgressBar progressBar = (ProgressBar)activity.dialog.findViewById(R.id.mydialog_progressBar);
        progressBar.setVisibility(View.VISIBLE);
        ArrayList files = new ArrayList();
        // Only Uri entries are turned into files for upload
        for(int i = 0; i < activity.sendLocalFileObjects.size(); i++) {
            Object obj = activity.sendLocalFileObjects.get(i);
            if(obj instanceof Uri) {
                // The Uri's string form is resolved to a file path, which is then wrapped in a
                // File.
                String path = ImageCompressor.getFilePath(activity, obj.toString());
                File file = new File(path);
                files.add(file);
            }
        }

        // The returned task handle is kept in unusedCount, so GroupSelectDismissListener can
        // cancel the upload when the dialog is dismissed.
        activity.unusedCount = TaskRunner.sendForResult(null, new FileUploadCallback(this, view, files, progressBar));
    }
}
