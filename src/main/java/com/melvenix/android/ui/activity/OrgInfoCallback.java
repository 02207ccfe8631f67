/*
 * Fills NavOrgManagementActivity from a network-info reply. onResult casts the result to
 * ApiResponse and calls handleResponse. On success the reply is cast to NetworkInfoResponse and
 * its two permission flags are written to Cache. Both switches are then set, and the member count,
 * name and photo are shown. On failure a toast shows the server error or a fixed fallback.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.openaccess.NetworkInfoResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class OrgInfoCallback extends TaskCallback{
        final NavOrgManagementActivity activity;

        OrgInfoCallback(NavOrgManagementActivity activity) {
            this.activity = activity;
        }

        public void handleResponse(ApiResponse resp) {
            if (resp.isSuccess()) {
                NetworkInfoResponse p = (NetworkInfoResponse) resp;
                Cache.setEnableJoinDept(p.apply2JoinAllowed);
                Cache.setEnableAllowNotAdminInvited(p.memberInviteAllowed);
                // The switches are set from Cache, not from the reply, so they show exactly what
                // was just stored.
                activity.invitedSwitch.setChecked(Cache.isEnableAllowNotAdminInvited());
                activity.joinSwitch.setChecked(Cache.isEnableJoinDept());

                // The count gets a fixed suffix; for example, a userCount of 12 is shown as 12
                // followed by that suffix.
                activity.peopleCountText.setText(p.userCount + "人");
                activity.departmentName.setText(p.name);
                ImageLoaderUtils.displayPersonImage(p.photoUrl, activity.departmentPicture);
            }else {
                String error;
                if (!StrUtils.isEmptyOrNullString(resp.getError())) {
                    error = resp.getError();
                }else error = "获取工作圈信息失败";
                ToastUtil.showToast(activity, error);
            }
        }

        @Override
        public void onResult(Object data) {
            ApiResponse resp = (ApiResponse) data;
            handleResponse(resp);
        }
    }
