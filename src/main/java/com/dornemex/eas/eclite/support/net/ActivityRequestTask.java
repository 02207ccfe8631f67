/*
 * Runs one ApiRequest off the UI thread with the activity's progress handling. doInBackground
 * fills the given ApiResponse through HttpRemoter once RequestHelper.policy lets it proceed, and
 * onPostExecute passes the response through the policy's error handling before the callback sees
 * it. The request, response and listener are fixed at construction, so the params given to execute
 * are ignored.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

import com.dornemex.eas.eclite.ui.progress.ProgressHandler;
import com.dornemex.eas.eclite.ui.progress.ProgressTask;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

final class ActivityRequestTask extends ProgressTask<ApiRequest, Integer, ApiResponse> {

    final ApiRequest request;
    final TaskCallback listener;
    final ApiResponse response;

    ActivityRequestTask(Activity activity, ProgressHandler handler, ApiRequest request, TaskCallback listener, 
            ApiResponse response) {
        super(activity, handler);
        this.request = request;
        this.listener = listener;
        this.response = response;
    }

    protected ApiResponse runRequest(ApiRequest... params) {
        ApiRequest req = request;
        response.setType(req.getType());
        // When the policy returns false, the response is returned unsent, with only the type set
        // above.
        if (RequestHelper.policy.shouldProceed(activity, request, response)) {
            HttpRemoter.send(req, response);
        }
        return response;
    }
    
    @Override
    protected ApiResponse doInBackground(ApiRequest... params) {
        return runRequest(params);
    }

    protected void deliverResult(ApiResponse response) {
        super.onPostExecute(response);
        ApiRequest request = this.request;
        if (!request.isReportErrors() && response.isNotFound()) {
            DebugLog.logInfoTagged("HttpRemoter", response.getClass().getSimpleName() + "服务地址不存在");
        } else if (RequestHelper.policy.shouldHandleError(activity, request, response) && listener != null) {
            listener.onResult(response);
        }
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        deliverResult(response);
    }

}
