/*
 * Reacts to a completed receipt upload by showing a long toast on the upload screen; the response
 * text itself is not read.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.sysadex.enterprise.common.util.ToastUtils;

/**
 * 上传回调
 */
class UploadReceiptsSuccessListener implements Response.Listener<String> {

    final UploadReceiptsActivity activity;

    UploadReceiptsSuccessListener(UploadReceiptsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ToastUtils.showToastWithDuration(activity, "suscess", Toast.LENGTH_LONG);
    }
}
