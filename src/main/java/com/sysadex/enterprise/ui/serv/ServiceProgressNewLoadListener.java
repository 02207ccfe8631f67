/*
 * Success callback for the new progress fragment's load request. It parses the JSON into an
 * EvaluationGroup response and takes the first service detail as serviceProgress. From that detail
 * it sets the manager chat id and the period id, then asks the fragment to redraw its progress
 * views. An empty detail list shows the empty state, and a non-200 code shows the server message
 * as a toast.
 */
package com.sysadex.enterprise.ui.serv;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationGroup;

import org.json.JSONObject;

class ServiceProgressNewLoadListener implements HttpUtils.SuccessListener {
    final ServiceProgressNewFragment fragment;

    ServiceProgressNewLoadListener(ServiceProgressNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.d("TT", jsonObject.toString());
        // A response that arrives after the fragment is detached is dropped, leaving the spinner
        // and views untouched.
        if(this.fragment.isAdded()) {
            this.fragment.dynamicLayout.showProgress(false);
            fragment.swipeRefreshLayout.setRefreshing(false);
            ApiResponse<EvaluationGroup> response = ApiResponse.fromJson(jsonObject.toString(), EvaluationGroup.class);
            if (response.getCode() == 200) {
                EvaluationGroup group = response.getData();
                // Only the first service detail is used; a null or empty list shows the empty
                // state instead of a redraw.
                if (group.getServiceDetails() != null && group.getServiceDetails().size() > 0) {
                    this.fragment.serviceProgress = group.getServiceDetails().get(0);
                    if(fragment.serviceProgress != null) {
                        this.fragment.pendingTag = this.fragment.serviceProgress.getManagerId();
                        // no manager assigned: fall back to the default manager account
                        if (TextUtils.isEmpty(fragment.pendingTag)) {
                            this.fragment.pendingTag = "56665217e4b03494e8d2e20c";
                        }
                        // Prefixing "" turns the id into text, so an id of 42 becomes "42". The
                        // receipts click listeners pass this string on as period_id.
                        this.fragment.periodId = "" + this.fragment.serviceProgress.getServicePeriodId();
                    }
                    this.fragment.dynamicLayout.showProgress(false);
                    this.fragment.refreshProgressViews();
                } else {
                    this.fragment.dynamicLayout.showEmpty();
                }
            } else {
                ToastUtils.showToastWithDuration(this.fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }
}
