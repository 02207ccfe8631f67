/*
 * Handles the reply that lists the user's companies. The loading state ends whatever the code. On
 * 200 the companies are kept on the activity and bound to the list through CompanyListAdapter;
 * otherwise the server message is shown in a short toast.
 */
package com.sysadex.enterprise.ui.company;

import android.widget.Toast;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiListResponse;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.ui.company.adapter.CompanyListAdapter;

import org.json.JSONObject;

class MyCompanyLoadSuccessListener implements HttpUtils.SuccessListener {

    final MyCompanyActivity companyActivity;

    MyCompanyLoadSuccessListener(MyCompanyActivity companyActivity) {
        this.companyActivity = companyActivity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Done before the code check, so a non-200 reply also leaves the loading state instead of
        // keeping it on.
        companyActivity.loadingLayout.setLoading(false);
        Gson gson = new Gson();
        ApiListResponse<CompanyInfo> response = ApiListResponse.fromJson(json.toString(), CompanyInfo.class);
        if (response.getCode() == 200){
            companyActivity.companies = response.getData();
            companyActivity.listView.setAdapter(new CompanyListAdapter(companyActivity.companies, companyActivity));
        }else{
            ToastUtils.showToastWithDuration(companyActivity, response.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
