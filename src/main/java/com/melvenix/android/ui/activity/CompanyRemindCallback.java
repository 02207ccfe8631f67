/*
 * Handles the result of a company remind task. onResult casts the result to ApiResponse and passes
 * it to handleResult. On success it shows a dialog with the remind title and the message the
 * activity builds for this company. On failure it toasts the response's error text.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.domain.Network2;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class CompanyRemindCallback extends TaskCallback {
    final CompanyDetailsActivity activity;
    final Network2 company;

    CompanyRemindCallback(CompanyDetailsActivity activity, Network2 company) {
        this.activity = activity;
        this.company = company;
    }

    public void handleResult(ApiResponse response) {
        // While the activity is finishing nothing is shown, so no dialog or toast is opened on a
        // closing screen.
        if (!AppUtils.isActivityFinishing(this.activity)) {
            if (response.isSuccessful()) {
                DialogUtils.showGroupDialog(this.activity, this.activity.getString(R.string.company_remind_dialog_title), this.activity.getRemindMessage(this.company), "确定", null);
            } else {
                ToastUtil.showToast(this.activity, response.getError());
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        // The cast throws ClassCastException if the task delivers anything other than an
        // ApiResponse.
        handleResult((ApiResponse) obj);
    }
}
