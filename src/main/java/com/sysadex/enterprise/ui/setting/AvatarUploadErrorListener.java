/*
 * Dismisses the upload progress dialog when the avatar upload request fails, so the spinner does
 * not stay on screen; no message is shown to the user.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AvatarUploadErrorListener implements Response.ErrorListener {
    AvatarUploadErrorListener(AccountInfoActivity activity, ProgressDialog progress) {
        this.activity = activity;
        this.dialog = progress;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }

    final AccountInfoActivity activity;
    final ProgressDialog dialog;
}
