package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

/**
 * {@link android.content.DialogInterface.OnClickListener} that dismisses the dialog.
 */

class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * The fragment reference is held but not used.
     */
    final FeatureSettingFragment fragment;

    CancelDialogListener(final FeatureSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
