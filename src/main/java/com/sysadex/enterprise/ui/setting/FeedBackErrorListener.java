/*
 * Failure callback for the feedback submission: it only dismisses the progress dialog, so the
 * feedback activity stays open for another attempt.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;

class FeedBackErrorListener implements com.sysadex.enterprise.common.util.HttpUtils.ErrorListener {

    FeedBackErrorListener(FeedBackActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(VolleyError error) {
        dialog.dismiss();
    }

    final FeedBackActivity activity;
    final ProgressDialog dialog;
}
