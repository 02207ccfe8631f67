/*
 * Error listener for the password reset request. onError has an empty body, so a failed request
 * shows no message and leaves the screen as it is.
 */
package com.sysadex.enterprise.ui.global;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ResetErrorCallback implements HttpUtils.ErrorListener {
    ResetErrorCallback(final ForgetPwdNextActivity activity) {
        this.activity = activity;
    }

    final ForgetPwdNextActivity activity;

    @Override
    public void onError(VolleyError error) {
    }
}
