/*
 * Handles the response to a check-in setup request for the check-in setup activity, branching on
 * data.type. Types 0 and 1 turn the stored Wi-Fi sign-in flag off, set the status label to 关闭 and
 * show a dialog. Type 2 opens the Wi-Fi auto-sign settings screen for a result. Any other type,
 * success false, a null body, a parse error or a network failure shows the 获取数据失败 toast instead.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

import org.json.JSONObject;

class CheckInSetupCallback implements NetworkCallback<JsonRequest> {
    final MobileCheckInSetupActivity activity;

    CheckInSetupCallback(MobileCheckInSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest request) {
        // Dismissed first so the progress dialog also closes when the exception path below is
        // taken.
        ProgressDialogHelper.getInstance().dismissDialog();
        JSONObject jsonObject = request.jsonObject;

        try {
            // getBoolean throws when "success" is absent, so that case ends in the catch rather
            // than the else. If "data" is missing, optJSONObject returns null and the optInt call
            // throws, which is also caught.
            if ((jsonObject != null) && (jsonObject.getBoolean("success"))) {
                // A missing type defaults to -1 and falls to the default branch.
                switch (jsonObject.optJSONObject("data").optInt("type", -1)) {
                    case 0:
                        UserPrefs.setOpenWifiSign(false);
                        this.activity.wifiStatusText.setText("关闭");
                        this.activity.showNoCheckPointDialog();
                        break;

                    case 1:
                        UserPrefs.setOpenWifiSign(false);
                        this.activity.wifiStatusText.setText("关闭");
                        this.activity.showWifiNotBoundDialog();
                        break;

                    case 2:
                        // Request code 56 lets the activity recognise this launch when the
                        // settings screen returns its result.
                        ActivityNavigator.startActivityForResult(this.activity, WifiAutoSignSettingActivity.class, 56);
                        break;

                    default:
                        ToastUtil.showToast(this.activity, "获取数据失败");
                }
            } else {
                ToastUtil.showToast(this.activity, "获取数据失败");
            }
        } catch (Exception e) {
            ToastUtil.showToast(this.activity, "获取数据失败");
        }
    }

    @Override
    public void onFail(int statusCode, JsonRequest request, AbsException error) {
        ToastUtil.showToast(this.activity, "获取数据失败");
        ProgressDialogHelper.getInstance().dismissDialog();
    }
}
