/*
 * Error callback for the email check request; its body is empty, so a failed request shows nothing
 * and leaves the screen as it was.
 */
package com.sysadex.enterprise.ui.setting;

import com.android.volley.VolleyError;

class EmailCheckErrorListener implements com.sysadex.enterprise.common.util.HttpUtils.ErrorListener {
    @Override
    public void onError(VolleyError error) {

    }

    EmailCheckErrorListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    final BindEmailActivity activity;
}
