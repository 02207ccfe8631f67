/*
 * Error callback for the register submit request; onError is empty, so a failure changes no state
 * and shows nothing.
 */
package com.sysadex.enterprise.ui.global;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class RegisterSubmitErrorListener implements HttpUtils.ErrorListener {

    final RegisterActivity activity;

    RegisterSubmitErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {

    }
}
