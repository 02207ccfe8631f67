/*
 * Error listener shared by AttachClickListener's receipt and returned bill lookups. onError is
 * empty, so failures are not reported to the user.
 */
package com.dornemex.eas.eclite.ui;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ReceiptErrorCallback implements HttpUtils.ErrorListener {
    final AttachClickListener parent;

    ReceiptErrorCallback(AttachClickListener attachClickListener) {
        parent = attachClickListener;
    }

    @Override
    public void onError(VolleyError volleyError) {

    }
}
