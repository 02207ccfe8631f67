/*
 * Success handler for setCellphoneSecondActivity requests whose success needs no action. It parses
 * the reply into an ApiResponse and shows the server's msg in a short app-context toast only when
 * the code is not 200.
 */
package com.sysadex.enterprise.ui.setting;

import org.json.JSONObject;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

class SetCellphoneSecondIgnoreSuccessListener implements HttpUtils.SuccessListener {
    final setCellphoneSecondActivity setCellphoneSecondActivity;

    SetCellphoneSecondIgnoreSuccessListener(setCellphoneSecondActivity setCellphoneSecondActivity) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
    }

    @Override  public void onSuccess(JSONObject response) {
        com.google.gson.Gson gson=new com.google.gson.Gson();
        ApiResponse result = ApiResponse.fromJson(response.toString(), ApiResponse.class);
        // Code 200 returns quietly, with no change to the dialog or the timer.
        if(result.getCode()!=200){
            ToastUtils.showShortToastAppContext(result.getMsg());
        }
    }
}
