/*
 * Handles the reply to a submitted rating. It closes the progress dialog, then either confirms and
 * closes the screen on code 200 or shows the server's message.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.util.Log;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

//评价请求成功回调
class ServiceRateSubmitListener implements HttpUtils.SuccessListener {
    final ServiceRateActivity rateActivity;

    ServiceRateSubmitListener(ServiceRateActivity rateActivity) {
        this.rateActivity = rateActivity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        Log.d("TT", result.toString());
        this.rateActivity.commitDialog.dismiss();
        // Object.class is used because only the code and message are read.
        ApiResponse<Object> apiResponse = ApiResponse.fromJson(result.toString(), Object.class);
        if (apiResponse.getCode() == 200) {
            ToastUtils.showToastWithDuration(this.rateActivity, this.rateActivity.getResources().getString(R.string.rating_successful), Toast.LENGTH_SHORT);
            // The screen closes only after a 200 reply. Other codes keep it open for another try.
            this.rateActivity.finish();
        } else {
            ToastUtils.showToastWithDuration(this.rateActivity, apiResponse.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
