/*
 * Maps the row picked in the avatar source dialog to an action on the activity that owns the
 * picker: row 0 opens the camera and row 1 opens the photo picker.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

class AvatarChoiceListener implements DialogInterface.OnClickListener {
    final AvatarPickerClickListener picker;

    AvatarChoiceListener(AvatarPickerClickListener picker) {
        this.picker = picker;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			picker.activity.launchCamera();
			break;
		case 1:
			picker.activity.launchPhotoPicker();
			break;
		// Any other index, including row 2 (cancel), does nothing.
		default:
			break;
		}
	}
}
