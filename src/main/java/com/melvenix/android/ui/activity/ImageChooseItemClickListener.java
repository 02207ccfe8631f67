package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.util.CommonUtils;

/**
 * Helper class for image choose grid items.
 */
class ImageChooseItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Position 0 of the grid starts the camera and every later position opens the preview, so
     * image indexes are shifted by one.
     */
    final MultiImageChooseActivity activity;

    ImageChooseItemClickListener(MultiImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // The file is kept on the activity before the intent is built, so it stays reachable
            // after this call returns.
            activity.cameraFile = ImageCompressor.createCameraFile();
            Intent intent = CommonUtils.buildCameraIntent(activity, activity.cameraFile);
            // Any exception from starting the camera is swallowed, and the tap then does nothing.
            try {
                activity.startActivityForResult(intent, 39);
            } catch (Exception e) {

            }
        } else {
            Intent intent = new Intent(activity.context, MultiImageChoosePreviewActivity.class);
            // Grid position 1 maps to image index 0.
            intent.putExtra("position", position - 1);
            intent.putExtra("extra_all_images", true);
            intent.putExtra("max", activity.max);
            activity.startActivityForResult(intent, 2);
        }
    }

}
