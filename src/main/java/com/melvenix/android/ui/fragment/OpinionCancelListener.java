/*
 * When the opinion progress dialog is cancelled, cancels the request stored on the fragment
 * through the primary network engine, passing true as the second argument.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkHub;

class OpinionCancelListener implements DialogInterface.OnCancelListener {
    final OpinionSubmitClickListener listener;

    OpinionCancelListener(OpinionSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The cancel call runs only when requestCode is nonzero.
        if (listener.fragment.requestCode != 0) {
            NetworkHub.getInstance().getPrimaryEngine().cancel(listener.fragment.requestCode, true);
        }
    }
}
