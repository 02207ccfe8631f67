package com.melvenix.android.dailog;

import android.content.DialogInterface;

/**
 * Negative-button handler for BaseShareDialog. It closes the dialog, then calls onCancel only
 * if a callback is set.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final BaseShareDialog holder;

    CancelClickListener(BaseShareDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (holder.callback != null)
            holder.callback.onCancel();
    }
}
