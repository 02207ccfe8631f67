package com.melvenix.android.ui.activity;

import com.melvenix.android.auth.SignInRequest;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ProgressDialogHelper;

/**
 * Reply to the photo uploads and the sign request after them. A sign the server took is shared to
 * the activity stream; a failed one is kept offline and handed back to the caller.
 */
class SignUploadCallback implements NetworkCallback<SignInRequest> {
    final MobileSignTakePictureActivity activity;
    final SignInRequest signRequest;

    SignUploadCallback(MobileSignTakePictureActivity activity, SignInRequest signRequest) {
        this.activity = activity;
        this.signRequest = signRequest;
    }

    @Override
    public void onSuccess(int requestId, SignInRequest request) {
        if (AppUtils.isActivityFinishing(activity)) {
            return;
        }
        ProgressDialogHelper.getInstance().dismissDialog();
        try {
            activity.signRecord = new SignRecord(request.jsonObject);
        } catch (WeiboException e) {
            activity.signRecord = null;
        }
        if (activity.signRecord != null) {
            activity.shareSign();
        } else {
            activity.onSignSuccess(signRequest);
        }
    }

    @Override
    public void onFail(int requestId, SignInRequest request, AbsException exception) {
        if (AppUtils.isActivityFinishing(activity)) {
            return;
        }
        ProgressDialogHelper.getInstance().dismissDialog();
        activity.onSignSuccess(signRequest);
    }
}
