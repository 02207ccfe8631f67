/*
 * Network error handler for a request made from ModifyPasswordAuthActivity. It closes the progress
 * dialog that was shown while the request ran, then shows the error message in a short toast.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;

class ModifyPasswordAuthErrorListener implements HttpUtils.ErrorListener {
    final ModifyPasswordAuthActivity modifyPasswordAuthActivity;
    final ProgressDialog progressDialog;

    ModifyPasswordAuthErrorListener(ModifyPasswordAuthActivity modifyPasswordAuthActivity, ProgressDialog progressDialog) {
        this.modifyPasswordAuthActivity = modifyPasswordAuthActivity;
        this.progressDialog = progressDialog;
    }

    @Override  public void onError(VolleyError error) {
        // Dismissing here matters because otherwise the progress dialog would stay on screen after
        // the request has already failed.
        progressDialog.dismiss();
        ToastUtils.showToastWithDuration(modifyPasswordAuthActivity, error.getMessage(), Toast.LENGTH_SHORT);
    }
}
