/*
 * Adapts a TaskCallback so that each result it gets is cast to ApiResponse and passed on to the
 * wrapped callback, if there is one.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class ForwardingListener extends TaskCallback {

    final TaskCallback delegate;// 真正接收回调数据的对象

    ForwardingListener(TaskCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onResult(Object in) {
        deliver((ApiResponse) in);
    }

    /**
     * 数据转发
     */
    public void deliver(ApiResponse response) {
        // A null delegate silently drops the result; a non-ApiResponse argument has already thrown
        // ClassCastException at the cast in onResult.
        if (delegate != null) {
            delegate.onResult(response);
        }
    }
}
