/*
 * Error listener for the order lookup started by AttachClickListener. onError is empty, so a
 * failed request shows nothing to the user.
 */
package com.dornemex.eas.eclite.ui;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class PaymentErrorCallback implements HttpUtils.ErrorListener {
    final AttachClickListener parent;

    PaymentErrorCallback(AttachClickListener attachClickListener) {
        parent = attachClickListener;
    }

    @Override
    public void onError(VolleyError volleyError) {

    }
}
