/*
 * Deletes the sign record at the row's position after closing any open slide menu. An offline
 * record is removed at once from the sign and status DAOs and from the list, then the new count is
 * broadcast and the list refreshed. Any other record is first deleted on the server, with a
 * progress dialog shown, and DeleteResponseCallback finishes the local update.
 */
package com.melvenix.android.ui.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.h.attendance.AttendanceRequests;

/**
 * 删除按钮点击事件
 *
 */
class DeleteClickListener implements View.OnClickListener {
    final int position;
    final SignRecordAdapter outer;

    DeleteClickListener(SignRecordAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EventReporter.reportEvent(outer.activity, "signin_record_delete" );
        outer.closeOpenMenu();
        // The position was captured when the listener was created, so it assumes the list has not
        // shifted since that row was bound.
        if (outer.signList.get(position).isOffLine()) {
            outer.signDao.deleteById(outer.signList.get(position).id);
            outer.statusDao.deleteById( outer.signList.get(position).id);
            outer.signList.remove(position);
            Intent intent = new Intent();
            intent.putExtra("sign_count", outer.signList.size());
            intent.setAction("android.intent.action.updateSignCountReceiver");
            outer.activity.sendBroadcast(intent);
            // An emptied list is given back a single null entry, so code reading signList entries
            // must allow for null.
            if (outer.signList.size() == 0) {
                outer.signList.add(0, null);
            }
            outer.notifyDataSetChanged();
            return;
        }

        // The dialog is stored on the adapter so the response callback can dismiss it.
        outer.mProgressDialog = new ProgressDialog(outer.activity);
        outer.mProgressDialog.setMessage("正在删除，请稍候...");
        outer.mProgressDialog.show();
        FormRequest request = AttendanceRequests.deleteSign(outer.signList.get(position).id);
        NetworkHub.getInstance().getPrimaryEngine().execute(request, outer.activity, new DeleteResponseCallback(this));
    }
}
