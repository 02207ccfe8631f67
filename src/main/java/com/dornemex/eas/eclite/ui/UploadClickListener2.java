/*
 * Handles the confirm button of the local-file share dialog. It disables the button so it cannot
 * be pressed again, shows the dialog's progress bar, collects the share objects and starts an
 * UploadCallback task.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.TaskRunner;
import com.sysadex.enterprise.R;

import java.io.File;
import java.util.ArrayList;

class UploadClickListener2
    implements com.melvenix.android.dailog.BaseDialog.ButtonClickListener
{
    final PersonContactsSelectActivity activity;

    UploadClickListener2(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view)
    {
        view.setEnabled(false);
        ProgressBar progressBar = (ProgressBar)activity.confirmDialog.findViewById(R.id.mydialog_progressBar);
        progressBar.setVisibility(View.VISIBLE);
        java.util.List list = new ArrayList();
        for(int i = 0; i < activity.shareObjects.size(); i++)
        {
            Object obj = activity.shareObjects.get(i);
            // Only Uri entries are uploaded, each resolved to a file path through ImageCompressor.
            // Other share objects are skipped.
            if(obj instanceof Uri)
            {
                String path = ImageCompressor.getFilePath(activity, obj.toString());
                list.add(new File(path));
            }
        }

        // The returned task id is kept in pendingCount, so DismissListener can cancel this upload
        // when the dialog closes.
        activity.pendingCount = TaskRunner.sendForResult(null, new UploadCallback(this, view, list, progressBar));
    }
}
