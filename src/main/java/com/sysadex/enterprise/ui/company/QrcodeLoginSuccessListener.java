/*
 * Handles the QR-code login reply. After dismissing the progress dialog, it closes the login
 * activity on a 200 code and otherwise shows the server message in a short toast.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class QrcodeLoginSuccessListener implements HttpUtils.SuccessListener {

    final QrcodeLoginClickListener loginListener;
    final ProgressDialog progressDialog;

    QrcodeLoginSuccessListener(QrcodeLoginClickListener loginListener, ProgressDialog progressDialog) {
        this.loginListener = loginListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(JSONObject json) {
        progressDialog.dismiss();
        // The data is read as a plain Object because only the code and message are used. The
        // activity is reached through the click listener that created this one.
        ApiResponse<Object> response = ApiResponse.fromJson(json.toString(), Object.class);
        if (response.getCode() == 200){
            loginListener.loginActivity.finish();
        }else{
            ToastUtils.showToastWithDuration(loginListener.loginActivity, response.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
