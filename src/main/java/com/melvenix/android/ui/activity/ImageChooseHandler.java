package com.melvenix.android.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 arrives from LoadAllImagesTask once the albums and all images are loaded: the grid
 * then shows them and the progress dialog closes.
 */
class ImageChooseHandler extends Handler {
    final MultiImageChooseActivity activity;

    ImageChooseHandler(MultiImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (activity.imageAdapter == null) {
                    activity.imageAdapter = activity.new ImageFolderAdapter(activity);
                    activity.imageAdapter.setItems(MultiImageChooseActivity.galleryItems);
                    activity.gridView.setAdapter(activity.imageAdapter);
                } else {
                    activity.imageAdapter.setItems(MultiImageChooseActivity.galleryItems);
                    activity.imageAdapter.notifyDataSetChanged();
                }
                if (!activity.folderList.isEmpty()) {
                    activity.showFolderButton.setText(activity.folderList.get(0).name);
                }
                break;
        }
    }
}
