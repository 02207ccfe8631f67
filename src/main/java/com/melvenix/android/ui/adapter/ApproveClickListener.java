package com.melvenix.android.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.melvenix.android.domain.TodoItem;
import com.melvenix.android.domain.WorkAction;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.auth.task.TaskRequests;

class ApproveClickListener implements View.OnClickListener {
    final WorkAdapter adapter;
    final TodoItem item;

    ApproveClickListener(WorkAdapter adapter, TodoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens, and no dialog appears, when the item is null, has no action list or an
        // empty one, or its first action is null.
        if (item != null
                && item.getActions() != null && item.getActions().size() >= 1) {
            final WorkAction action = item.getActions().get(0);
            if (action != null) {
                adapter.mProgressDialog = new ProgressDialog(adapter.mActivity);
                adapter.mProgressDialog.setMessage("正在处理，请稍候...");
                adapter.mProgressDialog.setCanceledOnTouchOutside(false);//点击外围不消失
                adapter.mProgressDialog.show();

                adapter.request = TaskRequests.updateTodoStatus(
                        item.getTodoId(),
                        adapter.type,
                        action.getActId());
                NetworkHub.getInstance()
                        .getPrimaryEngine().submit(
                        adapter.request,
                        adapter.mActivity,
                        new ApproveCallback(this));
            }
        }

    }

}
