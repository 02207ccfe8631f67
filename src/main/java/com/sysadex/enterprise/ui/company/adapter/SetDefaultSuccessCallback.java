/*
 * When the reply code is 200, clears isDefault on every company in the adapter's list, sets it on
 * the tapped row and redraws, so only one row is marked locally. Any other code shows the server's
 * message instead.
 */
package com.sysadex.enterprise.ui.company.adapter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.company.CompanyInfo;

import org.json.JSONObject;

class SetDefaultSuccessCallback implements HttpUtils.SuccessListener {

    final SetDefaultClickListener clickListener;
    final ProgressDialog progressDialog;

    SetDefaultSuccessCallback(SetDefaultClickListener clickListener,ProgressDialog progressDialog){
        this.clickListener = clickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        progressDialog.dismiss();
        ApiResponse<Object> response = ApiResponse.fromJson(jsonObject.toString(),Object.class);
        if (response.getCode() == 200) {
            // Clearing every flag first leaves exactly one marked row: flags [1,0,0] with position
            // 2 tapped become [0,0,1].
            for (CompanyInfo company : clickListener.adapter.companies) {
                company.setIsDefault(0);
            }
            // The row is found by the position stored at tap time, so this assumes the list order
            // has not changed since then.
            clickListener.adapter.companies.get(clickListener.position).setIsDefault(1);
            clickListener.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToastWithDuration(clickListener.adapter.context, response.getMsg(), Toast.LENGTH_SHORT);
        }
    }

}
