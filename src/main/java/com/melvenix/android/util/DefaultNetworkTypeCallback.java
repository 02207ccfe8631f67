/*
 * Closes the progress dialog when a request finishes. On success it leaves the current group and
 * tells the navigator whether the server's default network type is a company. On failure it shows
 * a refresh-failed toast.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.sysadex.enterprise.R;

final class DefaultNetworkTypeCallback implements NetworkCallback<JsonRequest> {

    final ProgressDialog dialog;
    final Activity activity;

    DefaultNetworkTypeCallback(ProgressDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int flag, JsonRequest packet) {
        dialog.cancel();
        // Case is ignored and a missing key reads as an empty string, which gives false.
        boolean isCompany = "COMPANY".equalsIgnoreCase(packet.jsonObject.optString("defaultNetworkType"));
        ActivityNavigator.quitGroup(this.activity, isCompany);
    }

    @Override
    public void onFail(int flag, JsonRequest packet, AbsException ex) {
        dialog.cancel();

        // Status code -998 skips the toast; the dialog has already been cancelled above.
        if (ex != null && ex.getStatusCode() == -998) {
            return;
        }

        ToastUtil.showToast(MelvenixApplication.getContext(), R.string.refresh_list_failed);
    }
}
