/*
 * Success callback for saving the company address. The caller passes in the chosen province, city
 * and district ids and the address text, so these are the values chosen when the request was sent.
 * On code 200 with a positive data count, it rebuilds the local company record, saves it through
 * app.saveCompany and shows the address text. A zero count shows a save-failure toast, and other
 * codes show the server message.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.company.CompanyInfo;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyInfoSaveSuccessListener implements HttpUtils.SuccessListener {
    final CompanyInfoActivity activity;
    final ProgressDialog progressDialog;
    final String provinceId;
    final String cityId;
    final String districtId;
    final String addressText;

    CompanyInfoSaveSuccessListener(CompanyInfoActivity activity, ProgressDialog progressDialog, String provinceId, String cityId, String districtId, String addressText) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.addressText = addressText;
    }

    @Override
    public void onSuccess(JSONObject json_object) {
        progressDialog.dismiss();
        ApiResponse<Integer> response = ApiResponse.fromJson(json_object.toString(), Integer.class);
        if (response.getCode() == 200) {
            int res_num = response.getData();
            if (res_num > 0) {
                //保存本地
                com.google.gson.Gson gsonBuilder = new com.google.gson.Gson();
                String company_json = gsonBuilder.toJson(activity.app.getChatHelper());
                JSONObject temp_json_object;
                try {
                    temp_json_object = new JSONObject(company_json);
                    temp_json_object.put("provinceId", provinceId);
                    temp_json_object.put("cityId", cityId);
                    temp_json_object.put("districtId", districtId);
                    activity.company = gsonBuilder.fromJson(temp_json_object.toString(), CompanyInfo.class);
                    activity.app.saveCompany(activity.company);
                    activity.addressText.setText(addressText);
                    ToastUtils.showShortToastAppContext("修改成功！");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showShortToastAppContext("保存失败！");
            }
        } else {
            ToastUtils.showShortToastAppContext(response.getMsg());
        }
    }
}
