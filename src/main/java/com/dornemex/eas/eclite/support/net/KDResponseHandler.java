package com.dornemex.eas.eclite.support.net;

import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * Request callback that hands on only a successful response, typed. Failures go to onFailure,
 * which does nothing unless overridden.
 */
public abstract class KDResponseHandler<T extends ApiResponse> extends TaskCallback<ApiResponse> {

    public abstract void onSuccess(T response);

    public void onFailure(ApiResponse response) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(ApiResponse result) {
        if (result != null && result.isSuccessful()) {
            onSuccess((T) result);
        } else {
            onFailure(result);
        }
    }
}
