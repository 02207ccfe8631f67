/*
 * HTTP error listener that discards the error, so a failed request leaves the activity unchanged
 * and shows no message.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class IgnoreErrorListener implements HttpUtils.ErrorListener {
    final UnlockGesturePasswordActivity activity;

    IgnoreErrorListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
    }
}
