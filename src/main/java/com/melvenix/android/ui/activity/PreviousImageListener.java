/*
 * Click handler on PhotoFilterActivity that removes the image at the current position from
 * imageList and deletes its temporary file. It marks the activity modified and recycles the shown
 * thumbnail. It then displays a neighbouring image with its stored rotation applied. When only one
 * image remains, it empties the list and calls applyChangesAndFinish instead.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.image.ImageCompressor;

import java.io.File;

class PreviousImageListener implements View.OnClickListener {
    final PhotoFilterActivity activity;

    PreviousImageListener(PhotoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isModified = true;
        // thumbBitmap is about to be replaced, so it is recycled first. The isRecycled check
        // avoids recycling it twice.
        if (activity.thumbBitmap != null && !activity.thumbBitmap.isRecycled()) {
            activity.thumbBitmap.recycle();
        }

        if (activity.imageList.size() == 1) {
            //当只修改了一张时
            activity.modifiedPosition = -1;
            activity.deleteTempFile(new File(activity.imageList.get(0).getOriginalUrl()));
            activity.imageList.clear();
            activity.applyChangesAndFinish();

        } else {
            // At position 0 there is no earlier image, so index 1 is shown. Once index 0 is
            // removed, that image moves down to index 0, which is why position stays 0.
            if (activity.position == 0) {
                //当前是第一张图片
                activity.thumbBitmap = ImageCompressor.loadThumbnail(activity.getApplicationContext(), activity.imageList.get(1).getThumbUrl());
                activity.rotateDegree = activity.imageList.get(1).getRotateDegree();
                activity.initialRotate = activity.rotateDegree;
                // A rotation that is not a multiple of 360 is baked into the pixels: the rotated
                // bitmap replaces mBitmap and rotateDegree is reset to 0. A rotation of 0 or 360
                // shows the thumbnail unchanged.
                if (activity.rotateDegree % 360 != 0) {
                    activity.thumbBitmap = ImageCompressor.rotateBitmap(activity.rotateDegree, activity.thumbBitmap);
                    activity.mBitmap.recycle();
                    activity.mBitmap = activity.thumbBitmap;
                    activity.rotateDegree = 0;
                    activity.picFilterView.setImageBitmap(activity.mBitmap);
                } else {
                    activity.picFilterView.setImageBitmap(activity.thumbBitmap);
                }

                activity.deleteTempFile(new File(activity.imageList.get(0).getOriginalUrl()));
                activity.imageList.remove(0);

                activity.position = 0;
            } else {
                // Otherwise the previous image is shown and the current one is removed. For
                // example, with position 3 the view moves to index 2, and the entries after index
                // 3 shift down by one.
                int preIndex = activity.position - 1;
                activity.thumbBitmap = ImageCompressor.loadThumbnail(activity.getApplicationContext(), activity.imageList.get(preIndex).getThumbUrl());
                activity.rotateDegree = activity.imageList.get(preIndex).getRotateDegree();
                activity.initialRotate = activity.rotateDegree;
                if (activity.rotateDegree % 360 != 0) {
                    activity.thumbBitmap = ImageCompressor.rotateBitmap(activity.rotateDegree, activity.thumbBitmap);
                    activity.mBitmap.recycle();
                    activity.mBitmap = activity.thumbBitmap;
                    activity.rotateDegree = 0;
                    activity.picFilterView.setImageBitmap(activity.mBitmap);
                } else {
                    activity.picFilterView.setImageBitmap(activity.thumbBitmap);
                }
                activity.deleteTempFile(new File(activity.imageList.get(activity.position).getOriginalUrl()));
                activity.imageList.remove(activity.position);

                activity.position = preIndex;
            }
        }
    }
}
