package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

/**
 * Receives the share page of the check-in point ("data" holds its address) and shares it, asking
 * the admin to link the current Wi-Fi to the point.
 */
class ShareWxListener implements NetworkCallback<FormRequest> {
    final MobileCheckInActivity activity;

    ShareWxListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, FormRequest request) {
        if (AppUtils.isActivityFinishing(activity)) {
            return;
        }
        ProgressDialogHelper.getInstance().dismissDialog();
        if (request.jsonObject != null && request.jsonObject.optBoolean("success")) {
            String url = request.jsonObject.optString("data");
            activity.shareSign(DeviceUtils.getStringWithArgs(R.string.mobilewifisign_sendcontent_admin, activity.ssid), url);
            return;
        }
        ToastUtil.showToast(activity, "获取分享链接失败");
    }

    @Override
    public void onFail(int requestId, FormRequest request, AbsException error) {
        if (AppUtils.isActivityFinishing(activity)) {
            return;
        }
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtil.showToast(activity, "获取分享链接失败");
    }
}
