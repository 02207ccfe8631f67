/*
 * Receives the reply to a request for the default network type and always cancels the progress
 * dialog first. On success it tells the fragment whether the type is COMPANY. On failure it shows
 * a refresh-failed toast, except for status code -998.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class NetworkTypeCallback implements NetworkCallback<JsonRequest> {
    final FeatureSettingFragment fragment;
    final ProgressDialog progressDialog;

    NetworkTypeCallback(final FeatureSettingFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }


    @Override
    public void onSuccess(final int httpCode, final JsonRequest rawData) {
        progressDialog.cancel();
        // The match ignores letter case. If the key is missing, optString returns an empty string,
        // which gives false.
        final boolean isCompanyNetwork = "COMPANY".equalsIgnoreCase(rawData.jsonObject.optString("defaultNetworkType"));
        fragment.handleQuitWorkplace(isCompanyNetwork);
    }

    @Override
    public void onFail(final int httpCode, final JsonRequest rawData,
                  final AbsException exception) {
        progressDialog.cancel();
        // Only -998 is silent. A null exception or any other status shows the toast.
        if ((null != exception) && (exception.getStatusCode() == -998)) {
            return;
        } else {
            ToastUtil.showToastResource(MelvenixApplication.getContext(),
                    R.string.refresh_list_failed);
        }
    }
}
