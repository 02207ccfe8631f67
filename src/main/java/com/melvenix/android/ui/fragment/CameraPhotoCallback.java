/*
 * Turns the photo taken by the camera into a message attachment. run compresses the file at
 * fragment.photoFile and stores the result as the ImageMessage's original URL. onSuccess then
 * closes the progress dialog and opens the photo filter with that single image. onFail closes the
 * dialog and shows a toast. The code relies on fragment.photoFile and fragment.mProgressDialog
 * being set before the task runs.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.widget.Toast;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

class CameraPhotoCallback extends AsyncCallbackTask<ImageMessage> {


    final DiscussTaskFragment fragment;

    CameraPhotoCallback(DiscussTaskFragment fragment, ImageMessage imgFile){
        super(imgFile);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int position, ImageMessage imgparam) {
        // The dialog is dismissed first in both outcomes, so it does not stay on screen while the
        // filter screen opens.
        fragment.mProgressDialog.dismiss();
        final ArrayList<MediaFile> medias = new ArrayList<MediaFile>(1);
        medias.add(imgparam);
        CommonUtils.startPhotoFilter(fragment, medias,
                2, 0);
    }

    @Override
    public void onFail(int position, ImageMessage imgFile,
                                     AbsException exception) {
        fragment.mProgressDialog.dismiss();
        ToastUtil.showToastResId(fragment, R.string.image_processing_failed, Toast.LENGTH_LONG);

    }

    @Override
    public void run(ImageMessage param, Context context)
            throws AbsException {
        // The camera file path is first resolved against the application context, then compressed.
        // The returned value replaces the original URL of the same ImageMessage that onSuccess
        // receives.
        param
                .setOriginalUrl(ImageCompressor.compressImage(ImageCompressor
                        .resolveImagePath(
                                fragment.getApplicationContext(),
                                fragment.photoFile
                                        .getAbsolutePath())));
    }
}
