/*
 * Item handler for the image grid, where position 0 is the camera tile and later positions are
 * images. The camera tile creates a capture file, keeps it on the activity and starts the camera;
 * an image tile opens the preview activity at the matching image index.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;

/**
 * Helper class for image choose grid items.
 */
class ImageChooseItemClickListener implements AdapterView.OnItemClickListener {

    final MultiImageChooseActivity activity;

    ImageChooseItemClickListener(MultiImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.cameraFile = ImageCompressor.createCameraFile();
            Intent intent = CommonUtils.buildCameraIntent(activity, activity.cameraFile);
            // If the camera cannot be started, the camera file is cleared and a message is shown.
            try {
                activity.startActivityForResult(intent, 39);
            } catch (Exception e) {
                // The stored file is cleared because the camera never started, so nothing will be
                // written to it.
                activity.cameraFile = null;
                Toast.makeText(activity.context, activity.getString(R.string.system_does_not_have_camera), Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(activity.context, MultiImageChoosePreviewActivity.class);
            // The camera tile shifts images by one, so grid position 5 opens preview index 4.
            intent.putExtra("position", position - 1);
            intent.putExtra("extra_all_images", true);
            intent.putExtra("max", activity.max);
            activity.startActivityForResult(intent, 2);
        }
    }

}
