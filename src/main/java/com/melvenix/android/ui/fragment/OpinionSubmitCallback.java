/*
 * Receives the outcome of the opinion submission started by the submit click listener. Both paths
 * first dismiss the progress dialog if it exists and is showing. Success hides the keyboard, shows
 * a long toast and finishes the screen. Failure leaves the screen open with its text and shows a
 * long error toast, unless the exception's status code is -998.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ToastUtil;

class OpinionSubmitCallback implements NetworkCallback<FormRequest>{
    final OpinionSubmitClickListener listener;

    OpinionSubmitCallback(OpinionSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int i, FormRequest packet) {
        // The null check is needed because the dialog is created only on a submit click that
        // passes validation.
        if (listener.fragment.mProgressDialog != null && listener.fragment.mProgressDialog.isShowing())
            listener.fragment.mProgressDialog.dismiss();
        AppUtils.hideKeyboard(listener.fragment);
        ToastUtil.showToastWithDuration(listener.fragment.getApplication(), "\u63d0\u4ea4\u6210\u529f,\u611f\u8c22\u4f60\u7684\u5b9d\u8d35\u610f\u89c1", Toast.LENGTH_LONG);
        listener.fragment.finish();
    }

    @Override
    public void onFail(int i, FormRequest packet, AbsException exception) {
        if (listener.fragment.mProgressDialog != null && listener.fragment.mProgressDialog.isShowing())
            listener.fragment.mProgressDialog.dismiss();
        int j = exception.getStatusCode();
        // Status code -998 returns with no toast. Every other failure code gets the long error
        // toast.
        if (-998 == j)
            return;
        else {
            ToastUtil.showToastWithDuration(listener.fragment.getApplication(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u63d0\u4ea4\u5931\u8d25", Toast.LENGTH_LONG);
            return;
        }
    }
}
