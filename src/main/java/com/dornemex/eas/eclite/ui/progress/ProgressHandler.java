/*
 * Shows, hides and relabels a loading indicator. There is a dialog-backed implementation and a
 * do-nothing one shared as EMPTY. The dialog version builds its ProgressDialog on the first
 * showProgress and keeps it; dismissProgress and setMessage do nothing before that.
 */
package com.dornemex.eas.eclite.ui.progress;

import android.app.Activity;
import android.app.ProgressDialog;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

public interface ProgressHandler {
    void showProgress();

    void dismissProgress();

    void setMessage(String message);

    /**
     * Shared stateless instance; passing it to ProgressTask runs the task with no loading UI.
     */
    ProgressHandler EMPTY = new EmptyProgressHandler();

    class DialogProgressHandler implements ProgressHandler {

        Activity activity;
        ProgressDialog progressDialog;

        public DialogProgressHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void showProgress() {
            // The dialog is never rebuilt or cleared here, so a showProgress call after
            // dismissProgress does not show it again.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(activity, ToastUtils2.getString(R.string.gzit_loading_dialog_content));
                progressDialog.setOnKeyListener(new DialogKeyListener(this));
                progressDialog.show();
            }
        }

        @Override
        public void dismissProgress() {
            if (progressDialog != null) {
                // Exceptions from dismiss are caught and only printed, so a failed dismiss never
                // reaches the caller.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void setMessage(String message) {
            if (progressDialog != null) {
                progressDialog.setMessage(message);
            }
        }
    }

    class EmptyProgressHandler implements ProgressHandler {

        @Override
        public void showProgress() {

        }

        @Override
        public void dismissProgress() {

        }

        @Override
        public void setMessage(String message) {

        }
    }
}
