/*
 * Handles a dialog button by dismissing the dialog and doing nothing else.
 */
package com.melvenix.android.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
