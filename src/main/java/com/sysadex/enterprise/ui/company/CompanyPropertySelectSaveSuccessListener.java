package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.company.CompanyInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to saving a selected company property. A 200 code with a positive count copies
 * the chosen value and its label into the cached company through a JSON round trip. It then
 * publishes the company to the app, toasts and finishes. Any other outcome only shows a toast.
 */
class CompanyPropertySelectSaveSuccessListener implements HttpUtils.SuccessListener {

    final CompanyPropertySelectActivity selectActivity;
    final ProgressDialog progressDialog;

    CompanyPropertySelectSaveSuccessListener(CompanyPropertySelectActivity selectActivity, ProgressDialog progressDialog) {
        this.selectActivity = selectActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Dismissed before parsing, so no branch leaves the dialog showing.
        progressDialog.dismiss();
        ApiResponse<Integer> response = ApiResponse.fromJson(json.toString(), Integer.class);
        if (response.getCode() == 200){
            if (response.getData()>0){
                Gson gson = new Gson();
                String appJson = gson.toJson(selectActivity.companyInfo);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(appJson);
                    // Two fields are set: key receives the number and keyName receives the display
                    // name, such as a code field and its label field. Both names must match Gson
                    // field names, or the values are lost when Gson reads the object back.
                    jsonObject.put(selectActivity.key, selectActivity.value);
                    jsonObject.put(selectActivity.keyName, selectActivity.keyLabel);
                    selectActivity.companyInfo = gson.fromJson(jsonObject.toString(), CompanyInfo.class);
                    selectActivity.app.setCompany(selectActivity.companyInfo);
                    ToastUtils.showShortToastAppContext("修改成功！");
                    selectActivity.finish();
                } catch (JSONException e) {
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
