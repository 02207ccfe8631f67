package com.melvenix.android.dailog;

import android.content.DialogInterface;

/**
 * Positive-button handler for BaseShareDialog. It closes the dialog, then calls onConfirm
 * only if a callback is set.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BaseShareDialog holder;

    ConfirmClickListener(BaseShareDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (holder.callback != null)
            holder.callback.onConfirm();
    }
}
