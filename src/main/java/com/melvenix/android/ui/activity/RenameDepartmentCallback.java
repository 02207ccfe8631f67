/*
 * Handles the reply to a department rename from OrgDepartmentEditActivity. onResult casts the
 * result to ApiResponse and calls handleResponse. On success it sets RESULT_OK and finishes
 * without a toast. Otherwise it toasts the server error or a fixed fallback message.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class RenameDepartmentCallback extends TaskCallback {
        final OrgDepartmentEditActivity activity;

        RenameDepartmentCallback(OrgDepartmentEditActivity activity) {
            this.activity = activity;
        }

        public void handleResponse(ApiResponse resp) {
            if (resp.isSuccess()) {
                // The screen closes only on success.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else {
                String error;
                // A null or empty server error is replaced by the fallback, so the toast has text.
                if (!StrUtils.isEmptyOrNullString(resp.getError())) {
                    error = resp.getError();
                }else error = "部门重命名失败";
                ToastUtil.showToast(activity, error);
            }
        }

        @Override
        public void onResult(Object data) {
            ApiResponse resp = (ApiResponse) data;
            handleResponse(resp);
        }
    }
