package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

/**
 * Dialog on clicked listener.
 * 
 */
class DialogChoiceListener implements DialogInterface.OnClickListener {
    final SetProfileActivity activity;

    DialogChoiceListener(SetProfileActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int choice) {
        // The choice is the index of the tapped item, so the dialog's item order must match these
        // cases. Any other index does nothing.
        switch (choice) {
            // Choose image from local media gallery.
            case 0:
            	this.activity.startGalleryPick();
                break;
            // Capture image by camera.
            case 1:
            	this.activity.startCameraCapture();
                break;
            default:
                break;
        }
    }
}
