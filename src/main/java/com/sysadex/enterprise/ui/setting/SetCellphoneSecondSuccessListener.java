/*
 * Success handler for a setCellphoneSecondActivity request. It dismisses the activity's
 * progressDialog and parses the reply into an ApiResponse. On code 200 it stores the activity's
 * newPhone, shows a success toast and finishes; any other code shows the server's msg.
 */
package com.sysadex.enterprise.ui.setting;

import android.widget.Toast;

import org.json.JSONObject;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.model.ApiResponse;

class SetCellphoneSecondSuccessListener implements HttpUtils.SuccessListener {
    final setCellphoneSecondActivity setCellphoneSecondActivity;

    SetCellphoneSecondSuccessListener(setCellphoneSecondActivity setCellphoneSecondActivity) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
    }

    @Override  public void onSuccess(JSONObject response) {
        // The dialog is dismissed before parsing, so it closes whatever code the reply carries.
        setCellphoneSecondActivity.progressDialog.dismiss();
        ApiResponse result = ApiResponse.fromJson(response.toString(), ApiResponse.class);
        // Code 200 keeps the new number in the stored user and closes the page. Other codes show
        // the server message.
        if (result.getCode() == 200) {
            // The number is written to AppPreferences under the key LAST_LOGIN_USER_PHONE.
            AppPreferences.getPrefs().putString("LAST_LOGIN_USER_PHONE", setCellphoneSecondActivity.newPhone);
            ToastUtils.showToastWithDuration(setCellphoneSecondActivity, "修改成功", Toast.LENGTH_SHORT);
            setCellphoneSecondActivity.finish();
        } else {
            ToastUtils.showToastWithDuration(setCellphoneSecondActivity, result.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
