/*
 * Handles the reply to the delete request sent by DeleteDepartmentDialogListener, and reaches the
 * screen through parent.activity. onResult casts the result to ApiResponse and calls
 * handleResponse. On success, handleResponse toasts, sets RESULT_OK and finishes. Otherwise it
 * toasts the server error or a fixed fallback.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class DeleteDepartmentCallback extends TaskCallback{
    final DeleteDepartmentDialogListener parent;
    DeleteDepartmentCallback(DeleteDepartmentDialogListener parent) {
        this.parent = parent;
    }

    public void handleResponse(ApiResponse resp) {
        if (resp.isSuccess()) {
            ToastUtil.showToast(parent.activity, "成功删除部门");
            // RESULT_OK on success. On failure the screen stays open with a toast.
            parent.activity.setResult(Activity.RESULT_OK);
            parent.activity.finish();
        }else {
            String error;
            // A null or empty server error text is replaced by the fixed fallback message.
            if (!StrUtils.isEmptyOrNullString(resp.getError())) {
                error = resp.getError();
            }else error = "部门删除失败";
            ToastUtil.showToast(parent.activity, error);
        }
    }

    @Override
    public void onResult(Object data) {
        ApiResponse resp = (ApiResponse) data;
        handleResponse(resp);
    }
}
