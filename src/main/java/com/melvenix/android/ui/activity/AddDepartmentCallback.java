/*
 * Handles the server reply to an add-department request from OrgDepartmentEditActivity. onResult
 * casts the result to ApiResponse and hands it to handleResponse. On success, handleResponse shows
 * a toast, sets RESULT_OK and closes the screen. Otherwise it shows the server's error or a fixed
 * fallback message and leaves the screen open.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class AddDepartmentCallback extends TaskCallback{
        final OrgDepartmentEditActivity activity;

        AddDepartmentCallback(OrgDepartmentEditActivity activity) {
            this.activity = activity;
        }

        public void handleResponse(ApiResponse resp) {
            if (resp.isSuccess()) {
                ToastUtil.showToast(activity, "成功添加部门");
                // Tells the caller a department was added.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else {
                String error;
                // A null or empty server error is replaced by the fixed fallback, so the toast
                // always has text.
                if (!StrUtils.isEmptyOrNullString(resp.getError())) {
                    error = resp.getError();
                }else error = "添加部门失败";
                ToastUtil.showToast(activity, error);
            }
        }

        @Override
        public void onResult(Object data) {
            ApiResponse resp = (ApiResponse) data;
            handleResponse(resp);
        }
    }
