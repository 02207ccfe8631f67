/*
 * Finishes a bind request started from the setup screen. Both callbacks first dismiss the shared
 * progress dialog, then show a long toast with the outcome.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import org.json.JSONObject;

class BindResultCallback implements NetworkCallback<JsonRequest> {
    final MobileCheckInSetupActivity activity;

    BindResultCallback(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest request) {
        ProgressDialogHelper.getInstance().dismissDialog();
        JSONObject resp = request.jsonObject;
        // A null body returns after the dialog is dismissed, so the user sees no toast at all.
        if (resp == null) {
            return;
        }
        // The boolean "data" field carries the outcome. A missing or non-boolean value counts as
        // false and shows the failure toast.
        if (resp.optBoolean("data", false)) {
            ToastUtils.showLong(this.activity, "绑定成功");
        } else {
            ToastUtils.showLong(this.activity, "绑定失败");
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest req, AbsException exception) {
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtils.showLong(this.activity, "绑定失败");
    }
}
