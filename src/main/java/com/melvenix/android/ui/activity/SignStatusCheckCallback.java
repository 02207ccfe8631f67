package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;

/**
 * After the share of the new check-in, success or not, the record goes back to the caller under
 * KEY_FOR_RESULT.
 */
class SignStatusCheckCallback implements NetworkCallback<FormRequest> {
    final MobileSignTakePictureActivity activity;

    SignStatusCheckCallback(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, FormRequest request) {
        finishWithRecord();
    }

    @Override
    public void onFail(int requestId, FormRequest request, AbsException exception) {
        finishWithRecord();
    }

    private void finishWithRecord() {
        ProgressDialogHelper.getInstance().dismissDialog();
        Intent intent = new Intent();
        intent.putExtra(MobileSignTakePictureActivity.KEY_FOR_RESULT, activity.signRecord);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
