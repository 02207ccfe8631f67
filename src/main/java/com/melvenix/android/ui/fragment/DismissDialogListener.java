package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

/**
 * Closes the dialog on any button. The fragment reference is not used.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final FeatureSettingFragment fragment;

    DismissDialogListener(final FeatureSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
