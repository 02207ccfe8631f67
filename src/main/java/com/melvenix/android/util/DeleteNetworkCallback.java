/*
 * Receives the outcome of the delete request that TimelineActions.deleteMessage sends. In both
 * outcomes it first closes the singleton loading dialog that deleteMessage opened, then hands the
 * same Status to the optional listener's onSucceeded or onFailed.
 */
package com.melvenix.android.util;

import com.melvenix.android.domain.Status;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

final class DeleteNetworkCallback implements NetworkCallback<FormRequest> {
    final TimelineActions.OperationCallback listener;
    final Status message;
    DeleteNetworkCallback(TimelineActions.OperationCallback op_cbk, Status message_status) {
        listener = op_cbk;
        message = message_status;
    }

    @Override
    public void onSuccess(int seq, FormRequest result) {
        ProgressDialogHelper.getInstance().dismissLoading();
        // A null listener is allowed, and the dialog is closed even then.
        if (listener != null) {
            listener.onSucceeded(message);
        }
    }

    @Override
    public void onFail(int seq, FormRequest req, AbsException ex) {
        ProgressDialogHelper.getInstance().dismissLoading();
        if (listener != null) {
            listener.onFailed(message);
        }
    }
}
