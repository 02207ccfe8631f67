package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 上传回调
 */
class UploadReceiptsErrorListener implements Response.ErrorListener {

    /**
     * Kept for parity with the success listener. The error callback does not use it.
     */
    final UploadReceiptsActivity activity;

    UploadReceiptsErrorListener(UploadReceiptsActivity activity) {
        this.activity = activity;
    }

    /**
     * Volley errors are dropped here, so the user sees no message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
