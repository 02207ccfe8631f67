/*
 * Completes a server-side sign deletion started by DeleteClickListener. On success it dismisses
 * the adapter's progress dialog, removes the record from the local sign table and list, and
 * broadcasts the new count. It then refreshes the adapter. On failure it only dismisses the dialog
 * and shows a connection-timeout toast.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.sysadex.enterprise.R;

/**
 * 删除签到回调
 *
 */
class DeleteResponseCallback implements NetworkCallback<FormRequest> {
    final DeleteClickListener outer;

    DeleteResponseCallback(DeleteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(int requestId, FormRequest response) {

        // The dialog is dismissed only when it still exists and is showing.
        if (outer.outer.mProgressDialog != null && outer.outer.mProgressDialog.isShowing()) {
            outer.outer.mProgressDialog.dismiss();
        }
        // The index from click time is checked again because the list may have changed while the
        // request was in flight. An out-of-range or null entry skips the local removal.
        if (outer.outer.signList != null
                && outer.outer.signList.size() > outer.position
                && outer.outer.signList.get(outer.position) != null) {

            // On this path only the sign table row is removed; the status row is deleted only on
            // the offline path.
            outer.outer.signDao.deleteById(outer.outer.signList.get(outer.position).id);

            outer.outer.signList.remove(outer.position);
            Intent intent = new Intent();
            intent.putExtra("sign_count", outer.outer.signList.size());
            intent.setAction("android.intent.action.updateSignCountReceiver");
            outer.outer.activity.sendBroadcast(intent);
            if (outer.outer.signList.size() == 0) {
                outer.outer.signList.add(0, null);
            }
        }
        // The refresh runs even when nothing was removed.
        outer.outer.notifyDataSetChanged();
    }

    @Override
    public void onFail(int requestId, FormRequest response, AbsException e) {

        if (outer.outer.mProgressDialog != null && outer.outer.mProgressDialog.isShowing()) {
            outer.outer.mProgressDialog.dismiss();
        }
        // Every failure shows the same timeout message, whatever the exception.
        ToastUtil.showToastWithDuration(outer.outer.activity, outer.outer.activity.getString(R.string.conn_timeout), Toast.LENGTH_SHORT);
    }
}
