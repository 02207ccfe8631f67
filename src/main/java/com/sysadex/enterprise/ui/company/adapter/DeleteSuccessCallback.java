/*
 * Handles the server reply to a delete request. It closes the progress dialog and parses the JSON
 * into an ApiResponse with integer data. On code 200 with data of at least 1, it removes the
 * company from the adapter's shared list, asks the hosting activity to refresh and redraws the
 * list. Every other outcome only shows a toast.
 */
package com.sysadex.enterprise.ui.company.adapter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.ui.company.MyCompanyActivity;

import org.json.JSONObject;

class DeleteSuccessCallback implements HttpUtils.SuccessListener {

    final ConfirmDeleteListener confirmListener;
    final ProgressDialog progressDialog;
    /**
     * Captured when the request is sent. The Object type makes the later remove call use
     * List.remove(Object), which deletes this exact entry even if rows shifted in the meantime; an
     * int position would pick remove(int) instead.
     */
    private final Object company;

    DeleteSuccessCallback(ConfirmDeleteListener confirmListener, ProgressDialog progressDialog){
        this.confirmListener = confirmListener;
        this.progressDialog = progressDialog;
        this.company = confirmListener.deleteListener.adapter.companies.get(confirmListener.deleteListener.position);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        progressDialog.dismiss();
        ApiResponse<Integer> response = ApiResponse.fromJson(jsonObject.toString(), Integer.class);
        if (response.getCode() == 200) {
            // Data of 1 or more is treated as a finished deletion. Data of 0 or less shows the
            // same linked-orders message the click listener uses.
            if (response.getData() >= 1) {
                // The company captured when the request was made is removed. The adapter's context
                // must be a MyCompanyActivity for the cast that follows.
                confirmListener.deleteListener.adapter.companies.remove(company);
                ((MyCompanyActivity) confirmListener.deleteListener.adapter.context).refresh();
                confirmListener.deleteListener.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToastWithDuration(confirmListener.deleteListener.adapter.context, "该公司已关联订单不能被删除", Toast.LENGTH_SHORT);
            }
        } else {
            // Any code other than 200 shows the server's own message.
            ToastUtils.showToastWithDuration(confirmListener.deleteListener.adapter.context, response.getMsg(), Toast.LENGTH_SHORT);
        }
    }

}
