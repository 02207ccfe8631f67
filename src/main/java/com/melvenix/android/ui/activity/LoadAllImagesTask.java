package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ToastUtil;

/**
 * Loads the images and builds the album list, then tells the UI through handler message 0.
 */
class LoadAllImagesTask implements Runnable {

    final MultiImageChooseActivity activity;

    LoadAllImagesTask(MultiImageChooseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadImages();
        if ((activity.bucketList == null || activity.bucketList.size() <= 0)) {
            ToastUtil.showToastWithDuration(activity, "还没有照片哦！", 1);
        } else {
            // -1 is also the id given to the combined entry that is inserted at index 0 below.
            activity.selectBucket(-1l);
            if (MultiImageChooseActivity.allImages.size() > 0) {
                MultiImageChooseActivity.BucketInfo bucketInfo = activity.new BucketInfo();
                bucketInfo.bucketId = -1l;
                bucketInfo.bucketName = "所有图片";
                // The cover is the first image's path, and count is the total; for example, 120
                // images give a count of 120.
                bucketInfo.data = MultiImageChooseActivity.allImages.get(0).getImagePath();
                bucketInfo.count = MultiImageChooseActivity.allImages.size();
                activity.bucketList.add(0, bucketInfo);
            }
            activity.handler.sendEmptyMessage(0);
        }
    }

}
