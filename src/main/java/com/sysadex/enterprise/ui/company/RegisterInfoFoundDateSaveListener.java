/*
 * Handles the reply to saving the company's found date. A 200 code with a positive count shows the
 * date text on screen, stores it in the cached company, publishes that company to the app and
 * toasts. Other outcomes only toast, and the view keeps its old date.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class RegisterInfoFoundDateSaveListener implements HttpUtils.SuccessListener {

    final RegisterInfoActivity registerActivity;
    final ProgressDialog progressDialog;
    final String dateText;

    RegisterInfoFoundDateSaveListener(RegisterInfoActivity registerActivity, ProgressDialog progressDialog, String dateText) {
        this.registerActivity = registerActivity;
        this.progressDialog = progressDialog;
        this.dateText = dateText;
    }

    @Override
    public void onSuccess(JSONObject json) {
        progressDialog.dismiss();
        ApiResponse<Integer> response = ApiResponse.fromJson(json.toString(), Integer.class);
        if (response.getCode() == 200){
            if (response.getData()>0){
                try {
                    // The view and the company change only here, after the server confirms, so a
                    // failed save leaves both showing the previous date.
                    registerActivity.foundDateView.setText(dateText);
                    registerActivity.companyInfo.setFoundDate(dateText);
                    registerActivity.app.setCompany(registerActivity.companyInfo);
                    ToastUtils.showShortToastAppContext("修改成功！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                ToastUtils.showShortToastAppContext("保存失败！");
            }
        }else{
            ToastUtils.showShortToastAppContext(response.getMsg());
        }
    }
}
