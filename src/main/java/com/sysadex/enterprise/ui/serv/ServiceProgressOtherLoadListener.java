/*
 * Success callback for the other-service progress fragment. It parses the JSON into an
 * EvaluationGroup response, stores the first service detail as progressData and derives the
 * manager id from it. It then calls updateProgressViews. An empty detail list shows the empty
 * state, and any code other than 200 shows the server's message in a short toast.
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

class ServiceProgressOtherLoadListener implements HttpUtils.SuccessListener {
    final ServiceProgressOtherNewFragment fragment;

    ServiceProgressOtherLoadListener(ServiceProgressOtherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.d("TT", jsonObject.toString());
        // A late response for a detached fragment is ignored entirely.
        if(this.fragment.isAdded()) {
            this.fragment.dynamicLayout.showProgress(false);
            this.fragment.swipeRefreshLayout.setRefreshing(false);
            ApiResponse<EvaluationGroup> response = ApiResponse.fromJson(jsonObject.toString(), EvaluationGroup.class);
            if (response.getCode() == 200) {
                EvaluationGroup group = response.getData();
                if (group.getServiceDetails() != null && group.getServiceDetails().size() > 0) {
                    // Only the first entry is kept. Later clicks, such as the material handover,
                    // read the service period id from this object.
                    this.fragment.progressData = group.getServiceDetails().get(0);
                    if(this.fragment.progressData != null) {
                        this.fragment.pendingRequestId = this.fragment.progressData.getManagerId();
                        // no manager assigned: fall back to the default manager account
                        if (TextUtils.isEmpty(this.fragment.pendingRequestId)) {
                            this.fragment.pendingRequestId = "56665217e4b03494e8d2e20c";
                        }
                    }
                    this.fragment.dynamicLayout.showProgress(false);
                    // Unlike the new-fragment loader, no period id string is stored here. Views
                    // are updated only after progressData and the manager id are set.
                    this.fragment.updateProgressViews();
                } else {
                    this.fragment.dynamicLayout.showEmpty();
                }
            } else {
                ToastUtils.showToastWithDuration(this.fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }
}
