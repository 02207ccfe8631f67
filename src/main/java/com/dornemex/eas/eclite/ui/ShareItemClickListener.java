/*
 * Item click handler for the file-share browser list. A directory entry resets the list and opens
 * that directory. A file entry is toggled for selection when the send button is shown, opened as a
 * folder when isConcration is set, or passed to onFileSelected otherwise. Opening pushes the
 * current id and name onto dirIdStack and dirNameStack, which the back button reads to return.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.domain.DocEntry;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final FileShareActivity activity;

    ShareItemClickListener(FileShareActivity fileShareActivity) {
        this.activity = fileShareActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The bound check ignores taps past the last entry, such as on the footer.
        if (!this.activity.dirOrFiles.isEmpty() && position < this.activity.dirOrFiles.size()) {
            DocEntry item = this.activity.dirOrFiles.get(position);
            if (item.dirInfo != null) {
                // The list is emptied and the footer re-attached before the new directory loads
                // from page 0.
                this.activity.dirOrFiles.clear();
                if (this.activity.fileListView.getFooterViewsCount() > 0) {
                    this.activity.fileListView.removeFooterView(this.activity.footerView.getView());
                }
                this.activity.fileListView.addFooterView(this.activity.footerView.getView(), null, false);
                this.activity.fileListView.setAdapter(this.activity.fileAdapter);
                this.activity.refreshing = true;
                // The current directory is pushed before currentDirId is replaced, so the back
                // button can return to it.
                this.activity.dirIdStack.add(this.activity.currentDirId);
                this.activity.dirNameStack.add(this.activity.currentDirName);
                this.activity.currentDirId = item.dirInfo.id;
                this.activity.currentDirName = item.dirInfo.boxName;
                this.activity.getTitleBar().setTopTitle(this.activity.currentDirName);
                this.activity.loadDirectory(item.dirInfo.id, 0);
            } else if (item.fileInfo != null) {
                // While the send button is shown, file taps only toggle selection and never
                // navigate.
                if (this.activity.showSendButton) {
                    this.activity.toggleSelection(position);
                } else if (item.fileInfo.isConcration) {
                    // This branch pushes onto the stacks and reloads, but unlike the directory
                    // branch it leaves the list and footer as they are.
                    this.activity.refreshing = true;
                    this.activity.dirIdStack.add(this.activity.currentDirId);
                    this.activity.dirNameStack.add(this.activity.currentDirName);
                    this.activity.currentDirId = item.fileInfo.fileID;
                    this.activity.currentDirName = item.fileInfo.fileName;
                    this.activity.getTitleBar().setTopTitle(this.activity.currentDirName);
                    this.activity.loadDirectory(item.fileInfo.fileID, 0);
                } else {
                    this.activity.onFileSelected(item);
                }
            }
        }
    }
}
