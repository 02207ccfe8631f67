/*
 * Handles a successful single-service progress request: it logs the raw JSON, schedules an active
 * refresh to end, hides loading, then fills the fragment from the first service detail only.
 */
package com.sysadex.enterprise.ui.serv;

import android.util.Log;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationGroup;

import org.json.JSONObject;

  class ServiceProgressResponseListener implements HttpUtils.SuccessListener {
    final ServiceProgressFragment fragment;
    
    ServiceProgressResponseListener(ServiceProgressFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(JSONObject response) {
      Log.d("TT", response.toString());
      // When isRefreshing is set, ServiceProgressStopRunnable is posted to run 2000 ms later.
      if (fragment.isRefreshing)
        fragment.mHandler.postDelayed(new ServiceProgressStopRunnable(this), 2000L);
      fragment.dynamicLayout.showProgress(false);
      ApiResponse<EvaluationGroup> resp = ApiResponse.fromJson(response.toString(),
    		  EvaluationGroup.class);
      if (resp.getCode() == 200) {
        EvaluationGroup data = resp.getData();
        // A null or empty detail list only hides loading; no toast is shown and the views stay as
        // they were.
        if (data.getServiceDetails() != null && data.getServiceDetails().size() > 0) {
          // progressData is stored before findViews, setupTitleBar and bindProgressDetails run, so
          // these calls can read it from the fragment.
          fragment.progressData = data.getServiceDetails().get(0);
          fragment.findViews(fragment.view);
          fragment.setupTitleBar();
          fragment.bindProgressDetails();
          // The first entry can itself be null; then no adapter is built and lastRequestId keeps
          // its old value, which the chat button reads.
          if (fragment.progressData != null) {
            fragment.lastRequestId = fragment.progressData.getManagerId();
            fragment.adapter = fragment.new ProgressAdapter(fragment
              .getActivity(), fragment.progressData.getDetailItems());
            fragment.progressList.setAdapter(fragment.adapter);
          }
          
          fragment.dynamicLayout.showProgress(false);
        }
      } else {
        ToastUtils.showToastWithDuration(fragment.getActivity(), resp.getMsg(), Toast.LENGTH_SHORT);
      } 
    }
  }
