/*
 * Failure callback for the password-change request. It dismisses the progress dialog and nothing
 * else, so no message appears and the activity stays open for a retry.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;

class ModifyPasswordErrorListener implements com.sysadex.enterprise.common.util.HttpUtils.ErrorListener {
    ModifyPasswordErrorListener(ModifyPasswordActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(VolleyError error) {
        dialog.dismiss();
    }

    final ModifyPasswordActivity activity;
    final ProgressDialog dialog;
}
