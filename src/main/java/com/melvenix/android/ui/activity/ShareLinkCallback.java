/*
 * Handles the reply to a share link request, but only while the activity is not finishing. Both
 * callbacks dismiss the progress dialog first. A reply with success true hands its "data" string
 * to shareSign as the link, along with pendingSign's extra remark. A null body, success false or a
 * failed request shows the same failure toast.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

class ShareLinkCallback implements NetworkCallback<JsonRequest> {
    final MobileCheckInActivity activity;

    ShareLinkCallback(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest request) {
        if (!AppUtils.isActivityFinishing(this.activity)) {
            ProgressDialogHelper.getInstance().dismissDialog();
            String url;
            if (request.jsonObject != null) {
                if (request.jsonObject.optBoolean("success")) {
                    url = request.jsonObject.optString("data");
                    // pendingSign is read when the reply arrives, not when the request was sent.
                    this.activity.shareSign(this.activity.pendingSign.extraRemark, url);
                    // Returning here skips the failure toast, which every other path through this
                    // method reaches.
                    return;
                }
            }
            ToastUtil.showToast(this.activity, "获取分享链接失败");
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest request, AbsException error) {
        if (!AppUtils.isActivityFinishing(this.activity)) {
            ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtil.showToast(this.activity, "获取分享链接失败");
        }
    }
}
