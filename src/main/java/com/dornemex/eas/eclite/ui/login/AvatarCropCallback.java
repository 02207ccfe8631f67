/*
 * Task callback for the avatar flow. onRun calls createPhotoFile on the activity, and onSuccess
 * builds a crop intent from the activity's file and uri and starts it.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.CommonUtils;

class AvatarCropCallback extends TaskRunner.Callback<Object> {
    final SetNameAndPhotoActivity activity;

    AvatarCropCallback(SetNameAndPhotoActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onSuccess(Object obj) {
		final Intent intent = CommonUtils.buildCropIntent(
                activity.getApplicationContext(), activity.file, activity.uri, false);
		// Request code 2 is the code the crop result comes back with in the activity's
		// onActivityResult.
		activity.startActivityForResult(intent, 2);
	}

	@Override
    public void onError(Object tag, AbsException e) {
    }

	@Override
	public void onRun(Object context) throws AbsException {
		activity.createPhotoFile();
	}
}
