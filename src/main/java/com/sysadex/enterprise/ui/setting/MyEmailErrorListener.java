/*
 * Network error handler for MyEmailActivity requests. Failures are dropped with no toast, so the
 * user sees no sign of them.
 */
package com.sysadex.enterprise.ui.setting;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class MyEmailErrorListener implements HttpUtils.ErrorListener {
    final MyEmailActivity myEmailActivity;

    MyEmailErrorListener(MyEmailActivity myEmailActivity) {
        this.myEmailActivity = myEmailActivity;
    }

    @Override  public void onError(VolleyError error) {
    }
}
