/*
 * Back button handler for the file-share browser. It cancels the current request, then either
 * reloads the previous directory or closes the screen.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.TaskRunner;

class ShareBackClickListener implements View.OnClickListener {
    final FileShareActivity activity;

    ShareBackClickListener(FileShareActivity fileShareActivity) {
        this.activity = fileShareActivity;
    }

    @Override
    public void onClick(View v) {
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(this.activity.requestId, true);
        // Go back to the parent directory, or close when already at the top
        if (this.activity.dirIdStack.size() > 0) {
            this.activity.dirOrFiles.clear();
            // Any footer present is removed before the loading footer is added again, so the list
            // ends up with that footer attached.
            if (this.activity.fileListView.getFooterViewsCount() > 0) {
                this.activity.fileListView.removeFooterView(this.activity.footerView.getView());
            }
            this.activity.fileListView.addFooterView(this.activity.footerView.getView(), null, false);
            this.activity.fileListView.setAdapter(this.activity.fileAdapter);
            // refreshing is set to false when going back and to true when entering a folder.
            this.activity.refreshing = false;
            // Loads the last id on dirIdStack from page 0.
            this.activity.loadDirectory(this.activity.dirIdStack.get(this.activity.dirIdStack.size() - 1), 0);
            return;
        }
        this.activity.finish();
    }
}
