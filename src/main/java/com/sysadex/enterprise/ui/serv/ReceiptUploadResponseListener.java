/*
 * Reads the server's reply to a receipt upload and settles the upload tip: success reloads the
 * receipts, while failure shows the server message and offers a retry.
 */
package com.sysadex.enterprise.ui.serv;

import android.widget.Toast;

import com.android.volley.Response;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

class ReceiptUploadResponseListener
        implements Response.Listener<String> {
    final ServiceReceiptFragment fragment;

    ReceiptUploadResponseListener(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String rs) {
        // A detached fragment has no activity or resources, so the reply is dropped.
        if (fragment.getActivity() == null)
            return;
        // Both outcomes run text_alpha_out on the tip and text_alpha_in on the commit view; only
        // code 200 is success, and only failure shows the retry dialog.
        ApiResponse response = ApiResponse.fromJson(rs, Object.class);
        if (response.getCode() == 200) {
            fragment.uploadTipView.setText(fragment.getString(R.string.upload_successful));
            fragment.startAnimationRes(fragment.uploadTipView, R.anim.text_alpha_out);
            fragment.startAnimationRes(fragment.uploadCommitView, R.anim.text_alpha_in);
            fragment.initData();
        } else {
            fragment.uploadTipView.setText(fragment.getString(R.string.upload_fail));
            fragment.startAnimationRes(fragment.uploadTipView, R.anim.text_alpha_out);
            ToastUtils.showToastWithDuration(fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT);
            fragment.startAnimationRes(fragment.uploadCommitView, R.anim.text_alpha_in);
            fragment.showRetryUploadDialog();
        }

    }
}
