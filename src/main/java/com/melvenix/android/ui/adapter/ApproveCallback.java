package com.melvenix.android.ui.adapter;

import android.widget.Toast;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.network.exception.AbsException;
import com.sysadex.enterprise.R;

/**
 * Finishes a request started by ApproveClickListener.
 */
class ApproveCallback implements NetworkCallback<FormRequest> {
    final ApproveClickListener listener;

    ApproveCallback(ApproveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int id, FormRequest request) {
        if (listener.adapter.todoDao.countById(listener.item.getTodoId())
                > 0) {
            listener.adapter.notifyDataSetChanged();
        }
        if (listener.adapter.mProgressDialog != null && listener.adapter.mProgressDialog.isShowing()) {
            listener.adapter.mProgressDialog.dismiss();
        }

    }

    @Override
    public void onFail(int id, FormRequest request, AbsException exception) {
        if (listener.adapter.mProgressDialog != null && listener.adapter.mProgressDialog.isShowing()) {
            listener.adapter.mProgressDialog.dismiss();
        }
        ToastUtil.showToastWithDuration(listener.adapter.mActivity, listener.adapter.mActivity.getString(R.string.conn_timeout), Toast.LENGTH_SHORT);
    }

}
