package com.melvenix.android.util;

import android.app.Activity;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

final class NotifyCallback extends TaskCallback<ApiResponse> {
    final Activity activity;

    NotifyCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A short toast appears either way: "通知失败" on failure, "已通知" on success.
        if (!response.isSuccessful()) {
            ToastUtils.showShort(activity, "通知失败");
        } else {
            ToastUtils.showShort(activity, "已通知");
        }
    }
}
