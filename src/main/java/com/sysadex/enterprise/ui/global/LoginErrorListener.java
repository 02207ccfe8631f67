/*
 * Error callback for the login request; its onError body is empty, so a failed request changes no
 * state and shows nothing.
 */
package com.sysadex.enterprise.ui.global;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class LoginErrorListener implements HttpUtils.ErrorListener {

    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {

    }
}
