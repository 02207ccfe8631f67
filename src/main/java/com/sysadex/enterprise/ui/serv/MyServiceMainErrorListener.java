/*
 * Turns a failed request from the main service screen into the error state of the fragment's
 * progress layout; the error details are not read.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class MyServiceMainErrorListener
        implements HttpUtils.ErrorListener {
    final MyServiceMainFragment fragment;

    MyServiceMainErrorListener(MyServiceMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError volleyError) {
        fragment.progressLayout.showError();
    }
}
