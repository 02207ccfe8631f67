/*
 * Success handler for the phone request of SetCellPhoneActivity. It parses the JSON reply into an
 * ApiResponse. Code 200 opens setCellphoneSecondActivity with the number in a Bundle, and any
 * other code shows the server's msg in a short toast through the application context.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

class SetCellPhoneSuccessListener implements HttpUtils.SuccessListener {
    final SetCellPhoneActivity setCellPhoneActivity;
    /**
     * This listener must be built while cellPhoneInput still holds the submitted text, because it
     * reads the field only once, at construction.
     */
    private final String newPhone;

    SetCellPhoneSuccessListener(SetCellPhoneActivity setCellPhoneActivity) {
        this.setCellPhoneActivity = setCellPhoneActivity;
        this.newPhone = setCellPhoneActivity.cellPhoneInput.getText().toString();
    }

    @Override  public void onSuccess(JSONObject response) {
        com.google.gson.Gson gson=new com.google.gson.Gson();

        ApiResponse result = ApiResponse.fromJson(response.toString(),
                ApiResponse.class);
        if (result.getCode() == 200) {
            // 跳转到下一个页面,需要将新电话好传过去
            Intent intent = new Intent(setCellPhoneActivity, setCellphoneSecondActivity.class);
            Bundle bundle = new Bundle();
            // The number read from the input when the request was made is what
            // gets passed under "NewPhone".
            bundle.putString("NewPhone", newPhone);
            intent.putExtras(bundle);
            // This screen is not finished here, so pressing Back on the next page returns to it.
            setCellPhoneActivity.startActivity(intent);
        } else {
            ToastUtils.showShortToastAppContext(result.getMsg());
        }
    }
}
