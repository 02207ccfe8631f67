package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;
import com.sysadex.enterprise.common.exeption.ErrorMessages;

/**
 * 上传回调
 */
class UploadReceiptsErrorListener implements Response.ErrorListener {

    /**
     * Kept for parity with the success listener. The error callback uses it to show the error.
     */
    final UploadReceiptsActivity activity;

    UploadReceiptsErrorListener(UploadReceiptsActivity activity) {
        this.activity = activity;
    }

    /**
     * Volley errors are shown to the user as a short message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, ErrorMessages.getErrorMessage(error, activity), Toast.LENGTH_SHORT).show();
    }
}
