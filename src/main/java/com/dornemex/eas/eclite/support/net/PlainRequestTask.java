/*
 * Runs one ApiRequest on a background thread with no activity: it calls listener.onStart before,
 * HttpRemoter.send during, and onResult then onEnd after. Unlike ActivityRequestTask, it consults
 * no policy, shows no dialogs and hands every response to the listener, so the listener must not
 * be null.
 */
package com.dornemex.eas.eclite.support.net;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class PlainRequestTask extends AsyncTask<ApiRequest, Integer, ApiResponse> {

    final TaskCallback listener;
    final ApiResponse response;
    final ApiRequest request;

    PlainRequestTask(TaskCallback listener, ApiResponse resp, ApiRequest request) {
        super();
        this.listener = listener;
        this.response = resp;
        this.request = request;
    }
    
    protected ApiResponse runRequest(ApiRequest... params) {
        ApiRequest req = request;
        response.setType(req.getType());
        HttpRemoter.send(req, response);
        return response;
    }
    
    @Override
    protected ApiResponse doInBackground(ApiRequest... params) {
        return runRequest(params);
    }
    
    protected void deliverResult(ApiResponse response) {
        try {
            listener.onResult(response);
        } finally {
            // onEnd runs even when onResult throws.
            listener.onEnd(response);
        }
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        deliverResult(response);
    }
    
    @Override
    protected void onPreExecute() {
        listener.onStart(response);
    }

}
