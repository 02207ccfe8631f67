/*
 * Handles the response for a single check point on the check-point management screen. A successful
 * body with a data object is parsed into a SignPosition and added to the activity's checkPoints
 * list. The whole list is then pushed to the adapter and the title bar's create button is shown. A
 * network failure, a missing data object, success false or a parse error instead hides the list,
 * shows the empty layout and toasts 获取签到点信息失败. In the success-false case the server's errorMessage
 * is appended to that toast.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import org.json.JSONObject;

class CheckPointDetailCallback implements NetworkCallback<FormRequest> {
    final MobileCheckPointManagmentActivity activity;

    CheckPointDetailCallback(MobileCheckPointManagmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, FormRequest request) {
        ProgressDialogHelper.getInstance().dismissDialog();
        JSONObject jsonObject = request.jsonObject;
        try {
            // All three checks must pass: a body, a data object, and success true. A missing
            // "success" counts as false.
            if ((jsonObject != null) && (jsonObject.optJSONObject("data") != null) && (jsonObject.optBoolean("success", false))) {
                SignPosition signPosition = new SignPosition(jsonObject.optJSONObject("data"));
                // The point is added to the same checkPoints list that CheckPointListCallback
                // fills, and the whole list, not just this point, is handed to the adapter below.
                this.activity.checkPoints.add(signPosition);

                if (this.activity.checkPoints.isEmpty()) {
                    this.activity.checkPointListView.setVisibility(View.GONE);
                    this.activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    this.activity.getTitleBar().setRightBtnIcon(R.drawable.selector_common_white_btn_create);
                    this.activity.getTitleBar().setRightBtnStatus(View.VISIBLE);
                    this.activity.adapter.replaceItems(this.activity.checkPoints);
                }
            } else {
                // When jsonObject is null this line throws, so the catch below runs and shows the
                // toast without a server message.
                String errorMessage = jsonObject.optString("errorMessage");
                this.activity.checkPointListView.setVisibility(View.GONE);
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
                ToastUtil.showToast(this.activity, "获取签到点信息失败:" + errorMessage);
            }
        } catch (Exception e) {
            ToastUtil.showToast(this.activity, "获取签到点信息失败");
            this.activity.checkPointListView.setVisibility(View.GONE);
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(int statusCode, FormRequest request, AbsException error) {
        ProgressDialogHelper.getInstance().dismissDialog();
        ToastUtil.showToast(this.activity, "获取签到点信息失败");
        this.activity.checkPointListView.setVisibility(View.GONE);
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
    }
}
