/*
 * Handles the reply to a request that changes one permission in NavOrgManagementActivity. The
 * callback is built with the permission type and the wanted switch state. Only after the server
 * confirms success does handleResponse, reached through onResult, store that state in Cache and
 * set the matching switch. On failure it toasts the server error or a fixed fallback.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class PermissionSetCallback extends TaskCallback{
        final NavOrgManagementActivity activity;
        final String type;
        final boolean checked;

        PermissionSetCallback(NavOrgManagementActivity activity, String type, boolean checked) {
            this.activity = activity;
            this.type = type;
            this.checked = checked;
        }

        public void handleResponse(ApiResponse resp) {
            if (resp.isSuccess()) {
                // type is matched against invited and join only. A successful reply with any other
                // type does nothing: no toast and no cache change.
                if (type.equals("invited")) {
                    ToastUtil.showToast(activity, "设置成功");
                    Cache.setEnableAllowNotAdminInvited(checked);
                    activity.setSwitchChecked(activity.invitedSwitch, checked);
                }else if (type.equals("join")) {
                    ToastUtil.showToast(activity, "设置成功");
                    Cache.setEnableJoinDept(checked);
                    activity.setSwitchChecked(activity.joinSwitch, checked);
                }
            }else {
                String error;
                if (!StrUtils.isEmptyOrNullString(resp.getError())) {
                    error = resp.getError();
                }else error = "部门管理设置失败";
                ToastUtil.showToast(activity, error);
            }
        }

        @Override
        public void onResult(Object data) {
            ApiResponse resp = (ApiResponse) data;
            handleResponse(resp);
        }
    }
