/*
 * Error callback for the register screen's code request; onError is empty, so a failure starts no
 * countdown and shows nothing.
 */
package com.sysadex.enterprise.ui.global;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class RegisterCodeErrorListener implements HttpUtils.ErrorListener {

    final RegisterActivity activity;

    RegisterCodeErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {

    }
}
