/*
 * Reports the outcome of a notify request from the check-in setup screen as a toast, after first
 * dismissing the progress dialog. It shows 通知成功 when the body has success true, and 通知失败 when
 * success is false or missing or the request fails.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

class NotifyCallback implements NetworkCallback<FormRequest> {
    final MobileCheckInSetupActivity activity;

    NotifyCallback(MobileCheckInSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, FormRequest request) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // A null body shows no toast at all and only closes the dialog.
        if (request.jsonObject != null) {
            if (request.jsonObject.optBoolean("success", false))
                ToastUtil.showToast(this.activity, "通知成功");
            else
                ToastUtil.showToast(this.activity, "通知失败");
        }
    }

    @Override
    public void onFail(int statusCode, FormRequest request, AbsException error) {
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtil.showToast(this.activity, "通知失败");
    }
}
