/*
 * Callback for the background status-change request on messages that have a source id; it casts
 * the result to an ApiResponse and checks whether it succeeded.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class TodoStatusCallback extends TaskCallback {
    public void handleStatusResponse(ApiResponse response) {
        if (response.isSuccessful()) {
        }
    }

    @Override
    public void onResult(Object response) {
        this.handleStatusResponse((ApiResponse) response);
    }
}
