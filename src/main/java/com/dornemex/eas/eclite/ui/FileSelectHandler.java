package com.dornemex.eas.eclite.ui;

import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.ui.adapter.ChatFileAdapter;

import java.util.ArrayList;

class FileSelectHandler implements ChatFileAdapter.FileSelectListener {
	final ChatFilesActivity activity;

	FileSelectHandler(ChatFilesActivity activity) {
		this.activity = activity;
	}

	/**
	 * A selected unread file moves from noReadFiles to the front of readFiles; the lists are then
	 * rebuilt with unread files first.
	 */
	@Override
	public void onFileSelected(DocInfo docInfo) {
		// Index 0 rebuilds the shown files list and refreshes the adapter; other indexes only
		// rebuild recentFiles.
		if (activity.currentIndex == 0) {
			if (!docInfo.isRead) {
				if (activity.groupFiles != null) {
					activity.groupFiles.noReadFiles.remove(docInfo);
					docInfo.isRead = true;
					activity.groupFiles.readFiles.add(0, docInfo);
					activity.files.clear();
					activity.fileAdapter.setShowReadStatus(true);
					if (activity.groupFiles.noReadFiles != null
							&& !activity.groupFiles.noReadFiles.isEmpty()) {
						activity.files.addAll(activity.groupFiles.noReadFiles);
						// firstGroupCount is the unread count, e.g. 3 unread then 5 read puts read
						// files from position 3.
						activity.firstGroupCount = activity.groupFiles.noReadFiles
								.size();
					} else {
						activity.firstGroupCount = 0;
					}

					if (activity.groupFiles.readFiles != null
							&& !activity.groupFiles.readFiles.isEmpty()) {
						activity.files.addAll(activity.groupFiles.readFiles);
					}
					activity.setCountVisible(activity.firstGroupCount);

					if (!activity.files.isEmpty()) {
						activity.recentFiles = new ArrayList<DocInfo>();
						activity.recentFiles.addAll(activity.files);
					} else {
						// Nothing left after the merge shows the empty-state text.
						activity.showEmptyState("文件君太孤独，现在就上传一个吧");
					}
				}
			}

			// One refresh runnable is created and reused; the 500 ms refresh runs even for files
			// already read.
			if (activity.refreshTask == null) {
				activity.refreshTask = new FileAdapterRefreshRunnable(this);
			}

			activity.mHandler.postDelayed(activity.refreshTask, 500);
		} else {
			if (activity.groupFiles != null) {
				activity.groupFiles.noReadFiles.remove(docInfo);
				docInfo.isRead = true;
				activity.groupFiles.readFiles.add(0, docInfo);
				activity.recentFiles = new ArrayList<DocInfo>();
				if (activity.groupFiles.noReadFiles != null
						&& !activity.groupFiles.noReadFiles.isEmpty()) {
					activity.recentFiles.addAll(activity.groupFiles.noReadFiles);
					activity.firstGroupCount = activity.groupFiles.noReadFiles
							.size();
				} else {
					activity.firstGroupCount = 0;
				}

				if (activity.groupFiles.readFiles != null
						&& !activity.groupFiles.readFiles.isEmpty()) {
					activity.recentFiles.addAll(activity.groupFiles.readFiles);
				}
				activity.setCountVisible(activity.firstGroupCount);
			}
		}
    }
}
