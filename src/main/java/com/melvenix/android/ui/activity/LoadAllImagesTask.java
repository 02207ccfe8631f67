/*
 * Loads the folder list and, if any folders exist, loads all images with bucket id -1. It then
 * prepends an all-images folder using the first image as cover and the image count, and signals
 * the handler; with no folders it only shows a toast.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.android.util.ToastUtil;

class LoadAllImagesTask implements Runnable {

    final MultiImageChooseActivity activity;

    LoadAllImagesTask(MultiImageChooseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadFolders();
        if ((activity.folderList == null || activity.folderList.size() <= 0)) {
            ToastUtil.showToastWithDuration(activity, "还没有照片哦！", Toast.LENGTH_LONG);
        } else {
            activity.loadFolderImages(-1l);
            // With no images the extra folder is skipped, but the handler still gets its message.
            if (MultiImageChooseActivity.galleryItems.size() > 0) {
                MultiImageChooseActivity.FolderItem bucketInfo = activity.new FolderItem();
                bucketInfo.bucketId = -1l;
                bucketInfo.name = "所有图片";
                bucketInfo.data = MultiImageChooseActivity.galleryItems.get(0).getImagePath();
                bucketInfo.count = MultiImageChooseActivity.galleryItems.size();
                activity.folderList.add(0, bucketInfo);
            }
            activity.handler.sendEmptyMessage(0);
        }
    }

}
