/*
 * Background callback that prepares a taken photo for cropping. onRun fixes the orientation of
 * activity.file, moves it to a ".tmp" sibling and calls createPhotoFile. onSuccess then starts a
 * crop with the temp file as its source.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.net.Uri;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.CommonUtils;

import java.io.File;

class AvatarTempFileCallback extends TaskRunner.Callback<Object> {
    final SetNameAndPhotoActivity activity;
    /**
     * Shared between onRun and onSuccess: it stays null until onRun assigns it.
     */
    File tempFile = null;

    AvatarTempFileCallback(SetNameAndPhotoActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onSuccess(Object obj) {
        // Keeps the crop screen from being launched by an activity that is already finishing.
        if (activity != null && !activity.isFinishing()) {
			final Intent intent = CommonUtils.buildCropIntent(
                    activity.getApplicationContext(), activity.file,
                    Uri.fromFile(tempFile), true);
			activity.startActivityForResult(intent, 2);
		}
	}

	@Override
    public void onError(Object tag, AbsException e) {
    }

	@Override
	public void onRun(Object context) throws AbsException {
		activity.fixPhotoOrientation(activity.file);
		// For a file at .../avatar.jpg, the temp name is .../avatar.jpg.tmp.
		tempFile = new File(activity.file.getAbsolutePath() + ".tmp");
		activity.file.renameTo(tempFile);
		activity.createPhotoFile();
	}
}
