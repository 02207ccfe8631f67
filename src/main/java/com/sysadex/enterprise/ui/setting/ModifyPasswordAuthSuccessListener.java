/*
 * Success handler for a request from ModifyPasswordAuthActivity. It closes the progress dialog,
 * parses the JSON reply into an ApiResponse and branches on its code. Code 200 moves the user on
 * to ModifyPasswordActivity, and any other code shows the server's msg in a short toast.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

class ModifyPasswordAuthSuccessListener implements HttpUtils.SuccessListener {
    final ModifyPasswordAuthActivity modifyPasswordAuthActivity;
    final ProgressDialog progressDialog;

    ModifyPasswordAuthSuccessListener(ModifyPasswordAuthActivity modifyPasswordAuthActivity, ProgressDialog progressDialog) {
        this.modifyPasswordAuthActivity = modifyPasswordAuthActivity;
        this.progressDialog = progressDialog;
    }

    @Override   public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        // The body is turned back into a string because fromJson takes text. The payload type is
        // Object because only code and msg are read.
        ApiResponse<Object> result = ApiResponse.fromJson(response.toString(), Object.class);
        if (result.getCode() == 200) {
            Intent intent = new Intent(modifyPasswordAuthActivity, ModifyPasswordActivity.class);
            // The next screen is started before finish, so this screen leaves the back stack and
            // pressing Back on the password page skips it.
            modifyPasswordAuthActivity.startActivity(intent);
            modifyPasswordAuthActivity.finish();
        } else {
            ToastUtils.showToastWithDuration(modifyPasswordAuthActivity, result.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
