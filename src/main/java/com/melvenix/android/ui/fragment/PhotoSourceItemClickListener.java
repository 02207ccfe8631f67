/*
 * Handles taps in the attachment source list. Position 0 starts image picking, 1 starts camera
 * capture into a new file and 2 starts video recording. In each of these the attachment panel is
 * hidden afterwards. The last case compares the position with a string resource id and, on a
 * match, switches to the face panel without hiding anything.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtils2;
import com.sysadex.enterprise.R;

import java.io.File;

class PhotoSourceItemClickListener implements AdapterView.OnItemClickListener {
    final DiscussTaskFragment fragment;

    PhotoSourceItemClickListener(final DiscussTaskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long itemId) {
        switch (position) {
            case 0:
                CommonUtils.startPickImage(fragment, 3);
                fragment.attachmentPanel.hide();
                break;
            case 1:
                // The file name is the current time in milliseconds plus ".jpg", joined straight
                // onto defaultImageDir. For example, 123456 gives defaultImageDir + "123456.jpg".
                // The file is kept in fragment.photoFile so CameraPhotoCallback can compress it
                // later.
                fragment.photoFile = new File(String
                        .format("%s%s.jpg", FileUtils2.defaultImageDir,
                                String.valueOf(System.currentTimeMillis())));
                CommonUtils.startCameraCapture(fragment, 1, fragment.photoFile);
                fragment.attachmentPanel.hide();
                break;
            case 2:
                CommonUtils.startVideoRecord(fragment, 4);
                fragment.attachmentPanel.hide();
                break;
            // Here the panel stays open and only switches to the face view.
            case R.string.multexpression_item_face:
                fragment.attachmentPanel.showFacePanel();
                break;
        }
    }
}
