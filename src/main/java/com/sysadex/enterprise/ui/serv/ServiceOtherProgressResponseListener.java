/*
 * Handles a successful progress request for the grouped service list: it logs the raw JSON,
 * schedules an active pull refresh to end, hides the loading view, then builds the group adapter
 * from the parsed service details or shows a toast.
 */
package com.sysadex.enterprise.ui.serv;

import android.util.Log;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationGroup;

import org.json.JSONObject;

  class ServiceOtherProgressResponseListener implements HttpUtils.SuccessListener {
    final ServiceOtherProgressFragment fragment;
    
    ServiceOtherProgressResponseListener(ServiceOtherProgressFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(JSONObject response) {
      Log.d("TT", response.toString());
      // When a pull refresh started this request, ServiceOtherProgressRetryTask runs 2000 ms later
      // to stop it and clear pullRefreshing.
      if (this.fragment.pullRefreshing)
        this.fragment.mHandler.postDelayed(new ServiceOtherProgressRetryTask(this), 2000L);
      this.fragment.dynamicLayout.showProgress(false);
      ApiResponse<EvaluationGroup> resp = ApiResponse.fromJson(response.toString(),
    		  EvaluationGroup.class);
      if (resp.getCode() == 200) {
        EvaluationGroup data =resp.getData();
        // A null or empty detail list keeps the old adapter and shows the empty-data string as a
        // short toast.
        if (data.getServiceDetails() != null && data.getServiceDetails().size() > 0) {
          this.fragment.groupAdapter = this.fragment.new ServiceGroupAdapter(this.fragment.getActivity(), data.getServiceDetails());
          this.fragment.progressList.setAdapter(this.fragment.groupAdapter);
          // Group 0 exists here because the list has at least one entry, so the first group opens
          // expanded.
          this.fragment.progressList.expandGroup(0);
        } else {
          ToastUtils.showToastWithDuration(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.empty_data), Toast.LENGTH_SHORT);
        }
      } else {
        ToastUtils.showToastWithDuration(this.fragment.getActivity(), resp.getMsg(), Toast.LENGTH_SHORT);
      }
    }
  }
