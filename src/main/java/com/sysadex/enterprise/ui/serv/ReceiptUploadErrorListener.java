/*
 * Reacts to a failed receipt upload if the fragment is still attached: the tip shows the upload
 * failure text, text_alpha_out runs on the tip and text_alpha_in on the commit view, and a retry
 * dialog is offered.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysadex.enterprise.R;

class ReceiptUploadErrorListener
        implements Response.ErrorListener {
    final ServiceReceiptFragment fragment;

    ReceiptUploadErrorListener(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (fragment.getActivity() == null)
            return;
        fragment.uploadTipView.setText(fragment.getString(R.string.upload_fail));
        fragment.startAnimationRes(fragment.uploadTipView, R.anim.text_alpha_out);
        fragment.startAnimationRes(fragment.uploadCommitView, R.anim.text_alpha_in);
        fragment.showRetryUploadDialog();
    }
}
