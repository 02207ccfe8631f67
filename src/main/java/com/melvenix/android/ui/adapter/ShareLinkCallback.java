/*
 * Handles the reply to a share-link request for one sign record. Both outcomes first return early
 * when the adapter's activity is finishing, then dismiss the shared progress dialog. A reply whose
 * success flag is true hands the record and its link to the adapter's shareLocation. Anything else
 * shows a failure toast.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

/**
 * 获取分享链接回调
 *
 */

class ShareLinkCallback implements NetworkCallback<JsonRequest> {
    final SignRecord point;
    final SignRecordAdapter outer;

    ShareLinkCallback(SignRecordAdapter outer, SignRecord point) {
        this.outer = outer;
        this.point = point;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest response) {
        // Once the activity is finishing, neither the dialog nor any toast is touched, so the
        // dialog is left as it is.
        if (AppUtils.isActivityFinishing(outer.activity)) {
            return;
        }
        // 关闭等待框
        ProgressDialogHelper.getInstance().dismissDialog();
        // A missing body, success false, and onFail all end in the same toast; only success
        // true shares, with data as the link.
        if (null == response.jsonObject) {
            ToastUtil.showToast(outer.activity, "获取分享链接失败");
        } else {
            if (response.jsonObject.optBoolean("success")) {
                // The link is read with optString, so a reply without a data key still goes to
                // shareLocation rather than to the failure toast.
                String url = response.jsonObject.optString("data");
                outer.shareLocation(point, url);
            } else {
                ToastUtil.showToast(outer.activity, "获取分享链接失败");
            }
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest response, AbsException e) {
        if (AppUtils.isActivityFinishing(outer.activity)) {
            return;
        }
        // 关闭等待框
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtil.showToast(outer.activity, "获取分享链接失败");
    }
}
