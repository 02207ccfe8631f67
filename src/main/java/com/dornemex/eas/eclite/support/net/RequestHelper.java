/*
 * Entry points that start request tasks. The activity variants build an ActivityRequestTask, which
 * applies the shared policy and may show dialogs, and the background variants build a
 * PlainRequestTask. Each task reads the static policy when it reaches that step, so setPolicy also
 * affects requests already started. handleError holds the default rules that decide whether a
 * response reaches the callback.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.progress.ProgressHandler;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class RequestHelper {

    static RequestInterceptor policy = RequestInterceptor.DEFAULT_INTERCEPTOR;
    
    static {
        // Replaces the interceptor assigned above when the class loads, so DefaultNetPolicy is in
        // force until setPolicy is called.
        policy = new DefaultNetPolicy();
    }
    
    public static AsyncTask<ApiRequest, Integer, ApiResponse> execute(Activity activity, ApiRequest request, ApiResponse response, 
            TaskCallback<ApiResponse> listener) {
        // No progress handler is passed; ActivityRequestTask receives null for it.
        return executeWithProgress(activity, request, response, listener, null);
    }
    
    public static AsyncTask<ApiRequest, Integer, ApiResponse> executeWithProgress(Activity activity, ApiRequest req, ApiResponse resp, 
            TaskCallback<ApiResponse> listener, ProgressHandler handler) {
        return new ActivityRequestTask(activity, handler, req, listener, resp).execute(req);
    }
    
    public static AsyncTask<ApiRequest, Integer, ApiResponse> executeInBackground(ApiRequest request, ApiResponse response, 
            TaskCallback<ApiResponse> listener) {
        return new PlainRequestTask(listener,response, request).execute(request);
    }
    
    /**
     * Same as execute: the request runs with the activity's progress handling and error alerts.
     */
    public static AsyncTask<ApiRequest, Integer, ApiResponse> execute4(Activity activity, ApiRequest request, ApiResponse response,
            TaskCallback<ApiResponse> listener) {
        return execute(activity, request, response, listener);
    }

    /**
     * Requests to the open-access server; the request's type already picks the server, so this is
     * the same as execute.
     */
    public static AsyncTask<ApiRequest, Integer, ApiResponse> openaccessNet(Activity activity, ApiRequest request, ApiResponse response,
            TaskCallback<ApiResponse> listener) {
        return execute(activity, request, response, listener);
    }

    /**
     * Same as executeInBackground: no activity, no progress, no alerts.
     */
    public static AsyncTask<ApiRequest, Integer, ApiResponse> send(ApiRequest request, ApiResponse response,
            TaskCallback<ApiResponse> listener) {
        return executeInBackground(request, response, listener);
    }

    public static void setPolicy(RequestInterceptor policy) {
        RequestHelper.policy = policy;
    }
    
    /**
     * Returns true only for error codes other than -1, 1 and 2. Every other path shows a dialog
     * and returns false, which keeps the response from the callback.
     */
    static boolean handleError(Activity activity, ApiResponse response) {
        switch (response.getErrorCode()) {
            case -1:
            case 1:
                break;
            case 2:
                // Code 2 with type TYPE_EMP, TYPE_OTHER or TYPE_UNKNOWN opens a confirm dialog
                // that leads to login, and any other type falls through to the plain alert below.
                if (response.isClientError() || response.isConnectionError()) {
                    String errStr = response.getError();
                    DialogHelper.showConfirmDialog(activity, errStr, new LoginRedirectListener(activity));
                    return false;
                }
                break;
            default:
                return true;
        }
        
        // Example: errorCode 1 with an empty error shows the fallback message, then updateNetToken
        // runs before returning false.
        String errStr = response.getError();
        if (StrUtils.isEmptyOrNullString(errStr)) {
            errStr = "网络请求失败";
        }
        DialogHelper.showAlert(activity, errStr);
        AppUtils.updateNetToken();
        return false;
    }
    
    public static RequestChain createBuilder(ResponseHandler<ApiResponse> h, ProgressHandler ph) {
        return new RequestChain().setHandlers(h, ph);
    }

}
