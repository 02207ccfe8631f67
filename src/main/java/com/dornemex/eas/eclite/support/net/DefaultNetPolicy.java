/*
 * Policy installed by RequestHelper. A request of type TYPE_UNKNOWN is held for two seconds, even
 * if interrupted, and then not sent, so its response reports isConnectionError. Error handling is
 * passed to RequestHelper.handleError.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

final class DefaultNetPolicy implements RequestInterceptor {

    @Override
    public boolean shouldProceed(Activity activity, ApiRequest request, ApiResponse response) {
        if (request.getType() == RequestType.TYPE_UNKNOWN) {
            try {
                Thread.sleep(1000 * 2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean shouldHandleError(Activity activity, ApiRequest request, ApiResponse response) {
        return RequestHelper.handleError(activity, response);
    }

}
