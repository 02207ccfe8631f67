package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;

/**
 * Closes the dialog without passing anything on.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
