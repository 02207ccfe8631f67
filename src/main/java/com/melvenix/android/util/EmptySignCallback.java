/*
 * Handles the reply to shareSignResult's share request; both handlers do nothing, so no manager
 * state or listener is touched.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

class EmptySignCallback implements NetworkCallback<FormRequest> {

    final ClockInManager manager;

    EmptySignCallback(ClockInManager m) {
        manager = m;
    }

    @Override
    public void onSuccess(int statusCode, FormRequest request) {

    }

    @Override
    public void onFail(int statusCode, FormRequest request, AbsException error) {

    }
}
